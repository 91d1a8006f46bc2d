/*
 * Searches the cached hospital or department list by text and returns the picked entry over
 * EventBus. onCreate reads the same "data_cache" JSON as SearchListActivity, wires the input
 * watcher and, when location extras are present, runs an initial search on them. Each text change
 * rebuilds the shared list of result names through search(), which matches names literally and,
 * when the key contains a region word, falls back to matching an item's county, city or province
 * inside the key. Tapping a result looks up the item by name, flags it with the mode, posts it,
 * and closes both this page and SearchListActivity.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.SearchAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.DoctorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * @ desc:  搜索界面
 */
public class SearchOneActivity extends BaseActivity {

    @BindView(R.id.iv_del_all)
    ImageView iv_del_all;
    @BindView(R.id.rl_title_search)
    RelativeLayout rl_title_search;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    private SearchAdapter adapter;
    /**
     * Result names backing SearchAdapter; updateView edits it in place and notifies, so it must
     * not be reassigned.
     */
    private List<String> list = new ArrayList<>();
    private TextView mTvEmpty;

    /**
     * Parsed cache for the current mode; not null once onCreate has passed the fallback below.
     */
    private List<DoctorInfo.Item> item_list;

    private int switch_params ;

    private String switch_name_pro,switch_name_city,switch_name_contry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_one);
        ViewUtils.inject(this);
        switch_params = getIntent().getIntExtra("switch_params",1);
        switch_name_pro = getIntent().getStringExtra("search_name_pro");
        switch_name_city = getIntent().getStringExtra("search_name_city");
        switch_name_contry = getIntent().getStringExtra("search_name_contry");
        // && binds tighter than ||, so this reads as (mode 1 and a province) or a city or a county
        // being present; the same test gates the initial search below.
        if(switch_params == 1 && switch_name_pro !=null || switch_name_city !=null || switch_name_contry !=null){
            rl_title_search.setFocusable(true);
            rl_title_search.setFocusableInTouchMode(true);
        }
        String list_hosp = "";
        if(switch_params ==1 ){
            list_hosp = SPUtils.getInstance("data_cache").getString("list_hospital");
        }else {
            list_hosp = SPUtils.getInstance("data_cache").getString("list_department");
        }
        // An empty cache key parses to null, so the list then falls back to an empty one for
        // search() and the row click.
        item_list =new Gson().fromJson(list_hosp, new TypeToken<List<DoctorInfo.Item>>(){}.getType());
        if (item_list == null) {
            item_list = new ArrayList<>();
        }

        // Must run before updateView below, which uses the adapter created here.
        initView();
        if(switch_params == 1 && switch_name_pro !=null || switch_name_city !=null || switch_name_contry !=null){
            // Searches the joined names without writing them into the input field, so the text
            // watcher stays idle; e.g. "浙江省"+"杭州市"+"西湖区" gives "浙江省杭州市西湖区", which then goes
            // through the region matching in search().
            updateView(switch_name_pro+switch_name_city+switch_name_contry);
        }


    }
    private void initView() {
        iv_del_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher with an empty string, which hides this icon
                // again.
                et_input.getText().clear();
                KeyboardUtils.hideSoftInput(view);
            }
        });
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(list);
        // The empty view's title is kept so showEmpty can word it per mode.
        adapter.setEmptyView(R.layout.layout_empty_search,rv_search);
        mTvEmpty= adapter.getEmptyView().findViewById(R.id.mItemTitle);
        rv_search.setAdapter(adapter);

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Searches again on every keystroke, from the full current text.
                updateView(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes the clicked view is the TextView showing the name; the name is the only
                // link back to an item.
                TextView tv = (TextView) view;
                String name = tv.getText().toString();
                // The loop does not stop at a match, so each item with that exact name is flagged
                // and posted.
                for (int i = 0; i < item_list.size(); i++) {
                    if(name .equals(item_list.get(i).getName())){
                        DoctorInfo.Item doctorInfo = item_list.get(i);
                        doctorInfo.setFlag(switch_params);
                        EventBus.getDefault().post(doctorInfo);
                        // Closes the list page underneath as well, so the pick returns past it.
                        ActivityUtils.finishActivity(SearchListActivity.class);
                        onBackPressed();
                    }
                }
            }
        });
    }




    private void updateView(String search_key) {
        list.clear();
        // Spaces are removed and the rest trimmed, so "  " counts as empty: results stay cleared,
        // the delete icon hides, and a blank view replaces the no-result message.
        if (search_key.replace(" ","").trim().equals("")) {
            iv_del_all.setVisibility(View.GONE);
            adapter.setEmptyView(new View(this));
        }else {
            iv_del_all.setVisibility(View.VISIBLE);
            // A non-empty key fills the list from search() and sets the mode's no-result text,
            // which the adapter shows if the list stays empty.
            list.addAll(search(search_key,item_list));
            showEmpty();
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                SearchOneActivity.this.onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with a fade; used by the cancel button and after a pick.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private List<String> search(String key,List<DoctorInfo.Item> list) {
        List<String> mSortList = new ArrayList<>();
            // Pattern.quote makes the key a literal substring, so "人民" matches "市人民医院" and a
            // character such as "(" is not read as regex.
            Pattern p = Pattern.compile(Pattern.quote(key)); //编译正则表达式
            for (int i = 0; i < list.size(); i++) {
                Matcher m = p.matcher(list.get(i).getName()); //获取 matcher 对象，内容匹配器
                // A name containing the key is kept in scan order; otherwise, if the key holds a
                // region word, the item's county, city and province are tried against the key in
                // that order.
                if (m.find()) {
                    mSortList.add(list.get(i).getName());
                }else if(key.contains("省")|| key.contains("市")|| key.contains("自治区")|| key.contains("特别行政区")||
                        key.contains("区")|| key.contains("县") || key.contains("镇")|| key.contains("旗")){
                    // These fields are compiled unquoted as patterns and searched for inside the
                    // key, the reverse direction of the name match.
                    Pattern p_item_contry = Pattern.compile(list.get(i).getContry());
                    Pattern p_item_city = Pattern.compile(list.get(i).getCity());
                    Pattern p_item_province = Pattern.compile(list.get(i).getProvince());

                    Matcher m_item_contry = p_item_contry.matcher(key);
                    Matcher m_item_city = p_item_city.matcher(key);
                    Matcher m_item_province = p_item_province.matcher(key);
                    // Empty fields are skipped first, since an empty pattern is found in any key.
                    // A county hit is inserted at index 0, so it ranks ahead of name, city and
                    // province hits, which are appended; several county hits end up in reverse
                    // scan order.
                    if(!list.get(i).getContry().equals("") && m_item_contry.find()){
                        LogUtils.i("匹配到----》contry=="+i+"插入首位");
                        mSortList.add(0,list.get(i).getName());
                    }else if(!list.get(i).getCity().equals("") && m_item_city.find()){
                        LogUtils.i("匹配到----》City=="+i);
                        mSortList.add(list.get(i).getName());
                    }else if(!list.get(i).getProvince().equals("") & m_item_province.find()){
                        LogUtils.i("匹配到----》Province=="+i);
                        mSortList.add(list.get(i).getName());
                    }
                }
            }
        return mSortList;
    }

    private void showEmpty() {
        // Mode 1 words the message for hospitals, any other mode for departments.
        if(switch_params == 1){
            mTvEmpty.setText("没有搜索到相关医院");
        }else {
            mTvEmpty.setText("没有搜索到相关科室");
        }

    }
}
