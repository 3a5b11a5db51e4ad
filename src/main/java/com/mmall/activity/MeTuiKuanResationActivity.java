/*
 * Shows a refund's amount and reason. The refund arrives as JSON in the ORDER_DETAILS_JSON intent
 * extra, GJson parses it into TuiKuanMessageBeen, and its data.buyprice and data.rdesc fill two
 * formatted strings. The activity joins ActivityRegistry in onCreate and leaves it in onDestroy.
 */
package com.mmall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.TuiKuanMessageBeen;

import unnamed.ActivityRegistry;
import unnamed.MeTuiKuanResationBackClickListener;

/**
 * 退款详情：退款金额和退款原因
 */
public class MeTuiKuanResationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_tuikuan_resation);
		// The activity is registered here and removed in onDestroy, so the registry holds it only
		// while it lives.
		ActivityRegistry.addActivity(this);
		findViewById(R.id.tuichu).setOnClickListener(new MeTuiKuanResationBackClickListener(this));
		TuiKuanMessageBeen refund = GJson.fromJson(getIntent().getStringExtra("ORDER_DETAILS_JSON"),
				TuiKuanMessageBeen.class);
		((TextView) findViewById(R.id.tuikuan_jine)).setText(getString(R.string.orders_refund_amount,
				refund.data.buyprice));
		((TextView) findViewById(R.id.tuikuan_yuanyin)).setText(getString(R.string.orders_refund_reason,
				refund.data.rdesc));
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}
}
