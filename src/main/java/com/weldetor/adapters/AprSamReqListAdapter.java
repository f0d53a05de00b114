/*
 * Binds each AprovSampleReqListItems item to a row showing doctor name, product name, approved
 * quantity and requested quantity, and stripes rows by position. getView inflates a row only when
 * no recycled view is given and keeps its four TextViews in a StoreHolder set as the row's tag.
 * Items are read through getItem from the list handed to ArrayAdapter.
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
import com.weldetor.model.AprovSampleReqListItems;

import java.util.List;

public class AprSamReqListAdapter extends ArrayAdapter<AprovSampleReqListItems> {
	private Context mContext;
	private List<AprovSampleReqListItems> mRequests;
	private int mResource;
	private LayoutInflater mInflater;

	public AprSamReqListAdapter(Context context, int resource, List<AprovSampleReqListItems> requests) {
		super(context, resource, requests);

		this.mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mRequests = requests;
		this.mResource = resource;

	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		StoreHolder holder = null;
		View rowView = convertView;
		AprovSampleReqListItems aprovSampReq = getItem(pos);

		// The lookups run once per new row; reused rows take the holder from their tag.
		if (rowView == null) {
			holder = new StoreHolder();

			rowView = mInflater.inflate(mResource, parent, false);

			holder.doctor_name = rowView.findViewById(R.id.doctor_name);
			holder.product_name = rowView.findViewById(R.id.product_name);	
			holder.approved_quantity = rowView.findViewById(R.id.approved_quantity);	
			holder.requested_quantity = rowView.findViewById(R.id.requested_quantity);		
			
			rowView.setTag(holder);
		} else {
			holder = (StoreHolder) rowView.getTag();
		}
		
		
		// The colour is set on every call because a recycled row may come from a row of the other
		// parity; position 3 gives 3 % 2 == 1 and so the grey.
		if(pos%2 == 1)
		{
			  // Odd rows get a light grey background
			rowView.setBackgroundColor(Color.parseColor("#EEEEEE"));
		}
		else
		{
		  // Even rows get a white background
			rowView.setBackgroundColor(Color.WHITE);
		}
		
		// Each label is a fixed prefix followed by the getter's value, rewritten on every call so
		// reused rows show only the current request.
		holder.doctor_name.setText("Doctor Name : "+aprovSampReq.getDoctor_name());
		holder.product_name.setText("Product Name : "+aprovSampReq.getProduct_name());
		holder.approved_quantity.setText("Approved Quantity : "+aprovSampReq.getApproved_quantity());
		holder.requested_quantity.setText("Requested Quantity : "+aprovSampReq.getRequested_quantity());
		

		return rowView;
	}

	/**
	 * Per-row cache of the four TextViews, filled once at inflation.
	 */
	private static class StoreHolder {
		private TextView doctor_name;
		private TextView product_name;
		private TextView approved_quantity;
		private TextView requested_quantity;
	}

}
