/*
 * Collects a doctor's name, hospital or clinic, address, email and mobile number and submits them
 * as JSON. On submit, validateEntries requires every field to be non-empty, then addEnquiry builds
 * the item with today's date, a millisecond timestamp and the stored rep id and hands it to
 * AddDoctorTask. The task posts in the background and, unless a status "1" reply comes back,
 * stores the same JSON string through AddDoctorDbHandler before the screen closes.
 */
package com.weldetor.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetor.R;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.AddDoctorDbHandler;
import com.weldetor.model.AddDoctorItem;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddDoctorActivity extends AppCompatActivity implements View.OnClickListener {

    private static String TAG = "AddDoctorActivity";


    private EditText doctor_name,hospital_clinic_name,address,email_id,mobile_number;
    private Button submit_btn;

    private String IPADDRESS;
    AddDoctorDbHandler db;

    private void setListeners() {

        submit_btn.setOnClickListener(this);
    }

    private boolean validateEntries() {

        // Only the empty string is rejected, so a field holding just spaces counts as filled.
        if (doctor_name.getText().toString() != null && !doctor_name.getText().toString().equals("")
                && hospital_clinic_name.getText().toString() != null && !hospital_clinic_name.getText().toString().equals("")
                && address.getText().toString() != null && !address.getText().toString().equals("")
                && email_id.getText().toString() != null && !email_id.getText().toString().equals("")
                && mobile_number.getText().toString() != null && !mobile_number.getText().toString().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public void addEnquiry() {
        AddDoctorItem doctor = new AddDoctorItem();

        doctor.setDoctor_name(doctor_name.getText().toString());

        Date c = new Date();
        // Formatted in the default time zone as yyyy-MM-dd, while the time set below carries epoch
        // milliseconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        doctor.setDate(formattedDate);
        doctor.setMobile_number(mobile_number.getText().toString());
        doctor.setAddress(address.getText().toString());
        doctor.setEmail_id(email_id.getText().toString());
        doctor.setHospital_clinic_name(hospital_clinic_name.getText().toString());
        doctor.setTime(String.valueOf(System.currentTimeMillis()));
        // The rep id is read from the preference key "id", whereas the display-option screen uses
        // the login user name.
        doctor.setRep_id(AppPref.getPreference("id"));

        new AddDoctorTask().execute(doctor);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.submit_btn) {

                Log.d(TAG, "Add AddDoctorItem ");
                if (validateEntries()) {
                    addEnquiry();
                } else {
                    Toast.makeText(AddDoctorActivity.this, "Please enter all fields", Toast.LENGTH_SHORT).show();
                }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_doctor);

        IPADDRESS = getResources().getString(R.string.ipaddress);

        db = new AddDoctorDbHandler(this);

        doctor_name = findViewById(R.id.doctor_name);
        hospital_clinic_name = findViewById(R.id.hospital_clinic_name);
        address = findViewById(R.id.address);
        email_id = findViewById(R.id.email_id);
        mobile_number = findViewById(R.id.mobile_number);
        submit_btn = findViewById(R.id.submit_btn);

        setListeners();

    }


    /**
     * Sends the doctor to the server in background, storing it locally if that fails
     */

    private class AddDoctorTask extends AsyncTask<AddDoctorItem, Void, Response> {
        /**
         * Holds the serialized doctor so onPostExecute can save exactly what was posted; it is
         * filled in doInBackground before the result is delivered.
         */
        String doctorJson = "";
        private ProgressDialog dialog;

        @Override
        protected Response doInBackground(AddDoctorItem... params) {

            Gson gson = new Gson();

            doctorJson = new Gson().toJson(params[0]);


            Log.d(TAG, "tempString =" + doctorJson);

            String url = "http://" + IPADDRESS + "/webservice/addDoctor";
            String response = HttpClient.postData(url, doctorJson);
            Log.d(TAG, "response =" + response);
            Response reply = null;
            // A malformed reply is caught and printed, leaving reply null, so it takes the same
            // local-save path as no reply.
            try {
                reply = gson.fromJson(response, Response.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (reply != null) {
                return reply;
            } else {
                return null;
            }


        }

        @Override
        protected void onPostExecute(Response result) {
            dialog.cancel();
            dialog.dismiss();

            // Any status other than "1" also counts as failure, so a rejected submission is saved
            // locally too.
            if (result != null && result.getStatus().equals("1")) {
                Toast.makeText(AddDoctorActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                db.addMom(doctorJson);
                doctorJson = null;
                Toast.makeText(AddDoctorActivity.this, "Saved Locally", Toast.LENGTH_SHORT).show();
            }

            // The screen closes on either outcome.
            finish();


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(AddDoctorActivity.this);

            dialog.setMessage("Submitting...");
            dialog.show();
        }
    }
}
