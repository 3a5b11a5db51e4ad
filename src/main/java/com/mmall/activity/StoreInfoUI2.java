/*
 * Shows the ui_store profile layout for a ShopMeaaageBeen.Data read from the "infoArray2" extra,
 * doing all setup inside onCreate as a plain Activity. It registers with ActivityRegistry when
 * created and removes itself when destroyed.
 */
package com.mmall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.ShopMeaaageBeen;

import unnamed.StoreInfoFinishListener;
import unnamed.ActivityRegistry;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StoreInfoUI2 extends Activity{
    private ShopMeaaageBeen.Data shopData;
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
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise they would return
        // null.
        setContentView(R.layout.ui_store);
        ActivityRegistry.getInstance();
        ActivityRegistry.add(this);
        // 绑定数据
        Bundle bundle = this.getIntent().getExtras();
        // The extras must carry the data under "infoArray2", because its public fields are read
        // below without a null check.
        shopData= (ShopMeaaageBeen.Data) bundle.getSerializable("infoArray2");
        logoView= (RoundImageView) findViewById(R.id.logo);
        storeNameView= (TextView) findViewById(R.id.store_name);
        domainView= (TextView) findViewById(R.id.store_name2);
        officerView= (TextView) findViewById(R.id.com_name);
        gstView= (TextView) findViewById(R.id.con_name);
        interestedView= (TextView) findViewById(R.id.main_name);
        selfEmailView= (TextView) findViewById(R.id.email);
        payView= (TextView) findViewById(R.id.pay);
        closeButton= (Button) findViewById(R.id.close);


        // The logo loads asynchronously through ImageLoader, and each text view takes the matching
        // field straight from the data object.
        ImageLoader.getInstance().displayImage(shopData.logo, logoView);
        storeNameView.setText(shopData.domain);
        domainView.setText(shopData.domain);
        officerView.setText(shopData.officer);
        gstView.setText(shopData.gst);
        interestedView.setText(shopData.interested);
        selfEmailView.setText(shopData.selfemail);

        // StoreInfoFinishListener receives this activity so that a click on close can act on it.
        closeButton.setOnClickListener(new StoreInfoFinishListener(this));
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.getInstance();
        ActivityRegistry.remove(this);
        super.onDestroy();
    }
}
