/*
 * Launcher screen. It jumps straight to HomeActivity when a saved access token exists, and
 * otherwise shows an e-mail and password form. signIn checks both fields, sends a password-grant
 * login through the login Retrofit client, and on success writes the token and user fields into
 * appPref before opening HomeActivity. A rejected login shows the server's error_description when
 * it can be parsed, and a transport failure shows a generic toast. The activity finishes after
 * opening home, so back does not return to it.
 */
package com.quabevex.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabevex.R;
import com.quabevex.models.LoginResponse;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.HomeActivity;
import com.quabevex.retrofit.ApiClient;
import com.quabevex.retrofit.ApiInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. Signs the user in with the "password" grant and saves the token and user details
 * that the other screens read from preferences, then opens HomeActivity.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.btnSignIn)
    Button btnSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved token means the user is still signed in.
        if (!appPref.getValue("PREF_ACCESS_TOKEN", "").isEmpty()) {
            // The return skips setContentView and ButterKnife.bind, so no form is ever built for a
            // user who is already signed in.
            openHomeActivity();
            return;
        }

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnSignIn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSignIn:
                signIn();
                break;
        }
    }

    private void signIn() {
        // Only the e-mail is trimmed; the password is sent exactly as typed, spaces included.
        final String email = edtEmail.getText().toString().trim();
        final String password = edtPassword.getText().toString();

        // The e-mail check comes first, so with both fields empty only the e-mail error shows.
        if (email.isEmpty()) {
            edtEmail.setError("Please enter e-mail !");
            Toast.makeText(this, "Please enter e-mail !", Toast.LENGTH_SHORT).show();
            return;
        }

        if (password.isEmpty()) {
            edtPassword.setError("Please enter password !");
            Toast.makeText(this, "Please enter password !", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown before the asynchronous call; both callbacks dismiss it.
        showProgressDialog();

        Call<LoginResponse> call = ApiClient.getLoginClient().create(ApiInterface.class).login("password", email, password);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                // Dismissed before any parsing, so the dialog closes even if the code below
                // throws.
                dismissProgressDialog();

                try {
                    if (response.isSuccessful()) {
                        LoginResponse loginResponse = response.body();

                        // The token type and the token are saved together, but the check in
                        // onCreate only tests PREF_ACCESS_TOKEN for emptiness.
                        appPref.setValue("PREF_ACCESS_TOKEN_TYPE", loginResponse.getTokenType());
                        appPref.setValue("PREF_ACCESS_TOKEN", loginResponse.getAccessToken());
                        // Stores the trimmed e-mail and the password from the submitted form, not
                        // values returned by the server.
                        appPref.setValue("PREF_U_EMAIL", email);
                        appPref.setValue("PREF_U_PASSWORD", password);
                        appPref.setValue("PREF_U_FIRST_NAME", loginResponse.getFirstName());
                        appPref.setValue("PREF_U_LAST_NAME", loginResponse.getLastName());
                        appPref.setValue("PREF_U_PROFILE_PIC", loginResponse.getProfilePicture());

                        openHomeActivity();
                    } else {
                        //Extract error message from json
                        String errorMessage = "Login failed !";
                        try {
                            // The error body is parsed as JSON, and optString keeps "Login failed
                            // !" when there is no error_description key. For example,
                            // {"error_description":"Bad credentials"} shows "Bad credentials". A
                            // body that cannot be read or parsed falls into the catch and also
                            // keeps the default text.
                            errorMessage = new JSONObject(response.errorBody().string()).optString("error_description", errorMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Catches failures in the success branch, such as a null body; in that case
                    // the user stays on this screen with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // onFailure covers any transport-level error, which the toast below reports as a
                // lost connection.
                Log.e("ABC", t.toString());
                dismissProgressDialog();
                Toast.makeText(LoginActivity.this, "No Internet !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openHomeActivity() {
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        // finish removes this screen from the back stack once home is open.
        finish();
    }
}
