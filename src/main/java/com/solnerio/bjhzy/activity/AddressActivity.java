/*
 * Three-level province, city and district picker backed by the "area.json" asset. initData parses
 * the asset into an AddressBean tree and lists its top-level entries as provinces. City and
 * district lists are rebuilt from that tree by id whenever a level is picked. Picked names go into
 * mAddressSelected by level; the confirm button joins them and posts an AddressEvent. If
 * "AUTH_SELECT_ADDRESS" is given, initData rebuilds the city and district lists for that address
 * first. Tab switches show the stored list for that level.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.AddressBean;
import com.solnerio.bjhzy.bean.CityBean;
import com.solnerio.bjhzy.event.AddressEvent;
import com.solnerio.bjhzy.interfaces.CityInterface;
import com.solnerio.bjhzy.interfaces.OnChooseListener;
import com.solnerio.bjhzy.widget.AddressSelector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址选择
 */
public class AddressActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    private TextView tv_title;

    @BindView(R.id.mAddressSelector)
    private AddressSelector mAddressSelector;

    @BindView(R.id.tv_operate)
    private TextView tv_operate;

    private String mTitle;

    private List<AddressBean> mAddressList = new ArrayList<>();
    /**
     * Index 0, 1 and 2 hold province, city and district; the first two end with a space so that
     * joining them yields "P C D".
     */
    private List<String> mAddressSelected = new ArrayList<>(); //选中的地址
    private ArrayList<CityBean> mProvinceList = new ArrayList<>();  //省
    /**
     * Id of the current province; setAreaListData needs it because cities are found only under
     * their province.
     */
    private int mLastProvince = 0;
    /**
     * City and district lists are cleared and refilled in place, so tab switches show the latest
     * lists.
     */
    private ArrayList<CityBean> mCityList = new ArrayList<>();  //市
    private ArrayList<CityBean> mAreaList = new ArrayList<>();  //县


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // The title extra is optional; when it is empty, auth_title is shown.
        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra("header_title_select_address");
        }
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {

        if (!TextUtils.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        } else {
            tv_title.setText(getResources().getText(R.string.auth_title));
        }
        // Confirm stays hidden until the selector reports that the choice is finished or an old
        // address is loaded.
        tv_operate.setVisibility(View.GONE);
        tv_operate.setText(R.string.confirm);
        tv_operate.setTextColor(getResources().getColor(R.color.colorPrimary));
        mAddressSelector.setTextEmptyColor(R.color.colorPrimary);

        mAddressSelector.setOnItemClickListener(new OnChooseListener() {

            @Override
            public void itemClick(AddressSelector xtabs, CityInterface ci, int position) {
                // position is taken as the level picked: 0 province, 1 city, 2 district.
                switch (position) {
                    case 0:
                        // Picking a province drops any earlier city and district, hides confirm,
                        // and loads that province's cities.
                        mAddressSelected.clear();
                        tv_operate.setVisibility(View.GONE);
                        if (mAddressSelected.size() < 1) {
                            mAddressSelected.add(ci.getCityName() + " ");
                        } else {
                            mAddressSelected.set(0, ci.getCityName() + " ");
                        }
                        mLastProvince = ci.getCityId();
                        setCityListData(ci.getCityId());
                        break;

                    case 1:
                        // A new city is appended or replaces index 1; any district at index 2
                        // stays until it is replaced or removed in setAreaListData.
                        if (mAddressSelected.size() < 2) {
                            mAddressSelected.add(ci.getCityName() + " ");
                        } else {
                            mAddressSelected.set(1, ci.getCityName() + " ");
                        }
                        setAreaListData(ci.getCityId());
                        break;

                    case 2:
                        if (mAddressSelected.size() < 3) {
                            // The district is stored without a trailing space, as it is the last
                            // part of the joined text.
                            mAddressSelected.add(ci.getCityName());
                        } else {
                            mAddressSelected.set(2, ci.getCityName());
                        }
                        break;

                }
            }

            @Override
            public void onChooseFinish() {
                tv_operate.setVisibility(View.VISIBLE);
            }
        });
        mAddressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {

            @Override
            public void onTabSelected(AddressSelector xtabs, AddressSelector.Tab tab) {
                // Shows the stored list for the tab's level, so going back to a level does not
                // rebuild it.
                switch (tab.getIndex()) {

                    case 0:
                        xtabs.setCities(mProvinceList);
                        break;

                    case 1:
                        xtabs.setCities(mCityList);
                        break;
                    case 2:
                        xtabs.setCities(mAreaList);
                        break;

                }
            }

            @Override
            public void onTabReselected(AddressSelector xtabs, AddressSelector.Tab tab) {

            }
        });
    }


    private void initData() {
        // Each element of the JSON array becomes one top-level AddressBean whose nested lists hold
        // cities and then districts.
        String json = ResourceUtils.readAssets2String("area.json");
        JsonParser parse = new JsonParser();
        JsonArray jsonArray = parse.parse(json).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement item : jsonArray) {
            AddressBean addressBean = gson.fromJson(item, AddressBean.class);
            mAddressList.add(addressBean);
        }
        for (AddressBean item : mAddressList) {
            mProvinceList.add(new CityBean(item.getAreaID(), item.getAreaName()));
        }
        String address = getIntent().getStringExtra("AUTH_SELECT_ADDRESS");
        if (!TextUtils.isEmpty(address)) {
            mAddressSelected.clear();
            // Expects "province [city [district]]" separated by single spaces; a missing city is
            // treated as empty.
            String[] split = address.split(" ");
            for (String area : split) {
                // Every part, the last one included, gets a trailing space; "A B C" becomes "A ",
                // "B ", "C ", and the trim on send removes the final space.
                mAddressSelected.add(area + " ");
            }

            // An address that is already chosen can be confirmed right away.
            tv_operate.setVisibility(View.VISIBLE);
            String province = mAddressSelected.get(0).trim();
            String city = mAddressSelected.size() > 1 ? mAddressSelected.get(1).trim() : "";
            // Matches the province by name, stores its id and fills mCityList from its children;
            // with no match both lower lists stay empty.
            for (CityBean item : mProvinceList) {
                if (item.getCityName().equals(province)) {
                    mLastProvince = item.getCityId();
                    for (AddressBean bean : mAddressList) {
                        if (bean.getAreaID() == item.getCityId()) {
                            for (AddressBean.LstBeanX bb : bean.getLst()) {
                                mCityList.add(new CityBean(bb.getAreaID(), bb.getAreaName()));
                            }
                        }
                    }
                }
            }
            // Matches the city by name under the stored province and fills mAreaList with its
            // districts.
            for (CityBean item : mCityList) {
                if (item.getCityName().equals(city)) {
                    for (AddressBean bean : mAddressList) {
                        if (bean.getAreaID() == mLastProvince) {
                            for (AddressBean.LstBeanX bb : bean.getLst()) {
                                if (bb.getAreaID() == item.getCityId()) {
                                    for (AddressBean.LstBeanX.LstBean temp : bb.getLst()) {
                                        mAreaList.add(new CityBean(temp.getAreaID(), temp.getAreaName()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Opens on the deepest level that has data: districts if any were found, else cities.
            if (!mAreaList.isEmpty()) {
                mAddressSelector.setCities(mAreaList);

            } else {
                mAddressSelector.setCities(mCityList);
            }
            mAddressSelector.setOldData(address);
        } else {
            // Without a prior address the picker starts from the province list.
            mAddressSelector.setCities(mProvinceList);
        }
    }

    /**
     * 设置市数据
     */
    private void setCityListData(int pid) {
        // Collects the children of the province with id pid; setNextEmpty tells the selector
        // whether a further level exists.
        mCityList.clear();
        for (AddressBean bean : mAddressList) {
            if (bean.getAreaID() == pid) {
                for (AddressBean.LstBeanX item : bean.getLst()) {
                    mCityList.add(new CityBean(item.getAreaID(), item.getAreaName()));
                }
            }
        }
        mAddressSelector.setNextEmpty(mCityList.isEmpty());
        mAddressSelector.setCities(mCityList);
    }

    /**
     * 设置区数据
     */
    private void setAreaListData(int pid) {
        // pid is a city id, looked up only under mLastProvince, so a province must be picked or
        // loaded first.
        mAreaList.clear();
        for (AddressBean bean : mAddressList) {
            if (bean.getAreaID() == mLastProvince) {
                for (AddressBean.LstBeanX item : bean.getLst()) {
                    if (item.getAreaID() == pid) {
                        for (AddressBean.LstBeanX.LstBean temp : item.getLst()) {
                            mAreaList.add(new CityBean(temp.getAreaID(), temp.getAreaName()));
                        }
                    }
                }
            }
        }
        mAddressSelector.setNextEmpty(mAreaList.isEmpty());
        if (!mAreaList.isEmpty()) {
            mAddressSelector.setCities(mAreaList);
        } else {
            // When the city has no districts, an old district left at index 2 is dropped, so the
            // result becomes "P C".
            if (mAddressSelected.size() >= 3) {
                mAddressSelected.remove(mAddressSelected.size() - 1);
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_operate:
                sendAddressEvent();
                break;
        }
    }

    /**
     * 发送地址
     */
    private void sendAddressEvent() {
        // Concatenates the parts as stored; their trailing spaces act as separators, and trim
        // removes the last one.
        StringBuilder builder = new StringBuilder();

        for (String s : mAddressSelected) {
            builder.append(s);
        }
        EventBus.getDefault().post(new AddressEvent(builder.toString().trim()));
        finish();
    }


}
