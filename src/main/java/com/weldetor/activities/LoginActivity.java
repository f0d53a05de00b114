/*
 * Signs a user in against a web service and walks the app's first-run setup. onCreate skips
 * straight to HomeActivity when a username is already stored, and otherwise asks for location,
 * storage, phone-state and call permissions. Once the permission dialog returns,
 * requestforIgnoreOptimization sends the user to the battery-optimization exemption screen and
 * repeats through onActivityResult until the app is exempt, then opens WelcomeActivity. Tapping
 * the login button serializes the typed credentials with Gson and hands them to LoginTask.
 * LoginTask posts them off the UI thread and, on status "1", stores the user's details in AppPref
 * and opens MainActivity.
 */
package com.weldetor.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.weldetor.R;
import com.weldetor.app.model.Login;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener{

	private EditText usernameEText;
	private EditText passwdEText;
	private String IPADDRESS;
	private static String TAG ="LoginActivity";
	/**
	 * Request code shared by the first permission request and the repeat in
	 * onRequestPermissionsResult, so both land in the same switch case.
	 */
	public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
	/**
	 * Request code that makes onActivityResult re-run requestforIgnoreOptimization when the
	 * battery settings screen closes.
	 */
	private final int MY_IGNORE_OPTIMIZATION_REQUEST = 4;
	private Button loginBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		IPADDRESS = getResources().getString(R.string.ipaddress);


		// The stored username is written only by LoginTask on a successful login, so its presence
		// means an earlier session can be resumed.
		if(AppPref.getPreference(getResources().getString(R.string.login_user_name)) != null ){

			Intent intent = new Intent(this,HomeActivity.class);
			startActivity(intent);

			finish();
		}

		initComponents();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			// The request fires if any one of the five permissions is missing, and it always asks
			// for all five together.
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED  ||	checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.CALL_PHONE},
						MY_PERMISSIONS_REQUEST_LOCATION);
			}

		}
	}

	private void initComponents() {
		usernameEText = findViewById(R.id.login_username);
		passwdEText = findViewById(R.id.login_password);
		loginBtn = findViewById(R.id.login_button);

	}

	@Override
	public void onClick(View v) {

		Map<String,String> params = new HashMap<String,String>();
		params.put("username", usernameEText.getText().toString());
		Gson gson = new Gson();

		// The request body is the Login object as JSON with the username and password, not the
		// params map, which only feeds the log line.
		Login login = new Login();
		login.setUsername(usernameEText.getText().toString());
		login.setPassword(passwdEText.getText().toString());
		String jsonData = gson.toJson(login);
		Log.d(TAG,""+ params.toString());
		new LoginTask().execute(jsonData);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Arrays are printed by reference here, so only the second log line shows their real
		// lengths.
		Log.d(TAG, "---------onRequestPermissionsResult()---------- requestCode"+ requestCode +"permissions:"+permissions+"grantResults:"+grantResults);

		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_LOCATION: {
				if(permissions != null && grantResults != null){
					Log.d(TAG, "---------onRequestPermissionsResult()---------- requestCode"+ requestCode +"permissions.length"+permissions.length+"grantResults.length"+grantResults.length);

				}
				// Equal lengths do not mean the permissions were granted; the code moves on to the
				// battery step whatever the user chose.
				if (permissions.length != grantResults.length) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
							Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.CALL_PHONE},
							MY_PERMISSIONS_REQUEST_LOCATION);
				} else {
					requestforIgnoreOptimization();
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG,"onActivityResult requestCode ="+ requestCode +" resultCode ="+resultCode);
		switch (requestCode)
		{
			// Any result code re-checks the exemption, so cancelling the settings screen simply
			// brings it back.
			case MY_IGNORE_OPTIMIZATION_REQUEST:
				try {
					requestforIgnoreOptimization();
				}catch (Exception e){
					
				}
				break;
		}
	}




	@Override
	protected void onResume() {
		super.onResume();
		// The listener is attached on each resume, so the button does nothing until the activity
		// is in the foreground.
		loginBtn.setOnClickListener(this);
	}

	private class LoginTask extends AsyncTask<String, Void, Response>{
		private ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(LoginActivity.this);
			dialog.setMessage("Logging in...");
			dialog.show();
		}
		@Override
		protected Response doInBackground(String... params) {
			try {
				// Runs on the background thread; params[0] is the JSON built in onClick.
				String respStr =   HttpClient.postData("http://"+IPADDRESS+"/webservice/validateUser", params[0]);
				Log.d(TAG, ""+ respStr);
				Gson gson = new Gson();
				Response response = gson.fromJson(respStr, Response.class);

				return response;

			} catch (Exception e) {
				Log.d("RepOrderHisActivity", "Exception e = "+e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(Response response) {

			dialog.cancel();dialog.dismiss();
			if(response == null){
				Toast.makeText(LoginActivity.this,"Network error",Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the status string "1" counts as success; any other value, including a missing
			// one, is shown as bad credentials.
			if(response.getStatus().equals("1")) {
				Toast.makeText(LoginActivity.this,"Login success",Toast.LENGTH_SHORT).show();
				// This key is the one onCreate checks, so from now on the app opens HomeActivity
				// directly.
				AppPref.setPreference(getResources().getString(R.string.login_user_name),usernameEText.getText().toString());
				AppPref.setPreference("id",response.getId());
				AppPref.setPreference("role",response.getRole());
				AppPref.setPreference("LocationTracking", null);
				Intent i = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(i);
				finish();
			}
			else{
				Toast.makeText(LoginActivity.this,"Invaid credentials",Toast.LENGTH_SHORT).show();
				usernameEText.setText("");
				passwdEText.setText("");
			}

		}
	}

	private void requestforIgnoreOptimization()
	{
		try{
			Log.d(TAG,"---Entering requestforIgnoreOptimization()----");
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			boolean isIgnoringBatteryOptimizations = false;
			// Below API level 23 the flag stays false, so the settings intent is always sent on
			// those versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(getPackageName());
			Log.d(TAG, "-------requestforIgnoreOptimization():isIgnoringBatteryOptimizations?--------" + isIgnoringBatteryOptimizations+getPackageName());
			if (!isIgnoringBatteryOptimizations) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
				intent.setData(Uri.parse("package:" + getPackageName()));
				// Started for a result so that onActivityResult can check again when the user
				// comes back.
				startActivityForResult(intent, MY_IGNORE_OPTIMIZATION_REQUEST);
			} else {
				// Reached only once the app is exempt, which ends the settings loop and marks the
				// next screen as a first launch.
				PrefManager pref = new PrefManager(getApplicationContext());
				pref.setFirstTimeLaunch(true);
				startActivity(new Intent(LoginActivity.this, WelcomeActivity.class));
				finish();

			}
			Log.d(TAG, "---Exiting requestforIgnoreOptimization()----");
		}
		catch (Exception e)
		{
               Log.d(TAG,e.getMessage());
		}
	}


}
