/*
 * Lists FaqsList entries as numbered question and answer pairs, each in its own text view with a
 * label and a trailing newline. Rows are reused through a holder set as the row tag, so only the
 * texts change per bind.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.FaqsList;

import java.util.List;

public class FaqsAdapter extends ArrayAdapter<FaqsList> {
    private List<FaqsList> mOrders;
    private Context mContext;
    private int mResource;
    private LayoutInflater mInflater;


    public FaqsAdapter(Context context, int resource, List<FaqsList> orders) {
        super(context, resource, orders);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOrders = orders;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaqsList itemFaqs = getItem(position);

        StoreHolder holder;
        View row = convertView;
        if (row == null) {
            holder = new StoreHolder();
            row = mInflater.inflate(mResource, parent, false);
            holder.faqs_question_list_item = row.findViewById(R.id.faqs_question_list_item);
            holder.faqs_answer_list_item = row.findViewById(R.id.faqs_answer_list_item);
            row.setTag(holder);
        } else {
            holder = (StoreHolder) row.getTag();
        }
        // Numbering comes from the list position, not from the data. Position 0 gives "1. Question
        // : " followed by the question, so reordering or filtering the list renumbers the entries.
        holder.faqs_question_list_item.setText((position+1)+". "+"Question : " + itemFaqs.getQuestion() + "\n");
        // The trailing newline on each text adds an empty line below the answer.
        holder.faqs_answer_list_item.setText("Answer : " + itemFaqs.getAnswer() + "\n");
        return row;
    }

    private static class StoreHolder {
        private TextView faqs_question_list_item;
        private TextView faqs_answer_list_item;
    }
}
