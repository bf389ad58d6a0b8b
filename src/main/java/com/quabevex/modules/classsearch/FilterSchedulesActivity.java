/*
 * Lets the user choose a date range and any number of vendor and site tags for filtering
 * schedules, and stores the choices in appPref under four keys. onCreate first clears those keys,
 * sets the tag font, and then loads vendors and sites in two independent asynchronous requests.
 * Each list has its own spinner, tag view and "not found" text, and the matching manage*Loading
 * method switches between them. Applying the filters writes only the non-empty choices and closes
 * the screen. Leaving by back therefore leaves all four keys empty.
 */
package com.quabevex.modules.classsearch;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.greenfrvr.hashtagview.HashtagView;
import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.classsearch.models.SitesResponse;
import com.quabevex.modules.classsearch.models.VendorResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterSchedulesActivity extends BaseActivity {
    @BindView(R.id.iBtnBack)
    ImageView iBtnBack;
    @BindView(R.id.edtStartDate)
    EditText edtStartDate;
    @BindView(R.id.edtEndDate)
    EditText edtEndDate;
    @BindView(R.id.tagsVendors)
    HashtagView tagsVendors;
    @BindView(R.id.tvNoVendorsFound)
    TextView tvNoVendorsFound;
    @BindView(R.id.pbVendorsLoading)
    ProgressBar pbVendorsLoading;
    @BindView(R.id.tvNoSitesFound)
    TextView tvNoSitesFound;
    @BindView(R.id.pbSitesLoading)
    ProgressBar pbSitesLoading;
    @BindView(R.id.tagsSites)
    HashtagView tagsSites;

    /**
     * Both lists start empty rather than null, so calling manage*Loading(false) after a failed
     * request shows the "not found" text. A successful response replaces the list with its body.
     */
    private List<VendorResponse> lstVendors = new ArrayList<>();
    private List<SitesResponse> lstSites = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_schedules);
        ButterKnife.bind(this);

        // Runs on every creation, so earlier choices are neither kept nor shown in the fields.
        resetFiltersData();

        // The same font resource is applied to both tag views before any data arrives.
        Typeface typeface = ResourcesCompat.getFont(FilterSchedulesActivity.this, R.font.medium);
        tagsVendors.setTypeface(typeface);
        tagsSites.setTypeface(typeface);

        // The two requests run at the same time, and each updates only its own section when it
        // completes.
        getVendorData();
        getSitesData();
    }

    @OnClick({R.id.iBtnBack, R.id.btnApplyFilters, R.id.edtEndDate, R.id.edtStartDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
            // Clicking a date field opens the picker. The second argument of showDatePickerDialog
            // chooses which field receives the result.
            case R.id.edtStartDate:
                showDatePickerDialog(true);
                break;
            case R.id.edtEndDate:
                showDatePickerDialog(false);
                break;
            case R.id.btnApplyFilters:
                saveFilters();
                break;
        }
    }

    /**
     * The picker always opens on today's date, whatever the field currently holds. The result is
     * written as zero-padded MM/dd/yyyy, so month index 2 and day 7 become "03/07/" followed by
     * the year.
     */
    private void showDatePickerDialog(final boolean isForStartDate) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int dayOfMonth) {
                        // the picker's month is zero-based
                        String dateInString = String.format("%02d", month + 1) + "/"
                                + String.format("%02d", dayOfMonth) + "/"
                                + String.valueOf(year);

                        if (isForStartDate) {
                            edtStartDate.setText(dateInString);
                        } else {
                            edtEndDate.setText(dateInString);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * An empty string under a key means that filter is not applied.
     */
    private void resetFiltersData() {
        appPref.setValue("PREF_FILTER_START_DATE", "");
        appPref.setValue("PREF_FILTER_END_DATE", "");
        appPref.setValue("PREF_FILTER_VENDORS_ID", "");
        appPref.setValue("PREF_FILTER_SITES_ID", "");
    }

    /**
     * Blank checks use the trimmed text, but the stored value is the text as typed. A field left
     * blank keeps the "" that resetFiltersData wrote.
     */
    private void saveFilters() {
        if (!edtStartDate.getText().toString().trim().isEmpty()) {
            appPref.setValue("PREF_FILTER_START_DATE",
                    edtStartDate.getText().toString());
        }

        if (!edtEndDate.getText().toString().trim().isEmpty()) {
            appPref.setValue("PREF_FILTER_END_DATE",
                    edtEndDate.getText().toString());
        }

        // The selected items' ids are joined with commas and no spaces, so ids 4, 9 and 12 are
        // stored as "4,9,12". With no selection, the key keeps its empty value.
        List<VendorResponse> lstSelectedVendors = tagsVendors.getSelectedItems();
        if (lstSelectedVendors.size() != 0) {
            List<Integer> vendorsIds = new ArrayList<>();
            for (VendorResponse vendorResponse : lstSelectedVendors) {
                vendorsIds.add(vendorResponse.getId());
            }
            appPref.setValue("PREF_FILTER_VENDORS_ID",
                    TextUtils.join(",", vendorsIds));
        }

        List<SitesResponse> lstSelectedSites = tagsSites.getSelectedItems();
        if (lstSelectedSites.size() != 0) {
            List<Integer> sitesId = new ArrayList<>();
            for (SitesResponse sitesResponse : lstSelectedSites) {
                sitesId.add(sitesResponse.getId());
            }
            appPref.setValue("PREF_FILTER_SITES_ID",
                    TextUtils.join(",", sitesId));
        }

        // No result is set on the activity. The choices reach other screens only through the
        // preferences written above.
        finish();
    }

    private void getVendorData() {
        manageVendorsLoading(true);
        Call<List<VendorResponse>> call = apiService.getVendors();
        call.enqueue(new Callback<List<VendorResponse>>() {
            @Override
            public void onResponse(Call<List<VendorResponse>> call, Response<List<VendorResponse>> response) {
                try {
                    if (response.isSuccessful()) {
                        // Each tag is labelled with the vendor's getName() text.
                        lstVendors = response.body();
                        HashtagView.DataTransform<VendorResponse> dataTransform
                                = new HashtagView.DataTransform<VendorResponse>() {
                            @Override
                            public CharSequence prepare(VendorResponse vendorResponse) {
                                return vendorResponse.getName();
                            }
                        };
                        tagsVendors.setData(lstVendors, dataTransform);
                    }
                    // Also reached on an unsuccessful HTTP status. In that case lstVendors is
                    // unchanged, so the empty-state text is shown.
                    manageVendorsLoading(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<VendorResponse>> call, Throwable t) {
                Log.e("ABC", t.toString());
                // A network failure shows a toast, then uses the same empty-state logic.
                Toast.makeText(FilterSchedulesActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                manageVendorsLoading(false);
            }
        });

    }

    /**
     * In each branch exactly one of the spinner, the tag view and the "not found" text ends up
     * visible. Which one depends on isLoading and on whether lstVendors is empty.
     */
    private void manageVendorsLoading(boolean isLoading) {
        if (isLoading) {
            pbVendorsLoading.setVisibility(View.VISIBLE);
            tagsVendors.setVisibility(View.GONE);
            tvNoVendorsFound.setVisibility(View.GONE);
        } else {
            pbVendorsLoading.setVisibility(View.GONE);
            if (lstVendors.size() == 0) {
                tagsVendors.setVisibility(View.GONE);
                tvNoVendorsFound.setVisibility(View.VISIBLE);
            } else {
                tagsVendors.setVisibility(View.VISIBLE);
                tvNoVendorsFound.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as getVendorData, but for sites, their tag view and their own loading widgets.
     */
    private void getSitesData() {
        manageSitesLoading(true);
        Call<List<SitesResponse>> call = apiService.getSites();
        call.enqueue(new Callback<List<SitesResponse>>() {
            @Override
            public void onResponse(Call<List<SitesResponse>> call, Response<List<SitesResponse>> response) {
                try {
                    if (response.isSuccessful()) {
                        lstSites = response.body();
                        HashtagView.DataTransform<SitesResponse> dataTransform
                                = new HashtagView.DataTransform<SitesResponse>() {
                            @Override
                            public CharSequence prepare(SitesResponse sitesResponse) {
                                return sitesResponse.getName();
                            }
                        };
                        tagsSites.setData(lstSites, dataTransform);
                    }
                    manageSitesLoading(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<SitesResponse>> call, Throwable t) {
                Log.e("ABC", t.toString());
                Toast.makeText(FilterSchedulesActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                manageSitesLoading(false);
            }
        });
    }

    /**
     * Same three-way visibility switch as manageVendorsLoading, driven by lstSites.
     */
    private void manageSitesLoading(boolean isLoading) {
        if (isLoading) {
            pbSitesLoading.setVisibility(View.VISIBLE);
            tagsSites.setVisibility(View.GONE);
            tvNoSitesFound.setVisibility(View.GONE);
        } else {
            pbSitesLoading.setVisibility(View.GONE);
            if (lstSites.size() == 0) {
                tagsSites.setVisibility(View.GONE);
                tvNoSitesFound.setVisibility(View.VISIBLE);
            } else {
                tagsSites.setVisibility(View.VISIBLE);
                tvNoSitesFound.setVisibility(View.GONE);
            }
        }
    }
}
