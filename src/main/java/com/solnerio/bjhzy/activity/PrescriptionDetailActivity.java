/*
 * Shows one prescription template passed in the extra_edit_template extra: its herbal content, a
 * name row, and the dosage form with brand. The PRESCRIPTION_DETAIL extra picks the mode. When
 * that extra is absent or empty the patient view is shown with an issue-time row; any other value
 * gives the plan view with the time row hidden.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.Template;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrescriptionDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.tv_herbals)
    private TextView mTvHerbals;
    private String mType = "";
    @BindView(R.id.tv_detail_name)
    private TextView tv_detail_name;
    @BindView(R.id.ll_other)
    private LinearLayout ll_other;
    @BindView(R.id.tv_detail_name_content)
    private TextView tv_detail_name_content;
    @BindView(R.id.line_time)
    private View line_time;
    @BindView(R.id.tv_drug_name)
    private TextView tv_drug_name;
    @BindView(R.id.tv_other_name)
    private TextView tv_other_name;
    @BindView(R.id.tv_other_name_content)
    private TextView tv_other_name_content;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_prescription_detail);
        ViewUtils.inject(this);
        mTvTitle.setText(getResources().getString(R.string.prescription_detail));
        //从草方或开方确认界面跳到详情
        mType = getIntent().getStringExtra("PRESCRIPTION_DETAIL") == null ? "" : getIntent().getStringExtra("PRESCRIPTION_DETAIL");
        if (getIntent() != null) {
            Template template = getIntent().getParcelableExtra("extra_edit_template");
            // initView reads the template at once, so every caller is expected to put
            // extra_edit_template.
            initView(template);
        }
    }

    private void initView(Template template) {
        //处方详情
        mTvHerbals.setText(template.getTabContent());
        //我的草方
        if (mType.equals("")) {
            ll_other.setVisibility(View.VISIBLE);
            tv_detail_name.setText("患者信息");
            tv_detail_name_content.setText(template.getName());
            tv_drug_name.setText(template.getPrescriptionshape() + "·"+ template.getBrand() );

            // updatetime is read as yyyy-MM-dd HH:mm:ss and shown as month/day, so the year and
            // the time of day are dropped.
            SimpleDateFormat newCreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
            String updatetime = template.getUpdatetime();
            try {
                Date date = newCreateDate.parse(updatetime);
                long milliseconds = date.getTime();
                String s = TimeUtils.millis2String(milliseconds, simpleDateFormat);
                tv_other_name.setText("开方时间");
                tv_other_name_content.setText(s);
            } catch (ParseException e) {
                e.printStackTrace();
                ll_other.setVisibility(View.GONE);
                line_time.setVisibility(View.GONE);
            }

        } else {
            //处方确认
            ll_other.setVisibility(View.GONE);
            line_time.setVisibility(View.GONE);
            tv_detail_name.setText("方案名称");
            tv_detail_name_content.setText(template.getName());
            tv_drug_name.setText(template.getPrescriptionshape() + "·"+ template.getBrand() );
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes with a fade, like the prescription list screen.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
