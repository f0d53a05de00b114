/*
 * Binds each AgeingDetails item to a row showing the customer name, balances per age bucket,
 * on-account amount and outstanding balance, each with a text prefix. getView inflates the row
 * layout only when the list gives no recycled view, and caches its TextViews in a StoreHolder kept
 * as the view's tag, so recycled rows skip the lookups. Items are read through getItem from the
 * list handed to ArrayAdapter.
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
import com.weldetor.model.AgeingDetails;

import java.util.List;

public class AgeingAdapter extends ArrayAdapter<AgeingDetails> {
	private Context mContext;
	private List<AgeingDetails> mOrders;
	private int mResource;
	private LayoutInflater mInflater;

	/**
	 * resource is the row layout, inflated once per new row; it must contain the nine ids looked
	 * up in getView.
	 */
	public AgeingAdapter(Context context, int resource, List<AgeingDetails> orders) {
		super(context, resource, orders);

		this.mContext = context;
		// The inflater is fetched once and reused by every getView call.
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mOrders = mOrders;
		this.mResource = resource;

	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		StoreHolder holder = null;
		View rowView = convertView;
		// getItem reads from the list passed to super, not from the fields kept here.
		final AgeingDetails ageingDetails = getItem(pos);

		if (rowView == null) {
			holder = new StoreHolder();

			// Passing parent with attachToRoot false lets the parent's layout params apply while
			// the list itself adds the row.
			rowView = mInflater.inflate(mResource, parent, false);

			holder.customer_name = rowView.findViewById(R.id.customer_name);
			holder.less_than_30 = rowView.findViewById(R.id.less_than_30);
			holder.thirty_plus = rowView.findViewById(R.id.thirty_plus);
			holder.forty_five_plus = rowView.findViewById(R.id.forty_five_plus);
			holder.sixty_plus = rowView.findViewById(R.id.sixty_plus);
			holder.ninety_plus = rowView.findViewById(R.id.ninety_plus);
			holder.greater_than_one_year = rowView.findViewById(R.id.greater_than_one_year);	
			holder.on_account = rowView.findViewById(R.id.on_account);
			holder.outstanding_balance = rowView.findViewById(R.id.outstanding_balance);

			rowView.setTag(holder);

		} else {
			// Works because every row handed back for reuse was built above and tagged with a
			// StoreHolder.
			holder = (StoreHolder) rowView.getTag();
		}
		// Every text and the name color are set on each call, since a recycled row still holds the
		// previous item's values.
		holder.customer_name.setText("Name : "+ageingDetails.getCustomer_name());
		holder.customer_name.setTextColor(Color.parseColor("#2152d3"));
		// Bucket values are appended to fixed labels as the getters return them, e.g. "> 60 : "
		// followed by the sixty-plus amount.
		holder.less_than_30.setText("< 30 : "+ageingDetails.getLess_than_30());
		holder.thirty_plus.setText("> 30 : "+ageingDetails.getThirty_plus());
		holder.forty_five_plus.setText("> 45 : "+ageingDetails.getForty_five_plus());
		holder.sixty_plus.setText("> 60 : "+ageingDetails.getSixty_plus());
		holder.ninety_plus.setText("> 90 : "+ageingDetails.getNinety_plus());
		holder.greater_than_one_year.setText("> 1 Year : "+ageingDetails.getGreater_than_one_year());
		holder.on_account.setText("On Account : "+ageingDetails.getOn_account());
		holder.outstanding_balance.setText("Outstanding: "+ageingDetails.getOutstanding_balance());

		return rowView;
	}

	/**
	 * Per-row cache of the nine TextViews, filled once at inflation.
	 */
	private static class StoreHolder {
		private TextView customer_name;
		private TextView less_than_30;
		private TextView thirty_plus;
		private TextView forty_five_plus;
		private TextView sixty_plus;
		private TextView ninety_plus;
		private TextView greater_than_one_year;
		private TextView on_account;
		private TextView outstanding_balance;
	}

}
