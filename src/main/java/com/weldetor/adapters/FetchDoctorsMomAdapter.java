/*
 * Renders FetchDoctorsMom records as tall list rows with twelve labelled text views, covering the
 * doctor, hospital, reporting line, branch, city, call time, meeting place, next scheduled date,
 * products of interest, grading, order status and remarks. The twelve views are found once when a
 * row is inflated and cached in a holder kept in the row tag. On reuse, every one of them is
 * rewritten along with an alternating background, so no value from the previous item stays
 * visible.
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
import com.weldetor.model.FetchDoctorsMom;

import java.util.List;

public class FetchDoctorsMomAdapter extends ArrayAdapter<FetchDoctorsMom> {
    private List<FetchDoctorsMom> mMoms;
    private Context mContext;
    private int mResource;
    private LayoutInflater mInflater;


    public FetchDoctorsMomAdapter(Context context, int resource, List<FetchDoctorsMom> moms) {
        super(context, resource, moms);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMoms = moms;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FetchDoctorsMom itemDoctorsMom = getItem(position);

        StoreHolder holder;
        View row = convertView;
        // Every id looked up below must exist in the layout passed to the constructor; a missing
        // one leaves a null field, and the matching setText call further down throws.
        if (row == null) {
            holder = new StoreHolder();
            row = mInflater.inflate(mResource, parent, false);
            holder.doctor_name = row.findViewById(R.id.doctor_name);
            holder.hospital_name = row.findViewById(R.id.hospital_name);
            holder.reporting_to = row.findViewById(R.id.reporting_to);
            holder.branch = row.findViewById(R.id.branch);
            holder.city_worked = row.findViewById(R.id.city_worked);
            holder.call_time = row.findViewById(R.id.call_time);
            holder.met_in_ot_opd = row.findViewById(R.id.met_in_ot_opd);
            holder.next_schedule_date = row.findViewById(R.id.next_schedule_date);
            holder.products_interested = row.findViewById(R.id.products_interested);
            holder.grading_prospectiveness = row.findViewById(R.id.grading_prospectiveness);
            holder.order_received = row.findViewById(R.id.order_received);
            holder.remarks = row.findViewById(R.id.remarks);


            // The tag is what the else branch casts back, so convertView must come from this
            // adapter.
            row.setTag(holder);
        } else {
            holder = (StoreHolder) row.getTag();
        }
        // Odd positions are grey and even ones white; for example, positions 0, 1 and 2 give
        // white, grey and white. Both branches set a colour because a recycled row keeps the one
        // it had.
        if (position % 2 == 1) {
            row.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else {
            row.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // Each label is joined to the getter's result by string concatenation, so a null value
        // shows as the text null rather than throwing.
        holder.doctor_name.setText("Doctor Name : " + itemDoctorsMom.getDoctor_name());
        holder.hospital_name.setText("Hospital Name : " + itemDoctorsMom.getHospital_name());
        holder.reporting_to.setText("Reporting to : " + itemDoctorsMom.getReporting_to());
        holder.branch.setText("Branch : " + itemDoctorsMom.getBranch());
        holder.city_worked.setText("City worked : " + itemDoctorsMom.getCity_worked());
        holder.call_time.setText("Call time : " + itemDoctorsMom.getCall_time());
        holder.met_in_ot_opd.setText("Met in : " + itemDoctorsMom.getMet_in_ot_opd());
        holder.next_schedule_date.setText("Next schedule date : " + itemDoctorsMom.getNext_schedule_date());
        holder.products_interested.setText("Products interested : " + itemDoctorsMom.getProducts_interested());
        holder.grading_prospectiveness.setText("Grading prospectiveness : " + itemDoctorsMom.getGrading_prospectiveness());
        holder.order_received.setText("Order received : " + itemDoctorsMom.getOrder_received());
        holder.remarks.setText("Remarks : " + itemDoctorsMom.getRemarks());
        return row;
    }

    private static class StoreHolder {
        private TextView doctor_name;
        private TextView hospital_name;
        private TextView reporting_to;
        private TextView branch;
        private TextView city_worked;
        private TextView call_time;
        private TextView met_in_ot_opd;
        private TextView next_schedule_date;
        private TextView products_interested;
        private TextView grading_prospectiveness;
        private TextView order_received;
        private TextView remarks;
    }
}
