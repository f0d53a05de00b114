/*
 * Lists the items of an order, one row per OrderItem, showing name, quantity, price, tax and a
 * computed line total. Rows follow the holder pattern. A new row inflates the constructor's layout
 * and caches its five text views in a holder kept as the view tag, and a recycled row reads that
 * holder back. Units must be non-null, and price and tax must parse as decimals, because getView
 * calls toString and Double.parseDouble on them. Whether the tax text is present decides which of
 * two total formulas runs.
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

import java.text.DecimalFormat;
import java.util.List;

/**
 * OrdersAdapter : OrderItems are listed in the application using this adapter. {@link ArrayAdapter}
 **/

public class OrdersAdapter extends ArrayAdapter<OrderItem> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderItem> mOrders;
    private int mResource;

    public OrdersAdapter(Context context, int resource, List<OrderItem> orders) {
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

        // Only a row created here has its views looked up; recycled rows skip findViewById and use
        // the cached references.
        if (convertView == null) {
            orderHolder = new OrderViewHolder();
            // The row is built without being attached, since the list view adds the returned view
            // itself.
            convertView = mInflater.inflate(mResource, parent, false);
            convertView.setTag(orderHolder);

            // Cache the views
            orderHolder.orderNameView = convertView
                    .findViewById(R.id.ordered_item_name);
            orderHolder.orderQuantityView = convertView
                    .findViewById(R.id.ordered_item_units);
            orderHolder.orderPriceView = convertView
                    .findViewById(R.id.ordered_item_price);
            orderHolder.orderTaxView = convertView
                    .findViewById(R.id.ordered_item_tax);
            orderHolder.orderItemTotal = convertView
                    .findViewById(R.id.ordered_item_unit_total);

        } else {

            orderHolder = (OrderViewHolder) convertView.getTag();
        }


        orderHolder.orderNameView.setText(orderItem.getName());
        orderHolder.orderQuantityView.setText("Q: " + orderItem.getUnits().toString());
        orderHolder.orderPriceView.setText("P: " + orderItem.getPrice().toString());
        orderHolder.orderTaxView.setText("T: " + orderItem.getTax().toString());

        // The pattern keeps at most two decimals and drops trailing zeros, so 236.0 prints as 236
        // and 31.456 as 31.46.
        DecimalFormat precision = new DecimalFormat("#.##");

        // Tax is treated as a percentage added on top: 2 units at price 100 with tax 18 gives
        // 2 * 100 * 1.18 = 236.
        if (orderItem.getTax() != null && !orderItem.getTax().equals("")) {
            // Price and tax are parsed as decimals, as CreateOrderActivity does for the order total.
            orderHolder.orderItemTotal.setText("" + precision.format((orderItem.getUnits() * Double.parseDouble(orderItem.getPrice())) * (1 + (0.01 * Double.parseDouble(orderItem.getTax())))));
        } else {
            // With no tax, or a tax of empty text, the total is just units times price: 3 units at
            // 10.5 gives 31.5.
            orderHolder.orderItemTotal.setText("" + precision.format((orderItem.getUnits() * Double.parseDouble(orderItem.getPrice()))));
        }

        return convertView;
    }

    private static class OrderViewHolder {
        private TextView orderNameView;
        private TextView orderQuantityView;
        private TextView orderPriceView;
        private TextView orderTaxView;
        private TextView orderItemTotal;
    }
}
