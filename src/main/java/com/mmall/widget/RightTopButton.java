/*
 * Button whose text is the currency stored under Key_Currency in AppPreferences, or MYR when none
 * is stored. The constructor shows it once. refresh() must be called again after the stored value
 * changes, because the button does not watch it.
 */
package com.mmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.AppPreferences;

/**
 * 右上角的币种按钮，显示当前选中的币种
 */
public class RightTopButton extends Button {

    public RightTopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    /**
     * 币种改变后重新显示
     */
    public void refresh() {
        setText(AppPreferences.getPreferences().getString("Key_Currency", "MYR"));
    }
}
