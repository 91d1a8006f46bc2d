/*
 * Arranges herbal entries in a two-column grid, where child 2k is entry k (a HerbalView) and child
 * 2k+1 is that entry's small insert TextView. Deleting an entry, inserting a blank and merging a
 * template each work the same way: read the Herbal objects back out, remove every child, and
 * re-add them through addView, which also rebuilds each entry's listener with its current
 * position. Tapping a filled entry puts it in an operate state, shows its insert button and slides
 * neighbouring entries sideways with translationX animations. resetView undoes this before any
 * structural change. Template events arrive over EventBus and are applied only while flag is set;
 * the template button sets it and onEvent clears it.
 */
package com.solnerio.bjhzy.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fpt.keyboard.ConvertUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.SelectTemplateActivity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.util.keyboard.KeyBoardBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HerbalLayout extends ViewGroup {

    private int width;
    private int height;
    /**
     * Spacing in raw pixels, not converted from dp, used for the outer margins, the gap between
     * the two columns and the gap between rows.
     */
    private int gap = 30;
    private int child_height_dp = 70;
    private int screenWidth;
    private Context mContext;
    /**
     * Side length in pixels of the square insert button, which is laid out against the right edge
     * of its entry.
     */
    private int insert_d;
    private OnDataCountChangeListener onDataCountChangeListener;
    /**
     * Gates onEvent so one Template is merged at most once per trip to the template screen. It
     * starts true, so the first Template event is taken even without a template click.
     */
    private boolean flag = true;

    public HerbalLayout(Context context) {
        super(context);
        init(context);
    }

    public HerbalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        screenWidth = getScreenWidth();
        // Width of one column so that three gaps and two columns fill the screen; for example, a
        // 1080 px screen gives (1080 - 90) / 2 = 495.
        width = (screenWidth - gap * 3) / 2;
        height = ConvertUtils.dp2Px(mContext, child_height_dp);
        insert_d = ConvertUtils.dp2Px(mContext, 22);
        // Registration happens both here and on attach; EventBus rejects a second registration of
        // the same subscriber with an exception, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach, paired with the guarded register in onAttachedToWindow, lets
        // the view be detached and reattached without a duplicate subscription.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Returns the full display width, not this view's width; onLayout places the right column
     * against this value, so the grid assumes the view spans the screen.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 入方时候的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int line = 0;
        if (getChildCount() > 0) {
            int num;
            // Children come in pairs, so num is the entry count and line is ceil(num / 2) rows;
            // for example, 10 children give 5 entries and 3 rows.
            num = getChildCount() / 2;
            line = num % 2 == 0 ? num / 2 : (num / 2) + 1;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        // Height is the rows plus one trailing gap plus 225 dp of fixed extra space. With AT_MOST,
        // the default View sizing uses this value as the measured height.
        int Measure = MeasureSpec.makeMeasureSpec(
                line * (height + gap) + gap + ConvertUtils.dp2Px(mContext, 225), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, Measure);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int drug_line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if(child instanceof HerbalView) {
                HerbalView herbalView = (HerbalView) child;
                // Entry k = i / 2 goes in the left column when k is even and in the right column
                // when k is odd; for example, children 0 and 1 are left, and 2 and 3 are right.
                if ((i / 2) % 2 == 0) {
                    int tempL = gap;
                    // Row r spans from r * height + (r + 1) * gap to (r + 1) * (height + gap);
                    // with height 210 and gap 30, row 1 runs from 270 to 480.
                    int tempT = drug_line * height + (drug_line + 1) * gap;
                    int tempR = gap + width;
                    int tempB = (drug_line + 1) * (height + gap);
                    herbalView.layout(tempL, tempT, tempR, tempB);
                } else {
                    int tempL = width + 2 * gap;
                    int tempT = drug_line * height + (drug_line + 1) * gap;
                    int tempR = screenWidth - gap;
                    int tempB = (drug_line + 1) * (height + gap);
                    herbalView.layout(tempL, tempT, tempR, tempB);
                }
            }else if(child instanceof TextView){
                TextView insetView = (TextView) child;
                if ((i / 2) % 2 == 0) {
                    // The insert button is an insert_d square flush with the entry's right edge
                    // and centred vertically by trimming (height - insert_d) / 2 from the top and
                    // bottom of the row.
                    int tempL = gap + width - insert_d;
                    int tempT = drug_line * height + (drug_line + 1) * gap + (height - insert_d) / 2;
                    int tempR = gap + width;
                    int tempB = (drug_line + 1) * (gap + height) - (height - insert_d) / 2;
                    insetView.layout(tempL, tempT, tempR, tempB);
                } else {
                    int tempL = (gap + width) * 2 - insert_d;
                    int tempT = drug_line * height + (drug_line + 1) * gap + (height - insert_d) / 2;
                    int tempR = (gap + width) * 2;
                    int tempB = (drug_line + 1) * (gap + height) - (height - insert_d) / 2;
                    insetView.layout(tempL, tempT, tempR, tempB);
                    // The row advances only after the right column's insert button, which is the
                    // last of the four children in a row.
                    drug_line++;
                }
            }
        }
    }

    /**
     * position is the index of the entry this button belongs to. Clicking it rebuilds the list
     * with a blank entry right after that entry; for example, [A, B, C, X] with position 1 becomes
     * A, B, blank, C. The final entry X is not in behind and so is not re-added.
     */
    private void setInsetView(TextView inset, int position) {
        inset.setVisibility(View.GONE);
        inset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                resetView();
                List<Herbal> herbalViewList = new ArrayList<>();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof HerbalView) {
                        herbalViewList.add(((HerbalView) child).getHerbal());
                    }
                }
                Herbal herbalJ = herbalViewList.get(herbalViewList.size() - 1);
                //去掉j
                List<Herbal> before = herbalViewList.subList(0, position + 1);
                List<Herbal> behind = herbalViewList.subList(position + 1, herbalViewList.size() - 1);
                removeAllViews();
                addViews(before);
                addView(new Herbal(), false);
                addViews(behind);
            }
        });
    }

    public void addView(Herbal herbal, boolean showButton) {
        // pos is read before the view is added, so with 2k children the new entry gets index k.
        // Likewise, after adding it, getChildCount() / 2 is still k for the insert button.
        HerbalView herbalView = generateHerbalView(herbal, getChildCount() / 2, showButton);
        addView(herbalView);
        TextView inset = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_insert, this, false);
        setInsetView(inset, getChildCount() / 2);
        addView(inset);
        // The listener gets the count of valid entries from getHerbals, which skips blanks and
        // names for which KeyBoardBus.containCap is true.
        if (onDataCountChangeListener != null) {
            onDataCountChangeListener.onCurrentCount(getHerbals().size());
        }
    }

    public void addViews(List<Herbal> herbalList) {
        for (int i = 0; i < herbalList.size(); i++) {
            addView(herbalList.get(i), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Template template) {
        // Template materials whose name equals a current entry's name are dropped from the
        // template's own list. Then the last blank or incomplete pair is removed, the materials
        // are appended, and a fresh blank entry is added at the end.
        if(flag) {
            //去掉和处方中相同的方剂
            List<Herbal> medicinalMaterials = template.getMedicinalMaterials();
            List<Herbal> herbals = getHerbals();
            for(int i = 0;i<herbals.size();i++){
                Herbal herbal =  herbals.get(i);
                for(int j = 0;j<medicinalMaterials.size();j++){
                    if(herbal.getHerbalName().equals(medicinalMaterials.get(j).getHerbalName())){
                        medicinalMaterials.remove(j);
                    }
                }
            }
            removeEmptyView();
            addViews(medicinalMaterials);
            addView(new Herbal(), false);
            // Cleared so later Template events are ignored until onModelClick sets the flag again.
            flag = false;
        }
    }

    /**
     * pos is captured once per view and stays fixed; the structural edits rebuild all views
     * through addView, so the captured value matches again after each rebuild.
     */
    private HerbalView generateHerbalView(Herbal herbal, final int pos, boolean showButton) {
        final HerbalView herbalView = new HerbalView(mContext) {
            @Override
            public boolean neverHasHerbal(Herbal herbal) {
                List<Herbal> viewList = getHerbals();
                int position = -1;
                for (int i = 0; i < viewList.size(); i++) {
                    if (!viewList.get(i).nameIsEmpty() && viewList.get(i).getHerbalName().equals(herbal.getHerbalName())) {
                        position = i;
                    }
                }
                if (position == -1) {
                    return false;
                }
                String msg = String.format("%s重复了", viewList.get(position).getHerbalName());
                Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return true;
            }
        };
        herbalView.setHerbalView(herbal);
        herbalView.setOnHerbalOperateListener(new HerbalView.OnHerbalOperateListener() {
            @Override
            public void onModelClick() {
                //选择模板
                Intent intent = new Intent(mContext, SelectTemplateActivity.class);
                mContext.startActivity(intent);
                // Re-arms onEvent so the Template chosen in the started screen gets merged.
                flag = true;
            }

            @Override
            public void onDeleteClick() {
                //删除药物
                resetView();
                // Blank entries are left out, so the index is shifted down past the blanks that
                // come before pos.
                List<Herbal> herbals = new ArrayList<>();
                // Example: entries [A, blank, B, C] and deleting C at pos 3 gives herbals [A, B,
                // C]. One blank lies before pos, so index becomes 2, which is C.
                int index = pos;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof HerbalView) {
                        HerbalView herbalView = (HerbalView) child;
                        if (!herbalView.getHerbal().nameIsEmpty()) {
                            herbals.add(herbalView.getHerbal());
                        } else if (i / 2 < pos) {
                            index--;
                        }
                    }
                }
                herbals.remove(index);
                removeAllViews();
                addViews(herbals);
                // The rebuilt list has its blank entries removed, and one blank entry is appended
                // at the end. The count listener is notified by addView and again just below.
                addView(new Herbal(), false);
                if (onDataCountChangeListener != null) {
                    onDataCountChangeListener.onCurrentCount(getHerbals().size());
                }
            }

            @Override
            public void onItemClick() {
                // An entry already in the operate state ignores further taps until resetView or
                // resetInsertView clears it.
                if(herbalView.isOperate()){
                    return;
                }
                resetView();
                if (KeyBoardBus.containCap(herbalView.getHerbal().getHerbalName())) {
                    return;
                }
                if (herbalView.getHerbal().nameIsEmpty()) {
                    herbalView.setFocus();
                } else {
                    // reorder may remove an earlier blank pair, so the entry's position is shifted
                    // before its children are looked up.
                    int inser_pos = reorder(pos);
                    // If the child now at inser_pos * 2 has a blank name, the tap gives focus
                    // instead of showing the insert button.
                    if (((HerbalView) getChildAt(inser_pos * 2)).getHerbal().nameIsEmpty()) {
                        herbalView.setFocus();
                    } else {
                        herbalView.setStatus(true, herbalView.getHerbal().getDrugstate());
                        setInsertAndMove(inser_pos);
                    }
                }
            }

            @Override
            public void onCheckFocus() {
                //重置插按钮
                resetInsertView(pos);
                //设置下一个焦点
                setNextFocus();
            }

            @Override
            public void onAddLastClick() {
                addView(new Herbal(), false);
            }
        });
        return herbalView;
    }

    /**
     * Finds the last blank HerbalView other than the final entry (child count − 2) and removes its
     * pair. If that pair sat before position, position is decremented, and a new blank pair is
     * appended. Example: [A, blank, B, last] with position 2 removes the pair at child 2, returns
     * 1 and appends a blank.
     */
    private int reorder(int position) {
        int indexEmpty = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof HerbalView) {
                HerbalView child = (HerbalView) view;
                if (child.getHerbal().nameIsEmpty() && i != getChildCount() - 2) {
                    indexEmpty = i;
                }
            }
        }
        if (indexEmpty != -1) {
            if (position > indexEmpty / 2) {
                position--;
            }
            // Called twice at the same index because removing the HerbalView shifts its insert
            // button into that slot.
            removeViewAt(indexEmpty);
            removeViewAt(indexEmpty);
            addView(new Herbal(), false);
        }
        return position;
    }

    private void resetInsertView(int index) {
        HerbalView drugMain = (HerbalView) getChildAt(index * 2);
        // Only an entry in the operate state has had its neighbours moved, so only then is the
        // slide animation reversed.
        if (drugMain.isOperate()) {
            drugMain.setStatus(false, drugMain.getHerbal().getDrugstate());
            resetHerbalView(index * 2);
        }
        TextView inser = (TextView) getChildAt(index * 2 + 1);
        inser.setVisibility(View.GONE);
    }

    //把另外按钮设为操作
    private void setNextFocus() {
        // This local shadows the field; it only records whether any entry in the operate state
        // took focus.
        boolean flag = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HerbalView) {
                HerbalView child2 = (HerbalView) child;
                if (child2.isOperate()) {
                    child2.setFocus();
                    flag = false;
                }
            }
        }
        if (flag) {
            checkFocus();
        }
    }

    /**
     * Calls setFocus on each blank entry in child order, so when several are blank, the last call
     * is on the last one.
     */
    private void checkFocus() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HerbalView) {
                final HerbalView drug = (HerbalView) child;
                if (drug.getHerbal().nameIsEmpty()) {
                    drug.setFocus();
                }
            }
        }
    }

    private void setInsertAndMove(int pos) {
        // Child index of entry pos's insert button. The test below limits this to entries other
        // than the last two, so for n entries, only pos < n − 2 shows the button.
        int index = pos * 2 + 1;
        if (index < getChildCount() - 3) {
            TextView insert = (TextView) getChildAt(index);
            insert.setVisibility(View.VISIBLE);
            // In the left column, the button and the right-hand neighbour slide right by 22 dp +
            // 30 px. In the right column, this entry and its left-hand neighbour slide left by the
            // same amount.
            if ((index / 2) % 2 == 0) {
                HerbalView drugOther = (HerbalView) getChildAt(index + 1);
                move(insert, 0, ConvertUtils.dp2Px(mContext, 22) + 30);
                move(drugOther, 0, ConvertUtils.dp2Px(mContext, 22) + 30);
            } else {
                HerbalView drug = (HerbalView) getChildAt(index - 1);
                HerbalView drugOther = (HerbalView) getChildAt(index - 3);
                move(drugOther, 0, -(ConvertUtils.dp2Px(mContext, 22) + 30));
                move(drug, 0, -(ConvertUtils.dp2Px(mContext, 22) + 30));
            }
        }
    }

    /**
     * Animates translationX from start to end over 400 ms. Only the drawn position changes, and
     * onLayout keeps the laid-out bounds.
     */
    private void move(View view, float start, float end) {
        ObjectAnimator object = ObjectAnimator.ofFloat(view, "translationX", start, end);
        object.setDuration(400);
        object.start();
    }

    /**
     * Clears the operate state on every entry and animates its neighbours back, then hides every
     * insert button. Structural edits call this first so no translation is carried into the
     * rebuilt views.
     */
    private void resetView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HerbalView) {
                HerbalView drug = (HerbalView) child;
                if (drug != null && drug.isOperate()) {
                    drug.setStatus(false, drug.getHerbal().getDrugstate());
                    resetHerbalView(i);
                }
            } else if (child instanceof TextView) {
                child.setVisibility(GONE);
            }
        }
    }

    //还原药物的位置
    private void resetHerbalView(int i) {
        // Uses the same bound as setInsertAndMove, since entries that never moved their neighbours
        // have nothing to move back. i is the HerbalView's child index.
        if (i < getChildCount() - 4) {
            if ((i / 2) % 2 == 0) {
                move((HerbalView) getChildAt(i + 2), ConvertUtils.dp2Px(mContext, 22) + 30, 0);
            } else {
                HerbalView v1 = (HerbalView) getChildAt(i);
                move((HerbalView) getChildAt(i - 2), -(ConvertUtils.dp2Px(mContext, 22) + 30), 0);
                move(v1, -(ConvertUtils.dp2Px(mContext, 22) + 30), 0);
            }
        }
    }

    private void scrollToBottom() {
        final ScrollView scrollView = getRootView(mContext);
        Handler handler = new Handler(Looper.myLooper());
        handler.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private ScrollView getRootView(Context context) {
        return (ScrollView) ((ViewGroup) ((Activity) context)
                .findViewById(android.R.id.content)).getChildAt(0).findViewById(R.id.scroll);
    }

    /**
     * Leaves exactly one blank entry, which is added without the button.
     */
    public void clearView() {
        removeAllViews();
        addView(new Herbal(), false);
        if (onDataCountChangeListener != null) {
            onDataCountChangeListener.onCurrentCount(getHerbals().size());
        }
    }

    /**
     * 获取有效的药物，去掉空的和未输入完成的
     */
    public List<Herbal> getHerbals() {
        // Also sets a blank or "?" weight to "0" on each collected Herbal, including ones that are
        // then dropped. These objects are the ones the views hold, so the views' data changes too.
        List<Herbal> herbals = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HerbalView) {
                HerbalView herbalView = (HerbalView) child;
                herbals.add(herbalView.getHerbal());
            }
        }
        //最后一个为空 倒数第二个的第一个key键字为空
        List<Integer> removeList = new ArrayList<>();
        for (int i = 0; i < herbals.size(); i++) {
            if (herbals.get(i).nameIsEmpty() || KeyBoardBus.containCap(herbals.get(i).getHerbalName())) {
                removeList.add(i);
            }
            if (TextUtils.isEmpty(herbals.get(i).getHerbalWeight()) || herbals.get(i).getHerbalWeight().equals("?")) {
                herbals.get(i).setHerbalWeight("0");
            }
        }
        // Removes from the highest index down so earlier indices stay valid; the cast makes this
        // remove(int) rather than remove(Object).
        for (int i = removeList.size() - 1; i >= 0; i--) {
            herbals.remove((int) removeList.get(i));
        }
        return herbals;
    }

    private void removeEmptyView() {
        // Only the last blank or incomplete entry is found and removed; earlier ones stay.
        int indexEmpty = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof HerbalView) {
                Herbal herbal = ((HerbalView) view).getHerbal();
                if (herbal.nameIsEmpty() || KeyBoardBus.containCap(herbal.getHerbalName())) {
                    indexEmpty = i;
                }
            }
        }
        //删除空的view
        if (indexEmpty != -1) {
            // Called twice at the same index because removing the HerbalView shifts its insert
            // button into that slot.
            removeViewAt(indexEmpty);
            removeViewAt(indexEmpty);
        }
    }

    /**
     * 药物数量改变的回调
     */
    public void setOnDataCountChangeListener(OnDataCountChangeListener onDataCountChangeListener) {
        this.onDataCountChangeListener = onDataCountChangeListener;
    }

    /**
     * Notified by addView, onDeleteClick and clearView with the number of valid entries; removals
     * done by reorder and removeEmptyView do not notify it.
     */
    public interface OnDataCountChangeListener {
        void onCurrentCount(int result);
    }
}
