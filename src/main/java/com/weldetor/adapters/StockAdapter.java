/*
 * Lists stock items with an editable unit count and writes what the user types back into the
 * matching OrderItem. Each new row gets one TextWatcher bound to its holder, not to a position.
 * Before filling the text, getView points the holder's item field at the current item, so edits
 * land on the item the row shows now. The base ArrayAdapter keeps the list, and the items
 * themselves carry the entered counts.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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


    public StockAdapter(Context context, int resource, List<OrderItem> orders) {
        super(context, resource, orders);
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOrders = orders;
        this.mResource = resource;
    }

    /**
     * Binds the name and the item's units; what the user types is kept in the row's current item,
     * so a recycled row shows its own item's units.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItem item = getItem(position);
        StockViewHolder orderHolder;

        if (convertView == null) {
            orderHolder = new StockViewHolder();
            convertView = mInflater.inflate(mResource, parent, false);
            convertView.setTag(orderHolder);

            // Cache the views
            orderHolder.textView = convertView
                    .findViewById(R.id.stock_item_name);
            orderHolder.editText = convertView
                    .findViewById(R.id.stock_item_unit);
            // The listener captures the holder rather than an item, because the same row, and so
            // the same listener, is reused for other items.
            final StockViewHolder holder = orderHolder;
            orderHolder.editText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    try {
                        // Text that is empty, not a whole number, or too large for an int throws
                        // NumberFormatException, and the units are cleared to null instead.
                        holder.item.setUnits(Integer.valueOf(s.toString()));
                    } catch (NumberFormatException e) {
                        holder.item.setUnits(null);
                    }
                }
            });
        } else {
            orderHolder = (StockViewHolder) convertView.getTag();
        }

        orderHolder.textView.setText(item.getName());
        // The item must be set before the setText below. setText fires afterTextChanged, which
        // writes the text into holder.item, so the other order would copy this item's units into
        // the previous one.
        orderHolder.item = item;
        orderHolder.editText.setText(item.getUnits() != null ? item.getUnits().toString() : "");
        return convertView;
    }

    private static class StockViewHolder {
        private TextView textView;
        private EditText editText;
        private OrderItem item;
    }


}
