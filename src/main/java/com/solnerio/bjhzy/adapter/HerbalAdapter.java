/*
 * Drives an editable herb list; the constructor and addHerbals append a blank Herbal as the final
 * row. Each bind stores that row's views in fields that setTextViewColor reads, so that method
 * acts on the row currently being bound. Row taps call OnPopWindowListener to open a text or
 * number keyboard. The operate flag marks rows that show a delete button, and deleting a row
 * removes it from the shared list and notifies OnItemDeleteListener.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Herbal;

import java.util.List;
import java.util.Locale;

public class HerbalAdapter extends BaseQuickAdapter<Herbal, BaseViewHolder> {
    private OnItemDeleteListener onItemDeleteListener;
    private OnPopWindowListener popWindowListener;
    /**
     * These view fields hold only the most recently bound row and are overwritten on every convert
     * call.
     */
    private RelativeLayout rl_input;
    private TextView tv_herbal;
    private TextView tv_weight;
    private TextView tv_subtract;
    private TextView tv_unit;
    private LinearLayout ll_weight;
    private int text_color_title;
    private int text_color_hint;
    /**
     * The same list instance passed to super, so removals here change the adapter's data directly.
     */
    private List<Herbal> herbals;

    public HerbalAdapter(Context context, List<Herbal> data) {
        super(R.layout.item_herbal, data);
        this.herbals = data;
        // Modifies the caller's list by appending a blank trailing row.
        this.herbals.add(new Herbal());
        text_color_title = context.getResources().getColor(R.color.text_color_title);
        text_color_hint = context.getResources().getColor(R.color.text_color_hint);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Herbal item) {
        tv_herbal = helper.getView(R.id.tv_herbal);
        tv_weight = helper.getView(R.id.tv_weight);
        tv_subtract = helper.getView(R.id.tv_subtract);
        tv_unit = helper.getView(R.id.tv_unit);
        rl_input = helper.getView(R.id.rl_input);
        ll_weight = helper.getView(R.id.ll_weight);
        final String herbalName = item.getHerbalName();
        // Two decimals in the default locale: a weight of 3.5 gives "3.50". The number keyboard is
        // opened with this string.
        final String herbalWeight = String.format(Locale.getDefault(), "%.2f", item.getHerbalWeightDouble());
        // Captured at bind time and used by both listeners, so rows must be rebound after a
        // removal to refresh it.
        final int position = helper.getAdapterPosition();
        if (TextUtils.isEmpty(herbalName)) {
            ll_weight.setVisibility(View.GONE);
        } else {
            ll_weight.setVisibility(View.VISIBLE);
        }
        tv_herbal.setText(herbalName);
        tv_weight.setText(herbalWeight);
        // A row in operate mode shows its delete button and switches its text to the hint color.
        if (item.isOperate()) {
            tv_subtract.setVisibility(View.VISIBLE);
            setTextViewColor(false);
        } else {
            tv_subtract.setVisibility(View.GONE);
            setTextViewColor(true);
        }
        tv_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 5 rows, deleting position 1 leaves 4, and rows 1 to 3 are rebound
                // to refresh their captured positions. Deleting the last row skips the range
                // update.
                herbals.remove(position);
                notifyItemRemoved(position);
                if (position != herbals.size()) {
                    notifyItemRangeChanged(position, herbals.size() - position);
                }
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.deleted();
                }
            }
        });

        rl_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popWindowListener is used without a null check, so it must be set before any row
                // is tapped.
                popWindowListener.dismissPop();
                // When item.isEmpty() is true, every row leaves operate mode. The text keyboard
                // opens for an unnamed row, otherwise the number keyboard.
                if (item.isEmpty()) {
                    for (int i = 0; i < herbals.size(); i++) {
                        herbals.get(i).setOperate(false);
                    }
                    notifyDataSetChanged();
                    if (TextUtils.isEmpty(herbalName)) {
                        popWindowListener.openKeyboard(position);
                    } else {
                        popWindowListener.openNumberKeyboard(herbalWeight, position);
                    }
                } else {
                    // Tapping a row that is already in operate mode only turns that mode off.
                    if (item.isOperate()) {
                        item.setOperate(false);
                        notifyDataSetChanged();
                    } else {
                        // The last row opens the number keyboard without entering operate mode.
                        // Any other row becomes the only one in operate mode.
                        if (position == herbals.size() - 1) {   //最后一行
                            popWindowListener.openNumberKeyboard(herbalWeight, position);
                        } else {
                            for (int i = 0; i < herbals.size(); i++) {
                                herbals.get(i).setOperate(false);
                            }
                            item.setOperate(true);
                            notifyDataSetChanged();
                            popWindowListener.openNumberKeyboard(herbalWeight, position);
                        }
                    }
                }
            }
        });
    }

    //更新数据
    public void addHerbals(List<Herbal> data) {
        // Refills the shared list; the given data also gets the blank row appended.
        herbals.clear();
        data.add(new Herbal());
        herbals.addAll(data);
        notifyDataSetChanged();
    }

    private void setTextViewColor(boolean isTitleColor) {
        // Returns early when these view fields are still null, before the first bind.
        if (tv_herbal == null || tv_weight == null) {
            return;
        }
        if (isTitleColor) {
            tv_herbal.setTextColor(text_color_title);
            tv_weight.setTextColor(text_color_title);
            tv_unit.setTextColor(text_color_title);
        } else {
            tv_herbal.setTextColor(text_color_hint);
            tv_weight.setTextColor(text_color_hint);
            tv_unit.setTextColor(text_color_hint);
        }
    }

    public void setOnPopWindowListener(OnPopWindowListener listener) {
        this.popWindowListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    public interface OnItemDeleteListener {
        void deleted();
    }

    public interface OnPopWindowListener {
        void dismissPop();

        void openKeyboard(int position);

        void openNumberKeyboard(String weight, int position);
    }
}
