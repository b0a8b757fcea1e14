/*
 * Binds a list of CengJobOne entries to rows inflated from cengjobitem, and reuses row views
 * through a ViewHolder kept in each row's tag. For each row, Picasso loads a picture from a fixed
 * server base address with the entry's picture path appended. The row then shows the seller name,
 * price, work time and address texts. The entry's name is split on "!" into a position title and a
 * headcount. The adapter holds the list passed to its constructor and reads from it on every call.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.entity.CengJobOne;

import java.util.List;

public class CengJobAdapter extends BaseAdapter {
    private List<CengJobOne> CengJobOnelist;
    private Context mContext;

    public CengJobAdapter(Context mContext, List<CengJobOne> CengJobOnelist) {
        this.mContext = mContext;
        this.CengJobOnelist = CengJobOnelist;
    }

    @Override
    public int getCount() {
        return CengJobOnelist.size();
    }

    @Override
    public Object getItem(int position) {
        return CengJobOnelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Only a newly inflated row looks up its child views. A recycled row reuses the holder
        // stored in its tag, so findViewById runs once per row view.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.cengjobitem, null);

            mViewHolder.cengjobimage = (ImageView) convertView
                    .findViewById(R.id.cengjobimage);
            mViewHolder.first = (AutoSizeTextView) convertView
                    .findViewById(R.id.first);
            mViewHolder.tv_oneday_money = (AutoSizeTextView) convertView
                    .findViewById(R.id.tv_oneday_money);
            mViewHolder.time = (AutoSizeTextView) convertView
                    .findViewById(R.id.time);
            mViewHolder.text1 = (AutoSizeTextView) convertView
                    .findViewById(R.id.text1);
            mViewHolder.zhiwei = (AutoSizeTextView) convertView
                    .findViewById(R.id.zhiwei);
            mViewHolder.reshu = (AutoSizeTextView) convertView
                    .findViewById(R.id.reshu);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The picture path is appended to the fixed base address, and the placeholder shows until
        // loading finishes. Loading into a recycled ImageView replaces any earlier pending request
        // for that view.
        Picasso.with(mContext)
                .load("http://www.jobsite.example:8004/"
                        + CengJobOnelist.get(position).getPicUrl())
                .placeholder(R.drawable.hp_img_defult)
                .into(mViewHolder.cengjobimage);

           mViewHolder.first.setText(CengJobOnelist.get(position).getSellerName());

           mViewHolder.tv_oneday_money.setText(CengJobOnelist.get(position).getPriceDesc());
           mViewHolder.time.setText(CengJobOnelist.get(position).getWorkTimeDesc());
           mViewHolder.text1.setText(CengJobOnelist.get(position).getAddress());

           // the name may carry "position!headcount"
           String sy = CengJobOnelist.get(position).getName();
           if(sy.contains("!")){
            // The limit of -1 keeps trailing empty parts, so "Waiter!" gives ["Waiter", ""] and
            // sy1[1] exists. With more than one "!", as in "a!b!c", only the first two parts are
            // shown.
            String[] sy1 = sy.split("!", -1);
           mViewHolder.zhiwei.setText(sy1[0]);
           mViewHolder.reshu.setText(sy1[1]);
           }else {
               mViewHolder.zhiwei.setText(sy);
               // The headcount is cleared so a recycled row does not keep the previous entry's
               // value.
               mViewHolder.reshu.setText("");
           }

		return convertView;
	}

	/**
	 * Caches the row's child views so getView can fill them without looking them up again.
	 */
	class ViewHolder {
        ImageView cengjobimage;

        AutoSizeTextView first, tv_oneday_money, time, text1,zhiwei,reshu ;
	}
}
