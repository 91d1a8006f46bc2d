/*
 * Lays out TextView labels left to right, starting a new row when the next one would pass the
 * measured width, and sizes its own height to the number of rows. onMeasure and onLayout repeat
 * the same wrap walk over the children and share the startX and rowNm cursor fields, so the two
 * must stay in step. Labels come from addView(String), addViews or addCheckableView. Checkable
 * labels keep their selection in the view tag, which getCheckedStrings reads back and
 * addCheckedViews sets in bulk.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.bjhzy.R;

import java.util.ArrayList;
import java.util.List;

public class LabelLayout extends LinearLayout {

    private static final String TAG = "LabelLayout";

    private Context mContext;
    /**
     * Scratch cursor shared by onMeasure and onLayout: the x offset of the next label in the
     * current row, reset at the start of each pass.
     */
    private int startX = 0;
    private int startY = 0;
    /**
     * Zero-based row of the current label during a pass; both passes derive it the same way, so
     * the measured height matches where labels are placed.
     */
    private int rowNm = 0;
    /**
     * Gap added on each side of a label, so neighbouring labels end up twice this apart; both gaps
     * default to 20 px.
     */
    private int childMarginHorizontal = 20;
    private int childMarginVertical = 20;

    public LabelLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Sets the horizontal and vertical gaps together; postInvalidate schedules a redraw, and the
     * new gaps are used on the next measure and layout pass.
     */
    public void setChildMarginHorizontal(int childMarginHorizontal, int childMarginVertical) {
        this.childMarginHorizontal = childMarginHorizontal;
        this.childMarginVertical = childMarginVertical;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets LinearLayout settle the width first; getMeasuredWidth below returns that result and
        // is the limit each row must fit in.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stays 0 with no children, so an empty layout measures zero high.
        int myHeight = 0;
        if (getChildCount() > 0) {
            startX = 0;
            rowNm = 0;
            for (int i = 0; i < getChildCount(); i++) {
                TextView childView = (TextView) getChildAt(i);
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                // Each label takes its width plus a gap on both sides; when that plus horizontal
                // padding passes the width, the row breaks. With width 600, no padding, gap 20 and
                // labels 200 wide, each slot is 240: 0+240 and 240+240 fit, but 480+240=720 > 600,
                // so the third label starts row 1 at x 0.
                if (startX + (childView.getMeasuredWidth() + childMarginHorizontal * 2) + getPaddingLeft() + getPaddingRight() > getMeasuredWidth()) {
                    startX = 0;
                    rowNm++;
                }
                startX += (childView.getMeasuredWidth() + childMarginHorizontal * 2);
                // Rebuilt for every child, so the final value uses the last child's height: rows ×
                // (height + 2 × vertical gap) plus top and bottom padding. Two rows of 50 px
                // labels with gap 20 give 180 plus padding.
                myHeight = (rowNm + 1) * (childView.getMeasuredHeight() + childMarginVertical * 2) + getPaddingBottom();
                myHeight += getPaddingTop();
            }
        }
        setMeasuredDimension(getMeasuredWidth(), myHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout places the children first, then every child is repositioned below, so that
        // placement is overridden.
        super.onLayout(changed, l, t, r, b);
        startX = 0;
        startY = 0;
        rowNm = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TextView childView = (TextView) getChildAt(i);
            if (startX + (childView.getMeasuredWidth() + childMarginHorizontal * 2) + getPaddingLeft() + getPaddingRight() > getMeasuredWidth()) {
                startX = 0;
                rowNm++;
            }
            // Row top is rowNm times one slot height taken from the current child; row 2 with
            // height 50 and vertical gap 20 gives y 180.
            startY = rowNm * (childView.getMeasuredHeight() + childMarginVertical * 2);
            // Positions start at 0,0 inside this view; padding only takes part in the wrap test.
            childView.layout(startX, startY, startX + childView.getMeasuredWidth(), startY + childView.getMeasuredHeight());
            startX += (childView.getMeasuredWidth() + childMarginHorizontal * 2);
        }
    }

    /**
     * Plain label with no tag, so it carries no checked state.
     */
    public void addView(String text) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#4A4A4A"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet));
        textView.setPadding(40,15,40,15);
        addView(textView);
        postInvalidate();
    }

    public void addCheckableView(String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(mContext.getResources().getColor(R.color.text_color_text));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet));
        tv.setPadding(40,15,40,15);
        tv.setClickable(true);
        // Tag true means unchecked; each click flips it and swaps text colour and background
        // between the normal and the red set.
        tv.setTag(true);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) tv.getTag()){
                    tv.setTextColor(mContext.getResources().getColor(R.color.text_red));
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet_red));
                    tv.setTag(false);
                }else {
                    tv.setTextColor(mContext.getResources().getColor(R.color.text_color_text));
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet));
                    tv.setTag(true);
                }
            }
        });
        addView(tv);
        postInvalidate();
    }

    /**
     * Collects the trimmed text of each child whose tag is false, meaning selected; every child's
     * tag is cast to boolean, so the children are expected to be checkable labels.
     */
    protected List<String> getCheckedStrings(){
        List<String> checkedStrings = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            TextView childAt = (TextView) getChildAt(i);
            if (!(boolean)childAt.getTag()){
                checkedStrings.add(childAt.getText().toString().trim());
            }
        }
        return checkedStrings;
    }

    /**
     * Marks each child whose trimmed text is in checkedNames as selected, with the same look and
     * tag a click gives; unlisted labels keep their state, and every child sharing a listed text
     * is marked.
     */
    public void addCheckedViews(List<String> checkedNames) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView childAt = (TextView) getChildAt(i);
            if (checkedNames.contains(childAt.getText().toString().trim())){
                childAt.setTextColor(mContext.getResources().getColor(R.color.text_red));
                childAt.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet_red));
                childAt.setTag(false);
            }
        }
    }

    public void addViews(List<String> lables) {
        // Null or empty input returns before clearing, so the existing labels stay.
        if (lables == null || lables.isEmpty()){
            return;
        }
        // Replaces all current labels with the new list.
        removeAllViews();
        for (String lable : lables) {
            TextView textView = new TextView(mContext);
            textView.setText(lable);
            textView.setTextColor(Color.parseColor("#4A4A4A"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet));
            textView.setPadding(40,15,40,15);
            addView(textView);
        }
        postInvalidate();
    }
}
