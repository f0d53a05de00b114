/*
 * Lists order items for updating, showing only each OrderItem's name and unit count. For a new
 * row, getView inflates the constructor's layout and caches both text views in a holder set as the
 * tag. For a recycled row, it reads the holder back. It then writes both texts.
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

/**
 * UpdateOrdersAdapter : Updating OrderItems are listed in the application using this adapter. {@link ArrayAdapter}
 **/

public class UpdateOrdersAdapter extends ArrayAdapter<OrderItem> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderItem> mOrders;
    private int mResource;

    public UpdateOrdersAdapter(Context context, int resource, List<OrderItem> orders) {
        super(context, resource, orders);
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOrders = orders;
        this.mResource = resource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItem orderItem = getItem(position);
        OrderViewHolder orderHolder;

        if (convertView == null) {
            orderHolder = new OrderViewHolder();
            convertView = mInflater.inflate(mResource, parent, false);
            convertView.setTag(orderHolder);

            // Cache the views
            orderHolder.orderNameView = convertView
                    .findViewById(R.id.ordered_item_name);
            orderHolder.orderQuantityView = convertView
                    .findViewById(R.id.ordered_item_units);

        } else {

            orderHolder = (OrderViewHolder) convertView.getTag();
        }


        orderHolder.orderNameView.setText(orderItem.getName());
        // Units must be non-null, as toString is called on them; the count shows as a bare number,
        // without the "Q: " label that OrdersAdapter adds.
        orderHolder.orderQuantityView.setText(orderItem.getUnits().toString());

        return convertView;
    }

    private static class OrderViewHolder {
        private TextView orderNameView;
        private TextView orderQuantityView;

    }
}
