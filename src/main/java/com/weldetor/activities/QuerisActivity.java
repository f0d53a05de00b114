/*
 * Sends a question typed by the user to the server. A click on send_query builds a QueriesFormat
 * with the rep name, the current time and the text. It serialises that to JSON and hands it to
 * SendQusetionTask, which posts to insertQuestion. The task shows the outcome in a toast and
 * closes the activity whether or not the send succeeded. The click listener is attached in
 * onResume, so the button only responds once the activity has resumed.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.app.model.QueriesFormat;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class QuerisActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "QuerisActivity";
    private AyurWinApp app;
    private EditText question;
    private Button send;

    private String IPADDRESS;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_query:
                QueriesFormat req = new QueriesFormat();


                Gson gson = new Gson();
                req.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
                // The time is epoch milliseconds written as a decimal string.
                String myTime = String.valueOf(System.currentTimeMillis());
                req.setTime(myTime);
                // This local shadows the EditText field, which is why the field is reached through
                // this.question.
                String question = this.question.getText().toString();
                req.setQuestion(question);
                String data = gson.toJson(req);
                Log.d(TAG, "Data = " + data);
                new SendQusetionTask().execute(data);

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queries);

        this.IPADDRESS = getResources().getString(R.string.ipaddress);
        question = findViewById(R.id.question);
        send = findViewById(R.id.send_query);

        app = (AyurWinApp) getApplication();


    }

    @Override
    protected void onResume() {
        super.onResume();


        // setOnClickListener replaces any earlier listener, so repeated resumes do not stack
        // handlers.
        send.setOnClickListener(this);

    }

    private class SendQusetionTask extends AsyncTask<String, Void, Response> {
        private ProgressDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(QuerisActivity.this);
            dialog.setMessage("Updating mom...");

            dialog.show();
        }

        protected Response doInBackground(String... params) {
            String request = params[0];

            String data = HttpClient.postData("http://" + IPADDRESS + "/webservice/insertQuestion", request);
            Gson gson = new Gson();

            Response response = null;
            try {
                // Malformed JSON is caught here. Gson returns null for a null string, so a missing
                // reply also leaves response null.
                response = gson.fromJson(data, Response.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "response = " + response);

            if (response != null && response.getStatus().equals("1")) {

            }

            return response;
        }

        protected void onPostExecute(Response response) {
            dialog.cancel();
            dialog.dismiss();
            // Status "1" and status "11" both count as success and show the server's own message.
            // A null response or any other status shows a generic error.
            if (response != null && (response.getStatus().equals("1") || response.getStatus().equals("11"))) {
                Toast.makeText(QuerisActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(QuerisActivity.this, "Error Sending the Question", Toast.LENGTH_SHORT).show();
            }
            finish();

        }
    }

}
