/*
 * Edits the doctor's specialty labels, shown in a wrapping flexbox grid of headers and rows. The
 * flat mSections list is built once: the "自定义" header, the cached custom labels, then one header
 * per category key with its names, and finally a closing header. A predefined name starts chosen
 * when it appears in list_label. Tapping a row flips its chosen flag and restyles only that view.
 * Saving walks every row and sorts the chosen names by whether mCustomFortes contains the row's
 * Forte.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.ForteSectionAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.Forte;
import com.solnerio.bjhzy.bean.ForteSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 擅长病症: the specialties of SP "data_cache" list_speciality by category, and the doctor's own
 * labels. Saving keeps the chosen ones in list_label and list_custom_label and posts
 * "update_datum", on which DatumActivity rebuilds its specialties.
 */
public class ForteActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView tv_title;
    @BindView(R.id.tv_operate)
    private TextView tv_operate;
    @BindView(R.id.et_custom_label)
    private EditText et_custom_label;
    @BindView(R.id.rv_forte)
    private RecyclerView rv_forte;

    private ForteSectionAdapter mAdapter;
    /**
     * Index 0 is always the custom header and nothing is ever removed, so custom rows sit at
     * indices 1 through mCustomFortes.size().
     */
    private List<ForteSection> mSections = new ArrayList<>();
    /** The doctor's own labels, in the order added; each is a row of the first section. */
    private List<Forte> mCustomFortes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forte);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        tv_title.setText("擅长病症");
        tv_operate.setText("保存");
        tv_operate.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        // Predefined names chosen at an earlier save; an absent key gives an empty list through
        // readList.
        List<String> labels = readList("list_label");
        // The expected shape is a list of maps from category name to names. For example,
        // [{"A":["x","y"]}] gives a header "A" followed by rows x and y. An absent value parses to
        // null, which the check below skips.
        List<Map<String, List<String>>> specialities = gson.fromJson(SPUtils.getInstance("data_cache").getString("list_speciality"),
                new TypeToken<List<Map<String, List<String>>>>() {
                }.getType());

        // This header must be added first, because addCustom computes its insert index from that
        // position.
        mSections.add(new ForteSection(true, "自定义", 0));
        for (String label : readList("list_custom_label")) {
            addCustom(label);
        }
        if (specialities != null) {
            for (Map<String, List<String>> category : specialities) {
                for (Map.Entry<String, List<String>> entry : category.entrySet()) {
                    mSections.add(new ForteSection(true, entry.getKey(), 0));
                    for (String name : entry.getValue()) {
                        Forte forte = new Forte(name);
                        forte.setChoose(labels.contains(name));
                        mSections.add(new ForteSection(forte));
                    }
                }
            }
        }
        // The third argument is 1 for this closing header and 0 for the section titles above.
        mSections.add(new ForteSection(true, "没有找到您擅长的病症？请联系客服电话", 1));

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rv_forte.setLayoutManager(layoutManager);
        mAdapter = new ForteSectionAdapter(mSections);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ForteSection section = mSections.get(position);
                // Taps on headers do nothing; only rows carry a Forte in section.t.
                if (section.isHeader) {
                    return;
                }
                // Only the model flag and the tapped view change; the adapter is not notified.
                section.t.setChoose(!section.t.isChoose());
                mAdapter.setState((TextView) view, section.t.isChoose());
            }
        });
        rv_forte.setAdapter(mAdapter);
    }

    private List<String> readList(String key) {
        List<String> list = new Gson().fromJson(SPUtils.getInstance("data_cache").getString(key), new TypeToken<List<String>>() {
        }.getType());
        // A missing key parses to null, which becomes an empty list so callers can loop and call
        // contains without checks.
        return list == null ? new ArrayList<String>() : list;
    }

    /** A custom label comes in chosen, after the ones already there. */
    private void addCustom(String label) {
        Forte forte = new Forte(label);
        forte.setChoose(true);
        mCustomFortes.add(forte);
        // For example, with two custom labels already present the list size becomes 3, and the new
        // row goes to index 3, right after them and before the first category header.
        mSections.add(mCustomFortes.size(), new ForteSection(forte));
    }

    @OnClick({R.id.iv_back, R.id.tv_add, R.id.tv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_add:
                String label = et_custom_label.getText().toString().trim();
                if (TextUtils.isEmpty(label)) {
                    ToastUtils.showShort("请输入擅长病症");
                    return;
                }
                // The duplicate check runs over every row, custom and predefined, by exact trimmed
                // name. Entering a name that already exists in a category is therefore refused.
                for (ForteSection section : mSections) {
                    if (!section.isHeader && section.t.getName().equals(label)) {
                        ToastUtils.showShort("该擅长病症已存在");
                        return;
                    }
                }
                addCustom(label);
                // notifyDataSetChanged is used because the insert shifts the positions of every
                // later row.
                et_custom_label.getText().clear();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_operate:
                save();
                break;
        }
    }

    private void save() {
        List<String> custom = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (ForteSection section : mSections) {
            if (!section.isHeader && section.t.isChoose()) {
                (mCustomFortes.contains(section.t) ? custom : labels).add(section.t.getName());
            }
        }
        SPUtils.getInstance("data_cache").put("list_custom_label", new Gson().toJson(custom));
        SPUtils.getInstance("data_cache").put("list_label", new Gson().toJson(labels));
        // Posted after both writes, so subscribers see the new cached values.
        EventBus.getDefault().post("update_datum");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
