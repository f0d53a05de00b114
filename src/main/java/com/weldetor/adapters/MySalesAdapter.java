/*
 * Binds MySalesList entries to rows with three labelled text views for product, volume and value.
 * Each row is inflated once and its views are cached in a holder on the row tag, so a recycled row
 * is rebound by overwriting the three texts.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.MySalesList;

import java.util.List;

public class MySalesAdapter extends ArrayAdapter<MySalesList> {
    private List<MySalesList> mOrders;

    private Context mContext;
    private int mResource;
    private LayoutInflater mInflater;


    public MySalesAdapter(Context context, int resource, List<MySalesList> orders) {
        super(context, resource, orders);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOrders = orders;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MySalesList itemMysale = getItem(position);

        StoreHolder holder;
        View row = convertView;
        // The layout given to the constructor must contain all three ids; otherwise a holder field
        // stays null and its setText throws.
        if (row == null) {
            holder = new StoreHolder();
            row = mInflater.inflate(mResource, parent, false);

            holder.product_list_item = row.findViewById(R.id.product_list_item);
            holder.volume_list_item = row.findViewById(R.id.volume_list_item);
            holder.value_list_item = row.findViewById(R.id.value_list_item);
            row.setTag(holder);
        } else {
            holder = (StoreHolder) row.getTag();
        }
        // Getter results are joined to the labels by concatenation, so a null shows as null, and
        // the trailing newline adds a blank line under each text.
        holder.product_list_item.setText("Product : " + itemMysale.getProduct() + "\n");
        holder.volume_list_item.setText("Volume : " + itemMysale.getVolume() + "\n");
        holder.value_list_item.setText("Value : " + itemMysale.getValue() + "\n");
        return row;
    }

    private static class StoreHolder {
        private TextView product_list_item;
        private TextView volume_list_item;
        private TextView value_list_item;
    }
}
