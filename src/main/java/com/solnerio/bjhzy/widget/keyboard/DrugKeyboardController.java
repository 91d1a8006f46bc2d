/*
 * Connects the custom keyboard view to one EditText at a time and routes key events into that
 * field. bindToEditText picks the number or letter keyboard from the field's exact input type and
 * stops the system soft keyboard from showing. While the letter keyboard is bound, a text watcher
 * sends each all-letter entry as a herbal search and puts the results into both the search view
 * and its adapter. Choosing a result, hiding the keyboard or pressing done is reported through
 * IKeyboardActionListener or the current HerbalView.
 */
package com.solnerio.bjhzy.widget.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.HerbalList;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.HerbalView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入控制器，连接键盘视图和输入框
 */
public class DrugKeyboardController implements IKeyActionCallBack, View.OnFocusChangeListener {

    private Context mContext;

    //当前绑定的输入框
    private EditText mEditText;

    private ABCKeyboard mAbcKeyboard;
    private NumberKeyboard mNumberKeyboard;
    private IKeyboardActionListener mListener;

    /**
     * Installed on the number field by bindToEditText, replacing any filters the field already
     * had.
     */
    private InputFilter[] mNumberFilters = new InputFilter[]{new MedicationWeightInputFilter()};

    private KeyboardSearchAdapter mHintAdapter = new KeyboardSearchAdapter();
    private KeyboardSearchView mKeyboardSearchView;
    /**
     * These three IDs are read at construction and read again before each search, so preference
     * changes made after construction are still used.
     */
    private String mHospitalId;
    private String mPrescriptionShapeId;
    private String mBrandId;
    /**
     * Only notified of number-keyboard dismissal and the done key; stays null until setHerbalView
     * is called.
     */
    private HerbalView mCurHerbalView;


    public void setKeybaordActionListener(IKeyboardActionListener listener) {
        mListener = listener;
    }

    public void setHerbalView(HerbalView herbalView){
        mCurHerbalView=herbalView;
    }

    /**
     * Implemented by the screen that owns the keyboard: it receives the herbal picked from the
     * results and the letter keyboard's dismissal.
     */
    public interface IKeyboardActionListener {
        void onSelectedHerbal(Herbal herbal);

        void onAbcDismiss();
    }


    /**
     * 判断文本中是否含有字母后紧跟 ")(/" 的片段
     */
    public static boolean containCap(String sample) {
        LogUtils.e("正则匹配文字");
        // Matches one character in the range A to z, then ')', then '(', then '/'; find() succeeds
        // on the first such run anywhere in the text.
        String regex="[A-z][\\)][\\(][//]";
        Pattern pattern=Pattern.compile(regex);
        Matcher match = pattern.matcher(sample);
        boolean find=match.find();

        return find;
    }


