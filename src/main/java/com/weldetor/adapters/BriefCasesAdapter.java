/*
 * Lists BriefCases items as numbered category names, each with a button that opens PdfActivity.
 * The button's intent carries the item's material path under "Uri" and its id under "id". getView
 * inflates a row only when no recycled view is given and keeps its views in a StoreHolder set as
 * the row's tag.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.weldetor.R;
import com.weldetor.activities.PdfActivity;
import com.weldetor.model.BriefCases;

import java.util.List;

public class BriefCasesAdapter extends ArrayAdapter<BriefCases> {

	private Context mContext;
	private List<BriefCases> mOrders;
	private int mResource;
	private LayoutInflater mInflater;

	public BriefCasesAdapter(Context context, int resource, List<BriefCases> orders) {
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
		// Declared final so the click listener below can capture this row's item.
		final BriefCases briefCases = getItem(pos);


		if (rowView == null) {
			holder = new StoreHolder();

			rowView = mInflater.inflate(mResource, parent, false);

			holder.textView = rowView.findViewById(R.id.briefcase_item_name);


			holder.briefcase_item_view = rowView.findViewById(R.id.briefcase_item_view);

			rowView.setTag(holder);
		} else {
			holder = (StoreHolder) rowView.getTag();
		}
		// Set on every call, not just at inflation, so a recycled button's listener is replaced
		// and always opens the item now shown.
		holder.briefcase_item_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PdfActivity.class);
				// Each extra is added only when its value is not null, so PdfActivity may get
				// neither, one or both.
				if (briefCases.getMaterial_path() !=null) {
				intent.putExtra("Uri", briefCases.getMaterial_path());
				}
				
				if (briefCases.getId() !=null) {
				intent.putExtra("id", briefCases.getId());
				}
				mContext.startActivity(intent);


			}
		});
		// pos starts at 0, so the first row reads "1. " followed by the category name.
		int index = pos+1;
		holder.textView.setText(index+". "+briefCases.getCategory_name());

		return rowView;
	}

	/**
	 * Per-row cache of the name text and the view button, filled once at inflation.
	 */
	private static class StoreHolder {
		private TextView textView;
		private ImageButton briefcase_item_view;

	}
}
