/*
 * Lists Brochures items as numbered brochure names, each with a button that opens PdfActivity. The
 * button's intent carries the brochure's pdf path under "Uri" and its id under "id". The row
 * layout is expected to use the same briefcase_item ids as the brief case list. getView inflates
 * only when no recycled view is given and keeps its views in a StoreHolder set as the row's tag.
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
import com.weldetor.model.Brochures;

import java.util.List;

public class BrochuresAdapter extends ArrayAdapter<Brochures> {
	private Context mContext;
	private List<Brochures> mOrders;
	private int mResource;
	private LayoutInflater mInflater;

	public BrochuresAdapter(Context context, int resource, List<Brochures> orders) {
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
		// Final so the listener below captures the brochure shown in this row.
		final Brochures brochures = getItem(pos);

		if (rowView == null) {
			holder = new StoreHolder();

			rowView = mInflater.inflate(mResource, parent, false);

			holder.textView = rowView.findViewById(R.id.briefcase_item_name);
			holder.briefcase_item_view = rowView.findViewById(R.id.briefcase_item_view);

			rowView.setTag(holder);
		} else {
			holder = (StoreHolder) rowView.getTag();
		}
		// Replaced on every call, so a reused row's button opens the current brochure, not the one
		// it showed before.
		holder.briefcase_item_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PdfActivity.class);
				// Extras are added only when non-null; a brochure with no pdf path opens
				// PdfActivity without "Uri".
				if (brochures.getPdf_path() !=null) {
				intent.putExtra("Uri", brochures.getPdf_path());
				}
				
				if (brochures.getId() !=null) {
				intent.putExtra("id", brochures.getId());
				}
				mContext.startActivity(intent);


			}
		});
		// Positions are zero-based, so the row at pos 4 is labelled "5. ".
		int index = pos+1;
		holder.textView.setText(index+". "+brochures.getBrochure_name());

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
