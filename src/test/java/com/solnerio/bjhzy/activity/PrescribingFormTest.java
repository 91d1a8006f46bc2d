package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.DrugEditActivityTest.enterHerb;
import static com.solnerio.bjhzy.activity.HerbTestSupport.all;
import static com.solnerio.bjhzy.activity.HerbTestSupport.await;
import static com.solnerio.bjhzy.activity.HerbTestSupport.close;
import static com.solnerio.bjhzy.activity.HerbTestSupport.login;
import static com.solnerio.bjhzy.activity.HerbTestSupport.next;
import static com.solnerio.bjhzy.activity.HerbTestSupport.start;
import static com.solnerio.bjhzy.activity.HerbTestSupport.store;
import static com.solnerio.bjhzy.activity.HerbTestSupport.textView;
import static com.solnerio.bjhzy.activity.SettingTest.findInWindows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.DialecticalAdapter;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.dialog.ClearTaBooDialog;
import com.solnerio.bjhzy.dialog.ToggleTypeDialog;
import com.solnerio.bjhzy.interfaces.ILogCallBack;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The prescribing form: herbs prescribed into an order and the chat, a dose left at 0, an incompatible pair and the draft kept, fast prescribing by phone and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PrescribingFormTest {

    private StandInServer.Store mStore;
    /**
     * The order count before each test: orders created by a test start at this index, and tearDown
     * cuts the table back to it.
     */
    private int mOrders;

    /** A certified doctor who has seen the home screen (which keeps the taboo table), logged in to the IM client. */
    @Before
    public void setUp() throws Exception {
        mStore = store();
        login();
        SPUtils.getInstance("data_cache").put("authcachekey1001", "1");
        try (InputStream in = new URL(StandInServer.shared().baseUrl() + "/api/medicineTaboo/queryAll").openStream()) {
            SPUtils.getInstance("data").put("TABOO_DETAIL", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Both callbacks are empty: the test does not wait for the IM login to complete.
        GlobalApplication.getInstance().getIMHelper().login("1001", "1001", new ILogCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {
            }
        });
        mOrders = mStore.table("orders").size();
    }

    @After
    public void tearDown() {
        close();
        List<Map<String, Object>> orders = mStore.table("orders");
        // Only the rows added since setUp are removed, from the end, so the seeded orders stay.
        while (orders.size() > mOrders) {
            orders.remove(orders.size() - 1);
        }
        mStore.table("tempPrescriptions").clear();
        // the drafts the form keeps per patient
        for (String patientId : new String[]{"p1001", "p1002", "defaultbatchprescriptionid"}) {
            // Drafts are removed for both test patients and the batch default id, so no draft
            // reaches the next test.
            DBFlowHelper.getClearHerbal(patientId);
        }
    }

    /** As the chat and the contact list open the form for a patient. */
    private static Intent formFor(String patientId) {
        // Every argument travels inside one nested bundle under the BUNDLE_EXTRA_ONLINE_PRESCRIBE
        // extra.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", "开方");
        bundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 0);
        bundle.putString("PATIENT_ID", patientId);
        bundle.putString("doctor_id", "1001");
        return new Intent(ApplicationProvider.getApplicationContext(), DialecticalActivity.class)
                .putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);
    }

    private static RecyclerView cards(DialecticalActivity form) {
        return form.findViewById(R.id.mCfRv);
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A newer order of the patient whose one prescription holds the given herbs (name, dosage, ...). */
    private void lastOrderOf(String patientId, String... herbs) {
        List<Map<String, Object>> medicines = new ArrayList<>();
        for (int i = 0; i < herbs.length; i += 2) {
            for (Map<String, Object> h : mStore.table("herbs")) {
                if (herbs[i].equals(h.get("medicinename"))) {
                    Map<String, Object> m = new LinkedHashMap<>(h);
                    m.put("dosage", herbs[i + 1]);
                    medicines.add(m);
                }
            }
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("dosageformId", "yt1002");
        p.put("brandid", "bjhzy");
        p.put("phamacyId", "3001");
        p.put("usage", "1");
        p.put("totaldosage", 7);
        p.put("daydosage", 1);
        p.put("taketime", 2);
        p.put("medicationtime", "饭后1小时服");
        p.put("ordermedicines", medicines);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", "CF-test-" + patientId);
        o.put("doctorid", "1001");
        o.put("patientId", patientId);
        o.put("patientname", "李芳");
        o.put("patientsex", "2");
        o.put("patientage", "28");
        o.put("paystate", 2);
        o.put("buytime", System.currentTimeMillis());
        o.put("arguedisease", "气血两虚证");
        o.put("doctorconclusion", "月经不调");
        // The order holds a single prescription, wrapped in a mutable list.
        o.put("reOrderprescriptioninfo", new ArrayList<>(Arrays.asList(p)));
        mStore.table("orders").add(o);
    }

    /** A new prescription of 白术 10 and 茯苓 12 through the herb editor, its form and brand picked first. */
    private static void writePrescription(DialecticalActivity form) throws Exception {
        // Adding a card opens DrugEditActivity, which first asks for the dosage form and the brand
        // in a picker window.
        form.findViewById(R.id.mRlAddNewLayout).performClick();
        DrugEditActivity editor = start(DrugEditActivity.class, next(form));
        await(() -> findInWindows(R.id.mTypeRv) != null);
        // Both choices are clicked by their text within the picker window's root view.
        View picker = findInWindows(R.id.mTypeRv).getRootView();
        HerbTestSupport.clickText(picker, "饮片");
        HerbTestSupport.clickText(picker, "自营药房");
        // The herb keyboard shows once a form and a brand have been chosen, and only then can
        // herbs be entered.
        await(() -> HerbTestSupport.keyboardOf(editor).isShown());
        enterHerb(editor, "BZ", "白术", "10");
        enterHerb(editor, "FL", "茯苓", "12");
        // Saving returns the two herbs to the form, where they show as a card.
        editor.findViewById(R.id.tv_operate1).performClick();
        await(() -> textView(cards(form), "茯苓  12克") != null);
        cards(form).findViewById(R.id.rg_btn_nf).performClick();
    }

    @Test
    public void twoHerbsArePrescribedIntoAnOrderAndTheChat() throws Exception {
        // A round trip through Gson turns the store's patient map into the PatientBean that the
        // chat expects.
        PatientBean patient = new Gson().fromJson(new Gson().toJson(mStore.table("patients").get(0)), PatientBean.class);
        MessageActivity chat = start(MessageActivity.class, new Intent().putExtra("PATIENT_ID", "p1001")
                .putExtra("PATIENT_NAME", patient.getName()).putExtra("PATIENT_INFO", patient));
        chat.findViewById(R.id.tv_dialectial).performClick();
        DialecticalActivity form = start(DialecticalActivity.class, next(chat));
        // the patient, and the last prescription reused
        await(() -> text(form, R.id.mNameEdit).equals("王小明") && cards(form).getAdapter().getItemCount() == 1);
        await(() -> textView(cards(form), "当归  10克") != null);

        // that prescription is dropped, and a new one written in the herb editor
        cards(form).findViewById(R.id.btn_delect_one).performClick();
        // Deleting asks through a ToggleTypeDialog; the assertion message prints the dialog that
        // actually showed.
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(delete), delete instanceof ToggleTypeDialog);
        HerbTestSupport.clickInDialog(delete, "确认");
        await(() -> cards(form).getAdapter().getItemCount() == 0);
        writePrescription(form);
        // 5 doses typed, then the medical advice written: the card is drawn again and keeps them
        ((EditText) cards(form).findViewById(R.id.mFrequencyEdit1)).setText("5");
        cards(form).findViewById(R.id.mPrescriptionIsSpecialTxt).performClick();
        // receiveResult delivers the result of the screen that the advice click just started, as
        // if it had returned the advice "忌生冷".
        shadowOf(form).receiveResult(next(form), Activity.RESULT_OK, new Intent().putExtra("state", "1")
                .putExtra("extra_medication_advice", "忌生冷"));
        await(() -> textView(cards(form), "忌生冷") != null);
        // The frequency typed before the card was drawn again must still read 5.
        assertEquals("5", ((EditText) cards(form).findViewById(R.id.mFrequencyEdit1)).getText().toString());

        ((EditText) form.findViewById(R.id.mDiseaseEdit)).setText("脾胃虚弱证");
        ((EditText) form.findViewById(R.id.mDiscriminateEdit)).setText("胃痛");
        // The displayed sum is (10 × 0.15 + 12 × 0.25) × 5 = 4.5 × 5 = 22.50.
        assertEquals("¥22.50", text(form, R.id.mSumPriceTxt));
        form.findViewById(R.id.mSendDialectical).performClick();

        // Both conditions are awaited: the new order is stored and the form has closed.
        await(() -> mStore.table("orders").size() == mOrders + 1 && form.isFinishing());
        Map<String, Object> order = mStore.table("orders").get(mOrders);
        assertEquals("p1001", order.get("patientId"));
        // (10 x 0.15 + 12 x 0.25) x 5 doses
        assertEquals(22.5, (Double) order.get("totalprice"), 0.001);
        List<?> prescriptions = (List<?>) order.get("reOrderprescriptioninfo");
        // The prescription's totaldosage is the 5 typed into the frequency field.
        assertEquals(5, ((Map<?, ?>) prescriptions.get(0)).get("totaldosage"));
        List<String> herbs = new ArrayList<>();
        for (Object h : (List<?>) ((Map<?, ?>) prescriptions.get(0)).get("ordermedicines")) {
            herbs.add(((Map<?, ?>) h).get("medicinename") + "" + ((Map<?, ?>) h).get("dosage"));
        }
        assertEquals(Arrays.asList("白术10", "茯苓12"), herbs);
        // the chat sends the prescription to the patient
        await(() -> textView(chat.findViewById(R.id.mMessageRv), "王小明") != null);
        boolean shown = false;
        for (TextView view : all(chat.findViewById(R.id.mMessageRv), TextView.class)) {
            // Each text view in the chat is checked, and the prescription counts as shown if any
            // one of them holds the disease and conclusion joined by a full-width comma.
            shown |= view.getText().toString().contains("脾胃虚弱证，胃痛");
        }
        assertTrue(shown);
    }

    @Test
    public void aHerbWithoutDoseShowsTheEmptyDrugDialog() throws Exception {
        // 白术 carries a dosage of 0 in the reused order.
        lastOrderOf("p1002", "白术", "0", "茯苓", "12");
        DialecticalActivity form = start(DialecticalActivity.class, formFor("p1002"));
        await(() -> textView(cards(form), "茯苓  12克") != null);
        form.findViewById(R.id.mSendDialectical).performClick();
        await(() -> findInWindows(R.id.tv_content) != null);
        assertEquals("白术剂量需高于0", ((TextView) findInWindows(R.id.tv_content)).getText().toString());
        // The count equals the seeded order alone, so the dialog stopped the send before any new
        // order was written.
        assertEquals(mOrders + 1, mStore.table("orders").size());
    }

    @Test
    public void aLoneDotAsEnquiryPriceAddsNothing() throws Exception {
        DialecticalActivity form = start(DialecticalActivity.class, formFor("p1001"));
        await(() -> textView(cards(form), "当归  10克") != null);
        String sum = text(form, R.id.mSumPriceTxt);
        ((EditText) form.findViewById(R.id.mEnquiryPrice)).setText(".");
        assertEquals(sum, text(form, R.id.mSumPriceTxt));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theLastOrdersMedicationTimeIsKeptOnItsCard() throws Exception {
        lastOrderOf("p1002", "白术", "10", "茯苓", "12");
        List<?> prescriptions = (List<?>) mStore.table("orders").get(mStore.table("orders").size() - 1).get("reOrderprescriptioninfo");
        ((Map<String, Object>) prescriptions.get(0)).put("medicationtime", "睡前服");
        DialecticalActivity form = start(DialecticalActivity.class, formFor("p1002"));
        await(() -> textView(cards(form), "茯苓  12克") != null);
        assertEquals("睡前服", ((Spinner) cards(form).findViewById(R.id.spinner_fysj)).getSelectedItem());
        // Both the spinner and the adapter's bean must hold the time, so the time is kept in the
        // data and not only on screen.
        assertEquals("睡前服", ((DialecticalAdapter) cards(form).getAdapter()).getData().get(0).getMedicationtime());
    }

    @Test
    public void anIncompatiblePairAsksFirstAndIsKeptWithTheOrder() throws Exception {
        // The seeded herbs form a pair that the taboo list in SP "data" flags.
        lastOrderOf("p1002", "甘草", "6", "海藻", "10");
        DialecticalActivity form = start(DialecticalActivity.class, formFor("p1002"));
        await(() -> textView(cards(form), "海藻  10克") != null);
        // sent once without the age: warned, then stopped
        String age = ((EditText) form.findViewById(R.id.mAgeEdit)).getText().toString();
        ((EditText) form.findViewById(R.id.mAgeEdit)).setText("");
        form.findViewById(R.id.mSendDialectical).performClick();
        // The first dialog is confirmed; the missing age is then reported in a toast, and the send
        // goes no further.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> "请填写患者年龄".equals(StartFlowTest.toastText()));
        // sent again: the herb is named once
        ((EditText) form.findViewById(R.id.mAgeEdit)).setText(age);
        form.findViewById(R.id.mSendDialectical).performClick();
        Dialog taboo = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(taboo), taboo instanceof ClearTaBooDialog && taboo.isShowing());
        await(() -> textView(taboo.getWindow().getDecorView(), "*海藻") != null);
        // The herb chips are counted to check that "*海藻" appears exactly once after two sends.
        assertEquals(1, all(taboo.getWindow().getDecorView(), TextView.class).stream()
                .filter(chip -> chip.getText().toString().equals("*海藻")).count());

        // prescribed anyway: the order, and the incompatibility kept with it
        taboo.findViewById(R.id.tv_confirm).performClick();
        // mOrders + 2 means the seeded order plus the one just sent; the violation record is
        // written as well.
        await(() -> mStore.table("orders").size() == mOrders + 2 && !mStore.table("tabooViolations").isEmpty());
        Map<String, Object> kept = mStore.table("tabooViolations").get(mStore.table("tabooViolations").size() - 1);
        assertEquals("1001", kept.get("doctorId"));
        // The violation points at the new order, at index mOrders + 1.
        assertEquals(mStore.table("orders").get(mOrders + 1).get("id"), kept.get("orderId"));
        assertEquals("M11", kept.get("oppositionId"));

        // opened again, without the orders to reuse: the draft kept for the patient, its herbs kept on the server
        await(() -> !mStore.table("tempPrescriptions").isEmpty());
        List<Map<String, Object>> orders = mStore.table("orders");
        // The orders are cut back here, so the reopened form has no order to reuse and has to draw
        // on the kept draft.
        while (orders.size() > mOrders) {
            orders.remove(orders.size() - 1);
        }
        DialecticalActivity again = start(DialecticalActivity.class, formFor("p1002"));
        await(() -> textView(cards(again), "甘草  6克") != null && textView(cards(again), "海藻  10克") != null);
    }

    @Test
    public void fastPrescribingByPhoneOpensTheFormForThatPatient() throws Exception {
        FastPrescribeActivity fast = start(FastPrescribeActivity.class, new Intent());
        fast.findViewById(R.id.layout_telephone).performClick();
        await(() -> findInWindows(R.id.mEtTelephone) != null);
        ((EditText) findInWindows(R.id.mEtTelephone)).setText("13911112222");
        findInWindows(R.id.mBtnConfirm).performClick();
        Intent intent = next(fast);
        DialecticalActivity form = start(DialecticalActivity.class, intent);
        assertEquals("手机号开方", text(form, R.id.tv_title));
        assertEquals("发送给手机号:13911112222", text(form, R.id.mSendDialectical));
        // The name arrives after the form has opened, so it is awaited rather than read straight
        // away.
        await(() -> text(form, R.id.mNameEdit).equals("王小明"));
    }

    @Test
    public void aWeChatPrescriptionShowsItsPayCode() throws Exception {
        FastPrescribeActivity fast = start(FastPrescribeActivity.class, new Intent());
        fast.findViewById(R.id.layout_wechat).performClick();
        // The WeChat entry opens the form directly, with no phone dialog in between.
        DialecticalActivity form = start(DialecticalActivity.class, next(fast));
        assertEquals("微信开方", text(form, R.id.tv_title));
        writePrescription(form);
        ((EditText) form.findViewById(R.id.mNameEdit)).setText("周七");
        ((android.widget.CheckBox) form.findViewById(R.id.check_woman)).setChecked(true);
        ((EditText) form.findViewById(R.id.mAgeEdit)).setText("52");
        ((EditText) form.findViewById(R.id.mDiseaseEdit)).setText("肝肾阴虚证");
        ((EditText) form.findViewById(R.id.mDiscriminateEdit)).setText("头痛");
        form.findViewById(R.id.mSendDialectical).performClick();

        // no patient yet: the order waits for whoever pays its code
        await(() -> findInWindows(R.id.mTvPayScanCode) != null);
        // The first order this test created.
        Map<String, Object> order = mStore.table("orders").get(mOrders);
        assertEquals("4", order.get("servicetype"));
        assertEquals("周七", order.get("patientname"));
        findInWindows(R.id.mTvPayScanCode).performClick();
        await(() -> findInWindows(R.id.mTvInvalid) != null);
        // Clicking the pay code leads to a view whose text starts with the code's validity notice.
        assertTrue(((TextView) findInWindows(R.id.mTvInvalid)).getText().toString().startsWith("二维码有效期至"));
    }
}
