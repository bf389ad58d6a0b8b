/*
 * A small stand-in for the library com.github.greenfrvr:hashtag-view (HashtagView), which is not
 * served from the package registries. Written from its callers' needs: setTypeface, setData with a
 * DataTransform, and getSelectedItems.
 */
package com.greenfrvr.hashtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one tag per item, wrapping into rows. Tapping a tag selects it or clears its selection.
 */
public class HashtagView extends ViewGroup {

    private static final int COLOR_SELECTED_BACKGROUND = Color.parseColor("#1E88E5");
    private static final int COLOR_SELECTED_TEXT = Color.WHITE;
    private static final int COLOR_UNSELECTED_BACKGROUND = Color.parseColor("#E0E0E0");
    private static final int COLOR_UNSELECTED_TEXT = Color.parseColor("#212121");

    /**
     * The items in list order; child view i shows item i.
     */
    private final List<Object> items = new ArrayList<>();
    private Typeface typeface;
    private final int spacing;
    private final int tagPaddingHorizontal;
    private final int tagPaddingVertical;
    private final float cornerRadius;

    public HashtagView(Context context) {
        this(context, null);
    }

    public HashtagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Here attrs is passed only to ViewGroup, and tags always use the fixed colours and sizes
     * below. The library instead reads its own styling attributes from the layout.
     */
    public HashtagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(6);
        tagPaddingHorizontal = dp(12);
        tagPaddingVertical = dp(6);
        cornerRadius = dp(14);
    }

    public interface DataTransform<T> {
        CharSequence prepare(T item);
    }

    /**
     * Applies to the tags shown now and to those made by later setData calls.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        for (int i = 0; i < getChildCount(); i++) {
            ((CheckedTextView) getChildAt(i)).setTypeface(typeface);
        }
    }

    /**
     * Replaces the tags with one unselected tag per item, labelled by the transform.
     */
    public <T> void setData(List<T> list, DataTransform<T> transform) {
        removeAllViews();
        items.clear();
        for (T item : list) {
            items.add(item);
            addView(createTag(transform.prepare(item)));
        }
    }

    /**
     * The selected items, in list order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectedItems() {
        List<T> selectedItems = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (((CheckedTextView) getChildAt(i)).isChecked()) {
                selectedItems.add((T) items.get(i));
            }
        }
        return selectedItems;
    }

    private CheckedTextView createTag(CharSequence label) {
        final CheckedTextView tag = new CheckedTextView(getContext());
        tag.setText(label);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tag.setPadding(tagPaddingHorizontal, tagPaddingVertical, tagPaddingHorizontal, tagPaddingVertical);
        if (typeface != null) {
            tag.setTypeface(typeface);
        }
        tag.setClickable(true);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tag.setChecked(!tag.isChecked());
                showState(tag);
            }
        });
        showState(tag);
        return tag;
    }

    private void showState(CheckedTextView tag) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(cornerRadius);
        if (tag.isChecked()) {
            background.setColor(COLOR_SELECTED_BACKGROUND);
            tag.setTextColor(COLOR_SELECTED_TEXT);
        } else {
            background.setColor(COLOR_UNSELECTED_BACKGROUND);
            tag.setTextColor(COLOR_UNSELECTED_TEXT);
        }
        tag.setBackground(background);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = maxRowWidth == Integer.MAX_VALUE
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(maxRowWidth, 0), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth();
            if (x > 0 && x + childWidth > maxRowWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += childWidth;
            usedWidth = Math.max(usedWidth, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRowWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > 0 && x + childWidth > maxRowWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + childWidth, top + childHeight);
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
