/*
 * Lists questions with their answer and status, one row per QuestionsList item, numbering each
 * question from one. For a new row, getView inflates the constructor's layout and caches its three
 * text views in a holder set as the tag; for a recycled row, it reuses the holder. All three views
 * are then rewritten.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.QuestionsList;

import java.util.List;

/**
 * QusetionsAdapter : All Questions are listed in the application using this adapter. {@link ArrayAdapter}
 **/

public class QusetionsAdapter extends ArrayAdapter<QuestionsList> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<QuestionsList> mOrders;
    private int mResource;

    public QusetionsAdapter(Context context, int resource, List<QuestionsList> orders) {
        super(context, resource, orders);
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOrders = orders;
        this.mResource = resource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionsList question = getItem(position);
        StoreHolder holder;

        // A null convertView means the list has no row to recycle, so one is inflated and its
        // views are looked up once.
        if (convertView == null) {
            holder = new StoreHolder();
            convertView = mInflater.inflate(mResource, parent, false);
            convertView.setTag(holder);

            // Cache the views
            holder.question_list_item = convertView
                    .findViewById(R.id.question_list_item);
            holder.answer_list_item = convertView
                    .findViewById(R.id.answer_list_item);
            holder.status_list_item = convertView
                    .findViewById(R.id.status_list_item);


        } else {

            holder = (StoreHolder) convertView.getTag();
        }


        // The visible number is the position plus one, so the first row reads "1. Question : ..."
        // and the tenth "10. Question : ...".
        holder.question_list_item.setText((position + 1) + ". Question : " + question.getQuestion() + "\n");
        // Each text ends with a newline, which leaves an empty line under every field.
        holder.answer_list_item.setText("Answer : " + question.getAnswer() + "\n");
        holder.status_list_item.setText("Status : " + question.getStatus() + "\n");

        return convertView;
    }

    private static class StoreHolder {
        private TextView question_list_item;
        private TextView answer_list_item;
        private TextView status_list_item;
    }
}
