package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.OwnerItem;

import java.util.List;

/**
 * SiteOwnerAdapter : Site owner details are listed in the application using this adapter. {@link ArrayAdapter}
 **/

public class SiteOwnerAdapter extends ArrayAdapter<OwnerItem> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OwnerItem> mOrders;
    private int mResource;


    /**
     * Lists site owners, showing the owner name and site address in the store item layout ids.
     */
    public SiteOwnerAdapter(Context context, int resource, List<OwnerItem> orders) {
        super(context, resource, orders);
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOrders = orders;
        this.mResource = resource;
    }

    /**
     * Recycled views reuse the OwnerHolder in their tag; both fields are set on every call so no
     * stale owner remains.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        OwnerItem user = getItem(position);
        OwnerHolder orderHolder;

        if (convertView == null) {
            orderHolder = new OwnerHolder();
            convertView = mInflater.inflate(mResource, parent, false);
            // The tag must hold an OwnerHolder because the else branch casts it back to one.
            convertView.setTag(orderHolder);

            // Cache the views
            orderHolder.textView = convertView
                    .findViewById(R.id.store_item_name);
            orderHolder.addressView = convertView
                    .findViewById(R.id.store_item_address);


        } else {
            orderHolder = (OwnerHolder) convertView.getTag();
        }

        // The row reuses store_item_name and store_item_address, so the layout passed as resource
        // must contain these ids.
        orderHolder.textView.setText(user.getOWNER_NAME());
        orderHolder.addressView.setText(user.getSITE_ADDRESS());

        return convertView;
    }

    private static class OwnerHolder {
        private TextView textView;
        private TextView addressView;
    }
}
