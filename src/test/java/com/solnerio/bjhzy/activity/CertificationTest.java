/*
 * Tests the doctor certification screens against the shared StandInServer store, checking both
 * what each screen shows and what reaches the doctorinfo table and the doctor map. The current
 * flow is NewAuthDatumActivity. It keeps its draft under NEW_AUTH_DATUM and its progress under
 * authcachekey1001 in SP "data_cache": the tests seed "30", "31" or "32", see "31" after the first
 * step and "2" after submission. The older flow runs from AuthDatumActivity through DatumActivity
 * to AuthUploadCredentialsActivity and opens the address, list, search, popup and specialty
 * screens on the way. Each test starts from a cleared SP, confirmstate "3", a doctorinfo row cut
 * down to four keys, a fresh PNG named by the bjhzy.pick property, and the camera permission
 * granted. Asynchronous results are awaited through waitFor.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.newauthactivity.NewAuthDatumActivity;
import com.solnerio.bjhzy.bean.AuthBean;
import com.solnerio.bjhzy.bean.AuthDatumJson;
import com.solnerio.bjhzy.bean.AuthUploadCredentialsJson;
import com.solnerio.bjhzy.bean.NewAuthDatumJson;
import com.solnerio.bjhzy.dialog.ImageDetailDialog;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/** Doctor certification: the current photo flow, the older three-step flow, and the checks they make. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * Shared by every test; setup and teardown put back the fields the tests change.
     */
    private static StandInServer.Store sStore;

    /**
     * The folder, and the photo written into it, are removed after each test.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    /** A doctor who has not been certified yet, logged in; the device picks a real photo. */
    @Before
    public void uncertifiedDoctor() throws Exception {
        // Both files are cleared; otherwise a draft or a progress value left in "data_cache" by an
        // earlier test would decide which step opens.
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data_cache").clear();
        // The progress key authcachekey1001 used below ends in this id.
        SPUtils.getInstance("data").put("doctor_id", "1001");
        SPUtils.getInstance("data").put("SERVICE_TEL", "4001234567");
        sStore.doctor.put("confirmstate", "3");
        // Dropping every other field (such as headphoto or doctorcode written by earlier tests)
        // makes checks like the missing headphoto below hold in any test order.
        doctorInfo().keySet().retainAll(List.of("doctorid", "doctorname", "telephone", "hospitaid"));
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        // The fixed seed gives the same pixels, and so the same file, on every run.
        Random random = new Random(6);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File photo = mFolder.newFile("photo.png");
        ImageIO.write(image, "png", photo);
        // The photo's path is passed through this system property, and restore clears it so it
        // does not carry into other tests.
        System.setProperty("bjhzy.pick", photo.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void restore() {
        FokHttpClient.cancelAllRequest();
        // confirmstate is set back to "4" for the tests that run afterwards.
        sStore.doctor.put("confirmstate", "4");
        System.clearProperty("bjhzy.pick");
    }

    private static Map<String, Object> doctorInfo() {
        // The doctor's details are the first row of the doctorinfo table.
        return sStore.table("doctorinfo").get(0);
    }

    private static NewAuthDatumJson draft() {
        // The draft is parsed from "data_cache"; tests wait until this is not null before using
        // it.
        return NewAuthDatumJson.getAuthDatumFromJson(SPUtils.getInstance("data_cache").getString("NEW_AUTH_DATUM"));
    }

    /** The latest toast's text; ToastUtil shows its own layout. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // If there is no toast, or it has no view, or its view lacks mTvToast, the text is read
        // through StartFlowTest's helper instead.
        TextView own = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.mTvToast);
        return own != null ? own.getText().toString() : StartFlowTest.toastText();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // peek leaves the intent in place while waiting, and get then removes it, so the next call
        // sees the following start.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the shown row of the list whose view with the given id reads text. */
    private static void tapRow(RecyclerView list, int id, String text) throws InterruptedException {
        // The list is filled asynchronously, and only rows that are laid out are searched.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** Picks a photo for a slot of the current flow: explanation, then the album, then the upload. */
    private static void pickSlot(NewAuthDatumActivity activity, int slot, Supplier<String> uploaded) throws InterruptedException {
        activity.findViewById(slot).performClick();
        // tv_confirm closes the explanation dialog and goes on to the album; the supplier then
        // reports the uploaded path once the draft stores it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> !uploaded.get().isEmpty()));
    }

    @Test
    public void currentFlowSubmitsPhotosAndCertificatesForReview() throws Exception {
        // "30" opens the current flow at its first step.
        SPUtils.getInstance("data_cache").put("authcachekey1001", "30");
        NewAuthDatumActivity activity = open(NewAuthDatumActivity.class, new Intent());
        assertTrue(waitFor(() -> draft() != null));
        pickSlot(activity, R.id.mUploadImg, () -> draft().getHeadimage());
        // a picked photo opens full screen on a tap
        activity.findViewById(R.id.mUploadImg).performClick();
        // The full-screen view is an ImageDetailDialog added to the platform fragment manager
        // under that tag.
        assertTrue(waitFor(() -> activity.getFragmentManager().findFragmentByTag("ImageDetailDialog") instanceof ImageDetailDialog));
        pickSlot(activity, R.id.mUploadOtherImg, () -> draft().getOtherimage());
        activity.findViewById(R.id.mOtherBtn).performClick();
        // Sending the first step shows the certificates section (rl_3), moves the progress from
        // "30" to "31" and stores the head photo on the server.
        assertTrue(waitFor(() -> activity.findViewById(R.id.rl_3).getVisibility() == View.VISIBLE));
        assertEquals("31", SPUtils.getInstance("data_cache").getString("authcachekey1001"));
        assertEquals(draft().getHeadimage(), doctorInfo().get("headphoto"));

        pickSlot(activity, R.id.mUploadOtherImgzyz, () -> draft().getOtherimagezyz());
        pickSlot(activity, R.id.mUploadOtherImgzgz, () -> draft().getOtherimagezgz());
        activity.findViewById(R.id.mOtherBtn).performClick();
        // Submitting the certificates opens the status screen; both the server state and the
        // cached progress become "2".
        Intent review = next(activity);
        assertEquals(AuthenticationActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("2", sStore.doctor.get("confirmstate"));
        assertEquals("2", SPUtils.getInstance("data_cache").getString("authcachekey1001"));

        AuthenticationActivity status = open(AuthenticationActivity.class, review);
        assertEquals("审核中", ((TextView) status.findViewById(R.id.tv_auth_status)).getText().toString());
        // The ten-digit "4001234567" is shown grouped 3-3-4, while the five-digit number in the
        // last test but one is shown as stored.
        assertEquals("客服电话：400-123-4567", ((TextView) status.findViewById(R.id.tv_service_tel)).getText().toString());
        status.findViewById(R.id.tv_visit_wait).performClick();
        // The wait button leads on to MainActivity.
        assertEquals(MainActivity.class.getName(), next(status).getComponent().getClassName());
    }

    @Test
    public void currentFlowRefusesMissingPhotosAndCertifiedDoctor() throws Exception {
        SPUtils.getInstance("data_cache").put("authcachekey1001", "30");
        NewAuthDatumActivity activity = open(NewAuthDatumActivity.class, new Intent());
        assertTrue(waitFor(() -> draft() != null));
        // With nothing picked, the head photo is checked first; once it is picked, the
        // other-qualification photo is checked next.
        activity.findViewById(R.id.mOtherBtn).performClick();
        assertEquals("请上传医生头像后重新提交！", toastText());
        pickSlot(activity, R.id.mUploadImg, () -> draft().getHeadimage());
        activity.findViewById(R.id.mOtherBtn).performClick();
        assertEquals("请上传其他相关资质图后重新提交！", toastText());

        // reopened at the certificates step with none picked
        SPUtils.getInstance("data_cache").put("authcachekey1001", "31");
        NewAuthDatumActivity certificates = open(NewAuthDatumActivity.class, new Intent());
        assertTrue(waitFor(() -> certificates.findViewById(R.id.rl_3).getVisibility() == View.VISIBLE));
        certificates.findViewById(R.id.mOtherBtn).performClick();
        assertEquals("请上传医生资格证书！", toastText());
        // None of these refusals reached the server, so headphoto is still absent from the trimmed
        // row.
        assertTrue(!doctorInfo().containsKey("headphoto"));

        // With confirmstate "1", the screen closes on opening and shows a toast.
        sStore.doctor.put("confirmstate", "1");
        NewAuthDatumActivity certified = open(NewAuthDatumActivity.class, new Intent());
        assertTrue(waitFor(certified::isFinishing));
        assertEquals("您已完成认证,请勿重复操作", toastText());
    }

    @Test
    public void rejectedDoctorSeesTheReasonsAndResubmits() throws Exception {
        StandInServer.startOnce(); // the seeded doctor with the submission it was rejected on
        SPUtils.getInstance("data_cache").put("authcachekey1001", "32"); // as the login keeps a rejection
        open(NewAuthDatumActivity.class, new Intent()); // the first opening only starts the draft
        assertTrue(waitFor(() -> draft() != null));
        // The second opening shows each rejection reason under its slot.
        NewAuthDatumActivity activity = open(NewAuthDatumActivity.class, new Intent());
        TextView head = activity.findViewById(R.id.tv_mUpload_Error);
        assertTrue(waitFor(() -> head.getVisibility() == View.VISIBLE));
        assertEquals("审核不通过:\n头像不清晰，请上传本人正面免冠照片", head.getText().toString());
        assertEquals("审核不通过:\n资格证照片模糊，请重新拍摄上传",
                ((TextView) activity.findViewById(R.id.tv_mUploadOtherzgz_Error)).getText().toString());
        // Replacing only the head photo is not enough; submission is still refused while the
        // rejected certificate remains.
        activity.findViewById(R.id.mUploadImgDelete).performClick();
        pickSlot(activity, R.id.mUploadImg, () -> draft().getHeadimage());
        activity.findViewById(R.id.mOtherBtn).performClick();
        assertEquals("医生资格证审核不通过,请重新选择图片后上传审核", toastText());

        // Both certificates are replaced before submitting again.
        activity.findViewById(R.id.mUploadOtherImgDeletezgz).performClick();
        pickSlot(activity, R.id.mUploadOtherImgzgz, () -> draft().getOtherimagezgz());
        activity.findViewById(R.id.mUploadOtherImgDeletezyz).performClick();
        pickSlot(activity, R.id.mUploadOtherImgzyz, () -> draft().getOtherimagezyz());
        activity.findViewById(R.id.mOtherBtn).performClick();
        assertEquals(AuthenticationActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("2", sStore.doctor.get("confirmstate"));
        assertEquals(draft().getHeadimage(), doctorInfo().get("headphoto"));
    }

    @Test
    public void olderFlowWalksThroughThreeStepsToReview() throws Exception {
        AuthDatumActivity personal = open(AuthDatumActivity.class, new Intent());
        // The step's cached lists (list_duty and datum) must be filled before the screen is used.
        assertTrue(waitFor(() -> !SPUtils.getInstance("data_cache").getString("list_duty").isEmpty()
                && !SPUtils.getInstance("data_cache").getString("datum").isEmpty()));
        // Counting the uploads first lets the wait below detect the new one.
        int uploads = sStore.table("uploads").size();
        personal.findViewById(R.id.mUploadImg).performClick();
        // the answer is read once the upload's progress dialog has closed
        assertTrue(waitFor(() -> sStore.table("uploads").size() > uploads && !ShadowDialog.getLatestDialog().isShowing()));
        ((EditText) personal.findViewById(R.id.mNameEdit)).setText("李时珍");
        ((EditText) personal.findViewById(R.id.mIdCardEdit)).setText("110101199003071234");
        personal.findViewById(R.id.mAddressLay).performClick();
        // The address screen's confirm updates personal's text directly, with no result passed
        // back.
        AddressActivity address = open(AddressActivity.class, next(personal));
        AddressActivityTest.pick(address, "浙江省");
        AddressActivityTest.pick(address, "杭州市");
        AddressActivityTest.pick(address, "西湖区");
        address.findViewById(R.id.tv_operate).performClick();
        assertEquals("浙江省 杭州市 西湖区", ((TextView) personal.findViewById(R.id.mAddressText)).getText().toString());
        personal.findViewById(R.id.mNextBtn).performClick();

        DatumActivity datum = open(DatumActivity.class, next(personal));
        // department from the A-Z list
        datum.findViewById(R.id.rl_departments).performClick();
        SearchListActivity departments = open(SearchListActivity.class, next(datum));
        tapRow(departments.findViewById(R.id.mContactRv), R.id.tv_name, "针灸科");
        assertEquals("针灸科", ((TextView) datum.findViewById(R.id.tv_department)).getText().toString());
        // hospital: the list opens the search near the doctor's address by itself
        datum.findViewById(R.id.rl_organization).performClick();
        SearchListActivity hospitals = open(SearchListActivity.class, next(datum));
        // The hospital list opens the search screen by itself, so the test takes that start from
        // hospitals.
        SearchOneActivity search = open(SearchOneActivity.class, next(hospitals));
        tapRow(search.findViewById(R.id.rv_search), R.id.tv_hospital_name, "示例中医医院");
        assertEquals("示例中医医院", ((TextView) datum.findViewById(R.id.tv_organization)).getText().toString());
        // title from the popup
        datum.findViewById(R.id.rl_office_title).performClick();
        // The title popup is read from the shadow application's latest popup window.
        PopupWindow titles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(titles.getContentView().findViewById(R.id.rv_list), R.id.tv_job_title, "主治医师");
        assertEquals("主治医师", ((TextView) datum.findViewById(R.id.tv_office_title)).getText().toString());
        // specialties: one listed, one of the doctor's own
        datum.findViewById(R.id.rl_condition).performClick();
        ForteActivity forte = open(ForteActivity.class, next(datum));
        tapRow(forte.findViewById(R.id.rv_forte), R.id.tv_forte, "脾胃病");
        ((EditText) forte.findViewById(R.id.et_custom_label)).setText("颈椎病");
        forte.findViewById(R.id.tv_add).performClick();
        forte.findViewById(R.id.tv_operate).performClick();
        // The typed specialty comes first, then the listed one, joined by "，".
        assertEquals("颈椎病，脾胃病", ((TextView) datum.findViewById(R.id.tv_forte)).getText().toString());
        ((EditText) datum.findViewById(R.id.et_input_introduce)).setText("擅长中医内科。");
        datum.findViewById(R.id.bt_next).performClick();

        AuthUploadCredentialsActivity credentials = open(AuthUploadCredentialsActivity.class, next(datum));
        // Each page view stores its upload path in the tag_upload_path tag once the upload
        // returns, and the test waits for that.
        for (int page : new int[]{R.id.mUploadImg2, R.id.mUploadImg4}) {
            View view = credentials.findViewById(page);
            view.performClick();
            assertTrue(waitFor(() -> !TextUtils.isEmpty((String) view.getTag(R.id.tag_upload_path))));
        }
        credentials.findViewById(R.id.mNextBtn).performClick();
        Intent review = next(credentials);
        assertEquals(AuthenticationActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("审核中", ((TextView) open(AuthenticationActivity.class, review).findViewById(R.id.tv_auth_status)).getText().toString());

        // What reached the server: the first step's name and id number, the district stored in
        // contry, the values of the chosen hospital, department and title, and the specialties as
        // a list in the order shown.
        Map<String, Object> info = doctorInfo();
        assertEquals("李时珍", info.get("doctorname"));
        assertEquals("110101199003071234", info.get("doctorcode"));
        assertEquals("西湖区", info.get("contry"));
        assertEquals("3001", info.get("hospitaid"));
        assertEquals("12", info.get("department"));
        assertEquals("23", info.get("duties"));
        assertEquals(List.of("颈椎病", "脾胃病"), info.get("doctorskillList"));
        assertEquals("2", sStore.doctor.get("confirmstate"));
    }

    @Test
    public void olderFlowRefusesMissingPhotoNameAndIdNumber() throws Exception {
        // A cached draft with a head photo and the address filled, but no name or id number.
        SPUtils.getInstance("data_cache").put("AUTH_DATUM",
                new AuthDatumJson("upload/1_photo.png", "", 2, "", "", "浙江省", "杭州市", "西湖区").AuthDatum2Json());
        AuthDatumActivity personal = open(AuthDatumActivity.class, new Intent());
        View next = personal.findViewById(R.id.mNextBtn);
        next.performClick();
        // The checks run in order: name, then id number, then photo; each refusal stops before any
        // screen starts.
        assertEquals("请输入姓名", toastText());
        ((EditText) personal.findViewById(R.id.mNameEdit)).setText("李时珍");
        next.performClick();
        assertEquals("请输入身份证号", toastText());
        personal.findViewById(R.id.mUploadImgDelete).performClick();
        ((EditText) personal.findViewById(R.id.mIdCardEdit)).setText("110101199003071234");
        next.performClick();
        assertEquals("请上传头像", toastText());
        assertEquals(null, shadowOf(personal).peekNextStartedActivity());
        // The server keeps the name that survived the trimmed setup row.
        assertEquals("张仲景", doctorInfo().get("doctorname"));
    }

    @Test
    public void reviewScreenShowsAShortServiceNumberAsStored() {
        SPUtils.getInstance("data").put("SERVICE_TEL", "12345");
        AuthenticationActivity status = open(AuthenticationActivity.class, new Intent().putExtra("auth_wait", "2"));
        assertEquals("客服电话：12345", ((TextView) status.findViewById(R.id.tv_service_tel)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void credentialsSendANewUploadOverTheCachedPage() throws Exception {
        // The cached credentials hold one old page in each of the first two lists and an empty
        // third list.
        SPUtils.getInstance("data_cache").put("AUTH_UPLOAD_CREDENTIALS", new AuthUploadCredentialsJson(
                List.of(Map.of("paperfile", "upload/old_zyz.png")), List.of(Map.of("paperfile", "upload/old_zgz.png")),
                new ArrayList<>()).AuthUploadCredentials2Json());
        AuthBean bean = new AuthBean();
        bean.setDoctorid("1001");
        // The bean carries the doctor id the screen submits for.
        AuthUploadCredentialsActivity credentials = open(AuthUploadCredentialsActivity.class, new Intent().putExtra("AUTH_BEAN", bean));
        View page = credentials.findViewById(R.id.mUploadImg2);
        page.performClick();
        assertTrue(waitFor(() -> !TextUtils.isEmpty((String) page.getTag(R.id.tag_upload_path))));
        credentials.findViewById(R.id.mNextBtn).performClick();
        assertEquals(AuthenticationActivity.class.getName(), next(credentials).getComponent().getClassName());
        // Page mUploadImg2 replaced the first entry of dqZyzList, while dqZgzList keeps its cached
        // path.
        assertEquals(page.getTag(R.id.tag_upload_path),
                ((List<Map<String, Object>>) doctorInfo().get("dqZyzList")).get(0).get("paperfile"));
        assertEquals("upload/old_zgz.png", ((List<Map<String, Object>>) doctorInfo().get("dqZgzList")).get(0).get("paperfile"));
    }
}
