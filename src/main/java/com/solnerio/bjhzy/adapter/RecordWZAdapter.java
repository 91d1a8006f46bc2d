/*
 * Binds a patient's inquiry records to rows showing a service label, the chief complaint and a
 * date split over two lines. getStringToDate normalises the update time to yyyy-MM-dd, and convert
 * splits the result on hyphens.
 */
package com.solnerio.bjhzy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.PatientCaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordWZAdapter extends BaseItemDraggableAdapter<PatientCaseBean.PageValBean, BaseViewHolder> {


  private boolean mIsShowCheck = false;
  private List<PatientCaseBean.PageValBean> templates;

  public RecordWZAdapter(List<PatientCaseBean.PageValBean> templates, boolean isShowCheck) {
    super(R.layout.item_record_wzd, templates);
    this.templates = templates;
    mIsShowCheck = isShowCheck;
  }

  @Override
  protected void convert(BaseViewHolder helper, PatientCaseBean.PageValBean item) {
    // An empty service id shows the same label as ids 1 and 2, and ids 3 and 4 share another
    // label; an id outside 1 to 6 leaves the label untouched.
    if (TextUtils.isEmpty(item.getServiceid())) {
      helper.setText(R.id.tv_wz_service, "图文复诊");
    } else {
      switch (item.getServiceid()) {
        case "1":
          helper.setText(R.id.tv_wz_service, "图文复诊");
          break;
        case "2":
          helper.setText(R.id.tv_wz_service, "图文复诊");
          break;
        case "3":
          helper.setText(R.id.tv_wz_service, "图文咨询");
          break;
        case "4":
          helper.setText(R.id.tv_wz_service, "图文咨询");
          break;
        case "5":
          helper.setText(R.id.tv_wz_service, "继续图文复诊");
          break;
        case "6":
          helper.setText(R.id.tv_wz_service, "二次图文复诊");
          break;
      }
    }


    helper.setText(R.id.tv_wz_maintell, "患者主诉:"+item.getMaintell());

    // A parsed yyyy-MM-dd value splits into year, month and day, with the year on the first line
    // and the month and day on the second; an unparsable time leaves the text unchanged.
    String t = getStringToDate(item.getUpdatetime());
    String[] parts = t == null ? null : t.split("-");
    if (parts != null && parts.length > 2) {
      helper.setText(R.id.tv_wz_time, parts[0] + "年" + "\n" + parts[1] + "月" + parts[2]+"日");
    }
  }

  /**
   * Returns null if parsing fails, and convert checks for that before splitting.
   */
  public String getStringToDate(String dateString) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date();
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    String data1 = null;
    try {
      data1 = sdf2.format(sdf.parse(dateString).getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return data1;
  }
}
