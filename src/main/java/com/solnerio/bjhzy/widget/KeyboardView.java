/*
 * Shows a popup letter keyboard that builds a search string and shows a row of herbal suggestions.
 * Each letter tap appends the button's label to a StringBuilder and reports the whole string to
 * OnTextChangeListener, and delete removes the last character. The caller answers by passing
 * matching Herbal objects to setHintView. A tap on a suggestion returns the matching Herbal
 * through OnTextSelectListener. Hiding, selecting or dismissing clears the buffer and the
 * suggestions.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.HintAdapter;
import com.solnerio.bjhzy.bean.Herbal;

import java.util.ArrayList;
import java.util.List;

public class KeyboardView extends PopupWindow {
    private Button bt_q;
    private Button bt_w;
    private Button bt_e;
    private Button bt_r;
    private Button bt_t;
    private Button bt_y;
    private Button bt_u;
    private Button bt_i;
    private Button bt_o;
    private Button bt_p;
    private Button bt_a;
    private Button bt_s;
    private Button bt_d;
    private Button bt_f;
    private Button bt_g;
    private Button bt_h;
    private Button bt_j;
    private Button bt_k;
    private Button bt_l;
    private Button bt_z;
    private Button bt_x;
    private Button bt_c;
    private Button bt_v;
    private Button bt_b;
    private Button bt_n;
    private Button bt_m;
    private ImageButton bt_delete;
    private ImageView bt_hide;
    private RecyclerView rv_associate;

    private HintAdapter adapter;
    /**
     * Names shown by the adapter. They are kept in the same order as herbals, so an adapter
     * position also indexes herbals.
     */
    private List<String> stringList;
    private List<Herbal> herbals;
    /**
     * Accumulates the typed letters between dismissals.
     */
    private StringBuilder builder;
    private OnTextChangeListener onTextChangeListener;
    private OnTextSelectListener onTextSelectListener;

    public KeyboardView(Context context) {
        super(context);
        builder = new StringBuilder("");
        stringList = new ArrayList<>();
        adapter = new HintAdapter(stringList);
        herbals = new ArrayList<>();
        initPopWindow(context);
    }

    private void initPopWindow(Context context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_keyboard, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(null);
        // The popup is not focusable, so the window underneath keeps input focus while touches
        // still reach the keys.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(false);
        initView(context, view);
    }

    private void initView(Context context, View root) {
        // A single listener serves all 26 letter buttons. It reads the text from the tapped
        // button, so each key types its own label.
        OnClickListener onClickListener = new OnClickListener();
        rv_associate = (RecyclerView) root.findViewById(R.id.rv_associate);
        rv_associate.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_associate.setAdapter(adapter);
        // The suggestion row stays hidden until setHintView supplies results.
        rv_associate.setVisibility(View.GONE);
        bt_q = (Button) root.findViewById(R.id.bt_q);
        bt_q.setOnClickListener(onClickListener);
        bt_w = (Button) root.findViewById(R.id.bt_w);
        bt_w.setOnClickListener(onClickListener);
        bt_e = (Button) root.findViewById(R.id.bt_e);
        bt_e.setOnClickListener(onClickListener);
        bt_r = (Button) root.findViewById(R.id.bt_r);
        bt_r.setOnClickListener(onClickListener);
        bt_t = (Button) root.findViewById(R.id.bt_t);
        bt_t.setOnClickListener(onClickListener);
        bt_y = (Button) root.findViewById(R.id.bt_y);
        bt_y.setOnClickListener(onClickListener);
        bt_i = (Button) root.findViewById(R.id.bt_i);
        bt_i.setOnClickListener(onClickListener);
        bt_u = (Button) root.findViewById(R.id.bt_u);
        bt_u.setOnClickListener(onClickListener);
        bt_o = (Button) root.findViewById(R.id.bt_o);
        bt_o.setOnClickListener(onClickListener);
        bt_p = (Button) root.findViewById(R.id.bt_p);
        bt_p.setOnClickListener(onClickListener);
        bt_a = (Button) root.findViewById(R.id.bt_a);
        bt_a.setOnClickListener(onClickListener);
        bt_s = (Button) root.findViewById(R.id.bt_s);
        bt_s.setOnClickListener(onClickListener);
        bt_d = (Button) root.findViewById(R.id.bt_d);
        bt_d.setOnClickListener(onClickListener);
        bt_f = (Button) root.findViewById(R.id.bt_f);
        bt_f.setOnClickListener(onClickListener);
        bt_g = (Button) root.findViewById(R.id.bt_g);
        bt_g.setOnClickListener(onClickListener);
        bt_h = (Button) root.findViewById(R.id.bt_h);
        bt_h.setOnClickListener(onClickListener);
        bt_j = (Button) root.findViewById(R.id.bt_j);
        bt_j.setOnClickListener(onClickListener);
        bt_k = (Button) root.findViewById(R.id.bt_k);
        bt_k.setOnClickListener(onClickListener);
        bt_l = (Button) root.findViewById(R.id.bt_l);
        bt_l.setOnClickListener(onClickListener);
        bt_z = (Button) root.findViewById(R.id.bt_z);
        bt_z.setOnClickListener(onClickListener);
        bt_x = (Button) root.findViewById(R.id.bt_x);
        bt_x.setOnClickListener(onClickListener);
        bt_c = (Button) root.findViewById(R.id.bt_c);
        bt_c.setOnClickListener(onClickListener);
        bt_v = (Button) root.findViewById(R.id.bt_v);
        bt_v.setOnClickListener(onClickListener);
        bt_b = (Button) root.findViewById(R.id.bt_b);
        bt_b.setOnClickListener(onClickListener);
        bt_n = (Button) root.findViewById(R.id.bt_n);
        bt_n.setOnClickListener(onClickListener);
        bt_m = (Button) root.findViewById(R.id.bt_m);
        bt_m.setOnClickListener(onClickListener);
        bt_hide = (ImageView) root.findViewById(R.id.bt_hide);
        bt_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearView();
            }
        });
        bt_delete = (ImageButton) root.findViewById(R.id.bt_delete);
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting from an empty buffer does nothing and sends no callback.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                    if (onTextChangeListener != null) {
                        onTextChangeListener.onTextChange(builder.toString());
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight into herbals because setHintView built the names from
                // herbals in the same order. For example, with two herbals, tapping position 1
                // delivers herbals.get(1).
                if (onTextSelectListener != null) {
                    onTextSelectListener.onTextSelected(herbals.get(position));
                }
                clearView();
            }
        });
    }

    /**
     * Clears the buffer and suggestions, then dismisses. The overridden dismiss resets the same
     * state again.
     */
    private void clearView() {
        builder.delete(0, builder.length());
        clearHintView();
        dismiss();
    }

    /**
     * Public so a caller can drop stale suggestions, for instance when a search returns nothing,
     * without closing the keyboard.
     */
    public void clearHintView() {
        stringList.clear();
        adapter.notifyDataSetChanged();
        if (rv_associate.getVisibility() != View.GONE) {
            rv_associate.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the Herbal objects and copies their names into the adapter list at matching
     * positions. The row is made visible even when the list is empty.
     */
    public void setHintView(List<Herbal> list) {
        herbals.clear();
        herbals.addAll(list);
        List<String> listname = new ArrayList<>();
        for (int i = 0; i < herbals.size(); i++) {
            listname.add(herbals.get(i).getHerbalName());
        }
        rv_associate.setVisibility(View.VISIBLE);
        stringList.clear();
        stringList.addAll(listname);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        // Resetting here means a dismissal by outside touch also clears the typed text and
        // suggestions, not only the hide and select paths.
        builder.delete(0, builder.length());
        clearHintView();
        super.dismiss();
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void setOnTextSelectListener(OnTextSelectListener onTextSelectListener) {
        this.onTextSelectListener = onTextSelectListener;
    }

    /**
     * Anchors the keyboard to the bottom of the parent's window, centred horizontally.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The cast holds because this listener is attached only to the letter Buttons. Tapping
            // two letter keys in turn reports the two labels joined, for example "gc".
            Button button = (Button) v;
            builder.append(button.getText().toString());
            if (onTextChangeListener != null) {
                onTextChangeListener.onTextChange(builder.toString());
            }
        }
    }

    /**
     * Receives the full buffer after each append or deletion, not just the changed character.
     */
    public interface OnTextChangeListener {
        void onTextChange(String str);
    }

    /**
     * Receives the Herbal behind the tapped suggestion. The keyboard is then cleared and
     * dismissed.
     */
    public interface OnTextSelectListener {
        void onTextSelected(Herbal herbal);
    }
}
