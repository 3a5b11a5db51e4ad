/*
 * Opens a payment web page built from a MePayBean. launch puts the bean into the intent, and init
 * reads it back, rewrites its field values in place as Base64 text by reflection, then appends the
 * bean as URL parameters to the payment base URL and loads that URL. The request and submit hooks
 * are all left empty.
 */
package com.mmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalritor.app.UI;
import com.zalritor.lang.StringUtil;
import com.zalritor.lang.reflect.ReflectClass;
import com.zalritor.lang.reflect.ReflectField;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.ui.bean.MePayBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

import unnamed.ApiUrls;

/**
 * MePay支付操作处理页面
 */
public class MePayUI extends WebUI {

	private static final String TAG2 = MePayUI.class.getSimpleName();

	private MePayBean payBean = null;

	@Override
	protected void init() {
		super.init();
		Bundle bundle = super.getExtras();
		if (bundle != null) {
			// The key must match the one launch uses; without extras, payBean stays null.
			payBean = bundle.getParcelable("MePayBean");
		}

		super.setTitleRes(R.string.mepay_pay);

		String url = ApiUrls.getPaymentAppUrl();
		Log.e(TAG2, "URLParams转换前:" + new URLParams(payBean).toString());
		// This changes the bean itself, so the URL built below carries the encoded values, and the
		// logs around it show them before and after.
		encodeFieldsBase64(payBean);
		Log.e(TAG2, "URLParams转换后:" + new URLParams(payBean).toString());
		url = url + new URLParams(payBean).toString();
		super.loadUrl(url);
	}

	private static void encodeFieldsBase64(MePayBean bean) {
		if (bean != null) {
			ReflectClass r = new ReflectClass(bean);
			r.print();

			List<ReflectField> a = r.getFields();
			for (ReflectField field : a) {
				Log.w(TAG2, "parseURLParams2Base64():ReflectField field name:" + field.getName());
				Object valueObject = field.getValue();
				if (valueObject != null) {

					String value = valueObject.toString();
					Log.w(TAG2, "parseURLParams2Base64():valueObject.toString():" + value);
					if (value != null) {
						try {
							// The name is matched ignoring case: buyno is Base64-encoded three
							// times, each pass encoding the text of the last, lanage is kept, and
							// every other field is encoded once.
							if (field.getName().equalsIgnoreCase("buyno")) {
								// 三次转换
								value = HttpTool.bytes2Base64String(value.getBytes("UTF-8"));
								value = HttpTool.bytes2Base64String(value.getBytes("UTF-8"));
								value = HttpTool.bytes2Base64String(value.getBytes("UTF-8"));
							}
							else if (!field.getName().equalsIgnoreCase("lanage")) {
								// 转换一次，lanage 保持原值
								value = HttpTool.bytes2Base64String(value.getBytes("UTF-8"));
							}
						}
						catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						try {
							// 必须取得字段访问权限，否则无法取到
							field.getField().setAccessible(true);
							// The encoded text goes back into the same field; a failed set is only
							// printed and the field keeps its old value.
							field.getField().set(bean, StringUtil.String2Object(value));
						}
						catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	@Override
	protected void onRequestPrepared() {

	}

	@Override
	protected byte[] doRequestInBackground(HttpTool http) {
		// The request and submit hooks return null or do nothing.
		return null;
	}

	@Override
	protected void onRequestFinished(int generation, byte[] bytes, HttpTool http) {

	}

	@Override
	protected void onSubmitPrepared() {

	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool http) {
		return null;
	}

	@Override
	protected void onSubmitFinished(int generation, byte[] bytes, HttpTool http) {

	}

	public static void launch(Context context, MePayBean bean) {
		// A null bean starts nothing.
		if (bean != null) {
			Intent intent = new Intent();
			intent.putExtra("MePayBean", bean);
			UI.startUI(context, MePayUI.class, intent);
		}
	}

}
