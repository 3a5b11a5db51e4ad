package com.welrenex.molpaylib.settings;

/**
 * Keys of the result bundles: the gateway's own JSON names for the values it returns, and those of the bill
 * fields that the payment screens add.
 */
public class MerchantInfo {

	/**
	 * These must match the gateway's reply names exactly, including case, as in "txn_ID".
	 */
	public static final String TXN_ID = "txn_ID";
	public static final String P_CODE = "p_code";
	public static final String PAYABLE_AMOUNT = "amount";
	public static final String CUR = "cur";
	public static final String NOTES = "notes";

	/**
	 * Bill keys are lower case with underscores, unlike the payment bundle's keys such as
	 * BillName.
	 */
	public static final String BILL_NAME = "bill_name";
	public static final String BILL_EMAIL = "bill_email";
	public static final String BILL_MOBILE = "bill_mobile";
	public static final String BILL_DESC = "bill_desc";
	public static final String CHANNEL = "channel";
	public static final String CURRENCY = "currency";
	public static final String ORDER_ID = "order_ID";
}
