/*
 * Shows pending bills as list rows with invoice number, invoice date, amount and partial payment,
 * each behind a text label. The ArrayAdapter base keeps the bills and returns them by position.
 * For a new row, getView inflates the constructor's layout and stores its four text views in a
 * holder set as the view tag; for a recycled row, it takes the holder from the tag. All four views
 * are rewritten on every call, so a recycled row never keeps text from its earlier bill.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.PendingBillDetails;

import java.util.List;

/**
 * PendingBillAdapter : Pending bills are listed in the application using this adapter. {@link ArrayAdapter}
 **/

public class PendingBillAdapter extends ArrayAdapter<PendingBillDetails> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PendingBillDetails> mOrders;
    private int mResource;

    public PendingBillAdapter(Context context, int resource, List<PendingBillDetails> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOrders = mOrders;
        this.mResource = resource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PendingBillDetails bill = getItem(position);
        StoreHolder orderHolder;

        if (convertView == null) {
            orderHolder = new StoreHolder();
            convertView = mInflater.inflate(mResource, parent, false);
            convertView.setTag(orderHolder);

            // Cache the views
            orderHolder.invoiceNumber = convertView.findViewById(R.id.invoice_no);
            orderHolder.date = convertView.findViewById(R.id.date);
            orderHolder.invoice_amount = convertView.findViewById(R.id.invoice_amount);
            orderHolder.partial_payment = convertView.findViewById(R.id.partial_payment);

        } else {
            // The tag was set when this row was first inflated here, so for rows built by this
            // adapter the cast finds a StoreHolder.
            orderHolder = (StoreHolder) convertView.getTag();
        }

        orderHolder.invoiceNumber.setText("Invoice Number : " + bill.getInvoice_no());
        orderHolder.date.setText("Invoice Date : " + bill.getInvoice_date());
        orderHolder.invoice_amount.setText("Invoice Amount : " + bill.getInvoice_amount());
        orderHolder.partial_payment.setText("Partial Payment : " + bill.getPartial_payment());

        return convertView;
    }

    private static class StoreHolder {

        private TextView invoiceNumber, date, invoice_amount, partial_payment;
    }
}
