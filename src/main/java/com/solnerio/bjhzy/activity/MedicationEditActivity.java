/*
 * Lets the user edit a prescription's herb list in a two-column grid with an on-screen keyboard,
 * then hands the edited list back. Herbs arrive as a parcelable extra and are kept in mHerbalList;
 * each is also wrapped for display in mAdapterData, which ends in a blank cell used to add the
 * next herb. The adapter and keyboard report taps, searches and number entry through the
 * IKeyboardActionCallBack methods. Those methods update both lists, expand or collapse cells with
 * a sideways shift animation, and rebind the keyboard to the next field. Saving validates weights,
 * posts the herb list on EventBus and closes the screen; herbs from a chosen template come back as
 * a TemplateEvent and are appended.
 */
package com.solnerio.bjhzy.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.keyboard.ConvertUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.MedicationAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.Decoction;
import com.solnerio.bjhzy.bean.EditDrugEntity;
import com.solnerio.bjhzy.bean.EditHerbal;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.dialog.ClearEditDialog;
import com.solnerio.bjhzy.dialog.CustomDialog;
import com.solnerio.bjhzy.dialog.JFselectorDialog;
import com.solnerio.bjhzy.dialog.TimesDialog;
import com.solnerio.bjhzy.event.TemplateEvent;
import com.solnerio.bjhzy.interfaces.IPickListener;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.widget.FocusGridLayoutManager;
import com.solnerio.bjhzy.widget.keyboard.IKeyboardActionCallBack;
import com.solnerio.bjhzy.widget.keyboard.KeyboardController;
import com.solnerio.bjhzy.widget.keyboard.KeyboardSearchView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The two lists must stay aligned. mHerbalList holds only the herbs. mAdapterData holds one
 * EditHerbal per cell: normally the same herbs in the same order, plus a blank cell whose herb has
 * an empty name. Each cell carries an operate status: 0 is collapsed, 1 is set right after a
 * search result fills the cell, and 2 marks an expanded cell that shows the insert control.
 */
public class MedicationEditActivity extends BaseActivity implements IKeyboardActionCallBack {

