/*
 * Shows DueDetails entries as list rows: a blue store name followed by aged due amounts in pairs,
 * the balance and the on-account amount, each prefixed by a label. Child views are looked up once
 * per inflated row and kept in a holder on the row tag, so recycled rows only have their text
 * rewritten.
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
import com.weldetor.model.DueDetails;

import java.util.List;

public class DueAdapter extends ArrayAdapter<DueDetails> {
    private List<DueDetails> mOrders;

    private Context mContext;
    private int mResource;
    private LayoutInflater mInflater;


    public DueAdapter(Context context, int resource, List<DueDetails> orders) {
        super(context, resource, orders);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOrders = orders;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DueDetails due = getItem(position);

        StoreHolder holder;
        View row = convertView;
        if (row == null) {
            holder = new StoreHolder();
            row = mInflater.inflate(mResource, parent, false);

            holder.textView = row.findViewById(R.id.store_item_name);
            // dueView holds the under-30 and over-30 due figures.
            holder.dueView = row.findViewById(R.id.store_due);

            // The gt40_gt60 view holds the over-45 and over-60 figures, gt90_gt_1year holds the
            // over-90 and over-1-year figures, and bal_avg_days holds only the balance.
            holder.gt40_gt60 = row.findViewById(R.id.gt40_gt60);
            holder.gt90_gt_1year = row.findViewById(R.id.gt90_gt_1year);
            holder.bal_avg_days = row.findViewById(R.id.bal_avg_days);
            holder.on_account = row.findViewById(R.id.on_account);

            row.setTag(holder);
        } else {
            holder = (StoreHolder) row.getTag();
        }


        holder.textView.setText(due.getName());
        // The colour is reapplied on every bind rather than once at inflation; it does not vary by
        // item.
        holder.textView.setTextColor(Color.parseColor("#2152d3"));

        // The run of spaces separates the two figures inside one text view. For example, a
        // less_than_30 of 100 and a thirty_plus of 50 give "< 30 : 100", then the spaces, then ">
        // 30 : 50".
        holder.dueView.setText("< 30 : " + due.getLess_than_30() + "                   > 30 : " + due.getThirty_plus());
        holder.gt40_gt60.setText("> 45 : " + due.getForty_five_plus() + "                   > 60 : " + due.getSixty_plus());
        holder.gt90_gt_1year.setText("> 90 : " + due.getNinety_plus() + "                   > 1 Year : " + due.getOne_year_plus());
        holder.bal_avg_days.setText("Balance : " + due.getBalance());
        holder.on_account.setText("On Account: " + due.getOn_account());

        return row;
    }

    private static class StoreHolder {
        private TextView textView;
        private TextView dueView;
        private TextView bal_avg_days;
        private TextView gt40_gt60;
        private TextView gt90_gt_1year;
        private TextView on_account;
    }
}
