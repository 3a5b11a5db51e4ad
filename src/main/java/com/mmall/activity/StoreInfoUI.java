/*
 * Shows a store's profile (logo, name, domain, officer, registration date, main business and
 * email) from a StorePageBean.InfoArray passed as the "infoArray" extra. It follows the hooks of
 * the UI base class: initControl looks up the views, initControlEvent wires the close button, and
 * the request and submit hooks are empty or return null because the page makes no network call of
 * its own.
 */
package com.mmall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.StorePageBean;

import unnamed.StoreInfoBackListener;
import unnamed.ActivityRegistry;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StoreInfoUI extends UI{
    private StorePageBean.InfoArray infoArray;
    private RoundImageView logoView;
    private TextView storeNameView;	//店名
    private TextView domainView;	//域名
    private TextView officerView;	//商铺负责人
    private TextView gstView;	// 注册日期
    private TextView interestedView;	//主营业务

    private TextView selfEmailView;	//邮箱
    private TextView payView;	//支持的支付类型

    private Button closeButton;	//关闭页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate. The view fields used below are assigned only
        // in initControl, so they must already be found from this layout by the time the
        // superclass returns.
        setContentView(R.layout.ui_store);
        super.onCreate(savedInstanceState);
        ActivityRegistry.getInstance();
        ActivityRegistry.add(this);
        // 绑定数据
        Bundle bundle = this.getIntent().getExtras();
        // The extras must hold a serializable InfoArray under "infoArray", because every read
        // below uses it without a null check.
        infoArray= (StorePageBean.InfoArray) bundle.getSerializable("infoArray");
        // ImageLoader fetches the logo asynchronously into the round view, and the text fields are
        // filled straight from the bean's getters.
        ImageLoader.getInstance().displayImage(infoArray.getLogo(), logoView);
        storeNameView.setText(infoArray.getDomain());
        domainView.setText(infoArray.getDomain());
        officerView.setText(infoArray.getOfficer());
        gstView.setText(infoArray.getGst());
        interestedView.setText(infoArray.getInterested());
        selfEmailView.setText(infoArray.getSelfemail());
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.getInstance();
        ActivityRegistry.remove(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initControl() {
        logoView= (RoundImageView) findViewById(R.id.logo);
        storeNameView= (TextView) findViewById(R.id.store_name);
        domainView= (TextView) findViewById(R.id.store_name2);
        officerView= (TextView) findViewById(R.id.com_name);
        gstView= (TextView) findViewById(R.id.con_name);
        interestedView= (TextView) findViewById(R.id.main_name);
        selfEmailView= (TextView) findViewById(R.id.email);
        payView= (TextView) findViewById(R.id.pay);
        closeButton= (Button) findViewById(R.id.close);
    }

    @Override
    protected void initControlEvent() {
        // The close button is handled by StoreInfoBackListener, which receives this activity.
        closeButton.setOnClickListener(new StoreInfoBackListener(this));
    }

    /**
     * Exposes the base class's ui field to outside listeners that are given this activity.
     */
    public static FragmentActivity getHostActivity(StoreInfoUI storeInfoUI)
    {
        return storeInfoUI.ui;
    }

    @Override
    protected void onRequestPrepared() {
    }

    @Override
    protected byte[] doRequestInBackground(HttpTool httpTool) {
        // The request and submit hooks return null and their callbacks are empty, because all data
        // for this page comes from the Intent.
        return null;

    }

    @Override
    protected void onRequestFinished(int i, byte[] bytes, HttpTool httpTool) {
    }

    @Override
    protected void onSubmitPrepared() {
    }

    @Override
    protected byte[] doSubmitInBackground(HttpTool httpTool) {
        return null;
    }

    @Override
    protected void onSubmitFinished(int i, byte[] bytes, HttpTool httpTool) {
    }
}
