/*
 * A LinearLayout that ignores its orientation and places removable label views left to right,
 * wrapping into rows. onMeasure and onLayout both reset and reuse the same position fields and run
 * the same width test, so the measured height matches the rows laid out. addView(String) builds
 * each label with its text as the tag, which getCheckedStrings and removeView(String) read back.
 * Tapping a label's subtract view calls the callback with that text and removes the label.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.SkillEditActivity;

import java.util.ArrayList;
import java.util.List;

public class ForteLabelLayout extends LinearLayout {
    private final static String TAG = "ForteLabelLayout";
    private Context mContext;
    /**
     * Scratch positions shared by onMeasure and onLayout; each pass resets them before use.
     */
    private int startX = 0;
    private int startY = 0;
    private int rowNm = 0;
    /**
     * Used as raw pixels on both sides of each child, so labels sit 10px apart.
     */
    private int childMarginHorizontal = 5;
    private int childMarginVertical = 0;

    private SkillEditActivity.IRemoveForteCallBack mCallBack;

    public ForteLabelLayout(Context context) {
        super(context);
        mContext = context;
    }

    public ForteLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        // The variable named width holds the computed height.
        if (getChildCount() > 0) {
            startX = 0;
            rowNm = 0;
            startY = 0;
            width = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                int childW = childView.getMeasuredWidth() + childMarginHorizontal * 2;
                int childH = childView.getMeasuredHeight() + childMarginVertical * 2;
                startX += childW;
                // With a 300px measured width, no padding and 120px-wide children, the third child
                // brings startX to 360, so it opens a second row at 120.
                if ((startX + getPaddingLeft() + getPaddingRight()) > getMeasuredWidth()) {
                    startX = childW;
                    rowNm++;
                }

                // Every row is assumed to be as tall as the current child, so the last child sets
                // the height: two rows of 40px give 80px plus vertical padding.
                startY = (rowNm + 1) * childH;
                startY += getPaddingBottom();
                width = startY + getPaddingTop();
            }

        } else {
            width = 0;
        }

        // Width is kept from the super measure; only the height changes.
        setMeasuredDimension(getMeasuredWidth(), width);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        startX = 0;
        startY = 0;
        rowNm = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childW = childView.getMeasuredWidth() + childMarginHorizontal * 2;
            int childH = childView.getMeasuredHeight() + childMarginVertical * 2;
            // Same test as onMeasure, done before placing: a child that would overflow starts a
            // new row at x 0.
            if ((startX + getPaddingLeft() + getPaddingRight()) + childW > getMeasuredWidth()) {
                startX = 0;
                rowNm++;
            }
            startY = rowNm * childH;
            // Positions start at 0 without padding, and the margin is left as space after each
            // child.
            childView.layout(startX, startY, startX + childView.getMeasuredWidth(), startY + childView.getMeasuredHeight());
            startX += (childW);
        }
    }

    public void addView(String labelText) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_forte, null);
        view.setTag(labelText);
        TextView tvForte = view.findViewById(R.id.tv_forte);
        final TextView tvSubtract = view.findViewById(R.id.tv_subtract);
        tvForte.setText(labelText);

        tvSubtract.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    // The tag is read before removal, so the callback gets the label text of the
                    // view being removed.
                    mCallBack.onRemove((String) view.getTag());
                }
                removeView(view);
                postInvalidate();
            }
        });
        // Resolves to ViewGroup.addView(View), not this String overload.
        addView(view);
        postInvalidate();
    }

    public void addCheckedViews(List<String> list) {
        for (String s : list) {
            addView(s);
        }
    }

    public void addCheckedViews(String[] skillArray) {
        for (int i = 0; i < skillArray.length; i++) {
            addView(skillArray[i]);
        }
    }

    public List<String> getCheckedStrings() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must carry a String tag, which addView(String) ensures; stored text is
            // trimmed only here.
            list.add(((String) getChildAt(i).getTag()).trim());
        }
        return list;
    }

    public void removeView(String skill){
        // Matches by tag equality and removes only the first match, so duplicate labels leave the
        // others in place.
        View view = findViewWithTag(skill);
        if (view==null)return;
        removeView(view);
    }

    public void setRemoveForteCallBack(SkillEditActivity.IRemoveForteCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
