/*
 * Drives AddressActivity through Robolectric and checks the address string it posts on the default
 * EventBus when the choice is confirmed. Before each test a Catcher is registered to keep the
 * posted address, and it is unregistered after the test. open builds the screen from an intent
 * carrying the title and an optional space-separated preset. list and tab read into
 * AddressSelector's children: the row of tabs at index 0 and the ListView at index 1. pick clicks
 * a row by its name.
 */
package com.solnerio.bjhzy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.event.AddressEvent;
import com.solnerio.bjhzy.widget.AddressSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Province/city/district choice from the bundled area list, as the certification and bank screens open it. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    public static class Catcher {
        public String address;

        @Subscribe
        public void onEvent(AddressEvent event) {
            address = event.getAddress();
        }
    }

    private final Catcher mCatcher = new Catcher();

    @Before
    public void listen() {
        // Registering before any screen opens lets the event posted on confirm be caught.
        EventBus.getDefault().register(mCatcher);
    }

    @After
    public void stop() {
        // EventBus.getDefault() is a process-wide singleton, so the catcher must leave it before
        // the next test registers a new one.
        EventBus.getDefault().unregister(mCatcher);
    }

    /**
     * An empty preset opens on the province list; a preset such as "浙江省 杭州市 西湖区" restores one tab
     * per name.
     */
    private static AddressActivity open(String preset) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("header_title_select_address", "选择地址")
                .putExtra("AUTH_SELECT_ADDRESS", preset);
        return Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
    }

    private static ListView list(AddressActivity activity) {
        // Depends on the ListView being the selector's second child; the cast fails if that layout
        // changes.
        return (ListView) ((AddressSelector) activity.findViewById(R.id.mAddressSelector)).getChildAt(1);
    }

    static void pick(AddressActivity activity, String name) {
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                // The view may be null here; i is passed as both the position and the row id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A name that is not in the current list fails the test instead of letting it go on with
        // the wrong level shown.
        throw new AssertionError(name + " not listed");
    }

    private static TextView tab(AddressActivity activity, int index) {
        AddressSelector selector = activity.findViewById(R.id.mAddressSelector);
        // Tab index 0 is the province, 1 the city and 2 the district.
        return (TextView) ((ViewGroup) selector.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void chooseProvinceCityDistrict() {
        AddressActivity activity = open("");
        View confirm = activity.findViewById(R.id.tv_operate);
        assertEquals("选择地址", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, list(activity).getAdapter().getCount());
        pick(activity, "浙江省");
        // After a province is chosen, the city tab shows the placeholder until a city is picked.
        assertEquals("请选择", tab(activity, 1).getText().toString());
        pick(activity, "杭州市");
        // Confirm stays hidden until the last level that has entries is chosen.
        assertEquals(View.GONE, confirm.getVisibility());
        pick(activity, "西湖区");
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertEquals("浙江省 杭州市 西湖区", mCatcher.address);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void presetAddressThenNewProvinceWhoseCityHasNoDistricts() {
        AddressActivity activity = open("浙江省 杭州市 西湖区");
        // The preset fills the district tab and lists that city's districts, starting with "上城区".
        assertEquals("西湖区", tab(activity, 2).getText().toString());
        assertEquals("上城区", list(activity).getAdapter().getItem(0));
        // Going back to the province tab and picking another province drops the later choices, so
        // confirm and the district tab are hidden again.
        tab(activity, 0).performClick();
        pick(activity, "广东省");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_operate).getVisibility());
        assertEquals(View.GONE, tab(activity, 2).getVisibility());
        pick(activity, "东莞市");
        // no districts: the choice ends at the city
        activity.findViewById(R.id.tv_operate).performClick();
        assertEquals("广东省 东莞市", mCatcher.address);
    }

    @Test
    public void presetAddressOfAProvinceAloneOpensOnItsCities() {
        // A single-name preset fills only the province tab and lists its cities.
        AddressActivity activity = open("北京市");
        assertEquals("北京市", tab(activity, 0).getText().toString());
        assertEquals("北京市", list(activity).getAdapter().getItem(0));
        activity.findViewById(R.id.tv_operate).performClick();
        assertEquals("北京市", mCatcher.address);
    }
}
