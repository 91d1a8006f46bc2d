/*
 * Opens the template chooser for patient p1002 and checks that its first page lists only that
 * patient's one past prescription. Each test logs in through AnnouncementTest.logIn against the
 * shared StandInServer store; afterwards, pending requests are cancelled and the data preferences
 * cleared.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.TemplateAdapter;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The template chooser's purchase-history page lists the past prescriptions of the patient prescribed for. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHistoryTest {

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
    public void logOut() {
        FokHttpClient.cancelAllRequest();
        SPUtils.getInstance("data").clear();
    }

    @Test
    public void historyPageShowsOnlyThisPatientsPrescriptions() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewSelectTemplateActivity.class);
        // The patient id selects whose history is listed. The edit extras give the shape, brand,
        // skip states and drug type list the chooser starts from, with the list shared from
        // DrugEditActivityTest.
        intent.putExtra("PATIENT_ID", "p1002");
        intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", "yt1002");
        intent.putExtra("EDIT_BRAND_ID", "bjhzy");
        intent.putExtra("EDIT_SKIP_DRUG_STATE", "1");
        intent.putExtra("EDIT_SKIP_TEMPLATE_STATE", "2");
        intent.putExtra("EDIT_BRANDYAOFANG_LIST", DrugEditActivityTest.TYPE_LIST);
        NewSelectTemplateActivity chooser = Robolectric.buildActivity(NewSelectTemplateActivity.class, intent).setup().get();
        // A one-element array lets the lambda keep the list it finds, since a lambda cannot assign
        // a local variable.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            // The first page's fragment is found by the tag a FragmentPagerAdapter gives a page:
            // android:switcher, the pager id, then position 0. It is looked up again on each poll.
            list[0] = chooser.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0").getView().findViewById(R.id.rv_template);
            return !((TemplateAdapter) list[0].getAdapter()).getData().isEmpty();
        }));
        List<String> names = new ArrayList<>();
        for (Template t : ((TemplateAdapter) list[0].getAdapter()).getData()) {
            names.add(t.getPrescriptionname());
        }
        // Only the one prescription for p1002 is listed, so other patients' prescriptions are left
        // out.
        assertEquals(Collections.singletonList("李芳"), names);
    }
}