    public DrugKeyboardController(Context context, KeyboardSearchView keyboardSearchView) {
        mContext = context;
        mKeyboardSearchView = keyboardSearchView;
        // The empty view is set before the adapter is handed to the search view, so an empty
        // result list shows this layout.
        mHintAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.keyboard_search_empty, null));
        mKeyboardSearchView.setAdapter(mHintAdapter);
        // Registers this controller so the view's key presses arrive at onInsert, onDelete,
        // onHideKeyboard and onDone.
        mKeyboardSearchView.setKeyActionCallBack(this);
        mAbcKeyboard = new ABCKeyboard(mContext, R.xml.abc_keyboard);
        mNumberKeyboard = new NumberKeyboard(mContext, R.xml.number_keyboard);
        setNumKeyStyle();

        mHospitalId = SPUtils.getInstance("data_cache").getString("EDIT_YAOFANG_ID");
        mPrescriptionShapeId = SPUtils.getInstance("data_cache").getString("EDIT_PRESCRIPTION_SHAPE_ID");
        mBrandId = SPUtils.getInstance("data_cache").getString("EDIT_BRAND_ID");

        mHintAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each result row carries its Herbal as the clicked view's tag; a row without a
                // tag is ignored.
                Herbal herbal = (Herbal) view.getTag();
                if (herbal == null) {
                    return;
                }
                // Detaching the watcher and disabling the field stops further searches until
                // addAbcWatcher re-enables it.
                mEditText.removeTextChangedListener(mAbcWatcher);
                mEditText.setEnabled(false);
                if (mListener != null) {
                    mListener.onSelectedHerbal((Herbal) view.getTag());
                }
            }
        });

    }

    private TextWatcher mAbcWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // isLetter returns true for empty text, so clearing the field still reaches the empty
            // branch below.
            if (!isLetter(s)) {
                return;
            }


            if (s.toString().length() <= 0) {
                // Cancels any search still running so a late response cannot refill the list; the
                // clear itself is posted to the main thread 20 ms later.
                FokHttpClient.cancelAllRequest();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mKeyboardSearchView.setSearchResult(null);
                        mHintAdapter.setNewData(null);
                    }
                },20);
            } else {
                requestHerbals(s.toString());
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void addAbcWatcher() {
        // Works only when the bound field's input type is exactly TYPE_CLASS_TEXT; removing before
        // adding keeps the watcher from being attached twice.
        if (mEditText != null && mEditText.getInputType() == InputType.TYPE_CLASS_TEXT) {
            mEditText.removeTextChangedListener(mAbcWatcher);
            mEditText.setEnabled(true);
            mEditText.addTextChangedListener(mAbcWatcher);
        }
    }


    public void bindToEditText(EditText editText) {
        // The system keyboard and the previous custom keyboard are hidden before switching fields,
        // so old search results never carry over.
        hideSoftKeyboard(editText);
        hideKeyboard();
        mEditText = editText;
        int inputType = editText.getInputType();
        // The type must match exactly: a text field with any variation flag, or a number field
        // without the decimal flag, falls through both branches and gets no keyboard.
        if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            LogUtils.e("绑定数字键盘");
            mKeyboardSearchView.setRecyclerViewVisible(true);
            mEditText.setFilters(mNumberFilters);
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.setSingleLine();

            if(mEditText.getText().toString().length()<=0) {
                // An empty number field is given a single space, and the cursor is then placed
                // after the last character.
                mEditText.setText(" ");
            }

            mEditText.setSelection(mEditText.getText().length());
            mKeyboardSearchView.setKeyboard(mNumberKeyboard);

        } else if (inputType == InputType.TYPE_CLASS_TEXT) {
            LogUtils.e("绑定字母键盘");
            // Search results are only for the letter keyboard, so the number keyboard shows the
            // list and this branch hides it.
            mKeyboardSearchView.setRecyclerViewVisible(false);
            mEditText.removeTextChangedListener(mAbcWatcher);
            mEditText.addTextChangedListener(mAbcWatcher);
            mKeyboardSearchView.setKeyboard(mAbcKeyboard);
        }
    }


    public void showKeyboard() {
        mKeyboardSearchView.setVisibility(View.VISIBLE);
    }


    /**
     * 数字键盘按键样式
     */
    private void setNumKeyStyle() {
        mNumberKeyboard.setKeyStyle(new BaseKeyboard.KeyStyle() {
            @Override
            public Drawable getKeyBackound(Keyboard.Key key) {
                // A key that defines iconPreview uses it as its background; every other key gets
                // the shared number-key drawable.
                if (key.iconPreview != null) {
                    return key.iconPreview;
                }
                return ContextCompat.getDrawable(mContext, R.drawable.num_keyboard_bg);
            }

            @Override
            public Float getKeyTextSize(Keyboard.Key key) {
                // The done key is identified by the integer resource action_done and drawn at 20
                // sp in white; other keys use 24 sp and null colour and label.
                if (key.codes[0] == mContext.getResources().getInteger(R.integer.action_done)) {
                    return convertSpToPixels(mContext, 20);
                }
                return convertSpToPixels(mContext, 24);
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
                return null;
            }
        });
    }

    /**
     * Scales by the display's scaledDensity: with a scaledDensity of 2.0, 24 sp becomes 48 px.
     */
    private float convertSpToPixels(Context context, float sp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float f = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
        return f;
    }


    /**
     * 清空搜索结果并隐藏键盘视图
     */
    public void hideKeyboard() {
        // Clears both the view's result list and the adapter before hiding, so the next showing
        // starts empty.
        mKeyboardSearchView.setSearchResult(null);
        mHintAdapter.setNewData( null);
        mKeyboardSearchView.setVisibility(View.GONE);
    }




    private void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // API 16 and later use setShowSoftInputOnFocus(false), API 14 and 15 the older method
        // name; below 14 the field's input type is set to TYPE_NULL.
        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // The method is called by reflection; if it cannot be found, the field falls back to
            // TYPE_NULL, and bindToEditText will then match neither keyboard for it.
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                // Log the exception
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns false on the first character outside ASCII a-z and A-Z; for example "ab" gives true,
     * "a1" gives false, and empty text gives true.
     */
    private boolean isLetter(CharSequence text) {
        boolean result = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                result = true;
            } else {
                result = false;
                break;
            }
        }
        return result;
    }


    private void requestHerbals(String s) {
        mPrescriptionShapeId = SPUtils.getInstance("data_cache").getString("EDIT_PRESCRIPTION_SHAPE_ID");
        mBrandId = SPUtils.getInstance("data_cache").getString("EDIT_BRAND_ID");
        mHospitalId = SPUtils.getInstance("data_cache").getString("EDIT_YAOFANG_ID");
        // The progress dialog is shown and dismissed by casting the context to BaseActivity, so
        // the controller must be built with such an activity.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getDimPrescriptionDetailWithPrice15(), UrlUtils.getDimPrescriptionDetailWithPrice15Params(s, mHospitalId, mPrescriptionShapeId, mBrandId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean state) {
                if (state) {
                    ((BaseActivity) mContext).showDialog();
                } else {
                    ((BaseActivity) mContext).dismissDialog();
                }
            }

            @Override
            public void onSucceed(String jsonStr) {
                try {
                    HerbalList herbalList = new Gson().fromJson(jsonStr, HerbalList.class);
                    // A non-negative result copies the parameters into a new list that both the
                    // search view and adapter receive; a negative result shows the server message
                    // instead.
                    if (herbalList.getResult() >= 0) {
                        List<Herbal> list = new ArrayList<>(herbalList.getParameters());

                        mKeyboardSearchView.setSearchResult(list);
                        mHintAdapter.setNewData(list);

                    } else {
                        ToastUtils.showShort(herbalList.getMessage());
                    }
                } catch (Exception e) {
                    // Any parse failure, including a null body, is reduced to a generic toast and
                    // leaves the current results unchanged.
                    ToastUtils.showShort("未知错误");
                }
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Each field gaining focus has its system soft keyboard suppressed again.
            hideSoftKeyboard((EditText) v);
        }

    }

    @Override
    public void onDelete() {
        Editable editable = mEditText.getText();
        int start = mEditText.getSelectionStart();
        if (editable != null && editable.length() > 0) {
            // Removes the single character before the cursor; for "ab|c" the selection start is 2,
            // so 'b' is deleted, and nothing happens with the cursor at 0.
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        }
    }

    @Override
    public void onInsert(int primaryCode) {
        Editable editable = mEditText.getText();
        int start = mEditText.getSelectionStart();
        if (editable != null) {
            // The key code is cast to a char, so code 97 inserts "a"; the field's input filters,
            // such as the number filter, still apply.
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onHideKeyboard() {
        hideKeyboard();
        // Both notifications require mListener to be set; for a decimal number field the
        // HerbalView is told of the dismissal rather than the listener.
        if (mListener != null) {
            if (mEditText.getInputType() == InputType.TYPE_CLASS_TEXT) {
                mListener.onAbcDismiss();
            }

            if (mEditText.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                if(mCurHerbalView!=null) {
                    mCurHerbalView.onNumberDismiss(true);
                }
            }
        }


    }

    @Override
    public void onDone() {
        // Unlike onHideKeyboard, done only notifies the HerbalView and leaves the keyboard view
        // visible.
        if(mCurHerbalView!=null) {
            mCurHerbalView.onNumberDismiss(true);
        }
    }
}