    @BindView(R.id.ksv_medication_keyboard)
    private KeyboardSearchView mKeyboardSearchView;
    @BindView(R.id.rv_medication_list)
    private RecyclerView mRvHerbalList;
    private MedicationAdapter mHerbalAdapter;
    private CustomDialog mExitDialog;
    private TimesDialog mMutipleDialog;
    private JFselectorDialog mPicker;
    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.tv_total_count)
    private TextView mTvTotalDrug;
    private ClearEditDialog mClearDialog;
    private KeyboardController mKeyboardController;
    /**
     * Last touch coordinates, updated on every move so that mMoveX and mMoveY add up the distance
     * travelled rather than the net offset.
     */
    private float mDownX;
    private float mDownY;
    private EditDrugEntity mMedicationEntity;
    private List<EditHerbal> mAdapterData = new ArrayList<>();
    private ArrayList<Herbal> mHerbalList = new ArrayList<>();
    /**
     * Running total of herb weights handed to the multiplier dialog; in this class it is only ever
     * added to.
     */
    private double mTempWeightSum;
    /**
     * Set before the template screen opens and cleared by the first matching TemplateEvent, so
     * later events for the same selection are ignored.
     */
    private boolean mIsSelectTemplate = true;
    /**
     * True while the grid drags or settles; item and child clicks are dropped during that time.
     */
    private boolean mRecyclerViewScrolling = false;
    private long mDownCurrTime;
    private int mMoveX;
    private int mMoveY;
    /**
     * Position of the last tapped cell, so a repeat tap on it is ignored. -1 means none, and most
     * actions reset it so the next tap is handled again.
     */
    private int mOnItemClickPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_medication);
        ViewUtils.inject(this);
        // The controller drives the custom keyboard view; its callbacks, like the adapter's, land
        // in this activity's IKeyboardActionCallBack methods.
        mKeyboardController = new KeyboardController(this, mKeyboardSearchView);
        mKeyboardController.setKeyboardActionCallBack(this);
        // Must run before the adapter is built, because it fills both lists and appends the blank
        // cell the adapter shows.
        initData();

        int spanCount = 2;
        FocusGridLayoutManager layoutManager = new FocusGridLayoutManager(this, spanCount);
        mRvHerbalList.setLayoutManager(layoutManager);
        mRvHerbalList.setHasFixedSize(true);
        mRvHerbalList.setNestedScrollingEnabled(false);
        initMedicationAdapter();
        mRvHerbalList.setAdapter(mHerbalAdapter);
        // Long presses on the grid, and on items below, are consumed and do nothing.
        mRvHerbalList.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mRvHerbalList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mRecyclerViewScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mRecyclerViewScrolling = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Tells a quick flick from a tap. Movement is summed across MOVE events, and on UP a
        // gesture shorter than 100 ms that moved more than 20 px on either axis is consumed. For
        // example, 25 px in 80 ms is swallowed, while 25 px in 150 ms or 10 px in 50 ms passes on.
        mRvHerbalList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        mMoveX = 0;
                        mMoveY = 0;
                        mDownCurrTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The compound assignment narrows the float distance into the int sum.
                        mMoveX += Math.abs(event.getX() - mDownX);
                        mMoveY += Math.abs(event.getY() - mDownY);
                        mDownX = event.getX();
                        mDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        long moveTime = System.currentTimeMillis() - mDownCurrTime;
                        if (moveTime < 100 && (mMoveX > 20 || mMoveY > 20)) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Scrolls to the last cell, the blank one, so the user starts at the entry point.
        mRvHerbalList.smoothScrollToPosition(mAdapterData.size() - 1);
        // When the caller asks for it, the multiplier dialog opens straight away with the sum of
        // the current herb weights.
        if (mMedicationEntity != null && mMedicationEntity.isShowDialog()) {
            mHerbalAdapter.isInit(false);
            initMutipleDialog();
            for (Herbal herbal : mHerbalList) {
                if (herbal == null) {
                    continue;
                }
                mTempWeightSum += herbal.getHerbalWeightDouble();
            }
            mMutipleDialog.showDialog(getFragmentManager(), mTempWeightSum);
        }
    }

    /**
     * Reads the herbs from the launching intent, skipping null entries. The screen takes the given
     * title, or a default when it is absent or empty. The count shown excludes the blank cell
     * appended last.
     */
    private void initData() {
        if (getIntent() != null) {
            mMedicationEntity = getIntent().getParcelableExtra("extra_edit_drug_params");
        }
        if (mMedicationEntity != null) {
            if (TextUtils.isEmpty(mMedicationEntity.getTitle())) {
                mTvTitle.setText(R.string.dialectical_edit_drug);
            } else {
                mTvTitle.setText(mMedicationEntity.getTitle());
            }
            List<Herbal> drugList = mMedicationEntity.getDrugList();
            if (drugList != null) {
                for (int i = 0; i < drugList.size(); i++) {
                    Herbal herbal = drugList.get(i);
                    if (herbal != null) {
                        mHerbalList.add(herbal);
                        mAdapterData.add(new EditHerbal(herbal));
                    }
                }
            }
        } else {
            mTvTitle.setText(R.string.dialectical_edit_drug);
        }
        changeTotalDrug(mHerbalList.size());
        mAdapterData.add(new EditHerbal(new Herbal()));
    }

    private void initMedicationAdapter() {
        // The adapter is given mAdapterData itself, so edits to that list in this class show up
        // after a notify call.
        mHerbalAdapter = new MedicationAdapter(this, mAdapterData);
        mHerbalAdapter.setHasStableIds(true);
        mHerbalAdapter.bindToRecyclerView(mRvHerbalList);
        // isInit(true) is set whenever the whole list is rebuilt; it is switched to false only
        // before the multiplier dialog opens.
        mHerbalAdapter.isInit(true);
        mHerbalAdapter.setKeyboardActionCallBack(this);
        mHerbalAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return true;
            }
        });
        mHerbalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks that arrive while the grid is still moving are dropped.
                if (mRecyclerViewScrolling) {
                    return;
                }
                MedicationEditActivity.this.onItemClick(position);
            }
        });

        mHerbalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mRecyclerViewScrolling) {
                    return;
                }
                if (view == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_item_medication_delete:
                        onDeleteClick(position);
                        break;
                    // The status label doubles as a button. On a collapsed cell, or when it shows
                    // "缺药" or the herb's specification, it acts like a tap on the cell; otherwise
                    // it opens the decoction picker.
                    case R.id.tv_item_medication_warn:
                        String ctvDosage = ((TextView) view).getText().toString();
                        EditHerbal pEditHerbal = mAdapterData.get(position);
                        if (pEditHerbal.getOperateStatus() == 0
                                || (!TextUtils.isEmpty(ctvDosage)
                                && (TextUtils.equals(ctvDosage, "缺药") || TextUtils.equals(ctvDosage, pEditHerbal.getmHerbal().getSpecification())))) {
                            onItemClick(position);
                            break;
                        }
                        onSelectDecoction(position);
                        break;
                    case R.id.tv_item_medication_model:
                        onSelectTemplate(position);
                        break;
                    // The plus and minus buttons step the weight's whole part by one.
                    case R.id.tv_add:
                        onChangeDosage(position, +1);
                        break;
                    case R.id.tv_sub:
                        onChangeDosage(position, -1);
                        break;
                    case R.id.ll_item_medication_insert:
                        onInsertHerbal(position);
                        break;
                    case R.id.rl_content:
                        onItemClick(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always asks whether to save first.
        showExitDialog();
    }

    @OnClick({R.id.iv_back, R.id.tv_operate1, R.id.tv_operate2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_operate1:
                saveMedication();
                break;
            case R.id.tv_operate2:
                showClearDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first herb that fails validation, which shows a toast. Otherwise the whole herb
     * list goes out as an EventBus event, received by any subscriber for that list type, and the
     * screen closes. The blank cell exists only in mAdapterData, so it is not posted.
     */
    private void saveMedication() {
        if (weightHasEmpty(mHerbalList)) {
            return;
        }
        LogUtils.e("Mherballist----------->" + mHerbalList.toString());
        EventBus.getDefault().post(mHerbalList);
        finishActivity();
    }

    /**
     * Built once and reused. Save goes through the same validation, so an invalid weight keeps the
     * screen open, while exit discards the edits.
     */
    private void showExitDialog() {
        if (mExitDialog == null) {
            mExitDialog = new CustomDialog(this, true, getString(R.string.exit_dialog_content),
                    getString(R.string.medication_edit_exit_tip), getString(R.string.save1),
                    getString(R.string.exit), new CustomDialog.DialogViews_ask() {

                @Override
                public void doOk() {
                    saveMedication();
                }

                @Override
                public void doCancle() {
                    finishActivity();
                }
            });
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    /**
     * 清空
     */
    private void showClearDialog() {
        if (mClearDialog == null) {
            mClearDialog = new ClearEditDialog(this);
            mClearDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm(Object pO) {
                    // Confirming empties both lists, puts back a single blank cell to keep the
                    // one-blank-cell layout, and resets the count to zero.
                    mHerbalList.clear();
                    mAdapterData.clear();
                    mAdapterData.add(new EditHerbal(new Herbal()));
                    mHerbalAdapter.isInit(true);
                    mHerbalAdapter.notifyDataSetChanged();
                    changeTotalDrug(0);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!mClearDialog.isShowing()) {
            mClearDialog.show();
        }
    }

    private void initMutipleDialog() {
        if (mMutipleDialog == null) {
            mMutipleDialog = TimesDialog.newInstance();
            mMutipleDialog.setOnDialogClickListener(new OnDialogClickListener<Integer>() {
                @Override
                public void onConfirm(Integer pO) {
                    // Multiplies each named herb's weight by the chosen factor, skipping empty
                    // weights and "?". The result is written as a double string, so "10" times 2
                    // becomes "20.0". The loop takes mAdapterData.get(i) for mHerbalList's index
                    // i, which relies on the two lists being aligned.
                    for (int i = 0; i < mHerbalList.size(); i++) {
                        Herbal herbal = mHerbalList.get(i);
                        if (!herbal.nameIsEmpty() && !TextUtils.isEmpty(herbal.getHerbalWeight())
                                && !herbal.getHerbalWeight().equals("?")) {
                            herbal.setHerbalWeight(String.valueOf(herbal.getHerbalWeightDouble() * pO));
                            mTempWeightSum += herbal.getHerbalWeightDouble() * pO;
                        }
                        mAdapterData.get(i).setmHerbal(herbal);
                    }
                    mHerbalAdapter.isInit(true);
                    mHerbalAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void finishActivity() {
        // Clears the adapter's data before finishing, then plays a fade transition in place of the
        // default one.
        mHerbalAdapter.setNewData(null);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 判断重量是否漏填
     *
     * @param pList
     */
    private boolean weightHasEmpty(List<Herbal> pList) {
        // Herbs with no herb id, such as blank entries, are skipped. Each checked herb gets its
        // drug id copied from its id, so herbs checked before a failure keep that change. A
        // non-empty drug state other than "1" fails first, then a zero weight; for example, a herb
        // with state "1" and weight 0 fails on the weight check.
        for (int i = 0; i < pList.size(); i++) {
            Herbal herbal = pList.get(i);
            if (TextUtils.isEmpty(herbal.getHerbalId())) {
                continue;
            }
            herbal.setDrugid(herbal.getId());
            if (!TextUtils.isEmpty(herbal.getDrugstate()) && !TextUtils.equals(herbal.getDrugstate(), "1")) {
                showMiddleToast(String.format(getResources()
                        .getString(R.string.medication_error_empty_tip), herbal.getHerbalName()));
                return true;
            }
            if (herbal.getHerbalWeightDouble() == 0) {
                showMiddleToast(String.format(getResources()
                        .getString(R.string.medication_weight_empty_tip), herbal.getHerbalName()));
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a short toast centred on screen rather than at the default position.
     */
    private void showMiddleToast(String content) {
        Toast toast= Toast.makeText(MedicationEditActivity.this,content,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * 切换键盘
     *
     * @param pEt
     * @param position
     */
    @Override
    public void onChangeKeyboard(EditText pEt, int position) {
        // Rebinds the keyboard to the given field and position and shows the keyboard view;
        // bindEdit does the same but also takes focus first.
        mKeyboardController.bindToEditText(pEt,position);
        mKeyboardSearchView.setVisibility(View.VISIBLE);
    }

    /**
     * 搜索药品回调
     *
     * @param position
     * @param herbal
     */
    @Override
    public void onSelectSearhResult(int position, Herbal herbal) {
        // An empty or incomplete result, or one already in the list, leaves the cell unchanged:
        // the controller's letter watcher is put back and the grid scrolls to the cell.
        if (herbal == null || TextUtils.isEmpty(herbal.getHerbalId()) || TextUtils.isEmpty(herbal.getHerbalName())) {
            mKeyboardController.addAbcWatcher();
            mRvHerbalList.smoothScrollToPosition(position);
            return;
        }
        if (mHerbalList.size() > 0) {
            // Duplicates are found with contains, so detection depends on how Herbal defines
            // equality.
            if (mHerbalList.contains(herbal)) {
                ToastUtils.showShort(getString(R.string.medication_repeat_error), herbal.getHerbalName());
                mKeyboardController.addAbcWatcher();
                mRvHerbalList.smoothScrollToPosition(position);
                return;
            }
        }
        // This is the grid's one blank cell, so the cells before it hold the list's first
        // position herbs: the herb goes in at the same place in the list.
        mHerbalList.add(position, herbal);

        LogUtils.e("Mherballist----------->" + mHerbalList.toString());
        EditHerbal editHerbal = mAdapterData.get(position);
        // Status 1 marks the cell just filled from search; the next onItemClick or reset clears
        // it.
        editHerbal.setOperateStatus(1);
        editHerbal.setmHerbal(herbal);
        mHerbalAdapter.notifyDataSetChanged();
        changeTotalDrug(mHerbalList.size());
        // Computed before the new blank cell is added, so it is true only when the filled cell was
        // the last one.
        boolean isAddLastMedication = (position == mAdapterData.size() - 1);
        // A new blank cell is always appended, since the old blank cell now holds the herb.
        addLastMedication(isAddLastMedication);
        mRvHerbalList.clearFocus();
        // Focus moves to the weight field of the same cell so the weight is typed next.
        EditText editText = (EditText) mHerbalAdapter.getViewByPosition(position,
                R.id.et_item_medication_weight);
        editText.requestFocus();
        mKeyboardController.bindToEditText(editText, position);
        mKeyboardSearchView.setVisibility(View.VISIBLE);
    }

    /**
     * 删除
     *
     * @param position
     */
    @Override
    public void onDeleteClick(int position) {
        mOnItemClickPos = -1;
        // Cells before the final two may be expanded, so their row shift is undone first. A left
        // cell moves its right neighbour back from 30 dp to 0; a right cell moves itself and its
        // left neighbour back from -30 dp to 0. The insert control is then hidden.
        if (position < mAdapterData.size() - 2) {
            if (position % 2 == 0) {
                move(mHerbalAdapter.getViewByPosition(position + 1,
                        R.id.ll_item_medication_container), ConvertUtils.dp2Px(this, 30), 0);
            } else {
                move(mHerbalAdapter.getViewByPosition(position - 1,
                        R.id.ll_item_medication_container), -ConvertUtils.dp2Px(this, 30), 0);
                move(mHerbalAdapter.getViewByPosition(position,
                        R.id.ll_item_medication_container), -ConvertUtils.dp2Px(this, 30), 0);
            }
            if (mHerbalAdapter.getViewByPosition(position, R.id.ll_item_medication_insert) != null) {
                mHerbalAdapter.getViewByPosition(position,
                        R.id.ll_item_medication_insert).setVisibility(View.GONE);
            }
        }
        EditHerbal pEditHerbal = mAdapterData.get(position);
        Herbal pHerbal = pEditHerbal.getmHerbal();
        // The herb is removed from mHerbalList by object and its cell is removed by position,
        // keeping the two lists in step.
        mHerbalList.remove(pHerbal);
        mHerbalAdapter.remove(position);
        mKeyboardController.onHideKeyboard();
        changeTotalDrug(mHerbalList.size());
    }

    /**
     * 展开/关闭Item
     *
     * @param currentPosition
     */
    @Override
    public void onItemClick(int currentPosition) {
        LogUtils.e("单击了药品item//" + currentPosition);
        // Tapping the same cell twice in a row does nothing until some other action resets the
        // stored position.
        if (mOnItemClickPos == currentPosition) {
            return;
        }
        mOnItemClickPos = currentPosition;
        int count = mAdapterData.size();
        for (int i = 0; i < count; i++) {
            EditHerbal pEditHerbal = mAdapterData.get(i);
            if (pEditHerbal == null) {
                continue;
            }
            // Only the first blank cell found is moved to the end. Its removal moves the cells
            // after it up by one, the tapped one too; count stays, as a blank cell is added back.
            if (currentPosition != i && pEditHerbal.getmHerbal().nameIsEmpty()) {
                mAdapterData.remove(i);
                mAdapterData.add(new EditHerbal(new Herbal()));
                if (i < currentPosition) {
                    currentPosition--;
                    mOnItemClickPos = currentPosition;
                }
                mHerbalAdapter.notifyDataSetChanged();
                break;
            }
        }
        int index = -1;
        boolean isUp = false;
        // Second pass: any status-1 cell and any other expanded cell collapse to 0. index keeps
        // the last such expanded cell that is not in the final two positions, so its shift can be
        // undone below.
        for (int i = 0; i < count; i++) {
            EditHerbal pEditHerbal = mAdapterData.get(i);
            if (pEditHerbal.getOperateStatus() == 1) {
                pEditHerbal.setOperateStatus(0);
            } else if (!(i == currentPosition) && pEditHerbal.getOperateStatus() == 2) {
                pEditHerbal.setOperateStatus(0);
                if (i < count - 2) {
                    index = i;
                }
            }
            // A tapped cell with a name expands. Unless it is in the final two positions, it shows
            // the insert control and slides its row: a left cell pushes its right neighbour 30 dp
            // right, and a right cell pulls itself and its left neighbour 30 dp left.
            if (i == currentPosition && !TextUtils.isEmpty(pEditHerbal.getmHerbal().getHerbalName())) {
                pEditHerbal.setOperateStatus(2);
                if (i < count - 2) {
                    mHerbalAdapter.getViewByPosition(currentPosition,
                            R.id.ll_item_medication_insert).setVisibility(View.VISIBLE);
                    if (i % 2 == 0) {
                        move(mHerbalAdapter.getViewByPosition(currentPosition + 1,
                                R.id.ll_item_medication_container), 0, ConvertUtils.dp2Px(this, 30));
                    } else {
                        move(mHerbalAdapter.getViewByPosition(currentPosition - 1,
                                R.id.ll_item_medication_container), 0, -ConvertUtils.dp2Px(this, 30));
                        move(mHerbalAdapter.getViewByPosition(currentPosition,
                                R.id.ll_item_medication_container), 0, -ConvertUtils.dp2Px(this, 30));
                    }
                }
            }
        }

        // isUp is true when the previously expanded cell shares a row with the tapped one.
        // Example: tapping 4 after 5 was expanded gives isUp true, so 5's undo animation is
        // skipped and only 4's expansion moves that row.
        if (currentPosition < count - 2) {
            if (currentPosition % 2 == 0) {
                isUp = (index == currentPosition + 1);
            } else {
                isUp = (index == currentPosition - 1);
            }
        }

        if (index != -1 && !isUp) {
            if (index % 2 == 0) {
                move(mHerbalAdapter.getViewByPosition(index + 1,
                        R.id.ll_item_medication_container), ConvertUtils.dp2Px(this, 30), 0);
            } else {
                move(mHerbalAdapter.getViewByPosition(index - 1,
                        R.id.ll_item_medication_container), -ConvertUtils.dp2Px(this, 30), 0);
                move(mHerbalAdapter.getViewByPosition(index,
                        R.id.ll_item_medication_container), -ConvertUtils.dp2Px(this, 30), 0);
            }
            if (mHerbalAdapter.getViewByPosition(index, R.id.ll_item_medication_insert) != null) {
                mHerbalAdapter.getViewByPosition(index,
                        R.id.ll_item_medication_insert).setVisibility(View.GONE);
            }
        }

        mHerbalAdapter.notifyDataSetChanged();
        mRvHerbalList.clearFocus();
        // A blank cell gets the name field so a herb can be searched. A named cell gets the weight
        // field, tagged with its EditHerbal if untagged, set to one line with the cursor at the
        // end.
        if (TextUtils.isEmpty(mAdapterData.get(currentPosition).getmHerbal().getHerbalName())) {
            EditText editText = (EditText) mHerbalAdapter.getViewByPosition(currentPosition,
                    R.id.et_item_medication_name);
            bindEdit(editText, currentPosition);
        } else {
            EditText editText = (EditText) mHerbalAdapter.getViewByPosition(currentPosition,
                    R.id.et_item_medication_weight);
            if (editText.getTag() == null) {
                editText.setTag(mAdapterData.get(currentPosition));
            }
            editText.setSingleLine();
            editText.setSelection(editText.getText().toString().length());
            bindEdit(editText, currentPosition);
        }
    }

    /**
     * 修改剂量
     *
     * @param position
     * @param change
     */
    @Override
    public void onChangeDosage(int position, int change) {
        mOnItemClickPos = -1;
        EditHerbal pEditHerbal = mAdapterData.get(position);
        Herbal pHerbal = pEditHerbal.getmHerbal();
        EditText editText = (EditText) mHerbalAdapter.getViewByPosition(position,
                R.id.et_item_medication_weight);
        if (editText == null) {
            return;
        }
        String oriVal = editText.getText().toString();

        // An empty field can only be stepped up; plus writes "1".
        if (TextUtils.isEmpty(oriVal)) {
            if (change < 0) {
                return;
            }
            editText.setText(String.valueOf(change));
            pHerbal.setHerbalWeight(String.valueOf(change));
        } else {
            // Decimal weights change only their whole part and keep the fraction text. "2.5" minus
            // one gives "1.5"; "0.5" minus one would go negative, so the whole part is clamped and
            // the result stays "0.5".
            if (oriVal.contains(".")) {
                // A leading or trailing dot leaves an empty part: "5." keeps its dot, ".5" is 0.5.
                String[] split = oriVal.split("\\.", -1);
                int w = (split[0].isEmpty() ? 0 : Integer.parseInt(split[0])) + change;
                if (w < 0) {
                    editText.setText("0." + split[1]);
                    pHerbal.setHerbalWeight(editText.getText().toString());
                } else {
                    editText.setText(w + "." + split[1]);
                    pHerbal.setHerbalWeight(editText.getText().toString());
                }
            } else {
                // Whole numbers never drop below 1: "1" minus one is refused and the stored weight
                // is set back to the field's text, while "3" plus one gives "4".
                int w = Integer.parseInt(oriVal);
                if (w + change <= 0) {
                    pHerbal.setHerbalWeight(oriVal);
                } else {
                    editText.setText(String.valueOf(w + change));
                    pHerbal.setHerbalWeight(String.valueOf(w + change));
                }
            }
        }
        // Keeps the cursor after the last character of the new value.
        editText.setSelection(editText.getText().length());
    }

    /**
     * 插入药品
     *
     * @param position
     */
    @Override
    public void onInsertHerbal(int position) {
        mOnItemClickPos = -1;
        // Removes the first blank cell, then inserts a new blank cell right after the tapped one
        // and collapses the tapped one. There is still one blank cell, now at the insertion point.
        int size = mAdapterData.size();
        for (int i = 0; i < size; i++) {
            Herbal pHerbal = mAdapterData.get(i).getmHerbal();
            if (pHerbal == null) {
                continue;
            }
            if (pHerbal.nameIsEmpty()) {
                mAdapterData.remove(i);
                break;
            }
        }
        mAdapterData.get(position).setOperateStatus(0);
        mAdapterData.add(position + 1, new EditHerbal(new Herbal()));
        mHerbalAdapter.notifyDataSetChanged();
        // If the new cell has no view yet, it is scrolled into view and bound after the delay;
        // otherwise it is focused at once.
        EditText editText = (EditText) mHerbalAdapter.getViewByPosition(position + 1,
                R.id.et_item_medication_name);
        if (editText == null) {
            mRvHerbalList.smoothScrollToPosition(position + 1);
            delayBindEdit(position + 1);
        } else {
            bindEdit(editText, position + 1);
        }
    }

    /**
     * 数字输入完成
     *
     * @param position
     */
    @Override
    public void onNumberDone(int position) {
        mOnItemClickPos = -1;
        EditHerbal pEditHerbal = mAdapterData.get(position);
        Herbal pHerbal = pEditHerbal.getmHerbal();
        // Weights starting with "0" are normalised through float: "0" or "0.0" becomes empty, "05"
        // becomes "5.0" and "0.50" becomes "0.5".
        if (!TextUtils.isEmpty(pHerbal.getHerbalWeight()) && pHerbal.getHerbalWeight().startsWith("0")) {
            float fw = Float.parseFloat(pHerbal.getHerbalWeight());
            if (fw == 0) {
                pHerbal.setHerbalWeight("");
            } else {
                pHerbal.setHerbalWeight(String.valueOf(fw));
            }
        }
        mRvHerbalList.clearFocus();
        // Collapses expanded cells and finds the blank cell. If there is none, the grid scrolls to
        // the end and delayBindEdit does nothing for -1.
        int nullPosition = resetHerbalOperateStatus();
        if (nullPosition == -1) {
            mRvHerbalList.smoothScrollToPosition(mAdapterData.size() - 1);
        } else {
            mRvHerbalList.smoothScrollToPosition(nullPosition);
        }
        delayBindEdit(nullPosition);
    }

    /**
     * 选择煎法
     */
    @Override
    public void onSelectDecoction(int position) {
        mOnItemClickPos = -1;
        TextView tvDecoction = (TextView) mHerbalAdapter.getViewByPosition(position,
                R.id.tv_item_medication_warn);
        if (tvDecoction == null) {
            return;
        }
        // The label's tag carries its EditHerbal, which the pick callback updates.
        EditHerbal data = (EditHerbal) tvDecoction.getTag();

        String currentDecoctionname = tvDecoction.getText().toString();
        // A new picker is created on each call. The current label text is passed as the current
        // choice, and the herb's name is set as the title after showing.
        mPicker = JFselectorDialog.newInstance();
        mPicker.showDialog(getFragmentManager(), CommonUtils.getDecoctionNameList(), currentDecoctionname, new IPickListener<String>() {
            @Override
            public void onPick(String pO) {
                // "无" resets the label to the hint text and clears the stored decoction.
                // "-1a" is the not-found sentinel from getDecoctioId. When it is returned, the
                // stored id stays unchanged.
                if (pO.equals("无")) {
                    tvDecoction.setText(getResources().getString(R.string.medication_decotion_hint));
                    data.getmHerbal().setDecoctionname(null);
                    data.getmHerbal().setDecoctionid(null);
                } else {
                    data.getmHerbal().setDecoctionname(pO);
                    tvDecoction.setText(pO);
                }
                if (!getDecoctioId(pO).equals("-1a")) {
                    data.getmHerbal().setDecoctionid(getDecoctioId(pO));
                }
                tvDecoction.setTextColor(Color.parseColor("#4F94CD"));
            }

            @Override
            public void onDismiss() {

            }
        });
        mPicker.setTitle(data.getmHerbal().getHerbalName());
    }

    /**
     * 进入导入模板页面
     */
    @Override
    public void onSelectTemplate(int position) {
        mOnItemClickPos = -1;
        // Arms the template flag so the next TemplateEvent from the template screen is applied
        // once, and collapses any open cell first.
        mIsSelectTemplate = true;
        resetHerbalOperateStatus();
        Intent intent = new Intent(this, SelectTemplateActivity.class);
        // The shape id is read from the "data_cache" preferences and passed on. This class's name
        // goes along so the returning event can be matched in onEvent.
        intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID",
                SPUtils.getInstance("data_cache")
                        .getString("EDIT_PRESCRIPTION_SHAPE_ID"));
        intent.putExtra("extra_start_activity_name", MedicationEditActivity.class.getSimpleName());
        startActivity(intent);
    }

    @Override
    public void onChangePreClickIndex() {
        // Clears the remembered tap so the next tap on any cell, the same one included, is
        // handled.
        mOnItemClickPos = -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TemplateEvent pMessage) {
        // Only events tagged with this class's name are handled, and only once per template
        // selection.
        if (!TextUtils.equals(pMessage.getContextName(), MedicationEditActivity.class.getSimpleName())) {
            return;
        }
        Template pTemplate = pMessage.getTemplate();
        if (!mIsSelectTemplate) {
            return;
        }
        mIsSelectTemplate = false;
        List<Herbal> herbalList = pTemplate.getMedicinalMaterials();
        if (herbalList == null || herbalList.isEmpty()) {
            return;
        }
        EditHerbal emptyEditHerbal = null;
        // Drops template herbs with no id, editing the template's list in place. A herb already in
        // the grid is not added again; its drug state is copied onto the existing entry instead.
        // emptyEditHerbal ends up as the last cell found with no herb id, normally the blank cell.
        Iterator<Herbal> iterator = herbalList.iterator();
        while (iterator.hasNext()) {
            Herbal herbal = iterator.next();
            if (herbal == null || TextUtils.isEmpty(herbal.getHerbalId())) {
                iterator.remove();
                continue;
            }
            for (int i = 0; i < mAdapterData.size(); i++) {
                EditHerbal pEditHerbal = mAdapterData.get(i);
                if (pEditHerbal == null
                        || pEditHerbal.getmHerbal() == null) {
                    continue;
                }
                if (TextUtils.isEmpty(pEditHerbal.getmHerbal().getHerbalId())) {
                    emptyEditHerbal = pEditHerbal;
                } else if (TextUtils.equals(pEditHerbal.getmHerbal().getHerbalId(), herbal.getHerbalId())) {
                    pEditHerbal.getmHerbal().setDrugstate(herbal.getDrugstate());
                    iterator.remove();
                }
            }
        }

        if (herbalList.isEmpty()) {
            return;
        }
        // New herbs go into both lists in the same order, collapsed. The old blank cell is then
        // removed and a fresh one appended, so the blank cell stays last.
        for (Herbal herbal : herbalList) {
            mHerbalList.add(herbal);
            mAdapterData.add(new EditHerbal(0, herbal));
        }
        if (emptyEditHerbal != null) {
            mAdapterData.remove(mAdapterData.indexOf(emptyEditHerbal));
        }
        mAdapterData.add(new EditHerbal(new Herbal()));
        mHerbalAdapter.isInit(true);
        mHerbalAdapter.notifyDataSetChanged();

        mRvHerbalList.smoothScrollToPosition(mAdapterData.size() - 1);
        changeTotalDrug(mHerbalList.size());
    }

    /**
     * Appends a blank cell, and scrolls to the end only when asked.
     */
    private void addLastMedication(boolean isEnd) {
        mAdapterData.add(new EditHerbal(new Herbal()));
        if (isEnd) {
            mRvHerbalList.smoothScrollToPosition(mAdapterData.size() - 1);
        }
    }

    /**
     * Animates translationX from the first value to the second over 400 ms, so move(v, 30 dp, 0)
     * slides a shifted cell back into place.
     */
    private void move(View v, float startX, float startY) {
        // 属性动画 通过操作属性值来实现对控件的动画操作
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", startX, startY);
        //属性动画需要花费时间的话，才看的出来效果
        animator.setDuration(400);
        //开始动画
        animator.start();
    }

    /**
     * Shows the herb count through a formatted string resource. Callers pass mHerbalList's size,
     * which excludes the blank cell.
     */
    private void changeTotalDrug(int pNum) {
        mTvTotalDrug.setText(getResources().getString(R.string.medication_drug_total, String.valueOf(pNum)));
    }

    /**
     * Makes the field focusable, takes focus, attaches the keyboard to it at the given position,
     * and then shows the keyboard.
     */
    private void bindEdit(EditText pEditView, int pPosition) {
        pEditView.setFocusableInTouchMode(true);
        pEditView.setFocusable(true);
        pEditView.requestFocus();
        mKeyboardController.bindToEditText(pEditView, pPosition);
        mKeyboardSearchView.setVisibility(View.VISIBLE);
    }

    /**
     * Waits 200 ms so a freshly scrolled or inserted cell has its view laid out before it is
     * looked up and focused. -1 means there is nothing to bind; a cell still not laid out (or a
     * closed screen) is left unfocused.
     */
    private void delayBindEdit(int pPosition) {
        // The delay runs on RxJava's computation scheduler, and observeOn returns to the main
        // thread so views are touched only there.
        Observable.just(pPosition).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer pInteger) {
                        if (pInteger != -1) {
                            EditText editText = (EditText) mHerbalAdapter.getViewByPosition(pInteger, R.id.et_item_medication_name);
                            if (editText != null) {
                                bindEdit(editText, pInteger);
                            }
                        }
                    }
                });
    }

    /**
     * Searches the decoction list linearly by display name. Returns the matching item code, or
     * "-1a" when the list is missing, empty or has no match.
     */
    private String getDecoctioId(String pName) {
        List<Decoction> pList = CommonUtils.getDecoctionList();
        if (pList == null || pList.isEmpty()) {
            return "-1a";
        }
        for (int i = 0; i < pList.size(); i++) {
            if (pList.get(i).getItemName().equals(pName)) {
                return pList.get(i).getItemCode();
            }
        }
        return "-1a";
    }


    /**
     * 重置所有展开的Item，返回药品名称为空的位置
     */
    private int resetHerbalOperateStatus() {
        // Blank cells are skipped, and the last one found is returned. Status 1 and 2 cells go to
        // 0, with the same row-shift undo as delete for cells before the final two. The adapter is
        // refreshed only when something changed.
        int count = mAdapterData.size();
        boolean isHide = false;
        int nullIndex = -1;
        for (int i = 0; i < count; i++) {
            EditHerbal pEditHerbal = mAdapterData.get(i);
            if (pEditHerbal == null) {
                continue;
            }
            if (pEditHerbal.getmHerbal() != null && pEditHerbal.getmHerbal().nameIsEmpty()) {
                nullIndex = i;
                continue;
            }
            if (pEditHerbal.getOperateStatus() == 2
                    || pEditHerbal.getOperateStatus() == 1) {
                isHide = true;
                pEditHerbal.setOperateStatus(0);
                if (i < count - 2) {
                    if (i % 2 == 0) {
                        move(mHerbalAdapter.getViewByPosition(i + 1,
                                R.id.ll_item_medication_container), ConvertUtils.dp2Px(this, 30), 0);
                    } else {
                        move(mHerbalAdapter.getViewByPosition(i - 1,
                                R.id.ll_item_medication_container), -ConvertUtils.dp2Px(this, 30), 0);
                        move(mHerbalAdapter.getViewByPosition(i,
                                R.id.ll_item_medication_container), -ConvertUtils.dp2Px(this, 30), 0);
                    }
                    if (mHerbalAdapter.getViewByPosition(i, R.id.ll_item_medication_insert) != null) {
                        mHerbalAdapter.getViewByPosition(i,
                                R.id.ll_item_medication_insert).setVisibility(View.GONE);
                    }
                }
            }
        }
        if (isHide) {
            mHerbalAdapter.notifyDataSetChanged();
        }
        return nullIndex;
    }
}
