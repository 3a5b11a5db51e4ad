/*
 * Binds a list of saved delivery addresses to a ListView and wires each row's controls to listener
 * objects that read this adapter's package fields: activity, addresses, mode and emptyView. Each
 * bind fills the receiver, the phone and a joined address line. It marks the default address with
 * a checked radio button and a red label, and writes that default to the local table through
 * storeAddress. In mode 1, when a flag from an earlier selection is present, the row matching it
 * is highlighted. Deletion and default changes run in separate listener classes that change
 * addresses and then call notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalritor.sqlite.DBSingle;
import com.mmall.R;
import com.mmall.http.bean.AddressFlag;
import com.mmall.sqlite.bean.MyAddress;

import java.util.List;

public class AddressListAdapter
		extends BaseAdapter {
	static final String TAG = AddressListAdapter.class.getSimpleName();
	/**
	 * Package-visible so the row listeners can build dialogs, set the result and close this
	 * activity.
	 */
	FragmentActivity activity = null;
	private Context context = null;
	/** 为 1 或 2 时,点击条目返回所选地址 */
	int mode = -1;
	private LayoutInflater inflater;
	// ListView里面的数据
	List addresses;
	private ListView listView;
	/**
	 * Background for the row that matches addressFlag in mode 1.
	 */
	private Drawable addressBackground;
	private Drawable translateBackground;
	/**
	 * Label made visible by DeleteAddressResponseHandler once the last address is removed; only
	 * the first constructor assigns it.
	 */
	TextView emptyView;

	/**
	 * Address from an earlier selection; getView compares it field by field to decide which row to
	 * highlight.
	 */
	private AddressFlag addressFlag;

	/**
	 * Keeps the caller's list by reference, so removals and flag changes made through the adapter
	 * also appear in the caller's list.
	 */
	public AddressListAdapter(FragmentActivity activity, List data, ListView listView, int mode, TextView tv) {
		this.activity = activity;
		this.context = this.activity.getApplicationContext();
		this.inflater = LayoutInflater.from(context);
		this.addresses = data;
		this.listView = listView;
		this.emptyView = tv;
		this.addressBackground = context.getResources().getDrawable(R.drawable.addresslistview);
		this.translateBackground = context.getResources().getDrawable(R.drawable.addresslistview_translate);
		this.mode = mode;
	}

	/**
	 * 通过选择地址传递来的地址 和 addresses 比较
	 */
	public AddressListAdapter(FragmentActivity activity, List data, ListView listView, AddressFlag addressFlag) {
		this.activity = activity;
		this.context = this.activity.getApplicationContext();
		this.inflater = LayoutInflater.from(context);
		this.addresses = data;
		this.listView = listView;
		this.addressBackground = context.getResources().getDrawable(R.drawable.addresslistview);
		this.translateBackground = context.getResources().getDrawable(R.drawable.addresslistview_translate);
		this.addressFlag = addressFlag;
		// Mode is fixed at 1 here, so row taps return the chosen address and getView compares rows
		// against addressFlag.
		this.mode = 1;
	}

	public final List getAddresses() {
		return addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so ids shift when an earlier row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		// Views are inflated and looked up only for a new row. A recycled row reuses the holder
		// kept in its tag, so every value below must be set again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.the_goods_address_list, parent, false);
			holder = new AddressViewHolder(this);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.my_address_listview_item);
			holder.midText = (TextView) convertView.findViewById(R.id.goods_address_midtxt);
			holder.nameText = (TextView) convertView.findViewById(R.id.goods_address_nametxt);
			holder.phoneText = (TextView) convertView.findViewById(R.id.goods_address_phone);
			holder.addressText = (TextView) convertView.findViewById(R.id.goods_address_txt);
			holder.defaultBox = (RadioButton) convertView.findViewById(R.id.address_default_Box);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.goods_address_delete);
			holder.editButton = (ImageView) convertView.findViewById(R.id.my_address_edit);
			holder.defaultText = (TextView) convertView.findViewById(R.id.text_default_address);
			convertView.setTag(holder);

		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		// Rows are numbered from 1: position 0 shows the address string followed by 1.
		holder.midText.setText(context.getResources().getString(R.string.address) + (position + 1));
		holder.nameText.setText(((MyAddress) addresses.get(position)).receiver);
		holder.phoneText.setText(((MyAddress) addresses.get(position)).mobile);
		String text = "";
		MyAddress.Address addres = ((MyAddress) addresses.get(position)).address;
		String desc = addres.address;
		String rececoun = addres.rececoun;
		String receprov = addres.receprov;
		// Null province, city and district become empty text before joining; country and detail
		// are joined as they are. For example, country "C", province null, city "A", district "B"
		// and detail "D" give "CABD".
		receprov = receprov == null ? "" : receprov;
		String rececity = addres.rececity;
		rececity = rececity == null ? "" : rececity;
		String recedist = addres.recedist;
		recedist = recedist == null ? "" : recedist;
		text = rececoun + receprov + rececity + recedist + desc;
		holder.addressText.setText(text);
		// Listeners are recreated on every bind so a recycled row acts on its current position,
		// not the one it was first built for.
		holder.itemLayout.setOnClickListener(new AddressItemClickListener(this, position));

		holder.deleteButton.setOnClickListener(new ConfirmDeleteClickListener(this, position));
		holder.defaultBox.setOnClickListener(new DefaultBoxClickListener(this, position));

		holder.editButton.setOnClickListener(new EditAddressClickListener(this, position));

		Log.i(TAG, "addressList.get(position).isdefault = " + ((MyAddress) addresses.get(position)).isdefault);
		// The default flag is the string "1", compared ignoring case. Any other value, including
		// null, takes the else branch.
		if ("1".equalsIgnoreCase(((MyAddress) addresses.get(position)).isdefault)) {
			Log.i(TAG, "1111111111111111");
			holder.defaultBox.setChecked(true);
			holder.defaultText.setTextColor(context.getResources().getColor(R.color.red));
			// The default address is written to the local table on every bind of its row.
			storeAddress((MyAddress) addresses.get(position));
		} else {
			Log.i(TAG, "22222222222222222");
			holder.defaultBox.setChecked(false);
			holder.defaultText.setTextColor(context.getResources().getColor(R.color.black));
		}

		MyAddress.Address address = ((MyAddress) addresses.get(position)).address;

		// Highlighting runs only in mode 1 and only when the flag has a non-empty receiver.
		if (mode == 1 && !TextUtils.isEmpty(addressFlag.receiver)) {
			// All four fields must match. The flag's address is compared with addrdesc, not with
			// the address text shown in the row.
			if (addressFlag.address.equals(address.addrdesc)
					&& addressFlag.mobile.equals(((MyAddress) addresses.get(position)).mobile)
					&& addressFlag.postcode.equals(((MyAddress) addresses.get(position)).postcode)
					&& addressFlag.receiver.equals(((MyAddress) addresses.get(position)).receiver)) {
				Log.w(TAG, "same");
				holder.itemLayout.setBackgroundDrawable(addressBackground);
			} else {
				holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		}
		return convertView;
	}

	/**
	 * Calls deleteTable on MyAddress before anything else. With null it then only prints the
	 * table; otherwise it refreshes the address, inserts it and prints the table. Both getView and
	 * SetDefaultAddressTask pass the current default.
	 */
	public static void storeAddress(MyAddress myAddress) {
		DBSingle.getInstance().deleteTable(MyAddress.class);
		if (myAddress == null) {
			DBSingle.getInstance().printTable(MyAddress.class);
		} else {
			myAddress.refresh();
			DBSingle.getInstance().insert(myAddress);
			DBSingle.getInstance().printTable(MyAddress.class);
		}
	}

}
