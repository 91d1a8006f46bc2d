/*
 * Lists the given herbs in a vertical RecyclerView and asks the user to confirm or go back. After
 * dismissing, it reports the choice to the listener passed to the constructor.
 */
package com.solnerio.bjhzy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.MedicationSpecialAdapter;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;

import java.util.List;

/**
 * 描述：特殊单位药材确认框, 列出按特殊单位 (非克) 计量的药材及规格; "确认" 回调 onConfirm(null), "返回修改" 回调 onCancel().
 */
public class MedicationSpecialDialog extends AlertDialog implements View.OnClickListener {

    private MedicationSpecialAdapter mAdapter;
    private OnDialogClickListener mListener;

    public MedicationSpecialDialog(Context context, List<Herbal> herbals, OnDialogClickListener listener) {
        super(context, R.style.defaultDialogStyle);
        // The adapter is built in the constructor, before onCreate, so setNewData can replace the
        // rows whether or not the dialog has been shown yet.
        mAdapter = new MedicationSpecialAdapter(herbals);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_medication_special);
        RecyclerView list = findViewById(R.id.rv_medication_special);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(this);
    }

    public void setNewData(List<Herbal> herbals) {
        mAdapter.setNewData(herbals);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The listener is called without a null check, so the constructor must receive a non-null
        // one; any click other than confirm counts as 返回修改.
        if (v.getId() == R.id.tv_dialog_confirm) {
            mListener.onConfirm(null);
        } else {
            mListener.onCancel();
        }
    }
}
