/*
 * Lists inquiry questions with their answers, numbering each question from its adapter position.
 */
package com.solnerio.bjhzy.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.RecrodSZMZBean;

import java.util.List;

public class SZMZAdapter extends BaseItemDraggableAdapter<RecrodSZMZBean.ReorderinquiryquestionBean, BaseViewHolder> {


  public SZMZAdapter(List<RecrodSZMZBean.ReorderinquiryquestionBean> data) {
    super(R.layout.item_record_xx, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, RecrodSZMZBean.ReorderinquiryquestionBean item) {
    // Position 0 gives Q1, and each title ends with a question mark.
    helper.setText(R.id.tv_wzd_title, "Q" + (helper.getAdapterPosition() + 1) + ": " + item.getQuestionname() + "?");
    String options = "";
    // Each answer is followed by a full stop and the answers are joined with no space; a question
    // with no options leaves the content empty.
    for (int i = 0; i < item.getOrderinquiryoptions().size(); i++) {
      options += item.getOrderinquiryoptions().get(i).getAnwser() + "。";
    }
    helper.setText(R.id.tv_wzd_content, options);

  }
}
