/*
 * Binds each prescription template to a row showing its update time, diagnosis, dosage fields,
 * usage, taboo advice, a wrapping grid of herbs and two prices computed from the herbs. Each bind
 * creates a DrugAdapter on the row's mDrugRv with a flexbox layout, and fills it last with the
 * template's herb list.
 */
package com.solnerio.bjhzy.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.Template;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordTlAdapter extends BaseItemDraggableAdapter<Template, BaseViewHolder> {

  private List<String> templates;
  private boolean mIsShowCheck = false;

  public RecordTlAdapter(List<Template> data, boolean isShowCheck) {
    super(R.layout.item_record_tl, data);
    mIsShowCheck = isShowCheck;

  }

  @Override
  protected void convert(BaseViewHolder helper, Template item) {
    // 药材布局
    List<Herbal> testList = new ArrayList<>();
    // A row direction with wrapping lets herb items flow across and break onto new lines; STRETCH
    // makes the items in one line share its height.
    FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
    layoutManager.setFlexDirection(FlexDirection.ROW);
    layoutManager.setFlexWrap(FlexWrap.WRAP);
    layoutManager.setAlignItems(AlignItems.STRETCH);
    RecyclerView mDrugRv = helper.getView(R.id.mDrugRv);
    DrugAdapter drugAdapter = new DrugAdapter(testList);

    mDrugRv.setLayoutManager(layoutManager);
    drugAdapter.bindToRecyclerView(mDrugRv);


    // Updatetime holds epoch milliseconds as text and is parsed to a long before being formatted
    // to the minute.
    String time = TimeUtils.millis2String(Long.valueOf(item.getUpdatetime()),
        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));

    helper.setText(R.id.tv_bl_time, time);
    helper.setText(R.id.tv_cf_bbbz, item.getArguedisease() + "," + item.getDoctorconclusion());
    helper.setText(R.id.et_input_1, item.getTotaldosage());
    helper.setText(R.id.et_input_2, item.getDaydosage());
    helper.setText(R.id.et_input_3, item.getTaketime());
    helper.setText(R.id.tv_cf_bbbz, item.getArguedisease() + "," + item.getDoctorconclusion());
    // Usage "1" picks one label and any other value picks the other; an empty taboo shows a
    // placeholder.
    helper.setText(R.id.tv_cf_fyfs, item.getUsage().equals("1") ? "内服" : "外用");
    helper.setText(R.id.tv_advice, item.getTaboo().equals("") ? "暂未填写" : item.getTaboo());



//    药量变化的系数
    int medicinaZxs = item.getProportions();
//    剂数
    double jiShu = Double.valueOf(item.getTotaldosage());
    // Per-dose herb cost is each non-empty herb's weight times its unit price, rounded to cents
    // before it is added. For example, 12.5 × 0.333 = 4.1625, which rounds to 4.16.
    double jiFee = 0.00;

    if (item.getMedicinalMaterials() != null && item.getMedicinalMaterials().size() > 0){
      for (int i=0; i<item.getMedicinalMaterials().size(); i++){

        if (!item.getMedicinalMaterials().get(i).isEmpty()){
          double count = item.getMedicinalMaterials().get(i).getHerbalWeight1() * item.getMedicinalMaterials().get(i).getMedicinePrice();
          double total1 = Math.round(count * 100)/100.0;


          jiFee += total1;

        }
      }
    }

    // The dose cost is multiplied by the dose count, and proportions is a percentage added on top.
    // For example, a cost of 20.00 over 7 doses with proportions 10 gives tt 140, yszf 14 and a
    // total of 154, shown as ¥ 14.00 and ¥ 154.00.
    double tt = jiFee * jiShu;
    double yszf = medicinaZxs * tt / 100.0;
    double total = yszf+tt;

    String zf = String.format(Locale.getDefault(),"\u00A5 %.2f", yszf);
    String cf = String.format(Locale.getDefault(),"\u00A5 %.2f", total);


    helper.setText(R.id.tv_zf, zf);

    helper.setText(R.id.tv_cf_price, cf);

    // The herb grid is filled last, replacing the empty list the adapter was created with.
    drugAdapter.setNewData(item.getMedicinalMaterials());
  }

  /**
   * Parses a yyyy-MM-dd string and formats it again with the same pattern, returning null when
   * parsing fails.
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
