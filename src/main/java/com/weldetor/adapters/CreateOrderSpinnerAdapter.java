/*
 * Adapts a list of OrderItem objects for a spinner, putting each item's name into the
 * R.id.product_name text view of the layout passed in. A row is inflated only when none is offered
 * for reuse, and each row carries a holder in its tag, so later binds skip the child lookup.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.OrderItem;

import java.util.List;

public class CreateOrderSpinnerAdapter extends ArrayAdapter<OrderItem> {


    private List<OrderItem> mItems;

    private Context mContext;
    private int mResource;
    private LayoutInflater mInflater;

    public CreateOrderSpinnerAdapter(Context context, int resource, List<OrderItem> items) {
        super(context, resource, items);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItems = items;
        mResource = resource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Delegating here gives drop-down entries the same layout and text as the selected view.
        return getView(position, convertView, parent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItem orderItem = getItem(position);


        OrderViewHolder holder;
        View row = convertView;
        // A null convertView means a fresh row. The layout must contain R.id.product_name, or the
        // lookup returns null and the setText call throws.
        if (row == null) {
            holder = new OrderViewHolder();
            row = mInflater.inflate(mResource, parent, false);

            holder.productName = row.findViewById(R.id.product_name);
            row.setTag(holder);
        } else {
            holder = (OrderViewHolder) row.getTag();
        }
        holder.productName.setText(orderItem.getName());


        return row;
    }

    private static class OrderViewHolder {

        private TextView productName;
    }
}
