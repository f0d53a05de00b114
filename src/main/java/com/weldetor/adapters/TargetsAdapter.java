/*
 * Lists monthly targets, one row per TargetsList, showing month, target, achievement and medal as
 * labelled text plus a medal picture. New rows are inflated from the constructor's layout, with
 * four text views and an image view cached in a holder kept as the tag. Recycled rows reuse that
 * holder. After the texts are written, the medal name picks one of four drawables.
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
import com.weldetor.model.TargetsList;

import java.util.List;

/**
 * TargetsAdapter : All Targets are listed in the application using this adapter. {@link ArrayAdapter}
 **/

public class TargetsAdapter extends ArrayAdapter<TargetsList> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TargetsList> mOrders;
    private int mResource;

    public TargetsAdapter(Context context, int resource, List<TargetsList> orders) {
        super(context, resource, orders);
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOrders = orders;
        this.mResource = resource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TargetsList target = getItem(position);
        StoreHolder holder;

        if (convertView == null) {
            holder = new StoreHolder();
            convertView = mInflater.inflate(mResource, parent, false);
            convertView.setTag(holder);

            // Cache the views
            holder.month_list_item = convertView
                    .findViewById(R.id.month_list_item);
            holder.target_list_item = convertView
                    .findViewById(R.id.target_list_item);
            holder.achievement_list_item = convertView
                    .findViewById(R.id.achievement_list_item);
            holder.medal_list_item = convertView
                    .findViewById(R.id.medal_list_item);
            // The image view is cached with the texts so the medal picture can be swapped on each
            // bind without another lookup.
            holder.medal_image = convertView
                    .findViewById(R.id.medal_image);

        } else {

            holder = (StoreHolder) convertView.getTag();
        }


        // Each label text ends in a newline, leaving an empty line below it.
        holder.month_list_item.setText("Month : " + target.getMonth() + "\n");
        holder.target_list_item.setText("Target : " + target.getTarget() + "\n");
        holder.achievement_list_item.setText("Achievement : " + target.getAchievement() + "\n");
        holder.medal_list_item.setText("Medal : " + target.getMedal() + "\n");

        // Medal names are compared ignoring case, so Gold, gold and GOLD all show the gold
        // drawable; getMedal must not return null here, since equalsIgnoreCase is called on its
        // result.
        if (target.getMedal().equalsIgnoreCase("Bronze")) {
            holder.medal_image.setImageResource(R.drawable.bronzemedal);
        } else if (target.getMedal().equalsIgnoreCase("Silver")) {
            holder.medal_image.setImageResource(R.drawable.silvermedal);
        } else if (target.getMedal().equalsIgnoreCase("Gold")) {
            holder.medal_image.setImageResource(R.drawable.gold);
        } else if (target.getMedal().equalsIgnoreCase("Platinum")) {
            holder.medal_image.setImageResource(R.drawable.platinummedal);
        }

        return convertView;
    }

    private static class StoreHolder {
        private TextView month_list_item, target_list_item, achievement_list_item, medal_list_item;
        private ImageView medal_image;

    }
}
