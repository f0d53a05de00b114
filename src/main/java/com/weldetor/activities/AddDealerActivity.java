/*
 * Collects a new dealer's details and up to two camera photos on one Android screen, then sends
 * the dealer to a server. onCreate binds the form views, onResume makes this activity the click
 * handler, and onClick sends taps either to captureImage for a photo slot or to addDealer.
 * captureImage creates a timestamped file in the public pictures folder and launches the camera.
 * onActivityResult then decodes that file at reduced size, shows it and keeps a Base64 copy.
 * addDealer checks the required fields, fills a Dealer and runs CreateDealerTask, which posts
 * JSON, stores the dealer locally if the server does not accept it, and then opens HomeActivity.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.Dealer;
import com.weldetor.pref.AppPref;
import com.weldetor.utils.Base64Encoder;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AddDealerActivity extends Activity implements OnClickListener {

	private static final String IMAGE_DIRECTORY_NAME = "ayurwin";
	/**
	 * Request code 100 marks the first photo slot and 200 the second; the camera returns the code
	 * to onActivityResult, which uses it to choose the ImageView and Base64 field to fill.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE1 = 100;
	public static final int MEDIA_TYPE_IMAGE = 1;

	/**
	 * Server host read from resources in onCreate; CreateDealerTask builds the request URL from
	 * it.
	 */
	private String IPADDRESS;

	private Button saveStore;

	private EditText dealerNameId, propritorNameId, villageNameId, addressId,
			vatId, fertNoId, bankerId, depositId, chequeId, mobileNoId,
			landlineNoId;

	/**
	 * Base64 text of the downsampled photos; each stays null until its capture succeeds, and is
	 * copied into the Dealer as it is.
	 */
	private String pic1Base64, pic2Base64;

	private ImageView picture1, picture2;

	/**
	 * Only the most recently requested capture target is kept, so previewCapturedImage decodes
	 * whichever file the last captureImage call created.
	 */
	private Uri fileUri; // file url to store image

	private AyurWinApp app;

	private String filePath1;

	private String filePath2;

	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE2 = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_dealer);

		IPADDRESS = getResources().getString(R.string.ipaddress);
		app = (AyurWinApp) getApplication();
		dealerNameId = findViewById(R.id.dealerNameId);
		propritorNameId = findViewById(R.id.propritorNameId);
		villageNameId = findViewById(R.id.villageNameId);
		addressId = findViewById(R.id.addressId);
		vatId = findViewById(R.id.vatId);
		fertNoId = findViewById(R.id.fertNoId);
		bankerId = findViewById(R.id.bankerId);
		depositId = findViewById(R.id.depositId);
		chequeId = findViewById(R.id.chequeId);
		mobileNoId = findViewById(R.id.mobileNoId);
		landlineNoId = findViewById(R.id.landlineNoId);
		picture1 = findViewById(R.id.pending_add_doctors);
		picture2 = findViewById(R.id.picture2);
		saveStore = findViewById(R.id.return_order_item_units);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Listeners are attached on every resume; setting a listener again replaces the previous
		// one, so taps are not handled twice.
		saveStore.setOnClickListener(this);

		picture1.setOnClickListener(this);
		picture2.setOnClickListener(this);

	}

	/**
	 * Only dealer name, address, mobile and proprietor are required; any of them being an empty
	 * string shows a toast and sends nothing. The other fields may be empty.
	 */
	private void addDealer() {

		Dealer dealerObj = new Dealer();
		String dealerName = dealerNameId.getText().toString();
		String address = addressId.getText().toString();
		String mobileNo = mobileNoId.getText().toString();
		String propNamve = propritorNameId.getText().toString();

		if (dealerName == null || "".equals(dealerName) || address == null
				|| "".equals(address) || mobileNo == null
				|| "".equals(mobileNo) || propNamve == null
				|| "".equals(propNamve)) {
			Toast.makeText(this, "Please enter all the details.",
					Toast.LENGTH_SHORT).show();
		} else {
			dealerObj.setAddress(addressId.getText().toString());
			dealerObj.setBanker(bankerId.getText().toString());
			dealerObj.setDealer_name(dealerNameId.getText().toString());
			dealerObj.setDeposit(depositId.getText().toString());
			dealerObj.setLicence(fertNoId.getText().toString());
			dealerObj.setMobile(mobileNoId.getText().toString());
			dealerObj.setPhone(landlineNoId.getText().toString());
			dealerObj.setProprietor(propritorNameId.getText().toString());
			// The rep name comes from a stored preference whose key is the login_user_name
			// resource string.
			dealerObj.setRepname(AppPref.getPreference(getResources().getString(
					R.string.login_user_name)));
			dealerObj.setSsn(chequeId.getText().toString());
			dealerObj.setTin(vatId.getText().toString());
			dealerObj.setVillage_name(villageNameId.getText().toString());
			
			// Either picture stays null when that slot was never captured.
			dealerObj.setPicture1(pic1Base64);
			dealerObj.setPicture2(pic2Base64);
			// The network call and any local insert run off the UI thread inside the task.
			new CreateDealerTask().execute(dealerObj);
			
		}
	}

	/**
	 * Capture image from camera
	 */
	private void captureImage(int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// A new file is created for every tap, replacing the previous target in fileUri.
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		// Null means the pictures folder could not be created.
		if (fileUri == null) {
			Toast.makeText(getApplicationContext(),
					"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// With EXTRA_OUTPUT the camera writes the full image to this file, which is why
		// onActivityResult reads the file and ignores the returned Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1)
			filePath1 = fileUri.getPath();
		else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE2)
			filePath2 = fileUri.getPath();

		startActivityForResult(intent, requestCode);
	}

	/**
	 * Creating file uri to store image
	 */
	public Uri getOutputMediaFileUri(int type) {
		File mediaFile = getOutputMediaFile(type);
		return mediaFile == null ? null : Uri.fromFile(mediaFile);
	}

	/**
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
			// If the folder can't be created, null travels back through getOutputMediaFileUri and
			// captureImage shows the failure toast.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());

		// Only MEDIA_TYPE_IMAGE (1) gets a file; any other type yields null.
		if (type == MEDIA_TYPE_IMAGE) {
			return new File(mediaStorageDir.getPath() + File.separator + "IMG_"
					+ timeStamp + ".jpg");
		} else {
			return null;
		}
	}

	/**
	 * Display image from a path to image
	 */
	private void previewCapturedImage(int requestCode) {
		try {

			// inSampleSize 8 keeps every 8th pixel in each dimension, so a 4000x3000 photo decodes
			// to about 500x375, 1/64 of the pixels, which keeps memory use and the Base64 payload
			// small.
			BitmapFactory.Options options = new BitmapFactory.Options();

			// down sizing image
			options.inSampleSize = 8;

			// If fileUri was never set, the NullPointerException is caught below and the slot's
			// preview and Base64 stay as they were.
			final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
					options);
			if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
				picture1.setImageBitmap(bitmap);
				pic1Base64 = new Base64Encoder().getEncodedString(bitmap);
			} else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE2) {
				picture2.setImageBitmap(bitmap);
				pic2Base64 = new Base64Encoder().getEncodedString(bitmap);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the result of the camera capture
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// if the result is capturing Image
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
			// Each request code shows the preview on success, and a cancel or failure toast
			// otherwise; other request codes are ignored.
			if (resultCode == RESULT_OK) {
				// successfully captured the image
				// display it in image view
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

		// if the result is capturing Image
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE2) {
			if (resultCode == RESULT_OK) {
				// successfully captured the image
				// display it in image view
				previewCapturedImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE2);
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

	/**
	 * Runs in three steps: onPreExecute shows a progress dialog on the UI thread, doInBackground
	 * posts the dealer as JSON, and onPostExecute closes the dialog, reports the result and opens
	 * HomeActivity.
	 */
	private class CreateDealerTask extends AsyncTask<Dealer, Void, Response> {
		private ProgressDialog dialog;

		@Override
		protected Response doInBackground(Dealer... dealers) {
			Dealer dealerObj = dealers[0];
			Gson gson = new Gson();
			String tempStr = gson.toJson(dealerObj);
			System.out.println("tempStr :" + tempStr);
			String saveRoute = "http://" + IPADDRESS + "/webservice/addDealer";
			Response response = new Gson().fromJson(
					HttpClient.postData(saveRoute, tempStr), Response.class);
			// The server's reply is accepted only when it parses and its status is "1".
			if (response != null && response.getStatus().equals("1")) {
				return response;
			}
			// server did not accept the dealer, keep it in the local database
			response = new Response();
			response.setMessage("Dealer created locally");
			response.setStatus("1");
			app.getDealerDao().insert(dealerObj);
			return response;
		}

		@Override
		protected void onPostExecute(Response response) {
			// The dialog was created in onPreExecute, so it exists by the time this runs.
			dialog.cancel();
			dialog.dismiss();
			// The server's or fallback message is shown for status "1" or "11"; any other status
			// gets a generic error toast.
			if (response != null && response.getStatus().equals("1") || response.getStatus().equals("11"))
				Toast.makeText(AddDealerActivity.this, "" + response.getMessage(),
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(AddDealerActivity.this,
						"Error saving dealer details", Toast.LENGTH_SHORT)
						.show();
			// HomeActivity opens whatever the outcome; this activity is not finished here and
			// stays on the back stack.
			Intent intent = new Intent(AddDealerActivity.this,
					HomeActivity.class);
			startActivity(intent);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog = new ProgressDialog(AddDealerActivity.this);
			dialog.setMessage("Updating create dealer...");
			dialog.show();
		}

	}

	@Override
	public void onClick(View view) {
		// The only views given this listener are the save button and the two pictures, so the
		// default branch is reached by the second picture and starts capture for slot two.
		switch (view.getId()) {
		case R.id.pending_add_doctors:
			captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);
			break;
		case R.id.return_order_item_units:
			addDealer();
			break;
		default:
			captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE2);
			break;
		}

	}

}
