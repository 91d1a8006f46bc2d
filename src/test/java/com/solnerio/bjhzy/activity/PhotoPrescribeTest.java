package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.HerbTestSupport.await;
import static com.solnerio.bjhzy.activity.HerbTestSupport.close;
import static com.solnerio.bjhzy.activity.HerbTestSupport.keyboardOf;
import static com.solnerio.bjhzy.activity.HerbTestSupport.login;
import static com.solnerio.bjhzy.activity.HerbTestSupport.next;
import static com.solnerio.bjhzy.activity.HerbTestSupport.pickHerb;
import static com.solnerio.bjhzy.activity.HerbTestSupport.start;
import static com.solnerio.bjhzy.activity.HerbTestSupport.store;
import static com.solnerio.bjhzy.activity.HerbTestSupport.tap;
import static com.solnerio.bjhzy.activity.HerbTestSupport.textView;
import static com.solnerio.bjhzy.activity.HerbTestSupport.toast;
import static com.solnerio.bjhzy.activity.HerbTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Photo prescribing: a photographed prescription is uploaded, written out by the platform, its herbs edited and prescribed. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPrescribeTest {

    /**
     * A new folder for each test, deleted afterwards, so the photo file never outlives the test
     * that wrote it.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        login();
        File photo = mFolder.newFile("prescription.jpg");
        // The photo only needs some non-empty content; nothing below reads its bytes.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // The property holds the photo's path for this test only; tearDown clears it so it cannot
        // leak into other test classes run in the same JVM.
        System.setProperty("bjhzy.pick", photo.getPath());
        // Granting CAMERA on the shadow application stands in for the user's consent, so no
        // permission prompt has to be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        System.clearProperty("bjhzy.pick");
        // The store is shared by the whole run, so the rows these tests create are dropped here;
        // without this, the get(0) in the main test could pick up an older row.
        store().table("photoPrescriptions").clear();
        close();
    }

    /** As the fast prescribing screen opens it. */
    private static PhotoPrescribeActivity open() {
        return start(PhotoPrescribeActivity.class, new Intent(ApplicationProvider.getApplicationContext(), PhotoPrescribeActivity.class));
    }

    /**
     * Returns a copy of the first herbs row whose medicinename matches, with its dosage replaced,
     * so the shared row in the store keeps its own dosage.
     */
    private static Map<String, Object> herb(String name, String dosage) {
        for (Map<String, Object> h : store().table("herbs")) {
            if (name.equals(h.get("medicinename"))) {
                Map<String, Object> copy = new LinkedHashMap<>(h);
                copy.put("dosage", dosage);
                return copy;
            }
        }
        // An unknown name fails the test at once, with the name as the message, instead of later
        // as a missing herb line.
        throw new AssertionError(name);
    }

    /** What the platform writes out from the photo. */
    private static void writeOut(Map<String, Object> photo) {
        // The patient and diagnosis fields are fixed values; the id, shape, brand and prescription
        // flag are copied from the row the app sent, so the draft keeps the doctor's own choices.
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("patientname", "赵六");
        patient.put("sex", 1);
        patient.put("age", "40");
        Map<String, Object> draft = new LinkedHashMap<>();
        draft.put("id", photo.get("id"));
        draft.put("patientinfo", patient);
        draft.put("arguedisease", "脾胃虚弱证");
        draft.put("doctorconclusion", "胃痛");
        draft.put("prescriptionshapeid", photo.get("prescriptionshapeid"));
        draft.put("prescriptionshape", "饮片");
        draft.put("brandid", photo.get("brandid"));
        draft.put("brand", "自营药房");
        draft.put("hospitaid", "3001");
        // This total of 7 doses is the multiplier in the price that the main test checks at the
        // end.
        draft.put("totaldosage", "7");
        draft.put("daydosage", "1");
        draft.put("taketime", "2");
        draft.put("medicationtime", "饭后1小时服");
        draft.put("isprescription", photo.get("isprescription"));
        List<Object> herbs = new ArrayList<>();
        herbs.add(herb("白术", "10"));
        herbs.add(herb("茯苓", "12"));
        draft.put("medicinalMaterials", herbs);
        // photo is the very map held in the store's table, so these puts change the server's data
        // in place, with no request involved.
        photo.put("draft", draft);
        photo.put("state", "drafted");
    }

    @Test
    public void anEmptyHospitalListStillOpensTheUploadPage() throws Exception {
        List<Map<String, Object>> brands = store().table("brands");
        // The store hands out its live list, so a copy is kept to put the brands back in the
        // finally block.
        List<Map<String, Object>> kept = new ArrayList<>(brands);
        brands.clear();
        try {
            PhotoPrescribeActivity page = open();
            // the pharmacy list, asked for after the hospital answer, is empty too
            await(() -> "没有找到药房信息".equals(toast()));
            // The upload button still showing, and the page not finishing, show that two empty
            // lists do not close the screen.
            assertTrue(page.findViewById(R.id.tv_photo_prescribe_upload_album).isShown());
            assertFalse(page.isFinishing());
        } finally {
            brands.addAll(kept);
        }
    }

    @Test
    public void photoIsUploadedWrittenOutEditedAndPrescribed() throws Exception {
        StandInServer.Store st = store();
        // The upload count taken before the click is the index of the upload row the test expects
        // next.
        int uploads = st.table("uploads").size();
        // the service fee the doctor picked last time; without one the photo is not sent
        SPUtils.getInstance("data").put("diagnosis_service_fee", 10);
        PhotoPrescribeActivity page = open();
        await(() -> page.findViewById(R.id.tv_photo_prescribe_upload_album) != null);
        // Waits until the medicament label has text, so the upload click below lands on a screen
        // that has finished filling its form.
        await(() -> ((TextView) page.findViewById(R.id.mMedicamentTxt)).getText().length() > 0);

        page.findViewById(R.id.tv_photo_prescribe_upload_album).performClick();
        // The upload goes through a confirm dialog; its confirm button is clicked directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // the app has the photo's address once the upload's loading dialog is gone
        await(() -> st.table("uploads").size() == uploads + 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(page.findViewById(R.id.rl_photo_prescribe_upload_result).isShown());
        page.findViewById(R.id.mSendDialectical).performClick();
        await(() -> page.findViewById(R.id.iv_photo_prescribe_content) != null);
        // get(0) relies on tearDown having emptied this table, so the only row is the one this
        // upload made.
        Map<String, Object> photo = st.table("photoPrescriptions").get(0);
        // The photo row must carry the address that the upload answered with, found at the index
        // counted before the upload.
        assertEquals(st.table("uploads").get(uploads).get("fileUrl"), photo.get("photourl"));
        assertEquals("1001", photo.get("doctorid"));

        writeOut(photo);
        // A second screen is opened on the same store; it now finds the drafted row and shows its
        // herbs.
        PhotoPrescribeActivity finish = open();
        View herbs = finish.findViewById(R.id.fragment_photo_prescribe);
        // Herb lines read as the name, two spaces, the dosage and 克, so 白术 at 10 becomes "白术
        // 10克".
        await(() -> textView(herbs, "白术  10克") != null && textView(herbs, "茯苓  12克") != null);

        finish.findViewById(R.id.tv_photo_prescribe_finish_edit).performClick();
        // next returns the intent the finish page started; the class check makes sure it is the
        // medication editor before that editor is started from it.
        Intent editIntent = next(finish);
        assertEquals(MedicationEditActivity.class.getName(), editIntent.getComponent().getClassName());
        MedicationEditActivity editor = start(MedicationEditActivity.class, editIntent);
        View keyboard = keyboardOf(editor);
        await(keyboard::isShown);
        pickHerb(keyboard, "HQ", "黄芪");
        type(keyboard, "15");
        tap(keyboard, -4);
        editor.findViewById(R.id.tv_operate1).performClick();
        // The added herb shows up in the finish page's herb fragment once the editor's save button
        // has been clicked.
        await(() -> textView(herbs, "黄芪  15克") != null);

        int orders = st.table("orders").size();
        finish.findViewById(R.id.mSendDialectical).performClick();
        // The page finishes after sending, so waiting for that also waits for the order to be
        // written.
        await(finish::isFinishing);
        assertEquals(orders + 1, st.table("orders").size());
        Map<String, Object> order = st.table("orders").get(orders);
        // (10 x 0.15 + 12 x 0.25 + 15 x 0.12) x 7
        assertEquals(44.1, (Double) order.get("totalprice"), 0.001);
        assertEquals("赵六", order.get("patientname"));
        // The same live map changes its state to "done" once the prescription is sent.
        assertEquals("done", photo.get("state"));
    }
}
