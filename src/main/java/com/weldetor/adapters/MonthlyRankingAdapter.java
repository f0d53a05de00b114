/*
 * Shows MonthlyRankingList entries as rows with the representative's name, the medal name and a
 * medal image. The image is chosen from the medal text, compared case-insensitively against four
 * names, and rows are recycled through a holder in the row tag.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.model.MonthlyRankingList;

import java.util.List;

public class MonthlyRankingAdapter extends ArrayAdapter<MonthlyRankingList> {
    private List<MonthlyRankingList> mOrders;
    private Context mContext;
    private int mResource;
    private LayoutInflater mInflater;


    public MonthlyRankingAdapter(Context context, int resource, List<MonthlyRankingList> orders) {
        super(context, resource, orders);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOrders = orders;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthlyRankingList itemRanking = getItem(position);

        StoreHolder holder;
        View row = convertView;
        if (row == null) {
            holder = new StoreHolder();
            row = mInflater.inflate(mResource, parent, false);

            holder.repname_list_item = row.findViewById(R.id.repname_list_item);
            holder.annual_medal_list_item = row.findViewById(R.id.annual_medal_list_item);
            holder.annual_medal_image = row.findViewById(R.id.annual_medal_image);
            row.setTag(holder);
        } else {
            holder = (StoreHolder) row.getTag();
        }
        // Both texts end with a newline, which adds an empty line under each.
        holder.repname_list_item.setText("Name : " + itemRanking.getRepname() + "\n");
        holder.annual_medal_list_item.setText("Medal : " + itemRanking.getMedal() + "\n");
        // getMedal must not return null here, since equalsIgnoreCase is called on it. Bronze,
        // Silver, Gold and Platinum map to their drawables in that order of tests, so gold or GOLD
        // both pick R.drawable.gold.
        if (itemRanking.getMedal().equalsIgnoreCase("Bronze")) {
            holder.annual_medal_image.setImageResource(R.drawable.bronzemedal);
        } else if (itemRanking.getMedal().equalsIgnoreCase("Silver")) {
            holder.annual_medal_image.setImageResource(R.drawable.silvermedal);
        } else if (itemRanking.getMedal().equalsIgnoreCase("Gold")) {
            holder.annual_medal_image.setImageResource(R.drawable.gold);
        } else if (itemRanking.getMedal().equalsIgnoreCase("Platinum")) {
            holder.annual_medal_image.setImageResource(R.drawable.platinummedal);
        }
        // A medal text matching none of the four names sets no image, so the ImageView keeps the
        // one from the layout or from the item the row last showed.
        return row;
    }

    private static class StoreHolder {
        private TextView repname_list_item;
        private TextView annual_medal_list_item;
        private ImageView annual_medal_image;
    }
}
