/*
 * Drives the push receiver by broadcasting intents that carry a JPush action and a message extra.
 * It then checks what reaches the database, the "data" preferences and the default EventBus, where
 * this test object subscribes to String events. Stored pushes are filed under the doctor id read
 * from DOCTOR_DETAIL, so setUp writes doctor 1001 before each test. tearDown deletes all push rows
 * because the database is kept between tests.
 */
package com.solnerio.bjhzy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.solnerio.bjhzy.activity.SplashActivity;
import com.solnerio.bjhzy.bean.JPushBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.db.JPushModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/** Pushes reach the app through the receiver the manifest declares, and JPushHelper keeps or passes them on. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final List<String> mEvents = new CopyOnWriteArrayList<>(); // saved pushes are announced from the io thread

    @Subscribe
    public void onEvent(String event) {
        mEvents.add(event);
    }

    @Before
    public void setUp() {
        SPUtils.getInstance("data").clear();
        Map<String, Object> doctor = new LinkedHashMap<>();
        doctor.put("doctorId", "1001");
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(doctor));
        // Registration comes before any delivery, so events posted while a push is handled are
        // collected into mEvents.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        new Delete().from(JPushModel.class).execute(); // the database outlives a test
        SPUtils.getInstance("data").clear();
    }

    /** Sent as the push service sends it: a broadcast to whichever receiver the manifest declares. */
    public static void deliver(String action, String message) {
        Intent intent = new Intent(action);
        // The message travels as the JPushInterface.EXTRA_MESSAGE extra; callers pass null for
        // actions that carry no message.
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper runs the receiver before deliver returns; later saves off the
        // main thread still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a custom-message JSON with id, type, a fixed title and subtitle, the send time and a
     * two-entry body. The stored push keeps that body array as raw JSON text.
     */
    public static String orderPush(String id, int type, long sendTime) {
        return "{\"mId\":\"" + id + "\",\"type\":" + type + ",\"title\":\"拍方抓药\",\"subTitle\":\"患者已上传处方\","
                + "\"sendTime\":" + sendTime + ",\"body\":[{\"key\":\"患者\",\"value\":\"李芳\"},{\"key\":\"订单号\",\"value\":\"" + id + "\"}]}";
    }

    private boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Checks before the first sleep and once more after the loop, giving up after about 5 s.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    @Test
    public void customMessageIsStoredForTheDoctorAndAnnounced() throws Exception {
        deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, orderPush("o3001", 14, 1700000000000L));
        // The push is saved off the main thread, so the test waits for the announcement before
        // reading the table.
        assertTrue(waitFor(() -> mEvents.contains("event_update_service")));
        List<JPushBean> stored = DBFlowHelper.getJPushDataList("1001", 10, 0);
        assertEquals(1, stored.size());
        JPushBean push = stored.get(0);
        assertEquals("o3001", push.getId());
        assertEquals(14, push.getType());
        assertEquals("拍方抓药", push.getTitle());
        assertEquals("1001", push.getUserId());
        assertEquals("[{\"key\":\"患者\",\"value\":\"李芳\"},{\"key\":\"订单号\",\"value\":\"o3001\"}]", push.getBody());
        // Besides being posted, the update flag is also kept in the preferences under the same key
        // as the event.
        assertTrue(SPUtils.getInstance("data").getBoolean("event_update_service"));
    }

    @Test
    public void otherDeliveriesArePassedOnNotStored() throws Exception {
        // a patient update is announced only; an unreadable message is dropped
        deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"mId\":\"x\",\"type\":7}");
        deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, "{not json");
        deliver(JPushInterface.ACTION_REGISTRATION_ID, null);
        // The type-7 message gives event_update_patient, the unreadable one gives nothing, and the
        // registration action gives event_update_registration, in that order.
        assertEquals(List.of("event_update_patient", "event_update_registration"), mEvents);

        // a tapped notification opens the app at its start
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from the receiver's context, not an activity, so FLAG_ACTIVITY_NEW_TASK
        // must be set for Android to launch it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The pause gives any save still running off the main thread time to finish before
        // checking that none of these deliveries stored a row.
        Thread.sleep(200);
        assertEquals(0, DBFlowHelper.getJPushDataListSize("1001"));
    }
}
