/*
 * Lists stores, one row per Store, showing name and address. When the list gives no row to
 * recycle, getView inflates the constructor's layout and caches the two text views in a holder set
 * as the row's tag. Otherwise it reads that holder back. Both texts are rewritten on every call.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.Store;

import java.util.List;

/**
 * StoreAdapter : Stores are listed in the application using this adapter. {@link ArrayAdapter}
 **/

public class StoreAdapter extends ArrayAdapter<Store> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Store> mStores;
    private int mResource;


    public StoreAdapter(Context context, int resource, List<Store> stores) {
        super(context, resource, stores);
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mStores = stores;
        this.mResource = resource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Store store = getItem(position);
        StoreHolder storeHolder;

        if (convertView == null) {
            storeHolder = new StoreHolder();
            convertView = mInflater.inflate(mResource, parent, false);
            // The tag is set before the views are looked up, but the tag and the local variable
            // are the same holder object, so filling it afterwards still lets later calls find the
            // cached views.
            convertView.setTag(storeHolder);

            // Cache the views
            storeHolder.nameView = convertView
                    .findViewById(R.id.store_item_name);
            storeHolder.addressView = convertView
                    .findViewById(R.id.store_item_address);


        } else {
            // Reading the holder back spares a search of the view tree for every row that scrolls
            // into view.
            storeHolder = (StoreHolder) convertView.getTag();
        }

        storeHolder.nameView.setText(store.getName());
        storeHolder.addressView.setText(store.getAddress());

        return convertView;
    }

    private static class StoreHolder {
        private TextView nameView;
        private TextView addressView;
    }
}
