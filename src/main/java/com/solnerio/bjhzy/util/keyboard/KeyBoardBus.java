/*
 * Wires two custom soft keyboards to EditTexts and reports their events through one
 * OnKeyboardDataListener: a letter keyboard with a herb hint list, and a decimal number keyboard.
 * The constructor builds both keyboards, their KeyboardManagers and the hint adapter, styles and
 * hooks them, and loads the pharmacy, prescription shape and brand ids from the data_cache
 * preferences. Each edit in a letter-bound field either clears the hints or posts a search request
 * with those ids, which are re-read per request. A successful reply fills both the manager's
 * search results and the hint adapter, and tapping a hint, dismissing the letter keyboard or
 * emptying the field clears both again. Until setOnDataChangeListener is called, every event is
 * dropped.
 */
package com.solnerio.bjhzy.util.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.keyboard.BaseKeyboard;
import com.fpt.keyboard.ConvertUtils;
import com.fpt.keyboard.KeyboardManager;
import com.fpt.keyboard.OnSoftKeyboardDisplayListener;
import com.fpt.keyboard.OnSpecialKeyClickListener;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.HerbalHintAdapter;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.HerbalList;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyBoardBus {

    private NumberKeyboard numberKeyboard;
    private ABCKeyboard abcKeyboard;

    /**
     * Single receiver for all keyboard events; it may be null, since every call site checks it
     * first.
     */
    private OnKeyboardDataListener listener;
    /**
     * One manager per keyboard; the letter one also hosts the hint list, because
     * initAbcKeyboardManager hands it hintAdapter.
     */
    private KeyboardManager keyboardManagerAbc;
    private KeyboardManager keyboardManagerNumber;
    /**
     * Rows shown under the letter keyboard; every place that sets or clears them does the same to
     * keyboardManagerAbc's search results, so the two stay in step.
     */
    private HerbalHintAdapter hintAdapter;
    private Context mContext;
    /**
     * Request filters read from the data_cache preferences; the constructor gives initial values
     * and requestHerbals reloads them before each search, so values written between searches take
     * effect.
     */
    private String mHospitalId;
    private String prescriptionShapeId;
    private String brandId;


    public KeyBoardBus(Context context) {
        this.mContext = context;
        keyboardManagerAbc = new KeyboardManager(mContext);
        keyboardManagerNumber = new KeyboardManager(mContext);
        hintAdapter = new HerbalHintAdapter();
        numberKeyboard = new NumberKeyboard(mContext, R.xml.keyboard_number);
        abcKeyboard = new ABCKeyboard(mContext, R.xml.keyboard_abc);

        // The init calls rely on the keyboards, managers and adapter created above;
        // initAbcKeyboardManager attaches hintAdapter, and initHintAdapter then gives it its click
        // listener.
        initAbcKeyBoard();
        initNumberKeyboard();
        initAbcKeyboardManager();
        initNumberKeyboardManager();
        initHintAdapter();
        mHospitalId = SPUtils.getInstance("data_cache").getString("EDIT_YAOFANG_ID");
        prescriptionShapeId = SPUtils.getInstance("data_cache").getString("EDIT_PRESCRIPTION_SHAPE_ID");
        brandId = SPUtils.getInstance("data_cache").getString("EDIT_BRAND_ID");
    }


    private void initAbcKeyBoard() {
        // On the letter keyboard the done key does nothing, and only the hide key notifies the
        // listener, through dismissAbc.
        abcKeyboard.setOnSpecialKeyClickListener(new OnSpecialKeyClickListener() {
            @Override
            public void onDoneKeyClick(CharSequence text) {

            }

            @Override
            public void onHideKeyClick(CharSequence text) {
                if (listener != null) {
                    listener.dismissAbc();
                }
            }
        });
    }

    /**
     * Enables the decimal point and styles the keys: a key with an iconPreview draws it as its
     * background instead of keyboard_bg, the done key gets 20sp white text and every other key
     * 24sp.
     */
    private void initNumberKeyboard() {
        numberKeyboard.setEnableDotInput(true);
        numberKeyboard.setKeyStyle(new BaseKeyboard.KeyStyle() {
            @Override
            public Drawable getKeyBackground(Keyboard.Key key) {
                if (key.iconPreview != null) {
                    return key.iconPreview;
                }
                return ContextCompat.getDrawable(mContext,R.drawable.keyboard_bg);
            }

            @Override
            public Float getKeyTextSize(Keyboard.Key key) {
                if (key.codes[0] == mContext.getResources().getInteger(R.integer.action_done)) {
                    return ConvertUtils.sp2Px(mContext, 20);
                }
                return ConvertUtils.sp2Px(mContext, 24f);
            }

            @Override
            public Integer getKeyTextColor(Keyboard.Key key) {
                if (key.codes[0] == mContext.getResources().getInteger(R.integer.action_done)) {
                    return Color.WHITE;
                }
                return null;
            }

            @Override
            public CharSequence getKeyLabel(Keyboard.Key key) {
                return null;//set null no change,for example {return key.label}
            }

        });
        // The done and hide keys both report dismiss123, so the listener cannot tell them apart.
        numberKeyboard.setOnSpecialKeyClickListener(new OnSpecialKeyClickListener() {
            @Override
            public void onDoneKeyClick(CharSequence text) {
                if (listener != null) {
                    listener.dismiss123();
                }
            }

            @Override
            public void onHideKeyClick(CharSequence text) {
                if (listener != null) {
                    listener.dismiss123();
                }
            }
        });
    }

    private void initAbcKeyboardManager() {
        keyboardManagerAbc.setPadding(0, 12, 0, 12);
        keyboardManagerAbc.setOnSoftKeyboardDisplayListener(new OnSoftKeyboardDisplayListener() {
            @Override
            public void onShow(String text) {

            }

            @Override
            public void onDismiss(String text) {
                // Hiding the letter keyboard drops any shown hints before the listener is told, so
                // the next show starts with an empty list.
                keyboardManagerAbc.setSearchResults(null);
                hintAdapter.setNewData(null);
                if (listener != null) {
                    listener.onAbcKeyboardDismiss();
                }
            }
        });
        keyboardManagerAbc.setRecyclerViewAdapter(hintAdapter);
    }

    private void initNumberKeyboardManager() {
        keyboardManagerNumber.setOnSoftKeyboardDisplayListener(new OnSoftKeyboardDisplayListener() {
            @Override
            public void onShow(String text) {

            }

            @Override
            public void onDismiss(String text) {
                if (listener != null) {
                    listener.onNumberKeyboardDismiss();
                }
            }
        });
    }


    private void initHintAdapter() {
        hintAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped herb, then clears the hints and results before notifying. A
                // name that matches containCap, or the not-found placeholder added by
                // requestHerbals, is reported as null, so the listener gets either a real herb or
                // null.
                Herbal herbal = hintAdapter.getData().get(position);
                String str = herbal.getHerbalName();
                keyboardManagerAbc.setSearchResults(null);
                hintAdapter.setNewData(null);
                if (listener != null) {
                    if (!containCap(str) && !str.equals("没有找到该药材，请尝试别名")) {
                        listener.onSelectHerbal(herbal);
                    } else {
                        listener.onSelectHerbal(null);

                    }
                }
            }
        });
    }

    /**
     * Returns true when the string has a character in the range A to z immediately followed by
     * ')', '(' and '/'; for example "Ab)(/" gives true and "Ab()" gives false. A null string
     * throws NullPointerException from matcher.
     */
    public static boolean containCap(String string) {
        Pattern p = Pattern.compile("[A-z][\\)][\\(][//]");
        Matcher m = p.matcher(string);
        return m.find();
    }

    /**
     * Binds the editor to the letter keyboard and adds the search watcher. Binding the same
     * EditText twice adds a second watcher, and each edit then sends two requests.
     */
    public void bindAbcEditText(EditText editText) {
        keyboardManagerAbc.bindToEditor(editText, abcKeyboard);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Number editors get no watcher, so typing in them never triggers a search.
     */
    public void bindNumberEditText(EditText editText) {
        keyboardManagerNumber.bindToEditor(editText, numberKeyboard);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field asks the HTTP client to cancel its requests, then clears the hints
            // 200 ms later on the main looper; results set by a reply inside that delay are still
            // wiped by the clear.
            if (s.toString().length() <= 0){
                FokHttpClient.cancelAllRequest();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keyboardManagerAbc.setSearchResults(null);
                        hintAdapter.setNewData(null);
                    }
                }, 200);
            }else {
                // Any non-empty text, including each single keystroke, sends a new request for the
                // whole current text; earlier requests are not cancelled here.
                requestHerbals(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    private void requestHerbals(String s) {
        // The filters are reloaded from preferences on every call, so ids written since the last
        // search are used.
        prescriptionShapeId = SPUtils.getInstance("data_cache").getString("EDIT_PRESCRIPTION_SHAPE_ID");
        brandId = SPUtils.getInstance("data_cache").getString("EDIT_BRAND_ID");
        mHospitalId = SPUtils.getInstance("data_cache").getString("EDIT_YAOFANG_ID");
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getDimPrescriptionDetailWithPrice15(),
                UrlUtils.getDimPrescriptionDetailWithPrice15Params(
                        s,
                        mHospitalId,
                        prescriptionShapeId,
                        brandId)
        ), new NetCallBack() {


            @Override
            public void onSucceed(String result) {
                // Any exception while parsing or applying the reply is swallowed and the hints
                // stay as they were; a null parameter list or a null parse result both end up
                // here.
                try {
                    HerbalList list = new Gson().fromJson(result, HerbalList.class);
                    // A non-negative result code counts as success; a negative one shows the
                    // server's message as a toast and leaves the current hints unchanged.
                    if (list.getResult() >= 0) {
                        // The parameters are copied into a new list, so the placeholder can be
                        // added without touching the parsed one. An empty reply becomes one
                        // placeholder row, which initHintAdapter turns into a null selection.
                        List<Herbal> results = new ArrayList<>(list.getParameters());
                        if (results.size() == 0) {
                            results.add(new Herbal("没有找到该药材，请尝试别名"));
                        }
                        keyboardManagerAbc.setSearchResults(results);
                        hintAdapter.setNewData(results);
                    }else {
                        ToastUtils.showShort(list.getMessage());
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void isShowDialog(boolean b) {

            }
        });
    }


    /**
     * Replaces any earlier listener; passing null silences all events, since every call is
     * guarded.
     */
    public void setOnDataChangeListener(OnKeyboardDataListener listener) {
        this.listener = listener;

    }


    public interface OnKeyboardDataListener {

        void dismissAbc();

        void dismiss123();

        void onNumberKeyboardDismiss();

        void onAbcKeyboardDismiss();

        void onSelectHerbal(Herbal herbal);
    }


    public void scrollToHideKeyboard() {
        if (keyboardManagerAbc != null) {
            keyboardManagerAbc.hideKeyboard();
        }
        if (keyboardManagerNumber != null) {
            keyboardManagerNumber.hideKeyboard();
        }
    }

}
