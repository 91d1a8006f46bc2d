/*
 * Declares what the grid editor must do for keyboard events, each reported against the grid cell
 * being edited. KeyboardController calls onSelectSearhResult, onNumberDone and
 * onChangePreClickIndex, passing the position from its last bindToEditText.
 */
package com.solnerio.bjhzy.widget.keyboard;

import android.widget.EditText;

import com.solnerio.bjhzy.bean.Herbal;

/**
 * 网格药材编辑 (MedicationEditActivity) 的操作回调, position 为网格中的位置
 */
public interface IKeyboardActionCallBack {

    /**
     * 输入框出现时切换键盘
     */
    void onChangeKeyboard(EditText editText, int position);

    /**
     * 选中了搜索结果中的药材
     */
    void onSelectSearhResult(int position, Herbal herbal);

    void onDeleteClick(int position);

    void onItemClick(int position);

    /**
     * 剂量加减, change 为 +1 或 -1
     */
    void onChangeDosage(int position, int change);

    void onInsertHerbal(int position);

    /**
     * 重量输入完成
     */
    void onNumberDone(int position);

    void onSelectDecoction(int position);

    void onSelectTemplate(int position);

    /**
     * 键盘收起后, 再次点击同一位置也要生效
     */
    void onChangePreClickIndex();
}
