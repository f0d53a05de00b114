/*
 * Feeds Store objects to a spinner, writing each store's name into the R.id.product_name text view
 * of the supplied row layout. Binding follows the usual holder pattern: a row is inflated and its
 * text view found once, then the holder kept in the row tag is reused whenever the list hands back
 * a recycled row.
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

public class CustomersSpinnerAdapter extends ArrayAdapter<Store> {

    private List<Store> mItems;
    private Context mContext;
    private int mResource;
    private LayoutInflater mInflater;

    public CustomersSpinnerAdapter(Context context, int resource, List<Store> items) {
        super(context, resource, items);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItems = items;
        mResource = resource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are built by the same code, so both views show the store name.
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Store storeItem = getItem(position);

        OrderViewHolder holder;
        View row = convertView;
        if (row == null) {

            holder = new OrderViewHolder();
            row = mInflater.inflate(mResource, parent, false);

            holder.productName = row.findViewById(R.id.product_name);
            row.setTag(holder);
        } else  {
            // The tag cast assumes convertView was created by this adapter; a row from elsewhere
            // would fail the cast.
            holder = (OrderViewHolder) row.getTag();
        }
        holder.productName.setText(storeItem.getName());
        return row;
    }

    private static class OrderViewHolder {

        private TextView productName;
    }
}
