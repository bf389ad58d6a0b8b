/*
 * Search home screen. The user types a term and presses the keyboard's search action to open
 * SchedulesListBySearchActivity, or taps buttons that open the vendor picker, the category picker
 * or the filter screen. On first creation it blanks the four filter preferences that the
 * search-results screen reads. A focus listener and clearSearchBox keep the search icon visible
 * only while the text box is not focused.
 */
package com.quabevex.modules.classsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabevex.R;
import com.quabevex.modules.BaseActivity;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.ivSearchIcon)
    ImageView ivSearchIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_home);
        ButterKnife.bind(this);

        // Reset the filter data in preference, unless the screen is being recreated (rotation)
        if (savedInstanceState == null) {
            resetFiltersData();
        }

        // Apply editor click listener to search text
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning true marks it consumed, while
                // returning false for any other action leaves the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty, and the trimmed text is what gets
                    // sent; for example, "  java " searches for "java".
                    if (edtSearch.getText().toString().trim().isEmpty()) {
                        Toast.makeText(SearchActivity.this, "Please enter some text !", Toast.LENGTH_SHORT).show();
                    } else {
                        // Proceed with search here
                        searchAndFilterCourses(edtSearch.getText().toString().trim());
                    }

                    return true;
                }

                return false;
            }
        });

        // Apply focus listener to edittext
        edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                // The icon is hidden while the box has focus and shown again when focus is lost,
                // which clearSearchBox triggers through clearFocus.
                if (isFocused) {
                    ivSearchIcon.setVisibility(View.GONE);
                } else {
                    ivSearchIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * This runs when the screen is first created, so filter choices from an earlier visit never
     * carry into a new search, while a recreated screen keeps them. The results screen treats ""
     * as "no filter".
     */
    private void resetFiltersData() {
        appPref.setValue("PREF_FILTER_START_DATE", "");
        appPref.setValue("PREF_FILTER_END_DATE", "");
        appPref.setValue("PREF_FILTER_VENDORS_ID", "");
        appPref.setValue("PREF_FILTER_SITES_ID", "");
    }


    @OnClick({
            R.id.iBtnBack,
            R.id.btnClear,
            R.id.btnTrainingByVendor,
            R.id.btnTrainingByCategory,
            R.id.iBtnFilter
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
            case R.id.btnClear:
                clearSearchBox();
                break;
            case R.id.btnTrainingByVendor:
                navigateToActivity(SearchByVendorActivity.class);
                break;
            case R.id.btnTrainingByCategory:
                navigateToActivity(SearchByCategoryActivity.class);
                break;
            case R.id.iBtnFilter:
                navigateToActivity(FilterSchedulesActivity.class);
                break;
        }
    }


    /**
     * Hides the keyboard using the focused view's window token, skipping this when nothing has
     * focus or the input service is unavailable, then empties the box and drops its focus.
     */
    private void clearSearchBox() {
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }

        edtSearch.setText(null);
        edtSearch.clearFocus();
    }


    /**
     * Opens the given screen with no extras attached.
     */
    private void navigateToActivity(Class activityClass) {
        Intent intent = new Intent(SearchActivity.this, activityClass);
        startActivity(intent);
    }


    /**
     * Passes the term under the key SchedulesListBySearchActivity checks for; without it, that
     * screen closes with an error toast.
     */
    private void searchAndFilterCourses(String searchTerm) {
        Intent intent = new Intent(this, SchedulesListBySearchActivity.class);
        intent.putExtra("EXTRA_SEARCH_TERM", searchTerm);
        startActivity(intent);
    }
}
