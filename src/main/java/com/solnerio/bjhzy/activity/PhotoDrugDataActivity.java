/*
 * Shows the note the patient wrote, passed in the intent, then requests the order's pictures and
 * shows them three to a row. A tapped picture opens full size in ImageDetailDialog. The request
 * replaces the grid's contents only when the server reports a result of zero or more and the reply
 * parses; otherwise a toast is shown and the grid stays as it was.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.dialog.ImageDetailDialog;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片开方的患者资料: 患者填写的说明 ("photoDrugPatientRemark") 和订单的图片 ("orderid").
 */
public class PhotoDrugDataActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.tv_photo_drug_remark)
    private TextView mTvRemark;
    @BindView(R.id.rv_photo_drug_pictures)
    private RecyclerView mRvPictures;
    @BindView(R.id.tv_photo_drug_empty)
    private TextView mTvEmpty;

    /**
     * Shared with the adapter and refilled in place when the pictures arrive.
     */
    private final List<String> mPictures = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_drug_data);
        ViewUtils.inject(this);
        mTvTitle.setText("患者资料");
        String remark = getIntent().getStringExtra("photoDrugPatientRemark");
        // A missing or empty note shows a fixed placeholder text instead.
        mTvRemark.setText(TextUtils.isEmpty(remark) ? "患者未填写说明" : remark);
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo_drug_picture, mPictures) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // zwt_paifang is the image shown while a picture loads or when it fails to load.
                ImageUtils.loadImg(mContext, item, (ImageView) helper.getView(R.id.iv_photo_drug_picture), R.mipmap.zwt_paifang);
            }
        };
        mRvPictures.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter.bindToRecyclerView(mRvPictures);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageDetailDialog dialog = ImageDetailDialog.newInstance();
                // The full URL is passed, as built in getPictures, so the dialog needs no
                // prefixing of its own.
                dialog.initData(PhotoDrugDataActivity.this, mPictures.get(position));
                dialog.showDialog(getFragmentManager());
            }
        });
        // The order id comes from the intent under "orderid" and is sent as the request parameter.
        getPictures(getIntent().getStringExtra("orderid"));
    }

    private void getPictures(String orderId) {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getJobPictureByOrder(),
                UrlUtils.getRecallOrderBaseParams(orderId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // A missing result counts as -1, so it fails this check like any negative
                    // result.
                    if (object.optInt("result", -1) < 0) {
                        ToastUtil.myToast(object.optString("message"));
                        return;
                    }
                    JSONArray array = object.optJSONArray("parameters");
                    mPictures.clear();
                    // A missing "parameters" array skips the loop, leaving an empty list and
                    // showing the empty text.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        String path = array.getString(i);
                        // Relative paths get the image host prepended: "a/b.jpg" becomes
                        // getImgHeader() + "a/b.jpg", while a path starting with "http" is kept as
                        // given.
                        mPictures.add(path.startsWith("http") ? path : UrlUtils.getImgHeader() + path);
                    }
                    mAdapter.setNewData(mPictures);
                    // The empty text is shown exactly when no picture came back.
                    mTvEmpty.setVisibility(mPictures.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    // Any parse failure shows a toast; pictures added before the failure stay in
                    // the list but are not passed to the adapter.
                    ToastUtil.myToast("获取图片失败");
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    private void onViewClick(View view) {
        finish();
    }
}
