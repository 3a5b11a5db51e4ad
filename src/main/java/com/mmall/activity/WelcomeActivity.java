/*
 * Shows the welcome layout and, 2000 ms later, runs WelcomeToHomeRunnable on the main thread;
 * pressing back before then finishes the screen and ends the process.
 */
package com.mmall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.mmall.R;

import unnamed.WelcomeToHomeRunnable;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new Handler().postDelayed(new WelcomeToHomeRunnable(WelcomeActivity.this), 2000);
    }

    /**
     * 按键特殊处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            //杀掉进程
            finish();
            // Ending the process also keeps the pending delayed runnable from ever running after
            // the screen closes.
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
