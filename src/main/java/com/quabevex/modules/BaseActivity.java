/*
 * Gives each subclass screen shared setup during onCreate: a preferences helper, two Retrofit
 * service proxies built from different ApiClient clients, and one progress dialog. It then applies
 * the stored night-mode setting app-wide. Subclasses must call super.onCreate before using
 * apiService, apiAppService, appPref or the dialog helpers, because those fields stay null until
 * then.
 */
package com.quabevex.modules;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.quabevex.R;
import com.quabevex.retrofit.ApiClient;
import com.quabevex.retrofit.ApiInterface;
import com.quabevex.utils.AppPref;

public class BaseActivity extends AppCompatActivity {


    protected ApiInterface apiService;
    protected ApiInterface apiAppService;
    protected AppPref appPref;
    private ProgressDialog progressDialog;

    private void initializeComponents() {

        appPref = AppPref.getInstance(this);
        apiService = ApiClient.getClient(this).create(ApiInterface.class);
        apiAppService = ApiClient.getAppClient(this).create(ApiInterface.class);
        progressDialog = new ProgressDialog(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeComponents();

        // AppCompatDelegate.setDefaultNightMode is process-wide, so running this in every screen's
        // onCreate keeps all screens in line with PREF_NIGHT_MODE. A value that was never saved
        // reads as false, which means day mode.
        boolean nightMode = AppPref.getInstance(this).getValue("PREF_NIGHT_MODE", false);
        if (nightMode) {
            // apply the saved night mode setting
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }


    protected void showProgressDialog() {
        showProgressDialog(getString(R.string.please_wait));
    }

    protected void showProgressDialog(String message) {
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setMessage(message);
        // Because the dialog cannot be cancelled, it stays up until the subclass calls
        // dismissProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        progressDialog.dismiss();
    }


}
