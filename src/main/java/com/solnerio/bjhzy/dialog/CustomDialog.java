/*
 * General two-button prompt assembled in its constructor: createDialog sets the custom_dialog
 * layout, fills or hides title and message, relabels the buttons and wires them to a
 * DialogViews_ask callback. Each button closes the dialog through close and then calls doOk or
 * doCancle. The context must be an Activity, as close casts it.
 */
package com.solnerio.bjhzy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnerio.bjhzy.R;

public class CustomDialog extends Dialog {

    private Context mContext;

    private TextView title;//标题
    private TextView content;//内容
    /**
     * Public, so callers can reach the buttons after construction.
     */
    public TextView confirm;//确定
    public TextView cancel;//取消
    private DialogViews_ask mAction_ask;

    /**
     * Callback for the two buttons; each method runs after close has been requested.
     */
    public interface DialogViews_ask {
        void doOk();

        void doCancle();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_dialog_title);
        content = (TextView) findViewById(R.id.tv_dialog_content);
        confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        cancel = (TextView) findViewById(R.id.tv_dialog_cancle);
    }

    /**
     * Variant without a title: text1 is the message, text2 and text3 the confirm and cancel
     * labels.
     */
    public CustomDialog(Context context, boolean isShow, String text1, String text2,
                        String text3, DialogViews_ask actionAsk) {
        super(context, R.style.defaultDialogStyle);
        createDialog(context, isShow, null, text1, text2, text3, actionAsk);
    }

    public CustomDialog(Context context, boolean isShow, String title,
                        String content, String bText1, String bText2, DialogViews_ask actionAsk) {
        super(context, R.style.defaultDialogStyle);
        createDialog(context, isShow, title, content, bText1, bText2, actionAsk);
    }

    private void createDialog(final Context context, boolean isShowCancel, String textTitle,
                              String textContent, String bText1, String bText2, DialogViews_ask actionAsk) {
        mContext = context;
        // The layout is set in the constructor, so the views exist as soon as the object is built
        // and before show.
        this.setContentView(R.layout.custom_dialog);
        mAction_ask = actionAsk;
        // 找到控件
        initView();
        // 设置标题
        if (TextUtils.isEmpty(textTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(textTitle);
        }
        if (TextUtils.isEmpty(textContent)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(textContent);
        }
        // An empty label keeps the layout's default button text.
        if (!TextUtils.isEmpty(bText1)) {
            confirm.setText(bText1);
        }
        // When isShowCancel is false, cancel is hidden and bText2 is ignored; its listener is
        // still attached but cannot be tapped.
        if (!isShowCancel) {
            cancel.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(bText2)) {
                cancel.setText(bText2);
            }
        }
        setListener();
    }

    private void setListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks arrive on the UI thread, where runOnUiThread runs its task at once, so
                // the dialog is dismissed before doOk runs.
                close();
                if (mAction_ask != null) {
                    mAction_ask.doOk();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mAction_ask != null) {
                    mAction_ask.doCancle();
                }
            }
        });
    }

    // 关闭
    private void close() {
        // Skips dismissal while the Activity is finishing, and isShowing prevents dismissing a
        // dialog that is already closed.
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CustomDialog.this.isShowing()) {
                        CustomDialog.this.dismiss();
                    }
                }
            });
        }
    }

}
