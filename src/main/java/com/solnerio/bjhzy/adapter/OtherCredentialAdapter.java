/*
 * Shows uploaded images in a list whose last entry is an add tile rather than an image. Tapping an
 * image opens the shared ImageDetailDialog, and tapping the add tile or a delete badge calls back
 * into the IViewClick listener. Stored strings are relative paths, prefixed with
 * UrlUtils.getImgHeader() before they are loaded.
 */
package com.solnerio.bjhzy.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.dialog.ImageDetailDialog;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.List;

/**
 * 执业证书列表适配器
 */
public class OtherCredentialAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * One dialog instance supplied by the caller is reused for every preview.
     */
    private ImageDetailDialog mImageDialog;

    private IViewClick mListener;

    public OtherCredentialAdapter(List<String> data, ImageDetailDialog imageDetailDialog, IViewClick listener) {
        super(R.layout.item_other_credential, data);
        this.mImageDialog = imageDetailDialog;
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        // The last position always renders as the add tile and its string is never shown, so the
        // list needs a trailing placeholder entry; with a single entry only the add tile appears.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.getView(R.id.mItemDelete).setVisibility(View.GONE);
            helper.setImageResource(R.id.mItemImg, R.mipmap.qtzj);
            helper.getView(R.id.mItemImg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onAddImg();
                }
            });
        } else {
            helper.getView(R.id.mItemDelete).setVisibility(View.VISIBLE);
            ImageView img = helper.getView(R.id.mItemImg);
            ImageUtils.loadImg(mContext, UrlUtils.getImgHeader() + item, img, R.mipmap.ic_launcher);
            helper.getView(R.id.mItemImg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImg(item);
                }
            });
        }
        // Bound on every row, including the add tile, where the delete view is gone.
        helper.getView(R.id.mItemDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onDeleteImg(item);
            }
        });
    }

    private void showImg(String item) {
        // The cast requires the host context to be a BaseActivity.
        mImageDialog.initData(mContext, UrlUtils.getImgHeader() + item);
        mImageDialog.showDialog(((BaseActivity) mContext).getFragmentManager());
    }

    /**
     * Callbacks for deleting an entry, given its stored path, and for tapping the add tile.
     */
    public interface IViewClick {
        void onDeleteImg(String fileUrl);

        void onAddImg();
    }
}
