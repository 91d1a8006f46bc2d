/*
 * Robolectric tests drive ColleagueActivity, InviteRewardActivity and QuickMarkActivity against a
 * StandInServer started once for the class. Its store supplies the logged-in doctor and the values
 * the assertions expect. Before each test, logInAs writes the doctor and a session into the
 * SPUtils "data" file. After each test, pending requests are cancelled and that file is cleared
 * again. Server answers arrive asynchronously, so most checks poll with StartFlowTest.waitFor
 * until the expected text, toast or row count shows.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.toastText;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.dialog.ColleagueInviteScanCodeDialog;
import com.solnerio.bjhzy.dialog.ShareDialog;
import com.solnerio.bjhzy.fragment.InviteRewardFragment;
import com.solnerio.bjhzy.server.StandInServer;
import com.solnerio.bjhzy.util.UrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Inviting colleagues, the invite rewards and the doctor's QR card with its sharing. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Shared by every test of the class; the tests only read the doctor and config maps from it,
     * so one seeding serves them all.
     */
    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        // Must run before shared() is read: the store is reached only through the server this call
        // started.
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void logIn() {
        // Clears values any earlier test class left behind, such as a different doctorId or a
        // QR_HEADER, before this test's login is written.
        SPUtils.getInstance("data").clear();
        // Each test starts as the store's own doctor; a test that needs another doctor calls
        // logInAs again before building its activity.
        logInAs(sStore.doctor.get("doctorId"));
    }

    /** utilcode keeps SPUtils across tests: log out again for the tests after these. */
    @After
    public void logOut() {
        // Cancels requests still in flight from this test's activities before their session values
        // are removed.
        FokHttpClient.cancelAllRequest();
        SPUtils.getInstance("data").clear();
    }

    /**
     * Copies the store's doctor map first, so putting another doctorId never changes the shared
     * store. The copy is written as JSON under DOCTOR_DETAIL, next to a fixed SESSION_ID.
     */
    private static void logInAs(Object doctorId) {
        Map<String, Object> doctor = new HashMap<>(sStore.doctor);
        doctor.put("doctorId", doctorId);
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(doctor));
        SPUtils.getInstance("data").put("SESSION_ID", "invite-session");
    }

    /**
     * Throws a ClassCastException if the id names a view that is not a TextView, and a
     * NullPointerException if the activity has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Uses the platform FragmentManager (android.app), not the androidx one. The dialog fragment
     * is attached only after the click has been handled, so it polls until one of the type is
     * there and then returns the first match.
     */
    private static <T extends Fragment> T shownDialog(Activity activity, Class<T> type) throws Exception {
        assertTrue(waitFor(() -> activity.getFragmentManager().getFragments().stream().anyMatch(type::isInstance)));
        return type.cast(activity.getFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Clicks until the toast shows: a share button answers only once the share link has come. */
    private static boolean clickUntilToast(View button, String toast) throws Exception {
        // Each poll checks the toast before clicking. The button is therefore pressed again only
        // while the expected toast has not yet appeared, and never after it has.
        return waitFor(() -> {
            if (toast.equals(toastText())) {
                return true;
            }
            button.performClick();
            return false;
        });
    }

    /**
     * Registers a package with the WeChat id in Robolectric's package manager, so the app's
     * installed check passes. Without it, sharing answers with the "未安装微信" toast, as the second
     * test shows.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void colleagueShowsTotalsAndSharesInviteToWeChat() throws Exception {
        installWeChat();
        // The activity is built after the WeChat package has been registered, so the share can
        // find it.
        ColleagueActivity page = Robolectric.buildActivity(ColleagueActivity.class).setup().get();
        // Waits for the money total only. The two people counts are then read without waiting, so
        // they are expected to come in the same answer.
        assertTrue(waitFor(() -> "100.00 元".equals(text(page, R.id.totalMoney))));
        assertEquals("3 人", text(page, R.id.totalPeople));
        assertEquals("2 人", text(page, R.id.successfulPeopleNumber));

        assertTrue(clickUntilToast(page.findViewById(R.id.WeChat), "微信好友 分享成功啦"));
    }

    @Test
    public void colleagueInviteNeedsWeChatAndTheDoctorsLink() throws Exception {
        ColleagueActivity page = Robolectric.buildActivity(ColleagueActivity.class).setup().get();
        // WeChat is not registered yet at this point, so the moments button is expected to report
        // it missing.
        assertTrue(clickUntilToast(page.findViewById(R.id.WeChateMonments), "未安装微信"));

        // a doctor the server does not know gets no link: the share reports its error
        installWeChat();
        // Logging in again must happen before the second activity is built, because that activity
        // reads the doctor when it is set up.
        logInAs("9999");
        ColleagueActivity stranger = Robolectric.buildActivity(ColleagueActivity.class).setup().get();
        assertTrue(clickUntilToast(stranger.findViewById(R.id.WeChat), "微信好友分享内容为空"));
    }

    @Test
    public void colleagueShowsInviteQrCodeAndRules() throws Exception {
        ColleagueActivity page = Robolectric.buildActivity(ColleagueActivity.class).setup().get();
        // scanCode shows the invite QR dialog as a platform dialog fragment, found through
        // shownDialog.
        page.findViewById(R.id.scanCode).performClick();
        ColleagueInviteScanCodeDialog dialog = shownDialog(page, ColleagueInviteScanCodeDialog.class);
        assertTrue(dialog.getDialog().isShowing());
        // mBtnCancal is the dialog's cancel button. The fragment is removed afterwards, so the
        // test waits until it is no longer added.
        dialog.getDialog().findViewById(R.id.mBtnCancal).performClick();
        assertTrue(waitFor(() -> !dialog.isAdded()));

        page.findViewById(R.id.tv_operate).performClick();
        // The rules page is read without waiting: the click is expected to start WebViewActivity
        // right away, with the rule address in H5_URL.
        Intent rules = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(UrlUtils.getInviteRule(), rules.getStringExtra("H5_URL"));
    }

    /**
     * Finds the InviteRewardFragment whose getmType matches ("0" or "1") among the support
     * fragments. It throws if that page's fragment has not been created yet.
     */
    private static RecyclerView pageList(InviteRewardActivity page, String type) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof InviteRewardFragment && type.equals(((InviteRewardFragment) f).getmType())) {
                return f.getView().findViewById(R.id.mDataRv);
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static String row(RecyclerView list, int position, int id) {
        // findViewByPosition returns null for a row that is not laid out, so only rows on screen
        // can be read this way.
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void inviteRewardPagesListSuccessfulAndInvitedColleagues() throws Exception {
        InviteRewardActivity page = Robolectric.buildActivity(InviteRewardActivity.class).setup().get();
        assertTrue(waitFor(() -> "累计奖励 100.00 元".equals(text(page, R.id.ac_invite_total_money))));
        // Page "0" is expected to list the store's two successful invites; its first row shows the
        // doctor name with a masked phone number and the reward amount.
        assertTrue(waitFor(() -> pageList(page, "0").getChildCount() == 2));
        assertEquals("李时珍 139****1111", row(pageList(page, "0"), 0, R.id.it_invite_doctor));
        assertEquals("50元", row(pageList(page, "0"), 0, R.id.it_invite_money));

        // Clicking the inviteTotal tab moves the ViewPager to item 1 and marks the tab selected;
        // page "1" then lists all three invited colleagues.
        page.findViewById(R.id.inviteTotal).performClick();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.mViewPager)).getCurrentItem());
        assertTrue(page.findViewById(R.id.inviteTotal).isSelected());
        RecyclerView invited = pageList(page, "1");
        assertTrue(waitFor(() -> invited.getChildCount() == 3));
        assertEquals("华佗 139****3333", row(invited, 2, R.id.it_invited_doctor));
        // The third invited colleague has not been certified, so its state reads "待认证".
        assertEquals("待认证", row(invited, 2, R.id.it_invited_state));
    }

    @Test
    public void quickMarkShowsCardAndSharesToPickedPlatform() throws Exception {
        SPUtils.getInstance("data").put("QR_HEADER", sStore.config.get("weiXinAppSecret")); // as the splash keeps it
        QuickMarkActivity page = Robolectric.buildActivity(QuickMarkActivity.class).setup().get();
        // Name and duty come from the DOCTOR_DETAIL written at login, not from a request, so they
        // are read without waiting.
        assertEquals("张仲景", text(page, R.id.mDoctorName));
        assertEquals("主任医师", text(page, R.id.mDoctorDuty));
        // the QR at the address the card loads leads to the card
        BufferedImage qr = ImageIO.read(new URL(UrlUtils.getQrHeader() + GlobalApplication.getInstance().getDoctor().getDoctorQr()));
        // getRGB fills the array row by row with a scanline of the image width, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        // The decoded text must be the card page for doctorId 1001, the id of the store's doctor
        // this test is logged in as.
        assertEquals(StandInServer.shared().baseUrl() + "/singlePage/doctorCard.html?doctorId=1001", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // the share link has come when the request's progress dialog is gone
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // Pressed only once the link request has ended, so the share dialog has a link to hand on.
        page.findViewById(R.id.mShareBtn).performClick();
        ShareDialog share = shownDialog(page, ShareDialog.class);
        ViewGroup items = share.getDialog().findViewById(R.id.mDataRv);
        // Waits for four share targets; the one at index 2 is expected to be QQ.
        assertTrue(waitFor(() -> items.getChildCount() == 4));
        assertEquals("QQ", ((TextView) items.getChildAt(2)).getText().toString());
        items.getChildAt(2).performClick();
        assertTrue(waitFor(() -> "QQ 好友 分享成功啦".equals(toastText())));
        // Picking a target also closes the share dialog, so its fragment is no longer added once
        // the success toast shows.
        assertTrue(!share.isAdded());
    }

    /** MediaStore's insertImage decodes the saved JPEG: that needs the native graphics mode. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quickMarkSavesTheCardToTheGallery() throws Exception {
        QuickMarkActivity page = Robolectric.buildActivity(QuickMarkActivity.class).setup().get();
        // tv_operate saves the card; the toast is read right after the click, so saving is
        // expected to finish within it.
        page.findViewById(R.id.tv_operate).performClick();
        assertEquals("保存成功，请在手机系统相册中查看", toastText());
        // The file is named after the doctor shown on the card and lies in a Bjhzy folder under
        // external storage; a readable image with a non-zero size shows the JPEG was written.
        BufferedImage saved = ImageIO.read(new File(Environment.getExternalStorageDirectory(), "Bjhzy/张仲景的二维码.jpg"));
        assertTrue(saved.getWidth() > 0 && saved.getHeight() > 0);
    }
}
