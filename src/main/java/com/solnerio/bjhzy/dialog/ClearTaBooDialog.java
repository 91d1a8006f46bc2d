/*
 * Lists the given strings as wrapping tags in a flexbox RecyclerView and asks the user to choose
 * one of two buttons, reporting the choice to an optional listener before closing.
 */
package com.solnerio.bjhzy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.TabooAdapter;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;

import java.util.List;

/**
 * 描述：清除特殊人群用药提示
 */
public class ClearTaBooDialog extends AlertDialog implements View.OnClickListener {

    private OnDialogClickListener listener;

    private TextView tv_cancel;
    private TextView tv_confirm;

    private Context mContext;
    /**
     * Handed to TabooAdapter in onCreate, so it must be supplied at construction.
     */
    private List<String> mTabooList;

    public ClearTaBooDialog(Context context, List<String> mTabooList) {
        super(context, R.style.defaultDialogStyle);
        this.mContext = context;
        this.mTabooList = mTabooList;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_taboo_clear);

        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);


        RecyclerView mRTaboo = findViewById(R.id.mRTaboo);
        // Row direction with wrapping lets tags flow left to right and onto new lines when a line
        // is full; STRETCH gives the items in one line equal height.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        TabooAdapter mTabooAdapter = new TabooAdapter(mTabooList);
        mRTaboo.setLayoutManager(flexboxLayoutManager);
        // The adapter is bound after the layout manager is set, so the first layout pass already
        // uses the flexbox rules.
        mTabooAdapter.bindToRecyclerView(mRTaboo);

    }

    @Override
    public void onClick(View v) {
        // In both branches the listener runs while the dialog is still showing, and dismiss
        // follows.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (null != listener) listener.onConfirm(null);
                dismiss();
                break;
            case R.id.tv_confirm:
                if (null != listener) listener.onCancel();
                dismiss();
                break;
        }
    }

    /**
     * Optional; without it the buttons only close the dialog.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }


}
