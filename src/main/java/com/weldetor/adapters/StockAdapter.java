package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.OrderItem;

import java.util.List;

/**
 * StockAdapter : Stocks are listed in the application using this adapter. {@link ArrayAdapter}
 **/

public class StockAdapter extends ArrayAdapter<OrderItem> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderItem> mOrders;
    private int mResource;


    /**
     * Lists stock items showing each name next to a units field.
     */
    public StockAdapter(Context context, int resource, List<OrderItem> orders) {
        super(context, resource, orders);
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOrders = orders;
        this.mResource = resource;
    }

    /**
     * Only the name is bound; the holder's EditText is never written, so on a recycled row it
     * keeps whatever the user typed for an earlier position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItem user = getItem(position);
        StockViewHolder orderHolder;

        if (convertView == null) {
            orderHolder = new StockViewHolder();
            convertView = mInflater.inflate(mResource, parent, false);
            // The holder is tagged before lookup; the else branch casts the tag back to
            // StockViewHolder.
            convertView.setTag(orderHolder);

            // Cache the views
            orderHolder.textView = convertView
                    .findViewById(R.id.stock_item_name);
            // The editText reference is cached, but nothing here reads from or writes to it.
            orderHolder.editText = convertView
                    .findViewById(R.id.stock_item_unit);
        } else {
            orderHolder = (StockViewHolder) convertView.getTag();
        }

        orderHolder.textView.setText(user.getName());
        return convertView;
    }

    private static class StockViewHolder {
        private TextView textView;
        private EditText editText;
    }


}
