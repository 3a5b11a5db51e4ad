/*
 * Full-screen viewer that loads the address passed in the "pathss" extra into a WebView. It uses
 * single-column layout so the page fits the screen width, and it stays registered with
 * ActivityRegistry from onCreate to onDestroy.
 */
package com.mmall.activity.tmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mmall.R;

import unnamed.ActivityRegistry;

public class AdvertisingPictureShow extends Activity {

    private WebView advertisingPictureWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertising_picture_show);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching Intent supplies the page address under "pathss"; it is logged and then
        // loaded as given.
        String allpid = bundle.getString("pathss");
        Log.w("TAG", "onCreate():allpid:" + allpid);

        advertisingPictureWebView = (WebView) findViewById(R.id.advertising_picture_webview);
        advertisingPictureWebView.loadUrl(allpid);

        // 适应屏幕
        advertisingPictureWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        ActivityRegistry.init();
        ActivityRegistry.register(this);
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.init();
        ActivityRegistry.unregister(this);
        super.onDestroy();
    }

}
