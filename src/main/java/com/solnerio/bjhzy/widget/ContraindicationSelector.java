/*
 * A full-screen popup with a semi-transparent black background that lists checkable labels in a
 * LabelLayout. setData fills the options and stores the listener, and setCheckedData can then mark
 * some of them from a comma-separated string. Both buttons dismiss the popup, and only confirm
 * reports the checked strings. setData has to run before confirm is pressed, because it is where
 * the listener is stored.
 */
package com.solnerio.bjhzy.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContraindicationSelector extends PopupWindow {
    /**
     * Filled by ViewUtils.inject in initView; it stays null until that runs.
     */
    @BindView(R.id.label_layout)
    private LabelLayout label_layout;

    private Context mContext;
    private View mContentView;
    private List<String> mList;
    private OnCheckedListener listener;

    public ContraindicationSelector(Context context) {
        super(context);
        mContext = context;
        mList = new ArrayList<>();
        initView();
    }

    private void initView(){
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_contraindication_selector,null,false);
        // Injection binds both the field and the click handler below to views inside the inflated
        // content.
        ViewUtils.inject(mContentView,this);

        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * Replaces any earlier options and listener, and rebuilds the label views in list order.
     */
    public void setData(List<String> list,OnCheckedListener listener){
        this.listener = listener;
        mList.clear();
        mList.addAll(list);
        label_layout.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            label_layout.addCheckableView(mList.get(i));
        }
    }

    public void setCheckedData(String checkedString){
        // An empty string or the literal "无" leaves every option unchecked.
        if (TextUtils.isEmpty(checkedString)||checkedString.equals("无"))return;
        List<String> list = new ArrayList<>();
        // Parts are not trimmed, so "a, b" gives "a" and " b".
        if (checkedString.contains(",")){
            list.addAll(Arrays.asList(checkedString.split(",")));
        }else {
            list.add(checkedString);
        }
        label_layout.addCheckedViews(list);
    }

    public void show(){
        // With an Activity context the popup anchors to its decor view, otherwise to the root of
        // its own content view.
        View anchor = mContext instanceof Activity
                ? ((Activity) mContext).getWindow().getDecorView() : mContentView.getRootView();
        showAtLocation(anchor, Gravity.BOTTOM,0,0);
    }

    @OnClick({R.id.tv_cancel,R.id.tv_confirm})
    private void handleClick(View view){
        switch (view.getId()){
            case R.id.tv_cancel:

                break;
            case R.id.tv_confirm:
                listener.onChecked(label_layout.getCheckedStrings());
                break;
        }
        // Cancel only reaches this dismiss; confirm calls the listener first.
        dismiss();
    }

    public interface OnCheckedListener{
        void onChecked(List<String> list);
    }

}
