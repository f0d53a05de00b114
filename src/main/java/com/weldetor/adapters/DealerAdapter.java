/*
 * Turns DealerItem objects into single-text rows for a spinner or list, showing getDealer_name in
 * the R.id.product_name view. Each row is inflated once and then recycled, with its text view
 * cached in a holder on the row tag, so every call only rewrites the text.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.DealerItem;

import java.util.List;

public class DealerAdapter extends ArrayAdapter<DealerItem> {


    private List<DealerItem> mItems;

    private Context mContext;
    private int mResource;
    private LayoutInflater mInflater;

    public DealerAdapter(Context context, int resource, List<DealerItem> items) {
        super(context, resource, items);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItems = items;
        mResource = resource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Spinners request drop-down rows separately; returning getView keeps them identical to
        // the closed view.
        return getView(position, convertView, parent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealerItem dealerItem = getItem(position);


        OrderViewHolder holder;
        View row = convertView;
        if (row == null) {
            holder = new OrderViewHolder();
            row = mInflater.inflate(mResource, parent, false);

            holder.productName = row.findViewById(R.id.product_name);
            row.setTag(holder);
        } else {
            holder = (OrderViewHolder) row.getTag();
        }
        // The text must be set on every call, since a recycled row still shows the dealer it was
        // last bound to.
        holder.productName.setText(dealerItem.getDealer_name());


        return row;
    }

    private static class OrderViewHolder {

        private TextView productName;
    }
}
