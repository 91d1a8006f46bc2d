/*
 * Lets the doctor choose between one and ten skill labels and save them to the server. On creation
 * the current selection is seeded into mChecks and the label strip, either from the cached JSON
 * list (when the intent carries update_datum true) or from the doctor's comma-separated skill
 * name. The concatenated text of that selection is kept in mInitSkill. It then fetches the skill
 * catalogue and builds a sectioned flexbox list of department headers (type 1), skill chips (type
 * 3) and a footer (type 2), with already chosen skills marked. Tapping a chip toggles it in both
 * mChecks and the strip; removing a label from the strip goes through mRemoveCallBack, which posts
 * mDeleteRunnable to unmark the matching chip. Back compares the selection with mInitSkill to
 * decide whether to ask before leaving, and save posts mChecks, caches them and posts
 * "update_datum" on EventBus.
 */
package com.solnerio.bjhzy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.SkillMultiAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.Forte;
import com.solnerio.bjhzy.bean.GoodAtList;
import com.solnerio.bjhzy.bean.SkillMultiEntity;
import com.solnerio.bjhzy.dialog.CustomDialog;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.ForteLabelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SkillEditActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.tv_operate)
    private TextView mTvOperate;

    @BindView(R.id.tv_select_skill_tip)
    private TextView mTvSelectSkillTip;
    @BindView(R.id.fll_select_skill)
    private ForteLabelLayout mFlLabelLayout;

    @BindView(R.id.rv_skill_list)
    private RecyclerView mRvSkillList;
    /**
     * Null until the catalogue request succeeds, which is why mDeleteRunnable checks it before
     * touching the list.
     */
    private SkillMultiAdapter mForteSectionAdapter;
    private CustomDialog mExitDialog;

    private DoctorBean mDoctor;
    /**
     * Initial selection joined with no separator, for example "A,B" becomes "AB";
     * checkChangeStatus compares the current selection against it, and it stays null when nothing
     * was preselected.
     */
    private String mInitSkill = null;
    /**
     * Chooses the seeding source in initView: true reads the cached label list, false reads the
     * doctor profile.
     */
    private boolean mIsSkillUpdate = false;

    /**
     * Current selection, shared by the chip click listener, the remove callback, the save request
     * and the change check.
     */
    private List<String> mChecks = new ArrayList<>();
    private List<SkillMultiEntity> mForteSectionList = new ArrayList<>();
    private Handler mHandler;
    /**
     * Name of the label most recently removed from the strip, read later by mDeleteRunnable.
     */
    private String mDeleteForteName;
    /**
     * Finds the first skill chip (type 3) whose name equals mDeleteForteName and that is still
     * chosen, clears its chosen flag and refreshes only that row; chips already unchosen or with
     * another name are passed over.
     */
    private Runnable mDeleteRunnable = new Runnable() {
        @Override
        public void run() {
            if (mForteSectionAdapter == null) {
                return;
            }
            List<SkillMultiEntity> data = mForteSectionAdapter.getData();
            if (data.isEmpty()) {
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                SkillMultiEntity entity = data.get(i);
                if (entity == null) {
                    continue;
                }
                if (entity.getItemType() != 3) {
                    continue;
                }
                Forte forte = entity.getSkill();
                if (forte == null) {
                    continue;
                }
                if (TextUtils.equals(mDeleteForteName, forte.getName())) {
                    if (forte.isChoose()) {
                        forte.setChoose(false);
                        mForteSectionAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending unmark so it cannot run against the adapter after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mDeleteRunnable);
            mHandler = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDoctor = GlobalApplication.getInstance().getDoctor();
        // The extra is read only when present, so a missing extra leaves the default false.
        if (getIntent() != null && getIntent().hasExtra("update_datum")) {
            mIsSkillUpdate = getIntent().getBooleanExtra("update_datum", false);
        }
        // The layout must be set before ViewUtils.inject so the @BindView fields resolve, and
        // initView needs those fields.
        setContentView(R.layout.activity_skill_edit);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText(R.string.edit_skill_title);
        mTvOperate.setText(R.string.save);

        String text = mTvSelectSkillTip.getText().toString();
        // The span greys the text from the start of the limit hint to the end of the tip.
        int startIndex = text.indexOf("（最多选10个）");
        int endIndex = text.length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#C1C1C1"));
        builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSelectSkillTip.setText(builder);
        // Lets labels removed from the strip flow back into mChecks and the chip list.
        mFlLabelLayout.setRemoveForteCallBack(mRemoveCallBack);

        // 回显技能
        if (mIsSkillUpdate) {
            Gson gson = new Gson();
            // Reads the list stored by a previous successful save; a null result leaves the
            // selection and mInitSkill empty.
            List<String> labels = gson.fromJson(SPUtils.getInstance("data_cache").getString("list_label"), new TypeToken<List<String>>() {
            }.getType());
            if (labels != null) {
                // Joined the same way as checkChangeStatus, so an unchanged selection compares
                // equal.
                StringBuilder builder1 = new StringBuilder();
                for (String key : labels) {
                    builder1.append(key);
                }
                mInitSkill = builder1.toString();
                mChecks.addAll(labels);
                mFlLabelLayout.addCheckedViews(labels);
            }
        } else {
            String doctorSkill = mDoctor.getSkillname();
            if (!TextUtils.isEmpty(doctorSkill)) {
                // For "A,B" this gives mInitSkill "AB" and mChecks [A, B].
                mInitSkill = doctorSkill.replaceAll(",", "");
                String[] skillArray = doctorSkill.split(",");
                List<String> skills = Arrays.asList(skillArray);
                mChecks.addAll(skills);
                mFlLabelLayout.addCheckedViews(skillArray);
            }
        }

        // Lays skill chips out in rows that wrap, starting from the left.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW); // 水平方向显示
        layoutManager.setFlexWrap(FlexWrap.WRAP); // 自动折行
        layoutManager.setAlignItems(AlignItems.FLEX_START); // 类似 gravity
        mRvSkillList.setLayoutManager(layoutManager);
        // Runs after mChecks is seeded so setSkillList can mark the preselected chips.
        getAuthInformation();
    }

    private boolean maxLimit() {
        // True only above ten; the click listener already refuses an eleventh pick, so this guards
        // selections seeded from the cache or profile.
        return mChecks.size() > 10;
    }

    private boolean minLimit() {
        // True when nothing is selected, which blocks saving.
        return mChecks.size() <= 0;
    }

    @OnClick({R.id.iv_back, R.id.tv_operate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回
                onBackPressed();
                break;
            case R.id.tv_operate: // 保存
                saveData2Sp();
                break;
        }
    }

    private void showExitDialog() {

        // The dialog is built once and reused; its confirm callback does nothing here, while
        // cancel leaves the activity.
        if (mExitDialog == null) {
            mExitDialog = new CustomDialog(this, true, getString(R.string.exit_annuncement_dialog_content), getString(R.string.exit_annuncement_dialog_content_tip), getString(R.string.exit_annuncement_dialog_confirm), getString(R.string.exit_annuncement_dialog_cancel), new CustomDialog.DialogViews_ask() {
                @Override
                public void doOk() {

                }

                @Override
                public void doCancle() {
                    finishActivity();
                }
            });
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // An unchanged selection leaves at once; any change asks first.
        if (checkChangeStatus()) {
            finishActivity();
        } else {
            showExitDialog();
        }
    }

    private boolean checkChangeStatus() {
        // The comparison is order-sensitive and ignores boundaries: picking and then unpicking a
        // skill compares equal again, while reordering the same skills does not.
        StringBuilder builder = new StringBuilder();
        for (String key : mChecks) {
            builder.append(key);
        }
        return TextUtils.equals(mInitSkill, builder.toString());
    }

    private void finishActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void saveData2Sp() {
        // Both limits are checked locally before any request is sent.
        if (minLimit()) {
            String limit1 = "最少选择1个";
            ToastUtils.showShort(limit1);
            return;
        }
        if (maxLimit()) {
            String limit1 = "最多选择10个";
            ToastUtils.showShort(limit1);
            return;
        }
        // Sends the doctor id and the whole current selection as a JSON body.
        Request request = Request.createPostJsonRequest(UrlUtils.updateDoctorSkill(), UrlUtils.updateDoctorSkillParams(mDoctor.getDoctorId(), mChecks));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String obj) {
                BaseJsonEntity baseJsonEntity = new Gson().fromJson(obj, BaseJsonEntity.class);
                int result = baseJsonEntity.getResult();
                // A non-negative result counts as success; the cache is written only then, so the
                // next update_datum opening shows the saved list.
                if (result >= 0) {
                    ToastUtils.showShort("保存成功");
                    SPUtils.getInstance("data_cache").put("list_label", new Gson().toJson(mChecks));
                    // Posted as a plain string event so listeners can reload the doctor data.
                    EventBus.getDefault().post("update_datum");
                    finishActivity();
                } else {
                    ToastUtils.showShort(baseJsonEntity.getMessage());
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                super.onFailed(e);
                // Network failures show a generic toast and keep the screen open.
                ToastUtils.showShort("未知错误");
            }

            @Override
            public void isShowDialog(boolean flag) {
                if (flag) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Returns the key of the last entry visited, which for a single-entry map is its only key; an
     * empty map gives null.
     */
    private String getDepartment(Map<String, List<String>> map) {
        String department = null;
        Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            department = entry.getKey();
        }
        return department;
    }

    /**
     * Appends one skill chip (type 3) per name listed under the department, choosing those already
     * in forteNames; a missing or empty list adds nothing.
     */
    private void setSkillList(String id, Map<String, List<String>> map, List<String> forteNames) {
        List<String> skillList = map.get(id);
        if (skillList != null && !skillList.isEmpty()) {
            for (int i = 0; i < skillList.size(); i++) {
                String s = skillList.get(i);
                Forte forte = new Forte(s);
                if (forteNames.contains(s)) {
                    forte.setChoose(true);
                }
                mForteSectionList.add(new SkillMultiEntity(3, forte));
            }
        }
    }

    /**
     * 获取医生擅长相关参数
     */
    private void getAuthInformation() {
        Request request = Request.createGetRequest(UrlUtils.getGoodAtList());
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(final String obj) {
                try {
                    // Any parse error or null field in the response is caught and shown as a
                    // toast, and the list is then left unbuilt.
                    GoodAtList goodAtList = new Gson().fromJson(obj, GoodAtList.class);
                    if (goodAtList.getResult() >= 0) {
                        List<Map<String, List<String>>> fortes = goodAtList.getParameters();
                        refreshForteSection(fortes);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("未知错误!");
                }
            }

            @Override
            public void isShowDialog(boolean flag) {
                if (flag) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Builds the adapter data in one pass, with each catalogue map giving one header followed by
     * its chips and a single footer at the end, then binds a new adapter. The list is appended to,
     * never cleared.
     */
    private void refreshForteSection(List<Map<String, List<String>>> fortes) {
        String department;
        for (Map<String, List<String>> map : fortes) {
            department = getDepartment(map);
            SkillMultiEntity section = new SkillMultiEntity(1, department);
            mForteSectionList.add(section);

            // 设置该部门的技能列表
            setSkillList(department, map, mChecks); // 如果有已选的技能,将其设置已选中
        }
        SkillMultiEntity section = new SkillMultiEntity(2, getString(R.string.edit_skill_list_footer));
        mForteSectionList.add(section);
        mForteSectionAdapter = new SkillMultiAdapter(mForteSectionList);
        mForteSectionAdapter.setNormalResId(R.drawable.bg_border_black, 15, R.color.color_141414);
        mForteSectionAdapter.bindToRecyclerView(mRvSkillList);
        mForteSectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores stale positions that fall outside the current data.
                if (position < 0 || position >= mForteSectionAdapter.getData().size()) {
                    return;
                }
                SkillMultiEntity entity = mForteSectionAdapter.getData().get(position);
                if (entity == null) {
                    return;
                }
                // Only skill chips toggle; headers and the footer ignore clicks.
                if (entity.getItemType() != 3) {
                    return;
                }
                Forte forte = entity.getSkill();
                // The state is flipped first and reverted if the limit is hit; for example, with
                // ten already chosen, tapping an eleventh chip flips it on, sees size 10, flips it
                // back and shows the limit toast.
                forte.setChoose(!forte.isChoose());
                // The view tag mirrors the chosen state.
                view.setTag(forte.isChoose());
                TextView textView = (TextView) view;
                // The label name comes from the tapped TextView's trimmed text, so the strip and
                // mChecks use the displayed name.
                String tagName = textView.getText().toString().trim();
                if (forte.isChoose()) {
                    if (mChecks.size() >= 10) {
                        forte.setChoose(false);
                        view.setTag(false);
                        ToastUtils.showShort(R.string.skill_count_max_limit_tip);
                        return;
                    }
                    mFlLabelLayout.addView(tagName);
                    // Prevents a duplicate entry if the name is already selected.
                    if (!mChecks.contains(tagName)) {
                        mChecks.add(tagName);
                    }
                } else {
                    mFlLabelLayout.removeView(tagName);
                    mChecks.remove(tagName);
                }
                // Restyles the tapped chip to match its new state.
                mForteSectionAdapter.setState(textView, forte.isChoose());
            }
        });
        mRvSkillList.setAdapter(mForteSectionAdapter);
    }

    /**
     * Implemented by mRemoveCallBack and handed to ForteLabelLayout so removals in the strip reach
     * this activity.
     */
    public interface IRemoveForteCallBack {

        void onRemove(String label);
    }

    /**
     * Removes the label from mChecks, remembers its name and posts mDeleteRunnable after 15 ms on
     * a Handler created lazily for the current thread's looper; onDestroy cancels it.
     */
    private IRemoveForteCallBack mRemoveCallBack = new IRemoveForteCallBack() {
        @Override
        public void onRemove(String label) {
            if (!(mChecks == null && mChecks.isEmpty())) {
                mChecks.remove(label);
                mDeleteForteName = label;
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                mHandler.postDelayed(mDeleteRunnable, 15);
            }
        }
    };
}
