package com.solnerio.bjhzy.widget.keyboard;

/**
 * 按键的事件回调,包含删除,完成等
 */
public interface IKeyActionCallBack {

    void onDelete();

    /**
     * primaryCode is the key's character code, inserted at the cursor.
     */
    void onInsert(int primaryCode);

    void onHideKeyboard();

    void onDone();
}
