/*
 * Renders DoctorsListItems as list rows with a labelled doctor name, hospital name and phone
 * number, plus an email line shown only when DoctorsListActivity.from equals doctorList. Rows are
 * recycled through a holder in the row tag, and every bind recolours the row so that alternate
 * rows get a light grey background.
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
import com.weldetor.activities.DoctorsListActivity;
import com.weldetor.model.DoctorsListItems;

import java.util.List;

public class DoctorsListAdapter extends ArrayAdapter<DoctorsListItems> {
    private List<DoctorsListItems> mDoctors;
    private Context mContext;
    private int mResource;
    private LayoutInflater mInflater;


    public DoctorsListAdapter(Context context, int resource, List<DoctorsListItems> doctors) {
        super(context, resource, doctors);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDoctors = doctors;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorsListItems itemDoctors = getItem(position);

        StoreHolder holder;
        View row = convertView;
        if (row == null) {
            holder = new StoreHolder();
            row = mInflater.inflate(mResource, parent, false);
            holder.doctor_name = row.findViewById(R.id.doctor_name);
            holder.hospital_name = row.findViewById(R.id.hospital_name);
            holder.phone_number = row.findViewById(R.id.phone_number);
            holder.email_id = row.findViewById(R.id.email_id);

            row.setTag(holder);
        } else {
            holder = (StoreHolder) row.getTag();
        }
        // The background is set on both branches because recycled rows keep their old colour.
        // Position 0 is white, position 1 grey #EEEEEE, position 2 white again.
        if (position % 2 == 1) {
            row.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else {
            row.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        holder.doctor_name.setText("Doctor Name : " + itemDoctors.getDoctor_name());
        holder.hospital_name.setText("Hospital Name : " + itemDoctors.getHospital_name());
        holder.phone_number.setText("Phone No : " + itemDoctors.getPhone_number());
        // DoctorsListActivity.from is a static field read on each bind, and it must be non-null,
        // since equals is called on it. When it holds any other value, the email view is left as
        // the layout or an earlier bind set it.
        if (DoctorsListActivity.from.equals("doctorList")) {
            holder.email_id.setVisibility(View.VISIBLE);
            holder.email_id.setText("Email : " + itemDoctors.getEmail_id());
        }
        return row;
    }

    private static class StoreHolder {
        private TextView doctor_name;
        private TextView hospital_name;
        private TextView email_id;
        private TextView phone_number;
    }
}
