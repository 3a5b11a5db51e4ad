/*
 * Backs a list of payment channels in which each row is a single image loaded from the item's
 * image address through the shared Universal Image Loader. Rows are inflated from a layout that
 * Utils looks up by name. Each row's ImageView is kept in a ViewHolder stored in the view's tag,
 * so recycled rows skip findViewById. Every item in itemList must be a
 * PaymentDetailsFrag.paymentChannelList.
 */
package com.welrenex.molpaylib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welrenex.molpaylib.utilities.Utils;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PaymentChannelListAdapter extends BaseAdapter{

    Context context;
    ArrayList data = new ArrayList();
    int layoutResourceId;
    ArrayList itemList;
    public LayoutInflater inflater;

    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    /**
     * The activity serves as the Context for Utils resource lookups and as the source of the
     * LayoutInflater. The library requires the process-wide ImageLoader to be initialised before
     * displayImage runs.
     */
    public PaymentChannelListAdapter(Activity activity, ArrayList itemList) {

        this.context = activity;
        this.itemList = itemList;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }


    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder
    {
        ImageView imgChannel;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no recycled row, so a new row is inflated and its
        // ImageView is cached in a new holder. Otherwise the holder kept in the tag is reused.
        if(convertView == null)
        {
            holder = new ViewHolder();

            try
            {
                convertView = inflater.inflate(Utils.getInstance().getResource(context,"payment_list", Utils.ResourceType.layout), null);

            }catch (Exception e)
            {
            }

           try
            {
                holder.imgChannel =(ImageView) convertView.findViewById(Utils.getInstance().getResource(context,"imgChannel", Utils.ResourceType.id));

            }catch (Exception e)
            {
            }

            // Rebuilt on every inflation and stored in the shared field, so all rows use the most
            // recently built options. Images are cached in memory and on disk and decoded as
            // RGB_565, which takes two bytes per pixel instead of the four used by ARGB_8888.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            options = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Throws ClassCastException if the list holds any other type at this position.
        PaymentDetailsFrag.paymentChannelList item = (PaymentDetailsFrag.paymentChannelList) itemList.get(position);



        imageLoader.displayImage(item.getImg(),holder.imgChannel,options);

        return convertView;
    }

}
