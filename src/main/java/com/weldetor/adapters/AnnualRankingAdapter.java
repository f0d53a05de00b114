/*
 * Binds each AnnualRankingList item to a row showing the rep name, the medal name and a medal
 * image. getView inflates a row only when no recycled view is given and keeps its three views in a
 * StoreHolder set as the row's tag. The image is chosen by matching the medal text against four
 * names.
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
import com.weldetor.model.AnnualRankingList;

import java.util.List;

public class AnnualRankingAdapter extends ArrayAdapter<AnnualRankingList> {
	private Context mContext;
	private List<AnnualRankingList> mOrders;
	private int mResource;
	private LayoutInflater mInflater;

	public AnnualRankingAdapter(Context context, int resource, List<AnnualRankingList> orders) {
		super(context, resource, orders);

		this.mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mOrders = orders;
		this.mResource = resource;

	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		StoreHolder holder = null;
		View rowView = convertView;
		final AnnualRankingList annualRankingList = getItem(pos);

		// Inflation and the view lookups happen only for new rows; reused rows take their holder
		// from the tag.
		if (rowView == null) {
			holder = new StoreHolder();

			rowView = mInflater.inflate(mResource, parent, false);

			holder.repname_list_item = rowView.findViewById(R.id.repname_list_item);
			holder.annual_medal_list_item = rowView.findViewById(R.id.annual_medal_list_item);
			holder.annual_medal_image = rowView.findViewById(R.id.annual_medal_image);

			rowView.setTag(holder);

		} else {
			holder = (StoreHolder) rowView.getTag();
		}
		// The trailing "\n" adds an empty line below each text.
		holder.repname_list_item.setText("Name : "+annualRankingList.getRepname()+"\n");
		holder.annual_medal_list_item.setText("Medal : "+annualRankingList.getMedal()+"\n");

		
		// The match ignores case, so "gold" and "GOLD" both show the gold image; a medal string
		// matching none of the four sets no image, leaving whatever the ImageView already holds.
		if(annualRankingList.getMedal().equalsIgnoreCase("Bronze")){
			holder.annual_medal_image.setImageResource(R.drawable.bronzemedal);
		} else if(annualRankingList.getMedal().equalsIgnoreCase("Silver")) {
			holder.annual_medal_image.setImageResource(R.drawable.silvermedal);
		}else if(annualRankingList.getMedal().equalsIgnoreCase("Gold")) {
			holder.annual_medal_image.setImageResource(R.drawable.gold);
		}else if(annualRankingList.getMedal().equalsIgnoreCase("Platinum")) {
			holder.annual_medal_image.setImageResource(R.drawable.platinummedal);
		}

		return rowView;
	}

	/**
	 * Per-row cache of the name and medal texts and the medal image, filled once at inflation.
	 */
	private static class StoreHolder {
		private TextView repname_list_item;
		private TextView annual_medal_list_item;
		private ImageView annual_medal_image;
	}

}
