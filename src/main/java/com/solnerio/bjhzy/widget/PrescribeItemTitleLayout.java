/*
 * A titled row view that inflates its layout into itself, binds a title label and a function
 * label, and fills their text and visibility from XML attributes. The order id set by setOrderId
 * is kept until the function label is tapped. A tap then builds a detail page URL from that id and
 * the current session id, and opens it in a web view screen with a fade transition. Callers should
 * set the order id before the label can be tapped, and the view must be created with an Activity
 * context.
 */
package com.solnerio.bjhzy.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.WebViewActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.util.UrlUtils;

public class PrescribeItemTitleLayout  extends RelativeLayout {

    @BindView(R.id.tv_prescribe_item_title)
    private TextView mTvTitle;

    @BindView(R.id.tv_prescribe_item_title_function)
    private TextView mTvFunction;

    private Context mContext;

    /**
     * Stays null until setOrderId is called; it is read only when the function label is tapped.
     */
    private String mOrderId;

    public PrescribeItemTitleLayout(Context context) {
        this(context, null);
    }

    public PrescribeItemTitleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrescribeItemTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Passing this as the root attaches the inflated children directly to this layout, so
        // injection can find both TextViews by id.
        View view = LayoutInflater.from(context).inflate(R.layout.prescribe_item_title, this);
        // Injection has to run before initView, which writes to the bound TextViews.
        ViewUtils.inject(view,this);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PrescribeItemTitleLayout);
        // styleable indices: 0 = function text, 1 = function visible, 2 = title
        String title = ta.getString(2);
        // A missing or empty attribute leaves the text defined in the layout file unchanged.
        if(!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);
        }
        String function = ta.getString(0);
        if(!TextUtils.isEmpty(function)){
            mTvFunction.setText(function);
        }
        // The function label stays hidden unless the attribute is explicitly true.
        boolean functionVisible = ta.getBoolean(1, false);
        mTvFunction.setVisibility(functionVisible?VISIBLE:GONE);
    }

    @OnClick(R.id.tv_prescribe_item_title_function)
    private void onViewClick(View view)
    {
        // Uses whichever order id the latest setOrderId call stored.
        skipH5(mContext,mOrderId);
    }

    public void setOrderId(String orderId){
        mOrderId = orderId;
    }

    private void skipH5(Context context, String orderId) {

        // The session id is read at tap time, so a session that changed after the view was built
        // is still picked up.
        String preliminaryDataDetailUrl = UrlUtils.getPreliminaryDataDetailUrl(orderId, GlobalApplication.getInstance().getSessionId(), "1");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("H5_URL", preliminaryDataDetailUrl);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    /**
     * Overrides the visibility read from XML in initView.
     */
    public void setRightButtonVisible(boolean isVisible){
        mTvFunction.setVisibility(isVisible?VISIBLE:GONE);
    }
}
