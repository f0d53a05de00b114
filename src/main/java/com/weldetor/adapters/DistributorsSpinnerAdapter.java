/*
 * Supplies rows for a spinner of Distributors, each showing the distributor's name in the
 * R.id.product_name view of the given layout. getView handles both the selected view and drop-down
 * entries. It inflates a row only when no recycled one is passed in and caches the text view in a
 * holder stored as the row's tag.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.Distributors;

import java.util.List;

public class DistributorsSpinnerAdapter extends ArrayAdapter<Distributors> {


    private List<Distributors> mItems;

    private Context mContext;
    private int mResource;
    private LayoutInflater mInflater;

    public DistributorsSpinnerAdapter(Context context, int resource, List<Distributors> items) {
        super(context, resource, items);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItems = items;
        mResource = resource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Same layout and binding as the collapsed spinner view.
        return getView(position, convertView, parent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Distributors distibutor = getItem(position);


        OrderViewHolder holder;
        View row = convertView;
        // Holder and tag are set together here, which is what lets the else branch cast getTag
        // back to the holder.
        if (row == null) {
            holder = new OrderViewHolder();
            row = mInflater.inflate(mResource, parent, false);

            holder.productName = row.findViewById(R.id.product_name);
            row.setTag(holder);
        } else {
            holder = (OrderViewHolder) row.getTag();
        }
        holder.productName.setText(distibutor.getName());


        return row;
    }

    private static class OrderViewHolder {

        private TextView productName;
    }
}
