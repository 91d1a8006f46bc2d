/*
 * Adds only a factory to SelectorDialog; the factory sets an empty Bundle as the arguments, so
 * getArguments() returns a Bundle rather than null.
 */
package com.solnerio.bjhzy.dialog;

import android.os.Bundle;

/**
 * 描述：煎法选择器, 即文本菜单选择器 SelectorDialog (showDialog 传入煎法名称列表和当前煎法, setTitle 显示药材名).
 */
public class JFselectorDialog extends SelectorDialog {

    public static JFselectorDialog newInstance() {
        JFselectorDialog fragment = new JFselectorDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
