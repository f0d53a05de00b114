/*
 * Lets the user attach remarks and an optional camera photo to a sample request and post them to
 * the server as JSON. takePhoto starts the camera with a MediaStore Uri kept in imageUri;
 * onActivityResult then has previewCapturedImage reload that image, rotate it by its EXIF
 * orientation, scale it, show it and keep it as Base64 in pic1Base64. The submit button checks
 * that remarks are present, then addEnquiry sends the request id from the launching intent, the
 * remarks and the Base64 photo on an AsyncTask. The screen closes only when the server answers
 * with status "1".
 */
package com.weldetor.activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetor.R;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.SampleFeedbackItem;
import com.weldetor.utils.Base64Encoder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SampleFeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used both as the picture subfolder name and as the log tag when that folder cannot be
     * created.
     */
    private static final String IMAGE_DIRECTORY_NAME = "ayurwin";
    /**
     * The only request code sent to the camera; onActivityResult and previewCapturedImage act only
     * on this value.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE1 = 100;
    private ImageView picture;
    EditText remarks;
    private String sample_request_id;
    // Activity request codes for picture

    public static final int MEDIA_TYPE_IMAGE = 1;
    private Uri fileUri; // file url to store image/video
    private String filePath1;
    /**
     * Set by previewCapturedImage and read by addEnquiry; stays null when no photo was taken, and
     * Gson by default leaves null fields out of the JSON.
     */
    private String pic1Base64;
    private Button submit_btn;
    /**
     * Server host read from a string resource in onCreate and placed into each request URL.
     */
    private String IPADDRESS;
    private static String TAG = SampleFeedbackActivity.class.getSimpleName();
    /**
     * Written by captureImage and read when the camera returns, so a capture must be started
     * before its result is handled.
     */
    private Uri imageUri = null;

    /**
     * Inserts an empty row into the external MediaStore image table and passes its Uri as
     * EXTRA_OUTPUT, so the camera writes the full-size photo there rather than returning a
     * thumbnail in the result intent.
     */
    private void captureImage(int callingCode) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imageFileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new java.util.Date()) + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, imageFileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // start the image capture Intent
        startActivityForResult(cameraIntent, callingCode);
    }

    /**
     * Builds a timestamped JPEG path in a subfolder of the public Pictures directory, creating the
     * folder on demand; returns null if the folder cannot be made or the type is not
     * MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new java.util.Date());
        File mediaFile;

        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Loads the photo from imageUri, corrects its rotation, scales it, then shows it and encodes
     * it only when the request code is the camera one. If loading fails, the bitmap stays null and
     * the method returns without changing the preview.
     */
    private void previewCapturedImage(int requestCode) {
        Bitmap bitmap = null;
        try {
            bitmap = rotateImageIfRequired(getApplicationContext(), MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri), imageUri);
        } catch (NullPointerException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null)
            return;
        // Scales so the longer side becomes 1280 px while keeping the aspect ratio in integer
        // math: 4000x3000 gives 1280x960, 3000x4000 gives 960x1280, and a 640x480 image is
        // enlarged to 1280x960.
        bitmap = Bitmap.createScaledBitmap(bitmap, 1280 * bitmap.getWidth() / Math.max(bitmap.getWidth(), bitmap.getHeight()), 1280 * bitmap.getHeight() / Math.max(bitmap.getWidth(), bitmap.getHeight()), true);

        Log.d(TAG, "img.getHeight() = " + bitmap.getHeight() + "img.getWidth() = " + bitmap.getWidth());

        Log.d(TAG, "Preview Bitmap = " + requestCode + "bitmap = " + (bitmap == null));

        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
            picture.setScaleType(ImageView.ScaleType.FIT_XY);
            picture.setImageBitmap(bitmap);
            Base64Encoder enc = new Base64Encoder();
            // The Base64 text of the scaled, rotated bitmap is what addEnquiry sends, not the
            // original file.
            pic1Base64 = enc.getEncodedString(bitmap);
        }
    }

    private Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    private void setListeners() {
        submit_btn.setOnClickListener(this);
    }

    /**
     * Posts one SampleFeedbackItem as JSON on a background thread and shows a progress dialog
     * until the parsed Response arrives.
     */
    private class AddDoctorTask extends AsyncTask<SampleFeedbackItem, Void, Response> {
        private ProgressDialog dialog;

        String feedbackJson = "";

        @Override
        protected Response doInBackground(SampleFeedbackItem... params) {

            Gson g = new Gson();

            feedbackJson = new Gson().toJson(params[0]);
            Log.d(TAG, "tempString =" + feedbackJson);
            String response = HttpClient.postData("http://" + IPADDRESS + "/webservice/sampleFeedback", feedbackJson);
            Log.d(TAG, "response =" + response);

            Response resp = null;
            try {
                // A body that is not valid JSON is logged and leaves resp null, so the null result
                // goes to onPostExecute as a failure.
                resp = g.fromJson(response, Response.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (resp != null) {
                return resp;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Response result) {
            dialog.cancel();
            dialog.dismiss();
            // Only status "1" counts as success; a null result or any other status shows an error
            // and returns before finish(), so the user can press submit again.
            if (result != null && result.getStatus().equals("1")) {
                Toast.makeText(SampleFeedbackActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                feedbackJson = null;
                Toast.makeText(SampleFeedbackActivity.this, "Error saving feedback please try again", Toast.LENGTH_SHORT).show();
                return;

            }
            finish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(SampleFeedbackActivity.this);
            dialog.setMessage("Submitting...");
            dialog.show();
        }
    }

    /**
     * Results with other request codes are ignored. RESULT_OK hands the photo already written to
     * imageUri to previewCapturedImage, because the intent data is not used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
            if (resultCode == RESULT_OK) {
                previewCapturedImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                Log.d(TAG, "Add SampleFeedbackItem ");
                if (validateEntries()) {
                    addEnquiry();
                } else {
                    Toast.makeText(this, "Please enter Remarks", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    private boolean validateEntries() {
        // getText().toString() does not return null here, so this is in effect an empty-string
        // check; remarks made only of spaces still pass.
        return !(remarks.getText().toString() == null || remarks.getText().toString().equals(""));
    }

    /**
     * Sends the current pic1Base64, which may be null or may come from the most recent photo if
     * several were taken.
     */
    public void addEnquiry() {
        SampleFeedbackItem item = new SampleFeedbackItem();
        item.setSample_request_id(sample_request_id);
        item.setRemarks(remarks.getText().toString());
        item.setPicture(pic1Base64);
        new AddDoctorTask().execute(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_feedback);
        // Reading the host and the request id here means every later request uses the values the
        // activity was started with.
        IPADDRESS = getResources().getString(R.string.ipaddress);
        picture = findViewById(R.id.picture);
        remarks = findViewById(R.id.remarks);
        submit_btn = findViewById(R.id.submit_btn);
        setListeners();
        Intent intent = getIntent();
        // Null if the launching intent has no "sample_request_id" extra; it is then sent as-is.
        sample_request_id = intent.getStringExtra("sample_request_id");
        getSupportActionBar().setTitle("Sample Feedback");
    }

    /**
     * Reads the EXIF orientation of the image at selectedImage and returns img rotated by 90, 180
     * or 270 degrees to match; any other value, flips included, returns img unchanged.
     */
    public Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        Log.d(TAG, "-----rotateImageIfRequired-------");
        ExifInterface ei;
        InputStream in = context.getContentResolver().openInputStream(selectedImage);
        // On API levels above M, ExifInterface reads the content stream directly; older levels
        // query the MediaStore DATA column for a file path and open EXIF from that path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            ei = new ExifInterface(in);
        } else {
            Cursor cursor = context.getContentResolver().query(selectedImage, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            ei = new ExifInterface(cursor.getString(0));
            cursor.close();
        }

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Log.d(TAG, "-----rotateImageIfRequired-------" + orientation);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                Log.d(TAG, "-----rotateImageIfRequired-------90");
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                Log.d(TAG, "-----rotateImageIfRequired-------180");
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                Log.d(TAG, "-----rotateImageIfRequired-------270");
                return rotateImage(img, 270);

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return img;
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it always uses the single camera request
     * code.
     */
    public void takePhoto(View v) {
        captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);
    }
}
