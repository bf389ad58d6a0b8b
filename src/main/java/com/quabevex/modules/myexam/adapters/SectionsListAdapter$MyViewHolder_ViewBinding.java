/*
 * Connects a SectionsListAdapter row holder to its name view and radio button. The constructor
 * finds both by id in the row view and stores them in the holder, and unbind clears them. A lookup
 * throws on a missing id or a view of another type, and a second unbind throws because the target
 * is already cleared.
 */
package com.quabevex.modules.myexam.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevex.R;

public class SectionsListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SectionsListAdapter.MyViewHolder target;

    @UiThread
    public SectionsListAdapter$MyViewHolder_ViewBinding(SectionsListAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tvSectionName, "field 'tvSectionName'", TextView.class);
        target.rgBtnRadio = Utils.findRequiredViewAsType(source, R.id.rgBtnRadio, "field 'rgBtnRadio'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SectionsListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSectionName = null;
        target.rgBtnRadio = null;
    }
}
