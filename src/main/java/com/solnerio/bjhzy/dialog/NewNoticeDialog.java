/*
 * Shows a notice dialog whose body text, taken from the layout, gets two tappable titles. Each
 * title opens WebViewActivity with an agreement page URL. The confirm and cancel buttons close the
 * dialog and report to an OnDialogClickListener. onCreate binds the views before it builds the
 * linked text, because the layout text must already be in tv_content. The listener is set from
 * outside and must be in place before a button is tapped, since onClick calls it directly.
 */
package com.solnerio.bjhzy.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.WebViewActivity;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.util.UrlUtils;

public class NewNoticeDialog extends AlertDialog implements View.OnClickListener {
    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_content;
    private OnDialogClickListener listener;
    /**
     * Used to build the intents and to call startActivityForResult, which casts it to Activity, so
     * the dialog must be created with an Activity context.
     */
    private Context context;

    public NewNoticeDialog(Context context) {
        super(context, R.style.defaultDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_content = findViewById(R.id.tv_content);
        // Runs after tv_content is bound, because it reads the text the layout put there.
        setUserProtocol();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Each button dismisses first and then notifies; confirm passes null as its value.
                dismiss();
                listener.onCancel();
                break;
            case R.id.tv_confirm:
                dismiss();
                listener.onConfirm(null);
                break;
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;

    }

    /**
     * Finds each bracketed title in the text and covers it with a ClickableSpan. A span ends at
     * the start index plus the title's length, so a six-character title at index 10 spans 10 to
     * 16, end exclusive. Both titles must be present in the text for these bounds to be valid.
     */
    private void setUserProtocol() {
        /** 协议内容 */
        String contentText = tv_content.getText().toString();
        // 可点击协议关键字的起始位置
        final int indexOfUserProtocolStart = contentText.indexOf("《用户协议》");
        final int indexOfUserProtocolEnd = indexOfUserProtocolStart + "《用户协议》".length();

        final int indexOfPrivacyProtocolStart = contentText.indexOf("《隐私政策》");
        final int indexOfPrivacyProtocolEnd = indexOfPrivacyProtocolStart + "《隐私政策》".length();

        // 创建 SpannableStringBuilder 对象
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(contentText);

        //-- 用户协议-点击事件
        ClickableSpan protocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The page to load is passed under the "H5_URL" extra; the privacy span does the
                // same with its own URL and the same request code.
                intent.putExtra("H5_URL", UrlUtils.getDoctorAgreement());
                ((Activity) context).startActivityForResult(intent, 33333);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 去掉下划线
                ds.setColor(Color.parseColor("#4A90E2"));
                // Drawn in the link colour with no underline or shadow, replacing ClickableSpan's
                // default link look.
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        //-- 隐私政策-点击事件
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("H5_URL", UrlUtils.getDoctorPrivacy());
                ((Activity) context).startActivityForResult(intent, 33333);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#4A90E2"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        builder.setSpan(protocol, indexOfUserProtocolStart, indexOfUserProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacy, indexOfPrivacyProtocolStart, indexOfPrivacyProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colour spans are added to the same builder after this, so the second setText below is
        // the one that shows them.
        tv_content.setText(builder);

        //-- 协议-设置字体颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
        // 应用颜色
        builder.setSpan(foregroundColorSpan, indexOfUserProtocolStart, indexOfUserProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One ForegroundColorSpan object is set on both ranges.
        builder.setSpan(foregroundColorSpan, indexOfPrivacyProtocolStart, indexOfPrivacyProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 解决点击事件无效，必要代码
        tv_content.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // hides the pressed-state background.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(builder);
    }
}
