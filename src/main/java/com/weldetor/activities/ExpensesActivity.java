/*
 * Collects a list of expense entries on one screen and sends them to a web service in a single
 * request. The user picks a date, an expense type from the spinner, and either a plain amount or a
 * rate and a distance. onClick validates these, builds an Expenses object, adds it to
 * expensesItems and keeps totalAmount and its label in step. An optional camera photo is taken
 * through MediaStore, rotated by its EXIF orientation, scaled, and held as Base64 in pic1Base64
 * until the next entry takes it. Submitting all wraps the list in AllExpenses and hands it to
 * CreateExpensesTask. The task posts it or, if the server does not answer with status "1", saves
 * each entry through the application's expense DAO, then opens HomeActivity.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.ExpencesAdapter;
import com.weldetor.app.model.AllExpenses;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.Expenses;
import com.weldetor.model.OrderItem;
import com.weldetor.pref.AppPref;
import com.weldetor.utils.Base64Encoder;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpensesActivity extends Activity implements View.OnClickListener{
    /**
     * Clicking lblDate opens the date picker. Its text, not the year, month and day fields, is
     * what goes into each entry and into the submitted batch.
     */
    private EditText lblDate, amount, amountKms, distance, lblRemarks;
    ImageView expense_picture1;
    private LinearLayout lblAmount, lblKms;
    /**
     * Id passed to showDialog and matched again in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 999;
    /**
     * year, month and day seed the date picker. month is zero-based as Calendar returns it, so it
     * is shown as month + 1.
     */
    private int year;
    private int month;
    private int day;
    private Spinner spinner;
    private ArrayList<OrderItem> spinnerItems;
    /**
     * Running sum of the amounts of all entries added while this activity lives. Nothing ever
     * subtracts from it, and it is shown in expenses_total.
     */
    private int  totalAmount = 0;
    private ExpencesAdapter mAdapter;
    private String [] expensesArray ;
    /**
     * Entries waiting to be submitted. The list is created once in onResume and shared with
     * mAdapter, so addItemToList only has to notify the adapter.
     */
    private List<Expenses> expensesItems;
    private ListView expensesListView ;
    private Button submit, submitAllExpBtn;
    private TextView expenses_total;
    private AyurWinApp app;
    /**
     * Base64 of the last captured photo. It is copied into the next entry added and then reset to
     * an empty string; it is null until a photo is taken.
     */
    private String pic1Base64;
    private static final String TAG = "ExpensesActivity";

    /**
     * Content Uri created in captureImage, where the camera writes the full-size photo;
     * previewCapturedImage reads it back.
     */
    private Uri imageUri = null;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE1 = 100;
    private static final String IMAGE_DIRECTORY_NAME = "ayurwin";
    /**
     * Host part of every web service URL, read from resources in onCreate.
     */
    private String IPADDRESS;
    public static final int MEDIA_TYPE_IMAGE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses_create);
        IPADDRESS = getResources().getString(R.string.ipaddress);
        lblDate = findViewById(R.id.lblExpenseDate);
        expense_picture1 = findViewById(R.id.expense_picture1);
        amount = findViewById(R.id.lblExpenseAmount);
        amountKms = findViewById(R.id.lblExpenseKms);
        distance = findViewById(R.id.lblExpenseDistance);
        lblRemarks = findViewById(R.id.lblRemarks);
        lblAmount = findViewById(R.id.lblAmount);
        lblKms = findViewById(R.id.lblKms);
        spinner = findViewById(R.id.expense_item_spinner);
        submit = findViewById(R.id.submit_expense);
        expensesListView = findViewById(R.id.expenses_list_view);
        submitAllExpBtn = findViewById(R.id.expenses_submit_all);
        expenses_total = findViewById(R.id.expenses_total);
        // app gives CreateExpensesTask access to the expense DAO for local storage.
        app = (AyurWinApp) getApplication();

        // Sets the date fields and the label before the listeners are attached, so the picker
        // first opens on today.
        setCurrentDateOnView();
        addListenerOnText();
    }


    // display current date both on the text view and the DatePicker at the
    // start
    public void setCurrentDateOnView() {

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // set current date into textview
        lblDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));


    }
    public void addListenerOnText() {
        lblDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // showDialog builds the dialog through onCreateDialog the first time and reuses
                // that dialog on later calls.
                showDialog(DATE_DIALOG_ID);

            }
        });

        // Chooses by spinner position between the rate-and-distance row and the single amount row.
        // The hints of the shared amountKms and distance fields change with the type.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("position : " + position);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                param.weight = 1;
                
                param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                param.weight = 2;
                
                // Positions 0 and 3 take a rate per km and a distance, and position 5 reuses the
                // same two fields for fuel and maintenance. INVISIBLE keeps the hidden row's space
                // in the layout.
                if (position == 0 || position == 3) {
                    lblAmount.setVisibility(View.INVISIBLE);
                    lblKms.setVisibility(View.VISIBLE);
                    amountKms.setHint("Amount Per Km");
                    distance.setHint("Distance in Kms");
                } else if (position == 5) {
                    lblAmount.setVisibility(View.INVISIBLE);
                    lblKms.setVisibility(View.VISIBLE);
                    amountKms.setHint("Fuel");
                    distance.setHint("Maintainance");
                } else {
                    lblAmount.setVisibility(View.VISIBLE);
                    lblKms.setVisibility(View.INVISIBLE);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }


    /**
     * Handles the photo, add-entry and submit-all buttons, whose listeners are set in onResume.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.expense_picture1:
            captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);            
            break;
        case R.id.submit_expense:
            String expenseAmount = amount.getText().toString();
            String selExpenseDate = lblDate.getText().toString();
            String amountPerKm = amountKms.getText().toString();
            String kmsTraveled = distance.getText().toString();
            String lblRemarkTxt = lblRemarks.getText().toString();
            // The branch is chosen by the spinner's display text. The branches differ in how the
            // amount is derived, but each one that adds an entry clears the input fields and
            // pic1Base64 afterwards.
            String selExpenseType = spinner.getSelectedItem().toString();

            // For Motorcycle the amount is rate times distance. If either field is empty, nothing
            // is added and no message appears.
            if (selExpenseType != null  && "Motorcycle".equals(selExpenseType)) {
                if (amountPerKm != null && !"".equals(amountPerKm) && kmsTraveled != null && !"".equals(kmsTraveled)) {
                    try {
                        int perKm = Integer.parseInt(amountPerKm);
                        int kms = Integer.parseInt(kmsTraveled);
                        // Only a rate of 1 or less passes; a rate of 2, for example, is rejected
                        // before anything is added.
                        if (perKm > 1) {
                            Toast.makeText(ExpensesActivity.this, "Value greater than permitted level", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Example: rate 1 and distance 40 give an amount of 40, which is then
                        // added to totalAmount.
                        int kmAmount = perKm * kms;
                        expenseAmount = kmAmount + "";
                        System.out.println("quan : " + expenseAmount);
                        System.out.println("selExpenseType : " + selExpenseType);

                        Expenses exp = new Expenses();
                        exp.setExpenseType(selExpenseType);
                        exp.setAmount(expenseAmount);
                        exp.setDate(selExpenseDate);
                        exp.setPicture1(pic1Base64);
                        exp.setAmountPerKm(amountPerKm);
                        exp.setKms(kmsTraveled);
                        exp.setRemarks(lblRemarkTxt);
                        totalAmount = totalAmount + Integer.parseInt(expenseAmount);
                        expenses_total.setText(totalAmount+"");
                        amount.setText("");
                        amountKms.setText("");
                        distance.setText("");
                        lblRemarks.setText("");
                        pic1Base64 = "";

                        addItemToList(exp);
                    } catch (Exception e) {
                        Toast.makeText(ExpensesActivity.this, "Invalid value", Toast.LENGTH_LONG).show();
                        System.out.println(e);
                    }
                }
            } else if (selExpenseType != null  && "Car".equals(selExpenseType) && kmsTraveled != null && !"".equals(kmsTraveled)) {
                if (amountPerKm != null && !"".equals(amountPerKm)) {                    
                    try {
                        int perKm = Integer.parseInt(amountPerKm);
                        int kms = Integer.parseInt(kmsTraveled);
                        // The same rate cap as for Motorcycle applies.
                        if (perKm > 1) {
                            Toast.makeText(ExpensesActivity.this, "Value greater than permitted level", Toast.LENGTH_LONG).show();
                            return;
                        }
                        expenseAmount = (perKm * kms) + "";
                        System.out.println("quan : " + expenseAmount);
                        System.out.println("selExpenseType : " + selExpenseType);
                        
                        Expenses exp = new Expenses();
                        exp.setExpenseType(selExpenseType);
                        exp.setAmount(expenseAmount);
                        exp.setPicture1(pic1Base64);
                        exp.setDate(selExpenseDate);
                        exp.setAmountPerKm(amountPerKm);
                        exp.setKms(kmsTraveled);
                        exp.setRemarks(lblRemarkTxt);
                        totalAmount = totalAmount + Integer.parseInt(expenseAmount);
                        expenses_total.setText(totalAmount+"");
                        amount.setText("");
                        amountKms.setText("");
                        distance.setText("");
                        lblRemarks.setText("");
                        pic1Base64 = "";
                        addItemToList(exp);
                    } catch (Exception e) {
                        Toast.makeText(ExpensesActivity.this, "Invalid value", Toast.LENGTH_LONG).show();
                        System.out.println(e);
                    }
                }
            } else if (selExpenseDate != null && "".equals(selExpenseDate)) {
                Toast.makeText(ExpensesActivity.this, "Invalid date entry", Toast.LENGTH_LONG).show();
            } else if (selExpenseType != null &&  "COM CAR KMS".equals(selExpenseType)) {
                if (amountPerKm!= null && !"".equals(amountPerKm) && kmsTraveled != null && !"".equals(kmsTraveled)) {                    
                    try {
                        expenseAmount = (Integer.parseInt(amountPerKm) + Integer.parseInt(kmsTraveled)) + "";
                        System.out.println("quan : " + expenseAmount);
                        System.out.println("selExpenseType : " + selExpenseType);
                        
                        Expenses exp = new Expenses();
                        exp.setExpenseType(selExpenseType);
                        exp.setAmount(expenseAmount);
                        exp.setDate(selExpenseDate);
                        exp.setPicture1(pic1Base64);
                        exp.setAmountPerKm(amountPerKm);
                        exp.setKms(kmsTraveled);
                        exp.setRemarks(lblRemarkTxt);
                        totalAmount = totalAmount + Integer.parseInt(expenseAmount);
                        expenses_total.setText(totalAmount+"");
                        amount.setText("");
                        amountKms.setText("");
                        distance.setText("");
                        lblRemarks.setText("");
                        pic1Base64 = "";
                        addItemToList(exp);
                    } catch (Exception e) {
                        Toast.makeText(ExpensesActivity.this, "Invalid value", Toast.LENGTH_LONG).show();
                        System.out.println(e);
                    }
                }                
            } else if (expenseAmount.length() > 0) {
                System.out.println("selExpenseType : " + selExpenseType);
                try {
                    Integer.parseInt(expenseAmount);
                } catch (NumberFormatException e) {
                    Toast.makeText(ExpensesActivity.this, "Invalid value", Toast.LENGTH_LONG).show();
                    break;
                }

                Expenses exp = new Expenses();
                exp.setExpenseType(selExpenseType);
                exp.setAmount(expenseAmount);
                exp.setDate(selExpenseDate);
                exp.setAmountPerKm(amountPerKm);
                exp.setKms(kmsTraveled);
                exp.setRemarks(lblRemarkTxt);
                exp.setPicture1(pic1Base64);
                // The earlier parse already succeeded, so parsing again here does not throw.
                totalAmount = totalAmount + Integer.parseInt(expenseAmount);
                expenses_total.setText(totalAmount+"");
                amount.setText("");
                amountKms.setText("");
                distance.setText("");
                lblRemarks.setText("");
                pic1Base64 = "";
                addItemToList(exp);
            }
            break;
        // Submit all does nothing while the list is empty. The rep name is the preference stored
        // under the login_user_name resource string.
        case R.id.expenses_submit_all:
            Gson gson = new Gson();
            AllExpenses allExpenses = new AllExpenses();
            if (expensesItems.size()>0) {
                allExpenses.setExpenses(expensesItems);
                allExpenses.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
                // The batch date is lblDate's current text, so it can differ from the dates stored
                // in earlier entries.
                allExpenses.setDate(lblDate.getText().toString().trim());
                Log.d("All Expenses", " order json " + gson.toJson(allExpenses));
                // The request runs on the task's background thread, and the batch is passed as the
                // task parameter.
                new CreateExpensesTask(). execute(allExpenses);
            }
            break;
        }
    }

    /**
     * Adds to the list shared with the adapter and refreshes the ListView.
     */
    private void addItemToList(Expenses e){
        expensesItems.add(e);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // Click listeners are attached on every resume. The list is created only if absent, so
        // entries survive pause and resume, while the adapter is rebuilt around the same list.
        super.onResume();
        submit.setOnClickListener(this);
        submitAllExpBtn.setOnClickListener(this);
        expense_picture1.setOnClickListener(this);
        if (expensesItems == null)
            expensesItems = new ArrayList<Expenses>();
        mAdapter = new ExpencesAdapter(ExpensesActivity.this, R.layout.expense_item_layout, expensesItems);
        expensesListView.setAdapter(mAdapter);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_DIALOG_ID:
            // The picker opens on the stored year, month and day.
            DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener, year, month, day);
            // The earliest selectable day is three days before the moment the dialog is built.
            // Later dates, including future ones, are not limited.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -3);
            Date minDate = c.getTime();
            dpd.getDatePicker().setMinDate(minDate.getTime());
            return dpd;
        }
        return null;
    }

    /**
     * Stores the picked date so the picker reopens on it, and rewrites lblDate in the same
     * day-month-year form as setCurrentDateOnView.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // called when the user sets a date in the dialog
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            lblDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
        }
    };

    /*
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage(int Req_code) {
        // Inserting a MediaStore row first gives a content Uri. With EXTRA_OUTPUT the camera
        // writes the full-size image there instead of returning only a thumbnail.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp only names the MediaStore title.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, imageFileName);
        values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // start the image capture Intent
        startActivityForResult(intent, Req_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the photo request code is handled. On RESULT_OK the photo is already at imageUri,
        // so data is not read.
        switch (requestCode) {
        case CAMERA_CAPTURE_IMAGE_REQUEST_CODE1: 
            if (resultCode == RESULT_OK) {
                // successfully captured the image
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
            break;
        }


    }

    /*
     * Display image from a path to ImageView
     */
    private void previewCapturedImage(int Req_code) {

        // If loading fails, bitmap stays null and getWidth throws NullPointerException, caught
        // below, so the preview and pic1Base64 keep their previous values.
        try {
            Bitmap bitmap= null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), imageUri);
                bitmap = rotateImageIfRequired(getApplicationContext(), bitmap ,imageUri) ;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Scales the longer side to 1280 pixels and keeps the aspect ratio with integer
            // division: 4000x3000 becomes 1280x960, and 3000x4000 becomes 960x1280. Smaller photos
            // are scaled up the same way.
            Bitmap img = Bitmap.createScaledBitmap(bitmap, 1280 * bitmap.getWidth() / Math.max(bitmap.getWidth(), bitmap.getHeight()), 1280 * bitmap.getHeight() / Math.max(bitmap.getWidth(), bitmap.getHeight()), true);
            Log.d(TAG, "img.getHeight() = " +img.getHeight() +"img.getWidth() = " +img.getWidth());
            Log.d(TAG, "Preview Bitmap = " + Req_code + "bitmap = " + (img == null));
            // Req_code selects which preview and Base64 field receive the image; there is one
            // photo slot.
            if (Req_code == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
                expense_picture1.setScaleType(ImageView.ScaleType.FIT_XY);
                expense_picture1.setImageBitmap(img);
                // This encoded string is what the next Expenses entry stores.
                pic1Base64 = new Base64Encoder().getEncodedString(img);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the photo's EXIF orientation and returns a rotated copy, or the same bitmap when the
     * tag is absent or normal.
     */
    public Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        Log.d(TAG, "-----rotateImageIfRequired-------");
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei ;
        // Above Android M the EXIF data is read from the content stream. Older versions look up
        // the file path in the MediaStore DATA column and open it by path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
             ei = new ExifInterface(input);
        else {
             Cursor cursor = context.getContentResolver().query(selectedImage, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
             cursor.moveToFirst();
             ei = new ExifInterface(cursor.getString(0));
             cursor.close();
        }

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Log.d(TAG, "-----rotateImageIfRequired-------" + orientation);
        // Only the plain 90, 180 and 270 rotations are handled; mirrored orientations fall to
        // default and are returned unchanged.
        switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
            Log.d(TAG, "-----rotateImageIfRequired-------" + 90);
            return rotateImage(img, 90);
        case ExifInterface.ORIENTATION_ROTATE_180:
            Log.d(TAG, "-----rotateImageIfRequired-------" + 180);
            return rotateImage(img, 180);
        case ExifInterface.ORIENTATION_ROTATE_270:
            Log.d(TAG, "-----rotateImageIfRequired-------" + 270);
            return rotateImage(img, 270);
        default:
            return img;
        }
    }

    /**
     * createBitmap with the rotation matrix returns a new bitmap, with width and height swapped
     * for 90 and 270 degrees.
     */
    private Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);        
        return rotatedImg;
    }

    /* Creating file uri to store image
     */
    public Uri getOutputMediaFileUri(int type) {
        // Wraps the file from getOutputMediaFile as a file Uri.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /*
     * returning image file
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs also creates missing parent directories; if it fails, the method returns
            // null.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Only MEDIA_TYPE_IMAGE is supported; any other type yields null.
        if (type == MEDIA_TYPE_IMAGE) {
            // The timestamp has one-second resolution, so two calls within the same second produce
            // the same name.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Posts the batch off the UI thread and shows a progress dialog while it runs.
     */
    private class CreateExpensesTask extends AsyncTask<AllExpenses, Void, Response> {
        private ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ExpensesActivity.this);
            dialog.setMessage("Creating expense...");
            dialog.show();
        }
        
        @Override
        protected Response doInBackground(AllExpenses... params) {
            Gson gson = new Gson();
            // params[0] is the AllExpenses passed from the submit-all click.
            String expensesJson = gson.toJson(params[0]);
            Log.d("All Expenses", " order json " + expensesJson);
            String postResponse = HttpClient.postData("http://" + IPADDRESS + "/webservice/expense", expensesJson);
            // Gson parses a null or empty body to null, which takes the local-save path.
            Response response = new Gson().fromJson(postResponse, Response.class);
            // Any answer other than status "1" saves each entry through the DAO and reports
            // success itself, with status "1" and a local message.
            if (response != null && response.getStatus().equals("1")) {
                return response;
            } else {
                Expenses e = new Expenses();
                for (Expenses expense : params[0].getExpenses()) {
                    app.getExpenseDao().insert(expense);
                }
                response = new Response();
                response.setMessage("Expenses created locally");
                response.setStatus("1");
                return response;
            }
        }

        @Override
        protected void onPostExecute(Response result) {
            // Runs on the UI thread: the progress dialog is removed, a toast is shown and
            // HomeActivity is started.
            dialog.cancel();
            dialog.dismiss();
            // The message is either the server's own or "Expenses created locally".
            if (result.getStatus().equals("1")) {
                Toast.makeText(ExpensesActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ExpensesActivity.this, "Storing expense locally.", Toast.LENGTH_LONG).show();
            }
            Intent homeIntent = new Intent(ExpensesActivity.this, HomeActivity.class);
            ExpensesActivity.this.startActivity(homeIntent);
        }
    }
}
