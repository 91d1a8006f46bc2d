/*
 * Shows prescription templates in a draggable list. An optional checkbox mode lets the user choose
 * up to five templates. When ClickFlag is "1" and checkboxes are hidden, a long-press menu offers
 * edit or delete. Selection lives in each Template's choice flag in the templates list, which
 * getChooseList returns whole, and a newly checked template is also posted on the default
 * EventBus. Edit and delete picks go to the OnTemplateListener as codes 2 and 1 together with the
 * row's adapter position.
 */
package com.solnerio.bjhzy.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.NewSelectTemplateActivity;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.dialog.SelectorDialog;
import com.solnerio.bjhzy.interfaces.IPickListener;
import com.solnerio.bjhzy.interfaces.OnTemplateListener;
import com.solnerio.bjhzy.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TemplateAdapter extends BaseItemDraggableAdapter<Template, BaseViewHolder> {
    /**
     * Holds the list passed to the constructor, so choice flags set here are read back through
     * getChooseList.
     */
    private List<Template> templates;
    /**
     * The shape and brand line shows unless this is "2". Long-press editing is offered only when
     * it is "1".
     */
    private String ClickFlag;
    //是否需要显示勾选按钮
    private boolean mIsShowCheck = false;
    private OnTemplateListener listener;
    private List<String> selectList;
    private SelectorDialog mselectPicker;

    public TemplateAdapter(List<Template> data, boolean isShow, String clickFlag, OnTemplateListener mlistener) {
        super(R.layout.item_template, data);
        this.templates = data;
        this.ClickFlag = clickFlag;
        this.mIsShowCheck = isShow;
        this.listener = mlistener;
        selectList = new ArrayList<>();
        selectList.add("编辑此药方模板");
        selectList.add("删除此药方模板");
    }

    @Override
    protected void convert(BaseViewHolder helper, Template item) {
        // updatetime must match "yyyy-MM-dd HH:mm:ss" and is redisplayed as two-digit month/day. A
        // value that fails to parse is only logged, and the time view keeps its previous text.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = null;
        try {
            mDate = sf.parse(item.getUpdatetime());
            SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.getDefault());
            String DateTime = TimeUtils.millis2String(mDate.getTime(), format);
            helper.setText(R.id.tv_prescription_time, DateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!ClickFlag.equals("2")) {
            helper.setText(R.id.tv_typebrand, item.getPrescriptionshape() + "·" + item.getBrand());
        } else {
            helper.getView(R.id.tv_typebrand).setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.tv_prescription_name, item.getName());
        helper.setText(R.id.tv_prescription_content, item.getContent());
        final CheckBox cb_check = (CheckBox) helper.getView(R.id.cb_check);
        if (mIsShowCheck) {
            helper.setVisible(R.id.view_margin_left, false);
            cb_check.setVisibility(View.VISIBLE);
            cb_check.setChecked(item.isChoice());
            cb_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isChecked already holds the state after the tap. The count covers templates
                    // chosen before this tap, so with five already chosen, checking another shows
                    // a toast and leaves its flag false. notifyDataSetChanged then rebinds the
                    // row, and the box is unchecked again from that flag.
                    boolean checked = cb_check.isChecked();
                    List<Template> mTemplateList = new ArrayList<>();
                    for (int i = 0; i < templates.size(); i++) {
                        if (templates.get(i).isChoice()) {
                            mTemplateList.add(templates.get(i));
                        }
                    }
                    LogUtils.e("当前选中个数", mTemplateList.size());
                    if (checked) {
                        if (mTemplateList.size() >= 5) {
                            ToastUtil.myToast("已达单次引用药方最大数量");
                        } else {
                            templates.get(helper.getAdapterPosition()).setChoice(true);
                            item.setChoice(true);
                            EventBus.getDefault().post(item);
                        }
                    } else {
                        // Unchecking has no limit and posts no event.
                        templates.get(helper.getAdapterPosition()).setChoice(false);
                        item.setChoice(false);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            helper.setVisible(R.id.view_margin_left, true);
            cb_check.setVisibility(View.GONE);
        }
        //设置长按监听
        if (ClickFlag.equals("1") && !mIsShowCheck) {
            helper.getView(R.id.rl_item_template).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The picker needs mContext to be a NewSelectTemplateActivity, because it is
                    // shown with that activity's fragment manager.
                    mselectPicker = SelectorDialog.newInstance();
                    mselectPicker.showDialog(((NewSelectTemplateActivity) mContext).getFragmentManager(), selectList, "", new IPickListener<String>() {
                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onPick(String content) {
                            // The picked text is matched against the entries added to selectList
                            // in the constructor. The position is read at pick time, not when the
                            // row was bound.
                            switch (content) {
                                case "删除此药方模板":
                                    listener.onChooseFinish(1, helper.getAdapterPosition());
                                    break;
                                case "编辑此药方模板":
                                    listener.onChooseFinish(2, helper.getAdapterPosition());
                                    break;
                            }
                        }
                    });
                    // Returning true consumes the long press so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    //获取数据
    public List<Template> getChooseList() {
        // Returns every template, chosen or not. The chosen ones are those whose isChoice is true.
        return templates;
    }
}
