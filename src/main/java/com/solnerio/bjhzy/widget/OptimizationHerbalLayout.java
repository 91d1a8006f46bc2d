/*
 * Arranges herbal entry rows in a two-column grid and keeps the list of herbals the screen is
 * editing. Children are kept in pairs: a HerbalView at even index 2k followed by its
 * MedicationInsertView at 2k+1. The row tagged with an empty id acts as the blank entry row, and
 * reorder and onEvent move it to the end. Callbacks wired in generateHerbalView drive reordering,
 * insert mode, slide animations and focus, and after changes the listener gets the herbal count
 * and a price total. Template picks arrive as TemplateEvent over EventBus and are merged once per
 * launch of the template picker, gated by flag.
 */
package com.solnerio.bjhzy.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fpt.keyboard.ConvertUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.DrugEditActivity;
import com.solnerio.bjhzy.activity.SelectTemplateActivity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.event.TemplateEvent;
import com.solnerio.bjhzy.util.keyboard.KeyBoardBus;
import com.solnerio.bjhzy.widget.keyboard.DrugKeyboardController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptimizationHerbalLayout extends ViewGroup {
    /**
     * Spacing in raw pixels, not dp; used for cell and row margins and, as the literal 30, in the
     * slide distance.
     */
    private int gap = 30;
    /**
     * Column width, (screenWidth - 3*gap)/2; for example a 1080-pixel screen gives (1080-90)/2 =
     * 495.
     */
    private int width;
    private int height;
    private int screenWidth;
    private Context mContext;
    /**
     * True while a TemplateEvent may be merged. onModelClick sets it when the picker opens, and
     * onEvent clears it on the first matching event, so later events are ignored.
     */
    private boolean flag = true;
    public OptimizationHerbalLayout(Context context) {
        super(context);
        init(context);
    }

    public OptimizationHerbalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private DrugKeyboardController mKeyboardController;
    /**
     * Set by insertHerbal so that the next onAddLastClick clears it instead of scrolling to the
     * bottom.
     */
    private boolean mIsInsertStatus = false;

    /**
     * Empty values are ignored, so the previous value ("2" at first) is kept; it is forwarded to
     * the template picker as extra_start_isagreement.
     */
    public void setIsAgreement(String mIsAgreement) {
        if (!TextUtils.isEmpty(mIsAgreement)) {
            this.mIsAgreement = mIsAgreement;
        }
    }

    private String mIsAgreement = "2";

    public void setKeyboardController(DrugKeyboardController keyboardController) {
        mKeyboardController = keyboardController;
    }

    /**
     * Both constructors come here. Sizes come from the full screen width, not from the width the
     * parent offers, so the grid assumes this view spans the screen.
     */
    private void init(Context context) {
        mContext = context;
        screenWidth = getScreenWidth();
        width = (screenWidth - gap * 3) / 2;
        height = ConvertUtils.dp2Px(mContext, 70);
        // Side length of the square insert button, used to place it in onLayout.
        insert_d = ConvertUtils.dp2Px(mContext, 22);
        // Registration also happens in onAttachedToWindow, so a view that was detached (and
        // unregistered) and then reattached receives events again; the isRegistered checks stop a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on detach so the bus no longer delivers events to a view that is off screen.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // With no window manager or display, widthPixels stays 0 and width becomes (0-90)/2 = -45.
        if (wm != null && wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = 0;
        if (getChildCount() > 0) {
            int half = getChildCount() / 2;
            // Each herbal view has an insert view after it, so half is the herbal count; rows is
            // that count halved and rounded up, e.g. 10 children give 5 herbals and 3 rows.
            rows = half % 2 == 0 ? half / 2 : half / 2 + 1;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        // One gap above each row plus one at the bottom; with no children the height is just gap.
        // The AT_MOST spec is what super.onMeasure sizes this view from.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(rows * (height + gap) + gap, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // row advances only after the insert view of a right-column herbal, so both herbals in a
        // row share one y range.
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof HerbalView) {
                HerbalView item = (HerbalView) view;
                // i/2 is the herbal's position: even positions go in the left column, odd ones in
                // the right.
                if (i / 2 % 2 == 0) {
                    // The top is row*height + (row+1)*gap and the bottom is (row+1)*(height+gap);
                    // e.g. with row 1, gap 30 and height 210 the cell spans y 270 to 480.
                    item.layout(gap, row * height + (row + 1) * gap, gap + width, (row + 1) * (height + gap));
                } else {
                    // The right cell starts after two gaps and one column and ends at screenWidth
                    // - gap.
                    item.layout(2 * gap + width, row * height + (row + 1) * gap, screenWidth - gap, (row + 1) * (height + gap));
                }
            } else if (view instanceof MedicationInsertView) {
                MedicationInsertView item = (MedicationInsertView) view;
                if (i / 2 % 2 == 0) {
                    // The insert button sits flush with the right edge of its herbal cell, centred
                    // vertically by trimming (height - insert_d)/2 from both the top and the
                    // bottom.
                    item.layout(gap + width - insert_d, row * height + (row + 1) * gap + (height - insert_d) / 2, gap + width, (row + 1) * (height + gap) - (height - insert_d) / 2);
                } else {
                    // the insert view closes a row of two herbals
                    item.layout((gap + width) * 2 - insert_d, row * height + (row + 1) * gap + (height - insert_d) / 2, (gap + width) * 2, (row + 1) * (height + gap) - (height - insert_d) / 2);
                    row++;
                }
            }
        }
    }

    private int insert_d;

    /**
     * Each new insert view starts hidden. Clicking it resets every row and then moves the blank
     * row to just after it.
     */
    private void setInsetView(final MedicationInsertView insetView) {
        insetView.setVisibility(GONE);
        insetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
                insertHerbal((MedicationInsertView) v);
            }
        });
    }

    /**
     * The old blank pair is removed insert view first (at index + 1) so the herbal's index is
     * still valid. The index of v is read only after that, because the removal may shift it, and a
     * fresh blank herbal and insert view go in at index + 1 and index + 2. Nothing happens if no
     * blank row exists.
     */
    private void insertHerbal(final MedicationInsertView v) {
        mIsInsertStatus = true;
        View view = findViewWithTag("");
        if (view != null && view instanceof HerbalView) {
            HerbalView herbalView = (HerbalView) view;
            removeViewAt(indexOfChild(herbalView) + 1);
            removeView(herbalView);
            int index = indexOfChild(v);
            HerbalView item = generateHerbalView(new Herbal());
            addView(item, index + 1);
            item.setFocus();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            MedicationInsertView insetView = (MedicationInsertView) inflater.inflate(R.layout.layout_insert, this, false);
            addView(insetView, index + 2);
            setInsetView(insetView);
        }
    }

    /**
     * Appends one herbal/insert pair. The count is the number of named herbals from getHerbals.
     * The total adds, for each one, weight1*price rounded to cents, e.g. 12.5 × 0.337 = 4.2125 →
     * round(421.25) = 421 → 4.21. The listener is skipped when no named herbal exists.
     */
    public void addView(Herbal herbal) {
        addView(generateHerbalView(herbal));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        MedicationInsertView insetView = (MedicationInsertView) inflater.inflate(R.layout.layout_insert, this, false);
        addView(insetView);
        setInsetView(insetView);
        if (onDataCountChangeListener != null && getHerbals() != null && getHerbals().size() > 0) {
            double total = 0.0;
            for (int i = 0; i < getHerbals().size(); i++) {
                if (!getHerbals().get(i).isEmpty()) {
                    total += Math.round(getHerbals().get(i).getHerbalWeight1() * getHerbals().get(i).getMedicinePrice() * 100) / 100.0;
                }
            }
            onDataCountChangeListener.onCurrentCount(getHerbals().size(), total);
        }
    }

    /**
     * Items go through addView one at a time, so the listener may fire once per item.
     */
    public void addViews(List<Herbal> herbals) {
        if (herbals != null && !herbals.isEmpty()) {
            int i = 0;
            while (i < herbals.size()) {
                addView(herbals.get(i));
                i++;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TemplateEvent event) {
        if (flag) {
            // Events sent for other screens return early and leave flag true, so a later matching
            // event can still be merged.
            if (!TextUtils.equals(event.getContextName(), DrugEditActivity.class.getSimpleName()))
                return;
            Template template = event.getTemplate();
            flag = false;
            // A template herbal is dropped if a non-blank row has its id, or if it is null or has
            // no id while any non-blank row exists. removed limits this to one removal per
            // template herbal. The same scan notes the blank row.
            List<Herbal> herbals = template.getMedicinalMaterials();
            if (herbals != null && !herbals.isEmpty()) {
                HerbalView herbalView = null;
                for (Iterator<Herbal> iterator = herbals.iterator(); iterator.hasNext(); ) {
                    Herbal herbal = iterator.next();
                    boolean removed = false;
                    // Steps by 2 to visit only the herbal views at even indices.
                    for (int i = 0; i < getChildCount(); i += 2) {
                        View view = getChildAt(i);
                        if (view instanceof HerbalView) {
                            String tag = (String) view.getTag();
                            if (TextUtils.isEmpty(tag)) {
                                herbalView = (HerbalView) view;
                            } else if (!removed && (herbal == null || TextUtils.isEmpty(herbal.getHerbalId()) || TextUtils.equals(tag, herbal.getHerbalId()))) {
                                iterator.remove();
                                removed = true;
                            }
                        }
                    }
                }
                // The old blank pair is removed so that the remaining template herbals land before
                // a new blank row at the end.
                if (herbalView != null) {
                    removeViewAt(indexOfChild(herbalView) + 1);
                    removeView(herbalView);
                }
                if (!herbals.isEmpty()) {
                    addViews(herbals);
                }
                addView(new Herbal());
                // The last pair is the blank row just added, so its herbal view is at childCount -
                // 2.
                HerbalView item = (HerbalView) (getChildAt(getChildCount() - 2));
                item.setFocus();
                scrollToBottom(-1);
            }
        }
    }

    private HerbalView generateHerbalView(Herbal herbal) {
        // Builds a row for herbal, tagged with its id so that other methods can find it with
        // findViewWithTag, and routes its callbacks back into this layout.
        HerbalView item = new HerbalView(mContext, mKeyboardController) {
            @Override
            public boolean neverHasHerbal(Herbal herbal) {
                List<Herbal> data = OptimizationHerbalLayout.this.getHerbals();
                int position = -1;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).nameIsEmpty() == false && data.get(i).getHerbalName().equals(herbal.getHerbalName())) {
                        position = i;
                    }
                }
                if (position == -1) {
                    return false;
                } else {
                    String text = String.format("%s重复了", data.get(position).getHerbalName());
                    Toast mToast = Toast.makeText(OptimizationHerbalLayout.this.mContext, text,
                            Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                    return true;
                }
            }
        };
        item.setTag(herbal.getHerbalId());
        item.setHerbalView(herbal);
        item.setOnHerbalOperateListener(new HerbalView.OnHerbalOperateListener() {
            @Override
            public void onModelClick() {
                resetView();
                Intent intent = new Intent(mContext, SelectTemplateActivity.class);
                // The shape id is read from the SharedPreferences file "data_cache".
                String mEDIT_PRESCRIPTION_SHAPE_ID = SPUtils.getInstance("data_cache").getString("EDIT_PRESCRIPTION_SHAPE_ID");
                intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", mEDIT_PRESCRIPTION_SHAPE_ID);
                intent.putExtra("extra_start_activity_name", DrugEditActivity.class.getSimpleName());
                intent.putExtra("extra_start_isagreement", mIsAgreement);
                mContext.startActivity(intent);
                // Re-arms flag so that the TemplateEvent the picker sends back is merged by
                // onEvent.
                flag = true;
            }

            @Override
            public void onDeleteClick() {
                resetView();
                // Blank rows have an empty tag, so onDeleteHerbal ignores them.
                onDeleteHerbal((String) item.getTag());
                if (onDataCountChangeListener != null && getHerbals() != null) {
                    double total = 0.0;
                    for (int i = 0; i < getHerbals().size(); i++) {
                        if (getHerbals().get(i).isEmpty() == false) {
                            total += Math.round(getHerbals().get(i).getHerbalWeight1() * getHerbals().get(i).getMedicinePrice() * 100) / 100.0;
                        }
                    }
                    // childCount/2 - 1 is the number of herbal rows minus the blank row. Unlike
                    // addView, this reports even when no named herbal remains, with a total of
                    // 0.0.
                    onDataCountChangeListener.onCurrentCount(getChildCount() / 2 - 1, total);
                }
            }

            @Override
            public void onItemClick() {
                LogUtils.e("OnItemClick");
                // Clicks on a row that is already in operate state are ignored.
                if (!item.isOperate()) {
                    LogUtils.e("未被选中药材OnItemClick");
                    resetView();
                    // Rows whose name contains a cap, as KeyBoardBus.containCap judges it, are
                    // left unchanged.
                    if (KeyBoardBus.containCap(item.getHerbal().getHerbalName())) {

                    } else if (!item.getHerbal().nameIsEmpty()) {
                        LogUtils.e("nonameIsEmpty");
                        // reorder first moves the blank row to the end, so index is the clicked
                        // row's position after that move and getChildAt(index * 2) reads it.
                        int index = reorder((String) item.getTag());
                        HerbalView herbalView = (HerbalView) getChildAt(index * 2);
                        if (!herbalView.getHerbal().nameIsEmpty()) {
                            // A named row enters operate state, and setInsertAndMove slides its
                            // insert button into view.
                            item.setStatus(true, item.getHerbal().getDrugstate());
                            setInsertAndMove(index);
                        } else {
                            LogUtils.e("setFocus");
                            item.setFocus();
                        }
                    } else {
                        item.setFocus();
                    }
                }
            }

            @Override
            public void onCheckFocus() {
                // Leaving a row ends its operate state and hides its insert view before focus
                // moves on.
                resetInsertView((String) item.getTag());
                // setNextFocus also returns the summed child heights that scrollToBottom uses as
                // its offset.
                int index = setNextFocus();
                scrollToBottom(index);
                if (onDataCountChangeListener != null && getHerbals() != null && getHerbals().size() > 0) {
                    double total = 0.0;
                    for (int i = 0; i < getHerbals().size(); i++) {
                        if (getHerbals().get(i).isEmpty() == false) {
                            total += Math.round(getHerbals().get(i).getHerbalWeight1() * getHerbals().get(i).getMedicinePrice() * 100) / 100.0;
                        }
                    }
                    onDataCountChangeListener.onCurrentCount(getChildCount() / 2 - 1, total);
                }

            }

            @Override
            public void onAddLastClick() {
                // Appends a new blank row. After insertHerbal the scroll is skipped once and the
                // flag is cleared.
                addView(new Herbal());
                if (mIsInsertStatus) {
                    mIsInsertStatus = false;
                } else {
                    scrollToBottom(-1);
                }

            }
        });
        return item;
    }

    /**
     * An empty tag marks the blank row, which is never deleted; the insert view at index + 1 is
     * removed before its herbal.
     */
    private void onDeleteHerbal(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        View view = findViewWithTag(tag);
        if (view != null && view instanceof HerbalView) {
            HerbalView herbalView = (HerbalView) view;
            removeViewAt(indexOfChild(herbalView) + 1);
            removeView(herbalView);
        }
    }

    /**
     * Moves the blank pair to the end and returns the tagged row's new position. For example, with
     * 4 herbals, the blank at child 2 and the item at herbal 3, herbal drops to 2, children 2 and
     * 3 are removed, and a blank is appended.
     */
    private int reorder(String tag) {
        HerbalView view = (HerbalView) findViewWithTag(tag);
        int herbal = indexOfChild(view) / 2;
        View last = findViewWithTag("");
        int index = -1;
        if (last instanceof HerbalView) {
            index = indexOfChild(last);

        }
        // The blank row is already the last pair, so nothing moves.
        if (index == getChildCount() - 2) {
            index = -1;
        }
        if (index != -1) {
            if (herbal > (int) index / 2) {
                herbal = herbal - 1;
            }
            removeViewAt(index);
            // The insert view has shifted into index after the first removal, so the same index is
            // removed again.
            removeViewAt(index);
            // addView runs the count listener as well.
            addView(new Herbal());
        }
        return herbal;
    }

    /**
     * Ends operate state for the tagged row, sliding it back if needed, and hides its insert view;
     * it does nothing if no row has that tag.
     */
    private void resetInsertView(String tag) {
        HerbalView herbalView = (HerbalView) findViewWithTag(tag);
        if (herbalView == null) {
            return;
        }
        final int index = indexOfChild(herbalView);
        if (herbalView.isOperate()) {
            herbalView.setStatus(false, herbalView.getHerbal().getDrugstate());
            resetHerbalView(index);
        }
        getChildAt(index + 1).setVisibility(View.GONE);
    }

    /**
     * Focuses the row in operate state, or failing that the last blank row seen, and returns the
     * scroll offset.
     */
    private int setNextFocus() {
        boolean allHasHerbal = true;
        boolean noOperate = true;
        HerbalView empty = null;
        int height = -1;
        View child;
        HerbalView item;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            // Heights start at -1 and are added up to and including the first child that is in
            // operate state or blank, because the flags are checked before that child updates
            // them.
            if (noOperate && allHasHerbal) {
                height += child.getMeasuredHeight();
            }
            if (child instanceof HerbalView) {
                item = (HerbalView) child;
                if (item.isOperate()) {
                    item.setFocus();
                    noOperate = false;
                }
                if (item.getHerbal() != null && item.getHerbal().nameIsEmpty()) {
                    allHasHerbal = false;
                    empty = item;
                }
            }
        }
        if (noOperate && empty != null) {
            empty.setFocus();
        }
        return height;
    }

    private void setInsertAndMove(int index) {
        index = 2 * index;
        // With n pairs, 2k+1 < 2n-3 holds only for k < n-2, so the last two herbal rows never
        // slide.
        if (index + 1 < getChildCount() - 3) {
            MedicationInsertView insetView = (MedicationInsertView) getChildAt(index + 1);
            insetView.setVisibility(View.VISIBLE);
            // (2k+1)/2 equals k, so this picks the column the same way onLayout does.
            if (((index + 1) / 2) % 2 == 0) {
                HerbalView pre = (HerbalView) getChildAt(index + 2);
                // The slide distance is the 22dp insert size plus 30 pixels. In the left column,
                // the insert view and the right neighbour at index + 2 shift right.
                move(insetView, 0, (ConvertUtils.dp2Px(mContext, 22) + 30));
                move(pre, 0, (ConvertUtils.dp2Px(mContext, 22) + 30));
            } else {
                // In the right column, the row itself and its left neighbour at index - 2 shift
                // left.
                HerbalView pre = (HerbalView) getChildAt(index + 1 - 1);
                HerbalView next = (HerbalView) getChildAt(index + 1 - 3);
                move(next, 0, -(ConvertUtils.dp2Px(mContext, 22) + 30));
                move(pre, 0, -(ConvertUtils.dp2Px(mContext, 22) + 30));
            }
        }
    }

    /**
     * Animates only translationX over 400 ms, so the positions from onLayout stay unchanged and a
     * relayout does not undo the shift.
     */
    private void move(View object, float start, float end) {
        ObjectAnimator animatorJR = ObjectAnimator.ofFloat(object, "translationX", start, end);
        animatorJR.setDuration(400);
        animatorJR.start();
    }

    /**
     * Closes each named row's number entry, and clears the name text of blank rows whose text
     * contains a cap. It slides any row in operate state back and hides every insert view.
     */
    private void resetView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            HerbalView item;
            if (child != null && child instanceof HerbalView) {
                item = (HerbalView) child;
                if (!item.getHerbal().nameIsEmpty()) {
                    item.onNumberDismiss(false);
                } else {
                    if (DrugKeyboardController.containCap(item.getEt_name().getText().toString())) {
                        item.getEt_name().getText().clear();
                    }
                }
                if (item.isOperate()) {
                    item.setStatus(false, item.getHerbal().getDrugstate());
                    resetHerbalView(i);
                }

            } else if (child instanceof MedicationInsertView) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reverses setInsertAndMove for child index 2k. The bound index < childCount - 4 gives the
     * same k < n-2 limit.
     */
    private void resetHerbalView(int index) {
        if (index < getChildCount() - 4) {
            HerbalView pre, next;
            if ((index / 2) % 2 == 0) {
                MedicationInsertView insetView = (MedicationInsertView) getChildAt(index + 1);
                insetView.setVisibility(View.VISIBLE);
                move(insetView, (ConvertUtils.dp2Px(mContext, 22) + 30), 0);
                // The insert view is hidden right after its return animation starts.
                insetView.setVisibility(View.GONE);

                next = (HerbalView) getChildAt(index + 2);
                move(next, (ConvertUtils.dp2Px(mContext, 22) + 30), 0);

            } else {
                pre = (HerbalView) getChildAt(index);
                next = (HerbalView) getChildAt(index - 2);
                move(next, -(ConvertUtils.dp2Px(mContext, 22) + 30), 0);
                move(pre, -(ConvertUtils.dp2Px(mContext, 22) + 30), 0);
            }
        }
    }

    /**
     * Calls the listener directly, because addView(new Herbal()) reports only when a named herbal
     * exists.
     */
    public void clearView() {
        removeAllViews();
        addView(new Herbal());
        if (onDataCountChangeListener != null) {
            onDataCountChangeListener.onCurrentCount(0, 0.0);
        }
    }

    /**
     * Builds a new list on each call from the herbal views, dropping unnamed herbals and names
     * containing a cap. An empty or "?" weight is set to "0" on each herbal returned by its view.
     */
    public List<Herbal> getHerbals() {
        List<Herbal> datas = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HerbalView) {
                HerbalView item = (HerbalView) child;
                datas.add(item.getHerbal());
            }
        }
        for (Iterator<Herbal> iterator = datas.iterator(); iterator.hasNext(); ) {
            Herbal herbal = iterator.next();
            if (herbal.nameIsEmpty() || KeyBoardBus.containCap(herbal.getHerbalName())) {
                iterator.remove();
            } else {
                if (TextUtils.isEmpty(herbal.getHerbalWeight()) || herbal.getHerbalWeight().equals("?")) {
                    herbal.setHerbalWeight("0");
                }
            }
        }
        return datas;
    }

    private OnDataCountChangeListener onDataCountChangeListener;

    public void setOnDataCountChangeListener(OnDataCountChangeListener onDataCountChangeListener) {
        this.onDataCountChangeListener = onDataCountChangeListener;
    }

    public interface OnDataCountChangeListener {
        void onCurrentCount(int count, double total);
    }

    /**
     * The context must be a DrugEditActivity, or the cast throws ClassCastException; -1 is the
     * offset used to scroll to the very bottom.
     */
    private void scrollToBottom(int offset) {
        ((DrugEditActivity) mContext).scrollToBottom(offset, true);
    }
}
