/*
 * A small stand-in for the library org.sufficientlysecure:html-textview (HtmlTextView), which is
 * not served from the package registries. Written from its callers' needs: only setHtml(String).
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

/**
 * A TextView that shows an HTML string as styled text.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the HTML as styled text; null or empty shows nothing. The blank lines that closing
     * block tags leave at the end are dropped.
     */
    @SuppressWarnings("deprecation")
    public void setHtml(String html) {
        if (html == null || html.isEmpty()) {
            setText("");
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        text.delete(end, text.length());
        // Unlike the library's setHtml, this stub sets no link movement method, so links in the
        // text cannot be tapped.
        setText(text);
    }
}
