/*
 * Adapts a list of strings to a Spinner, using the platform's simple item layout when closed and
 * its dropdown layout for open entries.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 下拉框的文字列表
 */
public class BaseSpinnerAdapter extends ArrayAdapter<String> {

    public BaseSpinnerAdapter(Context context, List<String> data) {
        super(context, android.R.layout.simple_spinner_item, data);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
