/*
 * Collects the user's first name, last name, email and phone number, and stores them through
 * AppPref before opening HomeActivity. On creation it checks the draw-over-other-apps permission
 * on API level 23 and above. While that permission is missing, it shows a dialog that leads to the
 * system overlay settings. onActivityResult checks again when the user returns and shows the
 * dialog once more if it is still denied. The save button validates all four fields together and
 * saves only when every one passes.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.weldetor.R;
import com.weldetor.pref.AppPref;
import com.weldetor.utils.Util;

public class MainActivity extends Activity implements View.OnClickListener {

	private EditText firstName;
	private EditText lastName;
	private EditText email;
	private EditText phonenumber;
	private Button saveBtn;
	/**
	 * These four flags are recomputed from scratch on every click and are read only by onClick.
	 */
	private boolean validFirstName;
	private boolean validLastName;
	private boolean validEmail;
	private boolean validPhone;
	private TextListener mTextListener;
	/**
	 * Request code that ties the overlay settings screen to the re-check in onActivityResult.
	 */
	public static final int	REQUEST_CODE_ASK_PERMISSIONS = 109;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		firstName = findViewById(R.id.fname);
		lastName = findViewById(R.id.lname);
		email = findViewById(R.id.email);
		phonenumber = findViewById(R.id.phonennumber);
		saveBtn = findViewById(R.id.save_info);
		// Called once per creation; repeat prompts come from onActivityResult, not from onResume.
		checkDrawPermission();

	}

	    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	    
	private class TextListener implements TextWatcher
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	}


	/**
	 * Also sets the is_info_set flag to true, which marks that the profile has been completed.
	 */
	private void saveInfo() {
		
		AppPref.setPreference(getResources().getString(R.string.current_user_fname), firstName.getText().toString());
		AppPref.setPreference(getResources().getString(R.string.current_user_lname), lastName.getText().toString());
		AppPref.setPreference(getResources().getString(R.string.current_user_email), email.getText().toString());
		AppPref.setPreference(getResources().getString(R.string.current_user_phonenumber), phonenumber.getText().toString());
		AppPref.setBoolPreference(getResources().getString(R.string.is_info_set), true);
		Toast.makeText(MainActivity.this,"User Infomation saved", Toast.LENGTH_SHORT).show();
		Intent i = new Intent(MainActivity.this, HomeActivity.class);
		startActivity(i);
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();
		mTextListener = new TextListener();
		saveBtn.setOnClickListener(this);
	}
	public void DrawSettingsAlert() {
		//Instantiate a new alert builder
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//This will add a title to the alert
		builder.setTitle("Draw over other Apps Permission");
		//This will add a message to the alert
		builder.setMessage("Please Enable Draw Over Other Apps Permission, else App will not function properly.");
		// The dialog has only this button, so the user's one way forward is the settings screen.
		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				String packageName = getPackageName();
				Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + packageName));
				// Started for a result so that returning from settings triggers the permission
				// check again.
				startActivityForResult(intent, REQUEST_CODE_ASK_PERMISSIONS);
				Toast.makeText(MainActivity.this,"Find app from the list and Enable the Permission",Toast.LENGTH_SHORT).show();

			}
		});
		//Create the alert object and show it
		builder.show();
	}


	@Override
	public void onClick(View v) {
		// A name needs at least two characters: "Al" has length 2 and passes, while "A" has length
		// 1 and fails.
		if(firstName.getText().toString().length() > 1)
			validFirstName = true;
		else
			validFirstName = false;
		
		if(lastName.getText().toString().length() > 1)
			validLastName = true;
		else
			validLastName = false;
		// Email and phone rules live in Util and are applied to the raw text without trimming.
		if(Util.isValidEmail(email.getText().toString()))
			validEmail = true;
		else
			validEmail = false;
		if(Util.isValidPhoneNumber(phonenumber.getText().toString()))
			validPhone = true;
		else
			validPhone = false;

		// All four must pass; a single bad field shows one generic toast and keeps whatever the
		// user typed.
		if(validEmail && validFirstName && validLastName && validPhone)
			saveInfo();
		else
			Toast.makeText(MainActivity.this,"Invalid informations entered", Toast.LENGTH_SHORT).show();
	}


	public void checkDrawPermission()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (!Settings.canDrawOverlays(this)) {
				DrawSettingsAlert();
			} else {
				Log.d("MainActivity", "---- checkdrawPermission ----Granted");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// Still denied brings the dialog back, so the user keeps being prompted until
					// the permission is granted.
					if (!Settings.canDrawOverlays(this)) {
						DrawSettingsAlert();
					} else {
						Log.d("MainActivity", "----onActivityResult checkdrawPermission ----Granted");

					}
				}
			}
		}catch (Exception e)
		{

		}

	}
}
