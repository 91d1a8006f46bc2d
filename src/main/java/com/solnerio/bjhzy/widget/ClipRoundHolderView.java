/*
 * Banner page showing a drawable resource clipped to 8 dp rounded corners. The clip is set up once
 * in initView, which the Holder constructor calls, and updateUI only swaps the image.
 */
package com.solnerio.bjhzy.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.widget.HgzBanner.Holder;

/**
 * 首页轮播图的一页: 圆角裁剪的本地图片
 */
public class ClipRoundHolderView extends Holder<Integer> {

    private ImageView mImageView;

    public ClipRoundHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        mImageView = itemView.findViewById(R.id.iv_banner_image);
        final float radius = ConvertUtils.dp2px(8);
        mImageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline only shapes the shadow and the image keeps square corners.
        mImageView.setClipToOutline(true);
    }

    @Override
    public void updateUI(Integer data) {
        // data must be a drawable resource id; a null Integer would throw when it is unboxed.
        mImageView.setImageResource(data);
    }
}
