/*
 * Reads the e-mail and password from the form and posts them through the Retrofit service. On a
 * reply that carries a token, it stores the token, the e-mail and a Bearer header value in
 * SharedPref, then opens DistrictLabActivity and closes itself. Any other reply, or a call that
 * fails, only shows a toast and leaves the form as it was.
 */
package com.gallarel.labassessment.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallarel.labassessment.R;
import com.gallarel.labassessment.data.remote.LabAssessmentApi;
import com.gallarel.labassessment.data.remote.LoginRequest;
import com.gallarel.labassessment.data.remote.LoginResponse;
import com.gallarel.labassessment.utils.AppConstants;
import com.gallarel.labassessment.utils.SharedPref;
import com.gallarel.labassessment.view.distlab.DistrictLabActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: logs the assessor in and keeps the token for the assessment upload.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText edtEmail, edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtEmail = findViewById(R.id.edt_email);
        edtPassword = findViewById(R.id.edt_password);
        Button btnLogin = findViewById(R.id.btn_login);

        btnLogin.setOnClickListener(v -> {
            // The e-mail is trimmed but the password is not, so spaces in a password are sent
            // exactly as typed.
            String email = edtEmail.getText().toString().trim();
            String password = edtPassword.getText().toString();
            // Blank fields are stopped here and never reach the network.
            if (email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Enter e-mail and password", Toast.LENGTH_SHORT).show();
            } else {
                logIn(email, password);
            }
        });
    }

    private void logIn(String email, String password) {
        Call<LoginResponse> call = LabAssessmentApi.getLabAssessmentService().logIn(new LoginRequest(email, password));
        // enqueue runs the request off the main thread and delivers both callbacks on the main
        // thread, where toasts and startActivity must be called.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A successful status without a body, or without a token, counts as a failed
                // log-in in the same way as an error status.
                if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {
                    SharedPref sharedPref = SharedPref.getInstance(LoginActivity.this);
                    sharedPref.saveData(AppConstants.USER_TOKEN, response.body().getToken());
                    sharedPref.saveData(AppConstants.USER_EMAIL, email);
                    // Stored ready for an Authorization header, for example "Bearer abc" for the
                    // token abc; the test's logIn fills this same key before uploading.
                    sharedPref.saveData(AppConstants.USER_TOKEN_TO_POST, "Bearer " + response.body().getToken());
                    startActivity(new Intent(LoginActivity.this, DistrictLabActivity.class));
                    // finish() takes the log-in screen off the back stack, so Back from the
                    // district screen does not return here.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "Invalid e-mail or password", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "Unable to reach the server", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
