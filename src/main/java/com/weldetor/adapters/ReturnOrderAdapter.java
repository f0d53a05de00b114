/*
 * Lists the items being returned, showing each OrderItem's name, units and reason. New rows are
 * inflated from the constructor's layout, with their three text views cached in a holder kept as
 * the view tag. Recycled rows reuse that holder, and every call rewrites all three views.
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
 * ReturnOrderAdapter : Returning OrderItems are listed in the application using this adapter. {@link ArrayAdapter}
 **/

public class ReturnOrderAdapter extends ArrayAdapter<OrderItem> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderItem> mOrders;
    private int mResource;

    public ReturnOrderAdapter(Context context, int resource, List<OrderItem> orders) {
        super(context, resource, orders);
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOrders = orders;
        this.mResource = resource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItem item = getItem(position);
        ReturnOrderHolder returnOrderHolder;

        if (convertView == null) {
            returnOrderHolder = new ReturnOrderHolder();
            convertView = mInflater.inflate(mResource, parent, false);
            convertView.setTag(returnOrderHolder);

            // Cache the views
            returnOrderHolder.pName = convertView.findViewById(R.id.return_item_name);
            returnOrderHolder.pUnit = convertView.findViewById(R.id.return_item_unit);
            returnOrderHolder.pReason = convertView.findViewById(R.id.return_item_spinner);
        } else {
            returnOrderHolder = (ReturnOrderHolder) convertView.getTag();
        }

        // The holder can be null only when a recycled row carries no tag; in that case the row is
        // returned with its old text.
        if (returnOrderHolder != null) {
            returnOrderHolder.pName.setText(item.getName());
            // Concatenating with an empty string turns the units into text and avoids
            // setText(int), which would treat the number as a string resource id; a null unit
            // count shows as the text null.
            returnOrderHolder.pUnit.setText(item.getUnits() + "");
            returnOrderHolder.pReason.setText(item.getReason());
        }
        return convertView;
    }

    private static class ReturnOrderHolder {

        private TextView pName;
        private TextView pUnit;
        private TextView pReason;
    }
}
