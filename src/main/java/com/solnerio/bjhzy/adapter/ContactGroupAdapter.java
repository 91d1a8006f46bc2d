/*
 * Lists patient groups with a member count and the members' names joined by commas, and deletes a
 * group after confirmation. Tapping a row's delete area opens a CustomDialog; confirming posts the
 * group id to the delete endpoint. On a non-negative result the row is removed from mData.
 * Progress dialogs are shown through ContactGroupActivity, so mContext must be that activity.
 * changeState flips delete-icon visibility for all rows at once.
 */
package com.solnerio.bjhzy.adapter;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.ContactGroupActivity;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.GroupBean;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.dialog.CustomDialog;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.List;

public class ContactGroupAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    /**
     * This is passed to setGone, where true shows the delete icon and false removes it from the
     * layout.
     */
    private boolean isShowDelete = false;

    public ContactGroupAdapter(List<GroupBean> data) {
        super(R.layout.item_contact_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupBean item) {
        helper.addOnClickListener(R.id.mItemRoot);

        // The member count follows the group name, so three members give "name(3)".
        // getReGetAddressBooks must not be null.
        helper.setText(R.id.mItemName, item.getGroupname() + "(" + item.getReGetAddressBooks().size() + ")");
        helper.setText(R.id.mItemDesc, getDesc(item.getReGetAddressBooks()));

        helper.setGone(R.id.mItemDelete, isShowDelete);
        // A new listener is attached on every bind, so a recycled view always acts on the item and
        // holder it currently shows.
        helper.getView(R.id.mItemDeleteLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(helper, item);
            }
        });
    }

    private String getDesc(List<PatientBean> data) {
        StringBuilder builder = new StringBuilder();
        for (PatientBean bean : data) {
            builder.append(bean.getName());
            builder.append(",");
        }
        // Each name was followed by a comma, and the last character is dropped whenever a comma is
        // present. Names A and B give "A,B,", which becomes "A,B". An empty list gives "".
        String temp = builder.toString().trim();
        if (temp.contains(",")) {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;
    }

    /**
     * Only the most recently created dialog is held here.
     */
    private CustomDialog mDialog;

    private void showDialog(final BaseViewHolder helper, final GroupBean item) {
        // 每次按当前分组新建对话框，确认时删除的才是所点的分组
        mDialog = new CustomDialog(mContext, true,
                "删除该分组标签后，原有患者都将不再属于该分组标签？", "", "确定", "取消", new CustomDialog.DialogViews_ask() {
            @Override
            public void doOk() {
                deleteGroup(helper, item);

            }

            @Override
            public void doCancle() {
            }
        });
        mDialog.show();
    }

    /**
     * 删除分组标签
     */
    private void deleteGroup(final BaseViewHolder helper, GroupBean item) {
        // The request body is built from the group id, with null as the second parameter.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.deleteGroupUrl(),
                UrlUtils.getPatientsParams(item.getId(), null)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean pIsShow) {
                if (pIsShow) {
                    ((ContactGroupActivity) mContext).showDialog();
                } else {
                    ((ContactGroupActivity) mContext).dismissDialog();
                }
            }

            @Override
            public void onSucceed(String json) {
                BaseJsonEntity baseJson = new Gson().fromJson(json, BaseJsonEntity.class);
                // If Gson yields no object, the raw response text is shown as a toast.
                if (baseJson == null) {
                    ToastUtils.showShort(json);
                    return;
                }

                // Any non-negative result counts as success. The row is removed at the holder's
                // adapter position as read when the response arrives, and setNewData rebinds the
                // same list.
                if (baseJson.getResult() >= 0) {
                    mData.remove(helper.getAdapterPosition());
                    setNewData(mData);
                } else {
                    ToastUtils.showShort(baseJson.getMessage());
                }
            }
        });
    }

    public void changeState(boolean pIsShowDelete) {
        // The argument is stored negated: changeState(true) hides every delete icon and
        // changeState(false) shows them. setNewData then rebinds all rows.
        isShowDelete = !pIsShowDelete;
        setNewData(mData);
    }
}
