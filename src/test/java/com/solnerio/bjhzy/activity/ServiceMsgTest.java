/*
 * Delivers JPush messages through PushTest.deliver and waits until DBFlowHelper counts the new row
 * for doctor 1001. It then checks the rows ServiceDetailActivity shows and the unread badge kept
 * in the data preferences. The badge is recounted when the string event
 * event_update_service_number is posted on the default EventBus. Teardown deletes every JPushModel
 * row and clears the data preferences, so pushes stored in one test do not appear in the next.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.NewGroupTest.row;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.JPushBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.db.JPushModel;
import com.solnerio.bjhzy.server.StandInServer;
import com.solnerio.bjhzy.util.PushTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

/** Service messages: the pushes the receiver stored, and the badge of those still to be read. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMsgTest {

    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void setUp() {
        AnnouncementTest.logIn(sStore);
    }

    @After
    public void tearDown() {
        FokHttpClient.cancelAllRequest();
        new Delete().from(JPushModel.class).execute(); // the database outlives a test
        SPUtils.getInstance("data").clear();
    }

    private static void push(String message) throws Exception {
        // The count is taken before delivery, so the wait below passes only once exactly one more
        // row is stored.
        int before = DBFlowHelper.getJPushDataListSize("1001");
        PushTest.deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, message);
        assertTrue(waitFor(() -> DBFlowHelper.getJPushDataListSize("1001") == before + 1)); // saved on the io thread
    }

    @Test
    public void receivedPushIsShownWithItsLines() throws Exception {
        // A type 14 order push for order o3001, stamped now.
        push(PushTest.orderPush("o3001", 14, System.currentTimeMillis()));
        ServiceDetailActivity screen = Robolectric.buildActivity(ServiceDetailActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.mRvList);
        View row = row(rv, 0);
        assertEquals("拍方抓药", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("患者已上传处方", ((TextView) row.findViewById(R.id.tv_subTitle)).getText().toString());
        // The state icon is shown while the push is unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_drug_state).getVisibility()); // not read yet
        RecyclerView lines = row.findViewById(R.id.rv_body);
        // The body's second line, at index 1, is the order number line, with o3001 as its value.
        View line = row(lines, 1);
        assertEquals("订单号", ((TextView) line.findViewById(R.id.tv_key)).getText().toString());
        assertEquals("o3001", ((TextView) line.findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void badgeCountsUnreadOrdersAClickMarksRead() throws Exception {
        // Two pushes: a type 14 order and a type 13 one, one second apart.
        push(PushTest.orderPush("o3001", 14, 1700000000000L));
        push(PushTest.orderPush("o3002", 13, 1700000001000L));
        Robolectric.buildActivity(ServiceDetailActivity.class).setup();
        EventBus.getDefault().post("event_update_service_number");
        // Of the two unread pushes, the badge counts only 1, and the event_update_service flag is
        // set.
        assertEquals(1, SPUtils.getInstance("data").getInt("event_update_service_number"));
        assertTrue(SPUtils.getInstance("data").getBoolean("event_update_service"));

        // what a click on the type 14 row stores before it opens the prescribing screen
        JPushBean order = DBFlowHelper.getJPushDataList("1001", 10, 0).get(0);
        assertEquals(14, order.getType());
        order.setIscheck(true);
        DBFlowHelper.updateJPushData2DataBase(order);
        EventBus.getDefault().post("event_update_service_number");
        // Once that order is stored as checked and the count is redone, the flag is cleared.
        assertFalse(SPUtils.getInstance("data").getBoolean("event_update_service"));
    }
}
