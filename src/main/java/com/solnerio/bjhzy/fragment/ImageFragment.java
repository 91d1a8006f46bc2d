/*
 * Displays one image in a zoomable PhotoView: Glide loads it as a local file when its path points
 * into device storage, and ImageUtils loads it otherwise.
 */
package com.solnerio.bjhzy.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.syk.baseLib.ioc.BindView;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.util.ImageUtils;

import java.io.File;

public class ImageFragment extends BaseFragment {
    @BindView(R.id.mImage)
    private PhotoView mImageView;
    private String mImagePath = "";
    private Context mContext;

    public static ImageFragment newInstance() {
        return new ImageFragment();
    }

    /**
     * Must be called before the fragment builds its view, since initData reads both the context
     * and the path; returns this for chaining.
     */
    public ImageFragment setType(Context context,int type, String imagePath) {
        mImagePath = imagePath;
        mContext = context;
        return this;
    }

    @Override
    protected int bindLayout() {
        return R.layout.dialog_image_detail;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void updateView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A path containing "/storage/emulated/" is treated as a local file and wrapped in a file
        // Uri. Anything else, including a null path, goes to ImageUtils.loadImg with a mipmap
        // resource as its last argument.
        if (mImagePath != null && mImagePath.contains("/storage/emulated/")) {
            Glide.with(mContext).load(Uri.fromFile(new File(mImagePath))).into(mImageView);
        } else {
            ImageUtils.loadImg(mContext, mImagePath, mImageView, R.mipmap.zwt_paifang);
        }
    }
}
