/*
 * Builds one ViewPager page per CengMeUser. Each page is inflated from a layout and shows the
 * nickname, sex, memo and an address joined from three card fields, plus a head picture. The
 * picture is either a bundled drawable or fetched through the shared ImageLoader, with a spinner
 * shown while it loads. Tapping the picture opens PersonalActivity with the user's phone and ID
 * when the network is up, and shows a toast otherwise. The pager keeps no saved state, and every
 * data change makes it rebuild all pages.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.List;

/**
 *  * 自定义ViewPager适配器
 */
public class MetMyFoodAdaptor extends PagerAdapter {

    /**
     * Kept as passed, not copied; positions index straight into it, and a null list gives zero
     * pages.
     */
    private List<CengMeUser> listinfo;

    private LayoutInflater inflater;

    private ImageLoader imageLoader;

    private Context context;

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale, so when notifyDataSetChanged is called the pager
        // destroys and re-creates all pages, not only the changed ones.
        return POSITION_NONE;
    }


    public MetMyFoodAdaptor(Context context, List<CengMeUser> listinfo) {
        this.listinfo = listinfo;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout returned by instantiateItem, so it can be removed from the
        // container as a View.
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return listinfo != null ? listinfo.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // attachToRoot is false because the layout is added to the container by hand at the end of
        // this method.
        View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
        assert imageLayout != null;
        TextView t1=(TextView) imageLayout.findViewById(R.id.shi_xiaomei);
        t1.setText("昵称："+listinfo.get(position).getGuestName());
        TextView t2=(TextView) imageLayout.findViewById(R.id.shi_sex);
        t2.setText("性别："+listinfo.get(position).getSex());
        TextView t3=(TextView) imageLayout.findViewById(R.id.shi_jieshao);
        // A memo equal to the four-letter string "null" counts as empty, so the label is shown
        // with nothing after it.
        if (listinfo.get(position).getMemo().equals("null")) {
            t3.setText("交友宣言：");
        }else {
            t3.setText("交友宣言："+listinfo.get(position).getMemo());
        }
        TextView t4=(TextView) imageLayout.findViewById(R.id.shi_dizhi);
        // The card fields are joined in the order 2, 3, 1, with no separator between them.
        t4.setText("地址："+listinfo.get(position).getCard2Info()+listinfo.get(position).getCard3Info()+listinfo.get(position).getCard1Info());
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
        // When the head picture path matches the fixed placeholder path, the bundled drawable is
        // shown and no network load or spinner callback happens.
        if (listinfo.get(position).getHeadPicPath().equals("Image/nopic.jpg")) {
            imageView.setImageResource(R.drawable.ceng_nopicmifeng);
        }else {
            // The stub drawable shows until the download finishes, and fetched images are cached
            // on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.shengmi).cacheOnDisc()
                    .build();

            // The relative head picture path is appended to a fixed server base address, and the
            // listener below switches the spinner on and off.
            imageLoader.displayImage("http://203.0.113.7:8001/"+listinfo.get(position).getHeadPicPath(), imageView,options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String message = null;
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "数据下载失败";
                            break;
                        case DECODING_ERROR:
                            message = "图像不能解码";
                            break;
                        case NETWORK_DENIED:
                            message = "网络连接失败";
                            break;
                        case OUT_OF_MEMORY:
                            message = "内存溢出错误";
                            break;
                        case UNKNOWN:
                            message = "不知名的错误，无厘头";
                            break;
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    // The spinner is hidden on failure as well as on completion, so it never stays
                    // visible once loading ends.
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                }
            });
        }
        // The final position is read from the list when the click happens, so after the list
        // changes it indexes whatever element is at that position now.
        imageView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetWorkConnected(context.getApplicationContext())) {
                    ToastUtils.showToast(context.getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
                }else {
                    String phone=listinfo.get(position).getGuestPhone();
                    Intent intent=new Intent();
                    intent.setClass(context.getApplicationContext(), PersonalActivity.class);
                    Bundle b =new Bundle();
                    b.putString("phone",phone);
                    // Concatenating with an empty string turns the ID into a String for the
                    // bundle.
                    b.putString("id", listinfo.get(position).getID() + "");
                    intent.putExtras(b);
                    context.startActivity(intent);
                }
            }
        });
        // Index 0 puts the new page first among the container's children; the pager orders pages
        // by position, not by child order.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A view and its key are the same object, because instantiateItem returns the layout
        // itself.
        return view.equals(object);
    }

    /**
     * This override and saveState keep no adapter state across a pager save and restore.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
