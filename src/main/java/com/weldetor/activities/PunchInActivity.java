/*
 * Collects remarks and a punch-in option, hands both to the HomeActivity held in the static
 * HomeActivity.mActivity through PunchInData, then closes.
 */
package com.weldetor.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetor.R;

public class PunchInActivity extends AppCompatActivity {

    Button submit_btn;
    EditText lblRemarks;
    Spinner punch_in_options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_in);
        submit_btn = findViewById(R.id.submit_btn);
        punch_in_options = findViewById(R.id.punch_in_options);
        lblRemarks = findViewById(R.id.lblRemarks);
    }

    /**
     * That static field must hold a HomeActivity when this runs, otherwise the cast or the call
     * fails.
     */
    public void submit(View view) {
        String remarks = lblRemarks.getText().toString();
        String option = punch_in_options.getSelectedItem().toString();
        ((HomeActivity) HomeActivity.mActivity).PunchInData(remarks, option);

        finish();
    }
}
