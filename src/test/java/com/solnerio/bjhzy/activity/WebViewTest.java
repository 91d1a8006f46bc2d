/*
 * Follows the login screen's first agreement link into WebViewActivity and checks that the
 * agreement URL arrives both in the H5_URL extra and in the web view. The back button finishing
 * the page is checked on it and on NoDataActivity.
 */
package com.solnerio.bjhzy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web page screen, opened from the login screen's agreement links, and the placeholder page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Test
    public void agreementLinkOpensWebPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView protocol = login.findViewById(R.id.tv_login_user_protocol);
        // The protocol text carries two clickable spans; the first leads to the doctor agreement.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Calling onClick directly acts as a tap on the link.
        links[0].onClick(protocol);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(UrlUtils.getDoctorAgreement(), intent.getStringExtra("H5_URL"));

        // Built from the popped intent, so the page gets H5_URL.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        X5WebView webView = page.findViewById(R.id.mWebView);
        assertEquals(UrlUtils.getDoctorAgreement(), webView.getUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void commentsPlaceholderShowsTitleAndGoesBack() {
        // Built with no extras; the page still shows its comments title.
        NoDataActivity page = Robolectric.buildActivity(NoDataActivity.class).setup().get();
        assertEquals("我的评论", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
