/*
 * Binds Expenses entries to two-column rows, putting the expense type in R.id.expense_name and the
 * amount in R.id.expense_price. Each row is inflated once with its two text views cached in a
 * holder kept as the row tag, and recycled rows are rebound by overwriting both texts.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.Expenses;

import java.util.List;

public class ExpencesAdapter extends ArrayAdapter<Expenses> {


    private List<Expenses> mExpenses;

    private Context mContext;
    private int mResource;
    private LayoutInflater mInflater;

    public ExpencesAdapter(Context context, int resource, List<Expenses> expenses) {
        super(context, resource, expenses);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mExpenses = expenses;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Expenses expenses = getItem(position);

        ExpenseViewHolder holder;
        View row = convertView;
        // Both ids must exist in the layout passed to the constructor, or the holder gets null
        // views and setText throws.
        if (row == null) {
            holder = new ExpenseViewHolder();
            row = mInflater.inflate(mResource, parent, false);

            holder.expenseName = row.findViewById(R.id.expense_name);
            holder.expensePrice = row.findViewById(R.id.expense_price);

            row.setTag(holder);
        } else {
            holder = (ExpenseViewHolder) row.getTag();
        }


        holder.expenseName.setText(expenses.getExpenseType());
        // Unlike the other adapters here, the values are shown bare, without a label prefix.
        holder.expensePrice.setText(expenses.getAmount());

        return row;
    }

    private static class ExpenseViewHolder {
        private TextView expenseName;
        private TextView expensePrice;
    }
}
