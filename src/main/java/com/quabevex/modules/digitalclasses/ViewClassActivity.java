/*
 * Shows a single lesson. onCreate reads the lesson's name and HTML body from string extras on the
 * starting intent and puts them into a TextView and an HtmlTextView. The back button only calls
 * onBackPressed.
 */
package com.quabevex.modules.digitalclasses;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabevex.R;
import com.quabevex.modules.BaseActivity;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Shows one lesson of a digital class: its title and its HTML content, both passed by
 * DetailActivity.
 */
public class ViewClassActivity extends BaseActivity {

    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;
    @BindView(R.id.tvLessonName)
    TextView tvLessonName;
    @BindView(R.id.tvLessonContent)
    HtmlTextView tvLessonContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_class);
        ButterKnife.bind(this);

        // getStringExtra returns null for a key that is absent, and that null is what the views
        // receive.
        if (getIntent() != null) {
            tvLessonName.setText(getIntent().getStringExtra("EXTRA_DETAIL_LESSON_NAME"));
            tvLessonContent.setHtml(getIntent().getStringExtra("EXTRA_DETAIL_LESSON_CONTENT"));
        }
    }

    /**
     * Uses a switch on the view id even though only the back button is bound here, so more buttons
     * can be added to the annotation.
     */
    @OnClick(R.id.iBtnBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
        }
    }
}
