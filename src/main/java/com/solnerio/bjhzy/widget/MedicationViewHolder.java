/*
 * Extends the adapter library's view holder with a chainable visibility setter.
 */
package com.solnerio.bjhzy.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class MedicationViewHolder extends BaseViewHolder {

    public MedicationViewHolder(View view) {
        super(view);
    }

    /**
     * Looks up the view by id through getView and returns this so calls can chain.
     */
    public BaseViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

}
