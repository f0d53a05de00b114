/*
 * Shows pending bills in a list, one row per PendingBillDetails, with customer name, invoice
 * number, date, amount and type each behind a text label. The ArrayAdapter base keeps the bills
 * and hands them out by position. For a new row, getView inflates the layout given to the
 * constructor and caches its five text views in a holder stored as the row's tag. For a recycled
 * row, it reads that holder back. Binding then overwrites every cached view, so no text from a
 * row's earlier bill stays on screen.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.PendingBillDetails;

import java.util.List;

public class NewPendingBillAdapter extends ArrayAdapter<PendingBillDetails> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PendingBillDetails> mOrders;
    private int mResource;

    public NewPendingBillAdapter(Context context, int resource, List<PendingBillDetails> objects) {
        super(context, resource, objects);
        this.mContext = context;
        // The inflater is fetched once here and then used for every new row that getView builds.
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOrders = mOrders;
        this.mResource = resource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PendingBillDetails bill = getItem(position);
        StoreHolder orderHolder;

        if (convertView == null) {
            orderHolder = new StoreHolder();
            // attachToRoot is false because the list attaches the returned row itself; parent only
            // supplies the layout parameters.
            convertView = mInflater.inflate(mResource, parent, false);
            convertView.setTag(orderHolder);

            // Cache the views
            orderHolder.customer_name = convertView.findViewById(R.id.customer_name);
            orderHolder.invoiceNumber = convertView.findViewById(R.id.invoice_no);
            orderHolder.invoice_date = convertView.findViewById(R.id.invoice_date);
            orderHolder.invoice_amount = convertView.findViewById(R.id.invoice_amount);
            orderHolder.type = convertView.findViewById(R.id.type);

        } else {
            orderHolder = (StoreHolder) convertView.getTag();
        }


        orderHolder.customer_name.setText("Customer Name : " + bill.getCustomer_name());
        // The color is set on every bind rather than only at creation, so fresh and recycled rows
        // look the same.
        orderHolder.customer_name.setTextColor(Color.parseColor("#2152d3"));
        orderHolder.invoiceNumber.setText("Invoice Number : " + bill.getInvoice_no());
        orderHolder.invoice_date.setText("Invoice Date : " + bill.getInvoice_date());
        orderHolder.invoice_amount.setText("Invoice Amount : " + bill.getInvoice_amount());
        orderHolder.type.setText("Type : " + bill.getType());
        return convertView;
    }

    private static class StoreHolder {

        private TextView customer_name, invoiceNumber, invoice_date, invoice_amount, type;
    }
}
