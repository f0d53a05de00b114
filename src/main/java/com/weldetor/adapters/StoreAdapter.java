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
    private List<Store> mOrders;
    private int mResource;


    /**
     * Lists stores, showing the name and address of each Store.
     */
    public StoreAdapter(Context context, int resource, List<Store> orders) {
        super(context, resource, orders);
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOrders = orders;
        this.mResource = resource;
    }

    /**
     * Rows are recycled through the tagged holder; name and address are set on every bind so no
     * earlier store's text remains.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Store user = getItem(position);
        StoreHolder orderHolder;

        if (convertView == null) {
            orderHolder = new StoreHolder();
            convertView = mInflater.inflate(mResource, parent, false);
            // The tag must be a StoreHolder, since recycled rows are cast back to that type.
            convertView.setTag(orderHolder);

            // Cache the views
            orderHolder.textView = convertView
                    .findViewById(R.id.store_item_name);
            orderHolder.addressView = convertView
                    .findViewById(R.id.store_item_address);


        } else {
            orderHolder = (StoreHolder) convertView.getTag();
        }

        orderHolder.textView.setText(user.getName());
        // The resource layout must provide store_item_name and store_item_address, otherwise the
        // cached views are null.
        orderHolder.addressView.setText(user.getAddress());

        return convertView;
    }

    private static class StoreHolder {
        private TextView textView;
        private TextView addressView;
    }
}
