/*
 * Shows a PDF whose web address arrives in the "Uri" intent extra, keeps a local copy of it for
 * handing to other apps, and reports the view to the server. onCreate reads mUri first, then
 * starts Download, which runs call() on a background thread to stream the file into app storage
 * and set shareFile. onCreate also posts a MaterialVisitFormat JSON to insertMaterialVisit and
 * loads mUri into the WebView. share() depends on that download, because it returns without doing
 * anything until shareFile has been set.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.weldetor.R;
import com.weldetor.app.model.MaterialVisitFormat;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PdfActivity extends Activity {


    private static String TAG = "PdfActivity";
    private String mUri = "";
    private String IPADDRESS = "";
    WebView mWebView;
    String dest_file_path = "test.pdf";
    int downloadedSize = 0;
    float per = 0;
    WebView webview;
    ProgressBar progressbar;
    /**
     * Stays null until call() has copied the whole file, so share() can tell whether a local copy
     * exists yet.
     */
    File shareFile = null;
    int totalsize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        IPADDRESS = getResources().getString(R.string.ipaddress);

        Log.d(TAG, " Entering  PdfActivity");

        mUri = "";
        // getStringExtra gives null when the extra is absent, and that null then reaches both the
        // download and the viewer URL.
        mUri = getIntent().getStringExtra("Uri");
        Log.d(TAG, " mUri =" + mUri);


        // Must come after mUri is assigned, since call() reads mUri on the background thread.
        new Download().execute();

        MaterialVisitFormat visit = new MaterialVisitFormat();
        // getLongExtra falls back to 0, so a missing "id" extra is sent as material id "0".
        visit.setMaterial_id(String.valueOf(getIntent().getLongExtra("id", 0)));
        // The pattern gives a four-digit year, then a two-digit month and day, in the device's
        // default locale.
        visit.setVisit_date(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        visit.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
        // The server reply is parsed but never acted on, so a failed report goes unnoticed by the
        // user.
        new SendMaterialVisitTask().execute(new Gson().toJson(visit));

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Render the PDF through the Google Docs embedded viewer
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + mUri);

    }

    /**
     * Builds a content URI through FileProvider and asks another app to view it. The authority
     * string has to match the provider declared for this package. The resolveActivity check keeps
     * startActivity from throwing when no installed app handles PDFs.
     */
    public void share(View v) {
        if (shareFile == null) return;
        String authorities = getApplicationContext().getPackageName() + ".fileprovider";
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), authorities, shareFile);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // Without this grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Copies the bytes at mUri into files/shared_pdf/BlueBook.pdf and overwrites any earlier copy.
     * A null or malformed mUri raises MalformedURLException, which is an IOException, so that case
     * returns null, as does any read or write failure, and shareFile keeps its old value.
     */
    public File call() throws Exception {
        try {
            URL url = new URL(mUri);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            File path = new File(getFilesDir(), "/shared_pdf");
            // The boolean result is ignored. If the directory already exists, mkdir just returns
            // false and the copy proceeds.
            path.mkdir();
            File pdfFile = new File(path, "BlueBook.pdf");
            OutputStream output = new FileOutputStream(pdfFile);

            byte data[] = new byte[1024];
            int count;
            // read may fill less than the 1024-byte buffer, so only count bytes are written. It
            // returns -1 at end of stream.
            while ((count = inputStream.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            inputStream.close();
            // Assigned only after both streams close, so share() never gets a file that is still
            // being written.
            shareFile = pdfFile;
            return pdfFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Posts the visit JSON and parses the reply into a Response. onPostExecute is empty, so the
     * result is dropped.
     */
    private class SendMaterialVisitTask extends AsyncTask<String, Void, Response> {
        private ProgressDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Response doInBackground(String... params) {
            String request = params[0];

            String data = HttpClient.postData("http://" + IPADDRESS + "/webservice/insertMaterialVisit", request);
            Gson gson = new Gson();

            Response response = gson.fromJson(data, Response.class);
            Log.d(TAG, "response = " + response);

            if (response != null && response.getStatus().equals("1")) {

            }

            return response;
        }

        protected void onPostExecute(Response response) {

        }
    }

    /**
     * The Uri parameters are ignored. The task only shows a progress dialog while call() runs and
     * hides it afterwards.
     */
    private class Download extends AsyncTask<Uri, Void, Uri> {
        private ProgressDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(PdfActivity.this);
            dialog.setMessage("Loading Pdf...");
            dialog.show();

        }

        protected Uri doInBackground(Uri... uris) {
            Uri uri = null;
            try {
                // When call() returns null, Uri.fromFile throws. The catch below handles that, so
                // the task yields null.
                uri = Uri.fromFile(call());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return uri;
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Runs on success and on failure alike, and the returned Uri is not used.
            dialog.cancel();
            dialog.dismiss();
        }


    }

}
