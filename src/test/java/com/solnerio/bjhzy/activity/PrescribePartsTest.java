package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.SettingTest.findInWindows;
import static com.solnerio.bjhzy.activity.StartFlowTest.toastText;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.dialog.PrescribePhoneDialog;
import com.solnerio.bjhzy.interfaces.OnPhoneDialogClickListener;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The prescribing parts that stand outside the prescribing form: the phone dialog, voiding an order, a photo order's pictures. */
@RunWith(RobolectricTestRunner.class)
public class PrescribePartsTest {

    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void logIn() {
        // Cleared first, so no key left by an earlier test survives into this one.
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data").put("SESSION_ID", "session");
        // The doctor map from the store is serialized with Gson, which is the form the app reads
        // back as the doctor's details.
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(sStore.doctor));
    }

    @After
    public void logOut() {
        HerbTestSupport.close();
    }

    /**
     * The map is added to the live orders table and also returned, so the assertions read whatever
     * the server wrote into it.
     */
    private static Map<String, Object> order(String id, int paystate) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("doctorid", sStore.doctor.get("doctorId"));
        o.put("paystate", paystate);
        o.put("orderstate", "1");
        o.put("handleState", 0);
        sStore.table("orders").add(o);
        return o;
    }

    @Test
    public void phoneDialogHandsOnTheNumberWithoutItsSpaces() throws Exception {
        // A plain Activity is enough to host the dialog through its framework FragmentManager.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener record the number it receives.
        String[] picked = new String[1];
        PrescribePhoneDialog dialog = PrescribePhoneDialog.newInstance();
        dialog.setDialogListener(new OnPhoneDialogClickListener<String>() {
            @Override
            public void onConfirm(String s) {
                picked[0] = s;
            }

            @Override
            public void onSkipStep() {
            }

            @Override
            public void onCancel() {
            }
        }, false);
        dialog.showDialog(host.getFragmentManager());
        assertTrue(waitFor(() -> findInWindows(R.id.mEtTelephone) != null));
        EditText phone = (EditText) findInWindows(R.id.mEtTelephone);

        // A seven-digit number is refused with a toast, and the listener's onConfirm is never
        // reached.
        phone.setText("1391111");
        findInWindows(R.id.mBtnConfirm).performClick();
        assertTrue(waitFor(() -> "请填写正确的手机号".equals(toastText())));
        assertNull(picked[0]);

        phone.setText("13911112222");
        // While typing, the field groups the eleven digits as 3-4-4 with spaces, yet onConfirm
        // gets the bare digits.
        assertEquals("139 1111 2222", phone.getText().toString());
        findInWindows(R.id.mBtnConfirm).performClick();
        assertEquals("13911112222", picked[0]);
    }

    @Test
    public void voidingAnOrderCancelsIt() throws Exception {
        // paystate 1 here, against 2 in aPaidOrderIsNotVoided, is the only difference in the
        // seeded order between the two cases.
        Map<String, Object> order = order("CF-void-1", 1);
        Intent intent = new Intent().putExtra("SHOWTOVOIDORDER", true).putExtra("mPatientId", "p1001")
                .putExtra("orderId", "CF-void-1");
        ToVoidOrderActivity page = HerbTestSupport.start(ToVoidOrderActivity.class, intent);
        page.findViewById(R.id.mBtnConfirm).performClick();
        assertTrue(waitFor(page::isFinishing));
        // Voiding sets handleState to 2 on the live order map.
        assertEquals(2, order.get("handleState"));
        assertEquals("处方已作废", toastText());
    }

    @Test
    public void aPaidOrderIsNotVoided() throws Exception {
        Map<String, Object> order = order("CF-void-2", 2);
        Intent intent = new Intent().putExtra("SHOWTOVOIDORDER", true).putExtra("orderId", "CF-void-2");
        ToVoidOrderActivity page = HerbTestSupport.start(ToVoidOrderActivity.class, intent);
        page.findViewById(R.id.mBtnConfirm).performClick();
        // A paid order gets a toast instead, the page stays open and handleState stays 0.
        assertTrue(waitFor(() -> "处方已支付，不能作废".equals(toastText())));
        assertFalse(page.isFinishing());
        assertEquals(0, order.get("handleState"));
    }

    @Test
    public void photoOrderShowsThePatientsNoteAndPictures() throws Exception {
        order("CF-photo-1", 1);
        // Two picture rows are tied to the order by orderId, and the list is expected to show
        // exactly these two.
        for (String path : new String[]{"job/1.jpg", "job/2.jpg"}) {
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("orderId", "CF-photo-1");
            picture.put("path", path);
            sStore.table("jobPictures").add(picture);
        }
        Intent intent = new Intent().putExtra("orderid", "CF-photo-1").putExtra("photoDrugPatientRemark", "舌苔白腻三天");
        PhotoDrugDataActivity page = HerbTestSupport.start(PhotoDrugDataActivity.class, intent);
        RecyclerView pictures = page.findViewById(R.id.rv_photo_drug_pictures);
        assertTrue(waitFor(() -> pictures.getAdapter().getItemCount() == 2));
        // The remark comes from the intent extra and is shown unchanged.
        assertEquals("舌苔白腻三天", ((TextView) page.findViewById(R.id.tv_photo_drug_remark)).getText().toString());
    }
}
