/*
 * Binds nearby-radar results to rows of the dianzanitem layout for a ListView. Each result's
 * comments string is split on commas into an avatar file name, a sex marker and a nickname, and
 * its distance is shown in metres. Rows are recycled through a ViewHolder kept in the view tag, so
 * getView resets shared visual state before filling a row. Tapping the avatar opens
 * PersonalActivity with the row's userID as the "id" extra.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.radar.RadarNearbyInfo;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.PersonalActivity;

import java.util.List;

/**
 * 雷达列表结果适配器
 * 可以在这个类改成你的布局样式
 */
public class RadarResultListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read colours, feed Picasso and start PersonalActivity; the click
     * listeners capture it too.
     */
    private Context mcontext;
    /**
     * Stored by reference from the constructor, so any change to this list must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    public List<RadarNearbyInfo> list;

    public RadarResultListAdapter(List<RadarNearbyInfo> res, Context context) {
        this.list = res;
        this.mcontext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns an empty RadarNearbyInfo instead of throwing when no list is attached.
        return list == null ? new RadarNearbyInfo() : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The child views are looked up only when a row is first inflated; recycled rows get their
        // holder back from the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.dianzanitem, null);

            holder.headimage = (ImageView) convertView.findViewById(R.id.photo);
            holder.name = (TextView) convertView.findViewById(R.id.nickname);
            holder.juli = (TextView) convertView.findViewById(R.id.juli);
            holder.tianjia = (TextView) convertView.findViewById(R.id.tianjia);
            holder.dianzanren = (LinearLayout) convertView.findViewById(R.id.dianzanren);
            holder.sex = (ImageView) convertView.findViewById(R.id.rtsexbackgruond);
            holder.sexDefault = holder.sex.getBackground();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These resets must come before binding, because a recycled row may still show the male
        // drawable left by an earlier item.
        holder.dianzanren.setBackgroundColor(mcontext.getResources().getColor(R.color.darkgray));
        holder.sex.setBackgroundDrawable(holder.sexDefault);
        // The expected format is "file,sex,nickname": for "a.jpg,男,nick", info[0] is "a.jpg",
        // info[1] is "男" and info[2] is "nick".
        if (list.get(index).comments.contains(",")) {
            String[] info = list.get(index).comments.split(",");
            //把头像的路径替换为链接
            Picasso.with(mcontext).load("http://images.example:8004/UploadFiles/" + info[0])
                    .placeholder(R.drawable.cengme_touxiang)
                    .into(holder.headimage);
            // Only this exact marker changes the background; any other value keeps the default
            // restored above.
            if("男".equals(info[1])){
                holder.sex.setBackgroundResource(R.drawable.meet_sex_man);
            }
            holder.name.setText(info[2]);
            holder.juli.setVisibility(View.VISIBLE);
            // The distance is concatenated with a metre suffix, so a distance of 120 is shown as
            // "120米".
            holder.juli.setText(String.valueOf(list.get(index).distance) + "米");
        } else {
            // With no comma there is no file name, so the bare base path is requested and a fixed
            // nickname is shown.
            Picasso.with(mcontext).load("http://images.example:8004/UploadFiles/")
                    .placeholder(R.drawable.cengme_touxiang)
                    .into(holder.headimage);
            holder.name.setText("美美");
            holder.juli.setVisibility(View.VISIBLE);
            holder.juli.setText(String.valueOf(list.get(index).distance) + "米");
        }
        // A new listener is attached on every bind, and the final index makes each click open the
        // item the row currently shows.
        holder.headimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, PersonalActivity.class);
                // Concatenating with an empty string turns the numeric userID into the String
                // extra.
                intent.putExtra("id", ""+list.get(index).userID);
                mcontext.startActivity(intent);
            }
        });

        holder.tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


        return convertView;
    }

    /**
     * Caches a row's child views, plus the sex view's default background taken at inflation.
     */
    public final class ViewHolder {
        //图片，名称，内容
        public ImageView headimage;
        public TextView name;
        public TextView juli;
        public TextView tianjia;
        public LinearLayout dianzanren;
        public ImageView sex;
        public Drawable sexDefault;
    }

}
