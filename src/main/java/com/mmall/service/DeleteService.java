package com.mmall.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zalritor.sqlite.DBSingle;
import com.mmall.sqlite.bean.ShoppingCart;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExpiredCartCleaner;
import unnamed.ShoppingCartFragment;

/**
 * Started at every app start. Its ExpiredCartCleaner runs on the main thread once a second and deletes the
 * cart rows whose date ("yyyy-MM-dd HH:mm:ss", the time the row runs out) has passed.
 */
public class DeleteService extends Service {

	private final Handler handler = new Handler();

	/**
	 * Replaced as a whole by loadCarts; until then it is an empty list.
	 */
	private List carts = new ArrayList();

	@Override
	public IBinder onBind(Intent intent) {
		// This service is only started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start keeps one cleaner, not two.
		handler.removeCallbacksAndMessages(null);
		handler.post(new ExpiredCartCleaner(this, handler));
		// The system restarts the service after killing it and calls onStartCommand again, so the
		// cleaner resumes.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Stops the cleaner so it does not run after the service is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public static void loadCarts(DeleteService service) {
		List list = DBSingle.getInstance().queryAll(ShoppingCart.class);
		// A null query result becomes an empty list, so callers can iterate without a check.
		service.carts = list == null ? new ArrayList() : list;
	}

	public static List getCarts(DeleteService service) {
		return service.carts;
	}

	/**
	 * Both dates are "yyyy-MM-dd HH:mm:ss", so their text order is their time order.
	 */
	public static boolean isNotExpired(String date, String now) {
		// Equal strings count as not expired, so a row is kept through its own second.
		return date.compareTo(now) >= 0;
	}

	public static void deleteCart(int _id) {
		ShoppingCartFragment.deleteCart(_id);
	}
}
