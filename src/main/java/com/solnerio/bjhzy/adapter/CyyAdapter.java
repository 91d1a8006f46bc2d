/*
 * Shows quick-reply phrases in a draggable list. Position 0 is always drawn as the "add" entry,
 * whatever item it holds. The other rows show their content, plus a delete icon when
 * CyyBean.isType is false. Taps at position 0 open AddCyyActivity in add mode ("1"). On other
 * rows, a phrase with isType true goes to OnCyyListener.onChooseFinish, and one with isType false
 * opens the editor in mode "2". The delete icon asks for confirmation in clearCyyDialog and then
 * calls onDelectFinish. Positions are read when the tap happens, so they reflect any drags made
 * since binding.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.AddCyyActivity;
import com.solnerio.bjhzy.bean.CyyBean;
import com.solnerio.bjhzy.dialog.clearCyyDialog;
import com.solnerio.bjhzy.interfaces.OnCyyListener;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;

import java.util.List;

public class CyyAdapter extends BaseItemDraggableAdapter<CyyBean,BaseViewHolder> {
    /**
     * Receives chosen phrases and confirmed deletions for every row. Those taps call it without a
     * null check.
     */
    private OnCyyListener mListener;

    public CyyAdapter(List<CyyBean> cyyBeans,OnCyyListener listener) {
        super(R.layout.view_head_cyy,cyyBeans);
        this.mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CyyBean item) {
        LogUtils.e("cyy");
        final TextView tvContent = helper.getView(R.id.tv_content);
        final LinearLayout llCyy = helper.getView(R.id.ll_cyy);
        final ImageView ivBj = helper.getView(R.id.iv_bj);
        // The add entry depends on the holder's position, not on the item, so the item at index 0
        // never has its content shown. Its index is still passed to the add screen.
        if (helper.getAdapterPosition() == 0) {
            llCyy.setGravity(Gravity.CENTER);
            ivBj.setVisibility(View.VISIBLE);
            tvContent.setTextSize(16);
            tvContent.setText("添加快捷回复语");
            ivBj.setImageResource(R.mipmap.icon_tianjia);
        }else {
            // Both branches set the icon visibility and text size again, because recycled views
            // keep whatever state an earlier row left on them.
            if (item.isType()){
                ivBj.setVisibility(View.GONE);
                tvContent.setTextSize(14);
                tvContent.setText(item.getContent());
            }else {
                LogUtils.e("cyy");
                ivBj.setVisibility(View.VISIBLE);
                ivBj.setImageResource(R.mipmap.icon_delete);
                tvContent.setTextSize(14);
                tvContent.setText(item.getContent());
            }
        }

        // The listener is replaced on every bind, so it captures this row's item. It reads the
        // position again at click time, which means a row that was dragged reports where it is
        // now.
        ivBj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getAdapterPosition() == 0){
                    Intent intent = new Intent(mContext, AddCyyActivity.class);
                    intent.putExtra("ADDCYY_INDEX",item.getIndex());
                    intent.putExtra("ADDCYY_TYPE","1");//添加的时候传1，修改的时候传2
                    mContext.startActivity(intent);
                }else {
                    clearCyyDialog dialog = new clearCyyDialog(mContext);
                    dialog.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onConfirm(Object o) {
                            // The position is taken when the user confirms. It is
                            // RecyclerView.NO_POSITION if the row has left the adapter since the
                            // dialog opened.
                            mListener.onDelectFinish(item.getId(),helper.getAdapterPosition());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
            }
        });

        llCyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row repeats the icon's add action at position 0, so tapping anywhere
                // on the entry opens the add screen.
                if (helper.getAdapterPosition() == 0){
                    Intent intent = new Intent(mContext, AddCyyActivity.class);
                    intent.putExtra("ADDCYY_INDEX",item.getIndex());
                    intent.putExtra("ADDCYY_TYPE","1");//添加的时候传1，修改的时候传2
                    mContext.startActivity(intent);
                }else {
                    if (item.isType()){
                        mListener.onChooseFinish(item.getContent());
                    }else {
                        // Mode "2" sends the id, current content and current position along with
                        // the index, so the editor can prefill the text and locate this row.
                        Intent intent = new Intent(mContext, AddCyyActivity.class);
                        intent.putExtra("ADDCYY_INDEX",item.getIndex());
                        intent.putExtra("ADDCYY_TYPE","2");//添加的时候传1，修改的时候传2
                        intent.putExtra("ADDCYY_EDIT_ID",item.getId());
                        intent.putExtra("ADDCYY_EDIT_CONTENT",item.getContent());
                        intent.putExtra("ADDCYY_EDIT_POS",helper.getAdapterPosition());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }
}
