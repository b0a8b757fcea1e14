/*
 * Fills a list of part-time job entries, each with a picture, name, content, address, phone and
 * time. getView reuses recycled rows through a ViewHolder stored in the row's tag. A call button
 * dials the row's phone number directly.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.Canteens;
import com.norvivex.cengme.utils.DateTime;

import java.util.List;

public class OutSchoolAdaptor extends BaseAdapter {
    private List<Canteens> comList;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * getCount and getView read comList on every call, so a list set through setcomList appears on
     * the next redraw, for example after notifyDataSetChanged.
     */
    public List<Canteens> getcomList() {
        return comList;
    }

    public void setcomList(List<Canteens> comList) {
        this.comList = comList;
    }

    /**
     * @param comList 数据容器
     */
    public OutSchoolAdaptor(List<Canteens> comList) {
        // Leaves mInflater and context null, so getView and the call button need the two-argument
        // constructor.
        this.comList = comList;
    }

    public OutSchoolAdaptor(Context context, List<Canteens> comList) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.comList = comList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return comList != null ? comList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null and getItemId gives 0 for every row, so callers cannot look items up
        // through these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered, and its holder is kept in
        // the tag for later reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.zj_outsize_item, null);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.head);

            holder.shopNameTv = (TextView) convertView.findViewById(R.id.shopNameTv);
            holder.jieshao = (TextView) convertView.findViewById(R.id.miaoshu);
            holder.btntels = (ImageView) convertView.findViewById(R.id.btntels);
            holder.addresstv = (TextView) convertView.findViewById(R.id.addresstv);
            holder.teltv = (TextView) convertView.findViewById(R.id.teltv);
            holder.shitang_starttime = (TextView) convertView.findViewById(R.id.shitang_starttime);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.cengzhi)//图片在加载时显示的图片
                .cacheOnDisc()//本地缓存
                .displayer(new RoundedBitmapDisplayer(0))
                .build();

        ImageLoader.getInstance().displayImage(("http://203.0.113.1:8001/" + comList.get(position).getPicPath()), holder.head, options);
        holder.shopNameTv.setText(comList.get(position).getName());
        // The number is stored on the holder and rewritten on every bind, so a recycled row's
        // button dials the entry it currently shows.
        holder.phone = comList.get(position).getPhone();
        holder.addresstv.setText(comList.get(position).getAddress());
        holder.jieshao.setText("兼职内容：" + comList.get(position).getIntroduction());
        holder.teltv.setText(comList.get(position).getPhone());
        holder.shitang_starttime.setText("兼职时间：" + DateTime.datetimess(comList.get(position).getAddTime()));
        // Final copy needed for use inside the anonymous listener.
        final ViewHolder holder1 = holder;
        holder.btntels.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String telNo = holder1.phone;
                // Null, empty or blank numbers are ignored; otherwise ACTION_CALL dials straight
                // away, which Android allows only when the app holds the CALL_PHONE permission.
                if (telNo != null && !"".equals(telNo.trim())) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNo));
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views and its phone number so a recycled row skips findViewById lookups.
     */
    public final class ViewHolder {
        public ImageView head;
        // 店名称
        public TextView shopNameTv;
        // 店描述
        public TextView jieshao;
        // 打电话
        public ImageView btntels;
        // 地址tv
        public TextView addresstv;
        //电话tv
        public TextView teltv;
        //兼职时间
        public TextView shitang_starttime;
        //电话号码
        public String phone;

    }
}
