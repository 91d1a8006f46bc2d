/*
 * Collects a doctor's institution, department, job title, strong conditions and introduction as
 * one step of an authentication flow, starting from an AuthBean passed in the intent. Choices come
 * back from other screens as posted events and from a job title selector. Their ids are cached in
 * the "data_cache" preferences, and the shown text is saved there as a JSON snapshot that restores
 * the form on the next visit. The next button validates the cached ids, labels and introduction in
 * order, writes them into the AuthBean and posts it; a zero result opens the credential upload
 * screen with the same bean.
 */
package com.solnerio.bjhzy.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.AuthBean;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.DatumJson;
import com.solnerio.bjhzy.bean.DoctorInfo;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.JobTitleSelector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加资料activity
 */
public class DatumActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    //机构名称
    @BindView(R.id.tv_organization)
    TextView tv_organization;
    //科室
    @BindView(R.id.tv_department)
    TextView tv_department;
    //职称
    @BindView(R.id.tv_office_title)
    TextView tv_office_title;
    //擅长病症
    @BindView(R.id.tv_forte)
    TextView tv_forte;
    @BindView(R.id.tv_service_tel)
    TextView tv_service_tel;
    //输入简介
    @BindView(R.id.et_input_introduce)
    EditText et_input_introduce;
    //标题
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Read from the "AUTH_BEAN" extra. Its province, city and contry values go to the institution
     * search, commit fills it with this step's fields, and it is handed on to the next screen.
     */
    private AuthBean authBean;
    private JobTitleSelector jobTitleSelector;
    /**
     * Arms the global layout listener for one run. The listener clears it and only a tap on the
     * introduction row sets it again, so other layout passes do not scroll the form.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datum);
        ViewUtils.inject(this);
        authBean = getIntent().getParcelableExtra("AUTH_BEAN");
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        tv_title.setText(getResources().getText(R.string.occupation_datum));
        String serviceTel = SPUtils.getInstance("data").getString("SERVICE_TEL");
        if (!TextUtils.isEmpty(serviceTel)) {
            // Formats the stored number as 3-3-rest, e.g. "4001234567" becomes "400-123-4567"; a
            // stored value shorter than 6 characters is shown as stored.
            if (serviceTel.length() >= 6) {
                serviceTel = serviceTel.substring(0, 3) + "-" + serviceTel.substring(3, 6) + "-" + serviceTel.substring(6);
            }
            tv_service_tel.setText(String.format("遇到问题请联系客服：%s", serviceTel));
        }

        jobTitleSelector = new JobTitleSelector(this);

        // The tapped position indexes the selector's own data. The item's name is shown and its
        // code is cached as "duty_id", which commit later sends as the duties value.
        jobTitleSelector.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DoctorInfo.Item item = (DoctorInfo.Item) jobTitleSelector.getData().get(position);
                tv_office_title.setText(item.getName());
                //缓存职位id
                SPUtils.getInstance("data_cache").put("duty_id", item.getCode());
                jobTitleSelector.dismiss();
            }
        });
        //初始化sp中的数据
        initSpView();
        //设置职称数据
        setDutyData();
        //键盘监听，滑动到底部
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (flag){
                    flag = false;
                    Rect r = new Rect();
                    scrollView.getWindowVisibleDisplayFrame(r);
                    //获取屏幕的高度
                    int screenHeight = scrollView.getRootView().getHeight();
                    //计算键盘高度
                    int keyboardHeight = screenHeight - r.bottom;

                    // dest is the same as r.bottom. Example: a root height of 1920 and a visible
                    // bottom of 1100 give a keyboard height of 820 and dest 1100, so the form
                    // animates from 0 to 1100. With the keyboard closed the bottom is 1920 and the
                    // height 0, so a scrolled form animates from 1920 back to 0.
                    int dest = screenHeight - keyboardHeight;
                    // A height of 120 pixels or less counts as no keyboard shown.
                    if (keyboardHeight > 120){
                        if (scrollView.getScrollY() != dest) {
                            scrollToPos(0, dest);
                        }
                    }else if (scrollView.getScrollY() != 0){
                        scrollToPos(dest, 0);
                    }
                }
            }
        });

    }

    private void initSpView() {
        //获取缓存个人资料
        String cacheDatum = SPUtils.getInstance("data_cache").getString("datum");
        DatumJson datumJson = DatumJson.getDatumFromJson(cacheDatum);
        // When no snapshot comes back, the fields keep their layout text.
        if (datumJson!=null){
            //机构名称
           tv_organization.setText(datumJson.getHospital());
           //科室
           tv_department.setText(datumJson.getDepartment());
           //职称
           tv_office_title.setText(datumJson.getTitle());
           //擅长病症

            if (TextUtils.isEmpty(datumJson.getForte())){
                // The strong conditions line is hidden rather than left blank when no text was
                // saved.
                tv_forte.setVisibility(View.GONE);
            }else {
                tv_forte.setVisibility(View.VISIBLE);
                tv_forte.setText(datumJson.getForte());
            }
           //输入简介
           et_input_introduce.setText(datumJson.getIntroduce());
            // Puts the cursor after the restored introduction.
            et_input_introduce.setSelection(datumJson.getIntroduce().length());
        }
    }

    private void setDutyData() {
        // "list_duty" holds a JSON array of DoctorInfo.Item that becomes the selector's rows.
        String json = SPUtils.getInstance("data_cache").getString("list_duty");
        Gson gson = new Gson();
        List<DoctorInfo.Item> list = gson.fromJson(json, new TypeToken<List<DoctorInfo.Item>>() {
        }.getType());
        List<DoctorInfo.Item> items = new ArrayList<>();
        // Copied into a fresh list before handing it to the selector; a missing "list_duty" entry
        // makes fromJson return null and leaves the list empty.
        if (list != null) {
            items.addAll(list);
        }
        jobTitleSelector.setData(items);
    }

    /**
     * Animates the ScrollView's vertical offset from startIndex to endIndex over 250 ms, calling
     * scrollTo on each frame with x kept at 0.
     */
    private void scrollToPos(int startIndex,int endIndex) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startIndex, endIndex);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currValue = (Integer) animation.getAnimatedValue();
                scrollView.scrollTo(0,currValue );
            }
        });
        valueAnimator.start();
    }

    /**
     * Receives String events through EventBus on the main thread. Only "update_datum" refreshes
     * the strong conditions line; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateReturnView(String msg){
        if (msg.equals("update_datum")){
            updateForte();
        }
    }

    /**
     * 更新擅长疾病
     */
    private void updateForte() {
        // Builds the strong conditions text from two cached JSON string lists, custom labels first
        // and then picked labels. It stores their union as "all_label", which commit reads.
        List<String>listForte=new ArrayList<>();
        //从sp中获取自定义标签
        String customLabelStr = SPUtils.getInstance("data_cache").getString("list_custom_label");
        Gson gson = new Gson();
        List<String> listCustomLabel = gson.fromJson(customLabelStr, new TypeToken<List<String>>() {
        }.getType());
        if (listCustomLabel!=null&&listCustomLabel.size()>0){
            listForte.addAll(listCustomLabel);
        }

        //从sp中获取选择的已有标签
        String selectStr = SPUtils.getInstance("data_cache").getString("list_label");
        List<String> listSelect = gson.fromJson(selectStr, new TypeToken<List<String>>() {
        }.getType());
        if (listSelect!=null&&listSelect.size()>0){
            listForte.addAll(listSelect);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < listForte.size(); i++) {
            String substring = listForte.get(i);
            stringBuilder.append(substring);
            // Each label is followed by a full-width comma, and the last one is cut off below. For
            // example, ["A","B"] builds "A，B，" and shows "A，B".
            stringBuilder.append("，");
        }

        if (stringBuilder.length()>0){
            tv_forte.setVisibility(View.VISIBLE);
            String forte = stringBuilder.toString().substring(0, stringBuilder.length()-1);
            tv_forte.setText(forte);
        }else {
            tv_forte.setVisibility(View.GONE);
        }

        List<String>list = new ArrayList<>();
        if (listCustomLabel != null) {
            list.addAll(listCustomLabel);
        }
        if (listSelect != null) {
            list.addAll(listSelect);
        }
        // This is stored even when both lists are empty, as "[]". That makes commit stop with the
        // strong conditions prompt.
        SPUtils.getInstance("data_cache").put("all_label",new Gson().toJson(list));
    }

    @OnClick({R.id.iv_back, R.id.rl_organization, R.id.rl_departments, R.id.rl_office_title
            , R.id.rl_condition, R.id.bt_next,R.id.tv_service_tel,R.id.ll_input_introduce})
    public void onViewClicked(View view) {
        // The introduction row opens the keyboard itself, so every other tap hides it first.
        if (view.getId() != R.id.ll_input_introduce){
            KeyboardUtils.hideSoftInput(this);
        }
        switch (view.getId()) {
            case R.id.iv_back:
                //将数据记录到sp中
                saveData2Sp();
                // onBackPressed here only finishes and saves nothing. The system back key
                // therefore leaves without writing a snapshot.
                onBackPressed();
                break;
            case R.id.rl_organization:
                Intent intent = new Intent(DatumActivity.this, SearchListActivity.class);
                // The institution search gets switch_params 1 plus the bean's province, city and
                // contry. The department search below gets only switch_params 2.
                intent.putExtra("switch_params", 1);
                intent.putExtra("DATUM_PROVINCE", authBean.getProvince());
                intent.putExtra("DATUM_CITY", authBean.getCity());
                intent.putExtra("DATUM_CONTRY",authBean.getContry());
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.rl_departments:
                intent = new Intent(DatumActivity.this, SearchListActivity.class);
                intent.putExtra("switch_params", 2);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.rl_office_title:
                // The rows come from setDutyData, and a pick is handled by the listener set in
                // initView.
                jobTitleSelector.show(tv_title,"请选择职称");
                break;
            case R.id.rl_condition:
                intent = new Intent(DatumActivity.this, ForteActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.bt_next:
                // The snapshot is saved before commit, so the typed text is kept even when
                // validation stops the submit.
                saveData2Sp();
                commit();
                break;
            case R.id.tv_service_tel:
                String serviceTel = SPUtils.getInstance("data").getString("SERVICE_TEL");
                if (!TextUtils.isEmpty(serviceTel)){
                    // Dials the stored number as is, not the dashed form shown on screen.
                    PhoneUtils.dial(serviceTel);
                }
                break;
            case R.id.ll_input_introduce:
                et_input_introduce.requestFocus();
                KeyboardUtils.showSoftInput(this);
                // Re-arms the layout listener so the next layout pass, with the keyboard opening,
                // scrolls the form.
                flag = true;
                break;
            default:
                break;
        }
    }

    /**
     * 将内容保存在sp中
     */
    private void saveData2Sp() {
        //机构名称
        String hospital = tv_organization.getText().toString().trim();
        //科室
        String department = tv_department.getText().toString().trim();
        //职称
        String title = tv_office_title.getText().toString().trim();
        //擅长病症
        String forte = tv_forte.getText().toString().trim();
        //输入简介
        String introduce = et_input_introduce.getText().toString().trim();
        // Stores the trimmed text shown on screen, not ids. initSpView reads this same "datum"
        // entry back.
        DatumJson datumJson = new DatumJson(hospital,department,title,forte,introduce);
        String datumStr = datumJson.Datum2Json();
        SPUtils.getInstance("data_cache").put("datum",datumStr);

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 提交添加的资料
     */
    private void commit() {
        // The ids come from the cache written by onEvent and the selector listener, not from the
        // labels on screen. The introduction is taken from the edit box untrimmed.
        String hospitalId = SPUtils.getInstance("data_cache").getString("organization_id");
        String departmentId = SPUtils.getInstance("data_cache").getString("department_id");
        String dutyId = SPUtils.getInstance("data_cache").getString("duty_id");
        String intro = et_input_introduce.getText().toString();

        String skill = SPUtils.getInstance("data_cache").getString("all_label");
        Gson gson = new Gson();
        List<String> skillList = gson.fromJson(skill, new TypeToken<List<String>>() {
        }.getType());

        // Checks run in form order and stop at the first missing value with a toast; fields
        // already set stay in the bean. Example: with institution and department chosen but no
        // duty id, the job title prompt shows and nothing is sent.
        authBean.setHospitaid(hospitalId);
        if (TextUtils.isEmpty(authBean.getHospitaid())) {
            ToastUtils.showShort("请选择机构");
            return;
        }
        authBean.setDepartment(departmentId);
        if (TextUtils.isEmpty(authBean.getDepartment())) {
            ToastUtils.showShort("请选择科室");
            return;
        }
        authBean.setDuties(dutyId);
        if (TextUtils.isEmpty(authBean.getDuties())) {
            ToastUtils.showShort("请选择职称");
            return;
        }
        authBean.setDoctorskillList(skillList);
        if (authBean.getDoctorskillList() == null || authBean.getDoctorskillList().isEmpty()) {
            ToastUtils.showShort("请选择擅长病症");
            return;
        }
        authBean.setIntro(intro);
        if (TextUtils.isEmpty(authBean.getIntro())) {
            ToastUtils.showShort("请输入个人简介");
            return;
        }

        // Posts, as JSON, the parameters the bean builds for step 2.
        Request request = Request.createPostJsonRequest(UrlUtils.saveDoctorInfo(), authBean.getStepParams(2));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {

            }

            @Override
            public void onSucceed(String json) {
                Gson gson = new Gson();
                BaseJsonEntity jsonEntity = gson.fromJson(json, BaseJsonEntity.class);
                // Only result 0 moves on; any other result shows the server's message.
                if (jsonEntity.getResult() == 0) {
                    Intent intent = new Intent(DatumActivity.this, AuthUploadCredentialsActivity.class);
                    intent.putExtra("AUTH_BEAN", authBean);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    ToastUtils.showShort(jsonEntity.getMessage());
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                ToastUtils.showShort(exception.getMessage());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoctorInfo.Item item) {
        // Flag 1 marks an institution pick, and every other flag is treated as a department pick.
        // Each shows the name and caches the code under its own id key for commit.
        if (item.getFlag() == 1) {
            //机构
            tv_organization.setText(item.getName());
            //缓存机构id
            SPUtils.getInstance("data_cache").put("organization_id", item.getCode());
        } else {
            //科室
            tv_department.setText(item.getName());
            //缓存科室id
            SPUtils.getInstance("data_cache").put("department_id", item.getCode());
        }
    }

}
