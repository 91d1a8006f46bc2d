/*
 * Shows a list of strings in tv_hospital_name rows and passes taps to one listener shared by all
 * rows.
 */
package com.solnerio.bjhzy.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private View.OnClickListener listener;

    public SearchAdapter(List<String> data) {
        super(R.layout.item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView hospitalName = helper.getView(R.id.tv_hospital_name);
        hospitalName.setText(item);
        // The listener is looked up at click time, so one set after binding still works and taps
        // before any listener is set do nothing; the clicked view is passed on, not the item.
        hospitalName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClick(v);
                }
            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        listener = onClickListener;
    }
}
