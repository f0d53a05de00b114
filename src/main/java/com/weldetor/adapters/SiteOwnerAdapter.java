/*
 * Lists site owners, one row per OwnerItem, showing the owner's name and the site address. When no
 * recycled row is given, getView inflates the constructor's layout and caches its two text views
 * in a holder set as the tag. Otherwise it reads that holder back from the recycled row. It then
 * writes both texts.
 */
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
    private List<OwnerItem> mOwners;
    private int mResource;


    public SiteOwnerAdapter(Context context, int resource, List<OwnerItem> owners) {
        super(context, resource, owners);
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOwners = owners;
        this.mResource = resource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        OwnerItem owner = getItem(position);
        OwnerHolder holder;

        if (convertView == null) {
            holder = new OwnerHolder();
            convertView = mInflater.inflate(mResource, parent, false);
            convertView.setTag(holder);

            // Cache the views
            holder.textView = convertView
                    .findViewById(R.id.store_item_name);
            holder.addressView = convertView
                    .findViewById(R.id.store_item_address);


        } else {
            holder = (OwnerHolder) convertView.getTag();
        }

        // Both texts are set on every call, so a recycled row shows only the current owner.
        holder.textView.setText(owner.getOWNER_NAME());
        holder.addressView.setText(owner.getSITE_ADDRESS());

        return convertView;
    }

    private static class OwnerHolder {
        private TextView textView;
        private TextView addressView;
    }
}
