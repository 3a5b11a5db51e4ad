/*
 * Builds a receipt screen entirely from the fragment's arguments bundle. onCreate copies the
 * transaction id, verification code, amount, currency and the first two notes into fields and
 * builds the image options, so it must run before onCreateView reads them. onCreateView fills the
 * text views and asks the shared image loader to fetch one barcode image per code by appending the
 * code to BARCODE_LINK. onActivityCreated registers the fragment as the host's back-press
 * listener, and that is how backPressed is reached.
 */
package com.welrenex.molpaylib;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrenex.molpaylib.settings.MerchantInfo;
import com.welrenex.molpaylib.utilities.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows a receipt with the transaction id and verification code as barcode images, plus the
 * amount, description and expiry. A back press hands the original arguments back to
 * WelreNexActivity.
 */
public class ReceiptFragment extends Fragment implements WelreNexActivity.OnBackPressedListener {

    /**
     * Each code is concatenated onto the end of this string without encoding, so every code
     * produces its own request address and its own cache entry in the loader.
     */
    private static final String BARCODE_LINK = "https://payments.example/barcode.php?auth=YOUR_AUTH_KEY&barcode=";

    /**
     * These are set only from the arguments in onCreate. They stay null when there are no
     * arguments, and TextView.setText(null) then shows empty text.
     */
    String transactionId,verificationCode,payableAmount,currency,desciption,expiredAt;

    private AlertDialog alert;

    private DisplayImageOptions options;

    public ReceiptFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments set through setArguments survive re-creation of the fragment by the system, which
     * is why the bundle goes through this factory and not a constructor parameter.
     */
    public static ReceiptFragment newInstance(Bundle bundle) {
        ReceiptFragment fragment = new ReceiptFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            if (getArguments() != null) {
                transactionId = getArguments().getString(MerchantInfo.TXN_ID);
                verificationCode = getArguments().getString(MerchantInfo.P_CODE);
                payableAmount = getArguments().getString(MerchantInfo.PAYABLE_AMOUNT);
                currency = getArguments().getString(MerchantInfo.CUR);
                // NOTES must be a string list with at least two entries: index 0 becomes the
                // description and index 1 the expiry. A missing or shorter list throws, and the
                // catch below logs the error and finishes the host activity.
                desciption = getArguments().getStringArrayList(MerchantInfo.NOTES).get(0);
                expiredAt = getArguments().getStringArrayList(MerchantInfo.NOTES).get(1);


            }

            // Images are cached in memory and on disk so the barcodes need not be downloaded
            // again, and RGB_565 decoding halves memory per pixel compared with ARGB_8888.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);

            options = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

        }catch (Exception e)
        {
            Log.e(getClass().getSimpleName(),e.toString());
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(Utils.getInstance().getResource(getActivity(),"fragment_receipt", Utils.ResourceType.layout), container, false);

        ImageView transactionIdPreview = (ImageView) v.findViewById(Utils.getInstance().getResource(getActivity(),"transaction_barcode_preview", Utils.ResourceType.id));
        ImageView verificationCodePreview = (ImageView) v.findViewById(Utils.getInstance().getResource(getActivity(),"verification_barcode_preview", Utils.ResourceType.id));
        TextView payableAmountPreview = (TextView) v.findViewById(Utils.getInstance().getResource(getActivity(),"payable_amount", Utils.ResourceType.id));
        TextView transactionIdTxt = (TextView) v.findViewById(Utils.getInstance().getResource(getActivity(),"transaction_barcode_text", Utils.ResourceType.id));
        TextView verificationCodeTxt = (TextView) v.findViewById(Utils.getInstance().getResource(getActivity(),"verification_barcode_text", Utils.ResourceType.id));
        TextView paydatePreview = (TextView) v.findViewById(Utils.getInstance().getResource(getActivity(),"paydate_textview", Utils.ResourceType.id));
        TextView desPreview = (TextView) v.findViewById(Utils.getInstance().getResource(getActivity(),"des_textview", Utils.ResourceType.id));

        // Any exception while filling the views is printed, and the partly filled view is still
        // returned.
        try {
            transactionIdTxt.setText(transactionId);
            verificationCodeTxt.setText(verificationCode);

            ImageLoader.getInstance().displayImage(BARCODE_LINK + transactionId,transactionIdPreview,options);
            ImageLoader.getInstance().displayImage(BARCODE_LINK + verificationCode,verificationCodePreview,options);

            // The currency is placed directly before the amount with no space, followed by an
            // asterisk; for example "USD" and "10.00" give "USD10.00*".
            payableAmountPreview.setText(String.format("%s%s*", currency, payableAmount));
            desPreview.setText(desciption);
            paydatePreview.setText(expiredAt);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Back presses reach this fragment only when it is hosted by WelreNexActivity.
        if (getActivity() instanceof WelreNexActivity) {
            ((WelreNexActivity) getActivity()).backPressedListener = this;
        }
    }

    @Override
    public boolean backPressed() {

        // The host receives the original arguments only while the fragment is attached and has
        // arguments, and the cast expects the host to be WelreNexActivity. The method returns true
        // in every case.
        if (getActivity() != null && getArguments() != null) {
            ((WelreNexActivity) getActivity()).onFinishData(getArguments());
        }
        return true;
    }
}
