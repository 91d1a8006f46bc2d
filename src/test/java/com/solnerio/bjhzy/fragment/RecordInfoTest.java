package com.solnerio.bjhzy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.SZMZAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.dialog.ImageDetailPagerDialog;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** A patient's file, info page: the photos and questionnaire of the patient's consultations. */
@RunWith(RobolectricTestRunner.class)
public class RecordInfoTest {

    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void logIn() {
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(sStore.doctor));
        SPUtils.getInstance("data").put("SESSION_ID", "session");
        SPUtils.getInstance("data").put("IMG_HEADER", "http://img/");
    }

    @After
    public void logOut() {
        SPUtils.getInstance("data").clear();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void photosAndAnswersShowAndOpenTheViewer() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("patientid", "p1001");
        NewRecordXXFragment page = NewRecordXXFragment.newInstance(bundle).setType("2", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View view = page.getView();
        RecyclerView answers = view.findViewById(R.id.rv_wzd);
        assertTrue(waitFor(() -> ((SZMZAdapter) answers.getAdapter()).getData().size() == 2
                && answers.findViewHolderForAdapterPosition(1) != null));
        View first = answers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Q1: 睡眠如何?", ((TextView) first.findViewById(R.id.tv_wzd_title)).getText().toString());
        assertEquals("入睡困难。易醒。", ((TextView) first.findViewById(R.id.tv_wzd_content)).getText().toString());
        // two face photos (both consultations), one tongue photo
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_mz).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_right_mz).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_sz).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_right_sz).getVisibility());

        view.findViewById(R.id.iv_right_mz).performClick();
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageDetailPagerDialog.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img/face1.jpg", "http://img/face0.jpg"),
                viewer.getStringArrayListExtra("imageList"));
        ImageDetailPagerDialog pager = Robolectric.buildActivity(ImageDetailPagerDialog.class, viewer).setup().get();
        ViewPager pages = pager.findViewById(R.id.mViewPager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }
}
