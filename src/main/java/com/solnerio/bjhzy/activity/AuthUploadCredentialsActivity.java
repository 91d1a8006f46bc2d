/*
 * Runs the credentials step of an authentication flow. The user attaches the second page of two
 * certificates in fixed image slots, and extra credential images in a two-column grid; each picked
 * image is compressed with Luban and posted to the upload URL. A slot keeps its server file path
 * in its tag under tag_upload_path. Grid images go into mUploadQtList and are mirrored into
 * mCredentialList for the adapter. The next button writes slots and lists into the AuthBean from
 * the Intent, caches them as JSON in the "data_cache" preferences, and posts step 3; initData
 * reads that cache back, so returning restores earlier uploads.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.OnProgressListener;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.OtherCredentialAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.AuthBean;
import com.solnerio.bjhzy.bean.AuthUploadCredentialsJson;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.UploadBean;
import com.solnerio.bjhzy.dialog.ImageDetailDialog;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.Constants;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AuthUploadCredentialsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView tv_title;
    @BindView(R.id.mUploadImg2)
    private ImageView mUploadImg2;
    @BindView(R.id.mUploadImg2Delete)
    private TextView mUploadImg2Delete;
    @BindView(R.id.mUploadImg4)
    private ImageView mUploadImg4;
    @BindView(R.id.mUploadImg4Delete)
    private TextView mUploadImg4Delete;
    @BindView(R.id.mUploadOtherList)
    private RecyclerView mUploadOtherList;
    @BindView(R.id.mScrollView)
    private NestedScrollView mScrollView;
    @BindView(R.id.mServiceTel)
    private TextView mServiceTel;

    private ImagePicker mImagePicker;
    private ImageDetailDialog mImageDialog;
    private OtherCredentialAdapter mCredentialAdapter;
    /**
     * Paths shown by the grid adapter: initData appends an empty entry last, and uploads insert
     * before it so that entry stays last.
     */
    private List<String> mCredentialList = new ArrayList<>();
    /**
     * Each entry is a map with one "paperfile" key holding a server file path: Zy backs
     * mUploadImg2, Zg backs mUploadImg4, and Qt backs the grid.
     */
    private List<Map<String, String>> mUploadZyList = new ArrayList<>();
    private List<Map<String, String>> mUploadZgList = new ArrayList<>();
    private List<Map<String, String>> mUploadQtList = new ArrayList<>();
    /**
     * Read from the Intent extra "AUTH_BEAN"; uploadData writes the three lists into it and takes
     * its step-3 parameters, so the starting Intent has to carry it.
     */
    private AuthBean mAuthBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_upload_credentials);
        // initView dereferences the bound views, so injection runs after setContentView and before
        // it.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        tv_title.setText(getResources().getText(R.string.auth_upload_title));
        mImagePicker = new ImagePicker();
        mImageDialog = new ImageDetailDialog();
        String tel = SPUtils.getInstance("data").getString("SERVICE_TEL");
        if (!TextUtils.isEmpty(tel)) {
            // A number of at least 6 characters is grouped, for example "4001234567" shows as
            // "400-123-4567"; a shorter value is shown as stored.
            String formatTel = tel.length() < 6 ? tel : tel.substring(0, 3) + "-" + tel.substring(3, 6) + "-" + tel.substring(6);
            mServiceTel.setText(String.format("遇到问题请联系客服：%s", formatTel));
        }
    }

    private void initData() {
        // JSON written by save2Sp; when nothing decodes, auth is null and the grid gets only its
        // empty entry.
        String spUpload = SPUtils.getInstance("data_cache").getString("AUTH_UPLOAD_CREDENTIALS");
        AuthUploadCredentialsJson auth = AuthUploadCredentialsJson.getAuthUploadCredentialsJson(spUpload);
        if (auth != null) {
            mUploadZyList = auth.getUploadZyList();
            mUploadZgList = auth.getUploadZgList();
            mUploadQtList = auth.getUploadQtList();
            // Rebuilds grid paths in the cached order, so index i of mCredentialList matches index
            // i of mUploadQtList up to the trailing "".
            for (Map<String, String> data : mUploadQtList) {
                mCredentialList.add(data.get("paperfile"));
            }
            mCredentialList.add("");

            // Only a cached list of exactly two entries fills the slot, using its second entry; a
            // one-entry list stays as loaded and uploadData can reuse it.
            if (mUploadZyList.size() == 2) {
                ImageUtils.loadImg(this, UrlUtils.getImgHeader() + mUploadZyList.get(1).get("paperfile"), mUploadImg2, R.mipmap.ic_launcher);
                mUploadImg2.setTag(R.id.tag_upload_path, mUploadZyList.get(1).get("paperfile"));
                uploadStateChange(true, mUploadImg2);
            }

            if (mUploadZgList.size() == 2) {
                ImageUtils.loadImg(this, UrlUtils.getImgHeader() + mUploadZgList.get(1).get("paperfile"), mUploadImg4, R.mipmap.ic_launcher);
                mUploadImg4.setTag(R.id.tag_upload_path, mUploadZgList.get(1).get("paperfile"));
                uploadStateChange(true, mUploadImg4);
            }

        } else {
            mCredentialList.add("");
        }
        mAuthBean = getIntent().getParcelableExtra("AUTH_BEAN");
        mCredentialAdapter = new OtherCredentialAdapter(mCredentialList, mImageDialog, new OtherCredentialAdapter.IViewClick() {
            @Override
            public void onAddImg() {
                // Counts uploaded items only: with 8 entries a pick is still allowed, giving 9,
                // and the next attempt is refused with a toast.
                if (mUploadQtList.size() > 8) {
                    ToastUtils.showShort(R.string.auth_upload_other_error);
                } else {
                    chooseOtherImg();
                }
            }

            @Override
            public void onDeleteImg(String path) {
                // HashMap equality compares entries, so this map matches the first stored item
                // whose only key is paperfile with this path; mCredentialList.remove drops the
                // first equal string, keeping both lists in step.
                Map<String, String> file = new HashMap<>();
                file.put("paperfile", path);
                mUploadQtList.remove(file);
                mCredentialList.remove(path);
                mCredentialAdapter.setNewData(mCredentialList);
            }
        });
        // Vertical scrolling is turned off so the grid leaves scrolling to the enclosing
        // NestedScrollView.
        mUploadOtherList.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mCredentialAdapter.bindToRecyclerView(mUploadOtherList);
    }

    /**
     * The tag is the slot's upload state, where a non-empty value is a server path. Clearing sets
     * it to "" and restores the sc_2 placeholder, while setting only shows the delete button
     * because the tag and image are set elsewhere.
     */
    private void uploadStateChange(boolean hasUpload, ImageView imageView) {
        if (!hasUpload) {
            imageView.setTag(R.id.tag_upload_path, "");
        }
        switch (imageView.getId()) {
            case R.id.mUploadImg2:
                if (hasUpload) {
                    mUploadImg2Delete.setVisibility(View.VISIBLE);
                } else {
                    mUploadImg2.setImageResource(R.mipmap.sc_2);
                    mUploadImg2Delete.setVisibility(View.GONE);
                }
                break;
            case R.id.mUploadImg4:
                if (hasUpload) {
                    mUploadImg4Delete.setVisibility(View.VISIBLE);
                } else {
                    mUploadImg4.setImageResource(R.mipmap.sc_2);
                    mUploadImg4Delete.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Grid picks pass a null view to zipFile, which routes the result into the other list.
     */
    private void chooseOtherImg() {
        mImagePicker.setTitle(getResources().getText(R.string.auth_upload_title));
        mImagePicker.setCropImage(false);
        mImagePicker.startChooser(this, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {
                String path = ImageUtils.getRealFilePath(AuthUploadCredentialsActivity.this, imageUri);
                zipFile(path, null);
            }
        });
    }

    // A null imageView means the picture belongs to the "other credentials" list
    private void zipFile(String path, final ImageView imageView) {
        // A path that does not resolve to an existing file stops here with a toast and nothing is
        // uploaded.
        if (!FileUtils.isFileExists(path)) {
            ToastUtils.showShort("发生未知错误请联系管理员!");
            return;
        }
        // Luban leaves files under 300 KB uncompressed and writes output into Constants.IMAGE_DIR;
        // compression errors end silently.
        Luban.with(this).load(path).ignoreBy(300).setTargetDir(Constants.IMAGE_DIR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadImg(file.getAbsolutePath(), imageView);
                        // The delete button appears once compression ends, before the upload
                        // answers, while the tag keeps its old value until the upload succeeds.
                        if (null != imageView)
                            uploadStateChange(true, imageView);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    private void uploadImg(final String path, final ImageView imageView) {
        File file = FileUtils.getFileByPath(path);
        Request request = Request.createPostUploadRequest(UrlUtils.getUploadUrl(), file, 0, new OnProgressListener() {
            @Override
            public void onProgressChanged(long total, long current, float progress) {
            }
        });
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String JSONStr) {
                try {
                    // The reply is a JSON array whose first object holds result, message and file
                    // URL, and result 0 means success; any parse failure is only logged.
                    JSONArray jsonArray = new JSONArray(JSONStr);
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    if (null != jsonObject) {
                        UploadBean uploadBean = new Gson().fromJson(jsonObject.toString(), UploadBean.class);
                        if (uploadBean.getResult() == 0) {
                            if (null != imageView) {
                                // The tag gets the server path for uploadData and preview, while
                                // the view shows the local file.
                                imageView.setTag(R.id.tag_upload_path, uploadBean.getFileUrl());
                                ImageUtils.loadLocalImg(AuthUploadCredentialsActivity.this, path, imageView, R.mipmap.ic_launcher);
                            } else {
                                Map<String, String> file = new HashMap<>();
                                file.put("paperfile", uploadBean.getFileUrl());
                                mUploadQtList.add(file);
                                // Inserts before the trailing "" entry, for example ["a", ""]
                                // becomes ["a", "b", ""].
                                mCredentialList.add(mCredentialList.size() - 1, uploadBean.getFileUrl());
                                mCredentialAdapter.setNewData(mCredentialList);
                            }
                        } else {
                            ToastUtils.showShort(uploadBean.getMessage());
                        }
                    }
                } catch (Throwable tr) {
                    LogUtils.e(tr.getMessage());
                }
            }

            @Override
            public void isShowDialog(boolean show) {
                if (show) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.mUploadImg2Delete, R.id.mUploadImg2, R.id.mUploadImgHint2,
            R.id.mUploadImg4Delete, R.id.mUploadImg4, R.id.mUploadImgHint4, R.id.mServiceTel, R.id.mNextBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mServiceTel:
                String tel = SPUtils.getInstance("data").getString("SERVICE_TEL");
                if (!TextUtils.isEmpty(tel)) {
                    PhoneUtils.dial(tel);
                }
                break;
            case R.id.mUploadImg2Delete:
                uploadStateChange(false, mUploadImg2);
                break;
            case R.id.mUploadImg4Delete:
                uploadStateChange(false, mUploadImg4);
                break;
            case R.id.mUploadImg2:
                chooseImg(mUploadImg2);
                break;
            case R.id.mUploadImg4:
                chooseImg(mUploadImg4);
                break;
            case R.id.mUploadImgHint2:
                // Hint views open a sample image of the required page.
                mImageDialog.initData(this, "https://service.example/api/StaticFile/other/yszyz_2.png");
                mImageDialog.showDialog(getFragmentManager());
                break;
            case R.id.mUploadImgHint4:
                mImageDialog.initData(this, "https://service.example/api/StaticFile/other/yszgz_2.png");
                mImageDialog.showDialog(getFragmentManager());
                break;
            case R.id.mNextBtn:
                uploadData();
                break;
        }
    }

    private void uploadData() {
        // A list of exactly one entry came from the cache and is reused while the view holds no
        // new upload. Otherwise it is rebuilt from the tag of mUploadImg2. Returning here leaves
        // the step unsaved.
        if (mUploadZyList.size() != 1 || !TextUtils.isEmpty((String) mUploadImg2.getTag(R.id.tag_upload_path))) {
            mUploadZyList.clear();
            Map<String, String> file = new HashMap<>();
            String path = (String) mUploadImg2.getTag(R.id.tag_upload_path);
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showShort("请上传执业证第二页");
                mScrollView.scrollTo(0, 0);
                return;
            }
            file.put("paperfile", path);
            mUploadZyList.add(file);
        }

        // Zy is checked before Zg, so a return at the Zg check leaves mAuthBean holding the new Zy
        // list while nothing is cached or sent.
        mAuthBean.setDqZyzList(mUploadZyList);

        if (mUploadZgList.size() != 1 || !TextUtils.isEmpty((String) mUploadImg4.getTag(R.id.tag_upload_path))) {
            mUploadZgList.clear();
            Map<String, String> file = new HashMap<>();
            String path = (String) mUploadImg4.getTag(R.id.tag_upload_path);
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showShort("请上传资格证第二页");
                mScrollView.scrollTo(0, 0);
                return;
            }
            file.put("paperfile", path);
            mUploadZgList.add(file);
        }

        mAuthBean.setDqZgzList(mUploadZgList);

        mAuthBean.setDqQtList(mUploadQtList);

        // Caching happens before the request, so the stored lists persist even when the server
        // call fails.
        save2Sp();

        // Step 3 selects this screen's parameters from the bean; a reply with result 0 moves on.
        Request request = Request.createPostJsonRequest(UrlUtils.saveDoctorInfo(), mAuthBean.getStepParams(3));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void onSucceed(String JSONStr) {
                BaseJsonEntity entity = new Gson().fromJson(JSONStr, BaseJsonEntity.class);
                if (entity.getResult() == 0) {
                    goNext();
                } else {
                    ToastUtils.showShort(entity.getMessage());
                }
            }

            @Override
            public void onFailed(OkHttpException okHttpException) {
                ToastUtils.showShort(okHttpException.getMessage());
            }

            @Override
            public void isShowDialog(boolean show) {
                if (show) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }
        });

    }

    private void chooseImg(final ImageView imageView) {
        // getTag gives null for a slot never tagged and TextUtils.isEmpty treats null as empty, so
        // the picker opens; a tagged slot previews its server image instead.
        Object path = imageView.getTag(R.id.tag_upload_path);
        if (!TextUtils.isEmpty((String) path)) {
            mImageDialog.initData(this, UrlUtils.getImgHeader() + imageView.getTag(R.id.tag_upload_path));
            mImageDialog.showDialog(getFragmentManager());
        } else {
            mImagePicker.setTitle(getResources().getText(R.string.auth_upload_title));
            mImagePicker.setCropImage(false);
            mImagePicker.startChooser(this, new ImagePicker.Callback() {
                @Override
                public void onPickImage(Uri imageUri) {
                    String path = ImageUtils.getRealFilePath(AuthUploadCredentialsActivity.this, imageUri);
                    zipFile(path, imageView);
                }
            });
        }
    }

    private void save2Sp() {
        String upload = new AuthUploadCredentialsJson(mUploadZyList, mUploadZgList, mUploadQtList).AuthUploadCredentials2Json();
        SPUtils.getInstance("data_cache").put("AUTH_UPLOAD_CREDENTIALS", upload);
    }

    /**
     * The "2" extra makes AuthenticationActivity show the under-review status, and finish takes
     * this screen off the back stack.
     */
    private void goNext() {
        Intent intent = new Intent();
        intent.setClass(this, AuthenticationActivity.class);
        intent.putExtra("auth_wait", "2");
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result arrives through this activity, so this forwarding is what reaches
        // onPickImage.
        mImagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saves after leaving, but only the three lists, so a slot upload not yet copied into a
        // list by uploadData is not cached.
        save2Sp();
    }
}
