/*
 * Shows an amount above a type label, both inside a layout inflated into this LinearLayout, and
 * styles the two TextViews from CommonAccountBalance attributes read by index. The constructor
 * sets text, visibility, size, color, line count and padding once, falling back to the static
 * defaults. Later, setAmountText rewrites the amount as two-decimal text and picks its size from
 * how large the amount is. The other public setters change the type text or either text size in
 * dp.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fpt.keyboard.ConvertUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.util.CommonUtils;

public class CommonAccountBalanceLayout extends LinearLayout {
    private static final String DEFAULT_AMOUNT_TEXT = "0.00";//默认的金额
    /**
     * This default is already in pixels, so it is applied to setTextSize as pixels when the
     * attribute is unset.
     */
    private static final int DEFAULT_AMOUNT_TEXT_SIZE = ConvertUtils.dp2Px(GlobalApplication.getInstance(), 18.0f);
    /**
     * Compared with the truncated integer part of the amount in setAmountText; only amounts above
     * it get the adjusted size.
     */
    private static final int DEFAULT_MAX_AMOUNT_DIGIT = 100000;//最大金额
    /**
     * These statics are computed when the class first loads, so the application instance must
     * already exist; sizes use the density at that moment.
     */
    private static final int DEFAULT_TYPE_TEXT_SIZE = ConvertUtils.dp2Px(GlobalApplication.getInstance(), 13.0f);//默认类型字号大小
    private static final int DEFAULT_AMOUNT_TEXT_COLOR =  GlobalApplication.getInstance().getResources().getColor(R.color.color_32303B);
    private static final int DEFAULT_TYPE_TEXT_COLOR = GlobalApplication.getInstance().getResources().getColor(R.color.color_818181);//默认类型颜色
    private TextView mTvAmount;
    private TextView mTvType;

    public CommonAccountBalanceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_common_account_type,this,true);
        mTvAmount = findViewById(R.id.tv_common_account_amount);
        mTvType = findViewById(R.id.tv_common_account_type);
        // Every read below goes by position in the CommonAccountBalance styleable, so reordering
        // that declaration changes which attribute each index reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CommonAccountBalance);
        if (typedArray!=null){
            // The raw integer goes straight to setVisibility, so it must be one of the View
            // visibility values (VISIBLE 0, INVISIBLE 4, GONE 8).
            mTvAmount.setVisibility(typedArray.getInteger(3,View.VISIBLE));
            mTvType.setVisibility(typedArray.getInteger(9,View.VISIBLE));

            String amountText = typedArray.getString(0);
            // A missing or empty attribute shows "0.00".
            mTvAmount.setText(!TextUtils.isEmpty(amountText)?amountText:DEFAULT_AMOUNT_TEXT);

            String typeText = typedArray.getString(5);
            // Without the attribute, the type view keeps whatever text the inflated layout gave
            // it.
            if (!TextUtils.isEmpty(typeText)){
                mTvType.setText(typeText);
            }
            // A set attribute's integer is taken as dp (20 gives 20dp); an unset one applies the
            // pixel default as pixels, which still equals 18dp.
            mTvAmount.setTextSize(typedArray.hasValue(2)?TypedValue.COMPLEX_UNIT_DIP:TypedValue.COMPLEX_UNIT_PX,typedArray.getInteger(2,DEFAULT_AMOUNT_TEXT_SIZE));
            mTvType.setTextSize(typedArray.hasValue(8)?TypedValue.COMPLEX_UNIT_DIP:TypedValue.COMPLEX_UNIT_PX,typedArray.getInteger(8,DEFAULT_TYPE_TEXT_SIZE));

            mTvAmount.setTextColor(typedArray.getColor(1,DEFAULT_AMOUNT_TEXT_COLOR));
            mTvType.setTextColor(typedArray.getColor(6,DEFAULT_TYPE_TEXT_COLOR));

            // The type text wraps to at most one line unless the attribute says otherwise.
            mTvType.setMaxLines(typedArray.getInteger(7,1));
            // One attribute gives equal left and right padding; top and bottom stay zero.
            mTvType.setPadding(typedArray.getDimensionPixelSize(4,0),0,typedArray.getDimensionPixelSize(4,0),0);
        }
    }

    /**
     * A defaultTextSize of -1 reuses the current size converted from px back to dp, e.g. 54px at
     * density 3 gives 18. With overSize -4, an amount of 123456.78 truncates to 123456, which is
     * above 100000, so the size becomes 14dp; 99999.5 keeps 18dp.
     */
    public void setAmountText(double amount,int defaultTextSize,int overSize){
        defaultTextSize = defaultTextSize == -1?Math.round(mTvAmount.getTextSize()/getResources().getDisplayMetrics().density):defaultTextSize;
        mTvAmount.setText(CommonUtils.getFormatTwoDecimalText(amount));
        //当超过限制的金额时按 overSize 调整字号大小
        int intTemp = new Double(amount).intValue();
        if (intTemp>DEFAULT_MAX_AMOUNT_DIGIT){
            changeAmountTextSize(defaultTextSize+overSize);
        }else {
            changeAmountTextSize(defaultTextSize);
        }
    }

    /**
     * Null or empty text is ignored and the previous text stays.
     */
    public void setTypeText(String text){
        if (TextUtils.isEmpty(text)) return;
        mTvType.setText(text);
    }

    /**
     * 改变金额字号大小
     * @param size
     */
    public void changeAmountTextSize(int size){
        mTvAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
    }

    /**
     * 改变类型字号大小
     * @param size
     */
    public void changeTypeTextSize(int size){
        mTvType.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
    }
}
