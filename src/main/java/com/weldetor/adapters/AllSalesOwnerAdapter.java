/*
 * Binds each OwnerItem to a row showing owner name, site address, mobile number, status and next
 * schedule date. getView inflates a row only when no recycled view is given and keeps its views in
 * an OwnerHolder set as the row's tag, so reuse skips the lookups. A click on the row's icon only
 * shows a toast.
 */
package com.weldetor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.R;
import com.weldetor.model.OwnerItem;

import java.util.List;

public class AllSalesOwnerAdapter extends ArrayAdapter<OwnerItem> {
	private Context mContext;
	private List<OwnerItem> mOwners;
	private int mResource;
	private LayoutInflater mInflater;

	public AllSalesOwnerAdapter(Context context, int resource, List<OwnerItem> owners) {
		super(context, resource, owners);

		this.mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mOwners = owners;
		this.mResource = resource;

	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		OwnerHolder holder = null;
		View rowView = convertView;
		OwnerItem ownerItem = getItem(pos);

		if (rowView == null) {
			holder = new OwnerHolder();

			rowView = mInflater.inflate(mResource, parent, false);

			holder.textView = rowView.findViewById(R.id.all_owner_item_name);
			holder.addressView = rowView.findViewById(R.id.all_owner_item_address);
			// The mobile number text goes into the view with id order_return_listview.
			holder.mobile = rowView.findViewById(R.id.order_return_listview);
			holder.Icon = rowView.findViewById(R.id.src_in);
			holder.allOwnerStatus = rowView.findViewById(R.id.all_owner_status);
			holder.all_owner_schd_date = rowView.findViewById(R.id.all_owner_schd_date);

			// Attached once, when the row is created; the toast text is fixed and uses no item
			// data, so reuse by another item does not change what it shows.
			holder.Icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Toast.makeText(mContext, "Image button Clicked", Toast.LENGTH_SHORT).show();

				}
			});

			rowView.setTag(holder);

		} else {
			// Relies on every recycled row having been built and tagged above.
			holder = (OwnerHolder) rowView.getTag();
		}
		// All five texts are rewritten on every call, so a reused row never shows a previous
		// owner's data.
		holder.textView.setText(ownerItem.getOWNER_NAME());
		holder.addressView.setText(ownerItem.getSITE_ADDRESS());
		holder.mobile.setText("Mobile:  "+ownerItem.getOWNER_CONTACT());
		holder.allOwnerStatus.setText("Status:  "+ownerItem.getSTATUS());
		holder.all_owner_schd_date.setText("Next Schedule Date:  "+ownerItem.getSCH_DATE());

		return rowView;
	}

	/**
	 * Per-row cache of the five text views and the icon, filled once at inflation.
	 */
	private static class OwnerHolder {
		private TextView textView;
		private TextView  addressView;
		private TextView mobile;
		private ImageView Icon;
		private TextView allOwnerStatus;
		private TextView all_owner_schd_date;
	}

}
