/*
 * A searchable province list adapter that keeps the full list and a filtered working copy. filter
 * rebuilds the copy from the full list and refreshes the view. getView shows a letter header when
 * a row's initial differs from the previous row's, highlights the search text in green and shows
 * the province id in a tab.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.entity.Province;
import com.norvivex.cengme.srh.util.util;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdaptor extends BaseAdapter {
    private LayoutInflater mInflater;

    private List<Province> data;
    /**
     * Never changed by the adapter; data is rebuilt from it on every filter call.
     */
    private List<Province> provinceList;//总数据
    private String provinceSecTxt;

    public ProvinceAdaptor(Context ctx, List<Province> provinceList) {
        mInflater = LayoutInflater.from(ctx);
        this.provinceList = provinceList;
        data = new ArrayList<>();
        data.addAll(provinceList);
    }

    /**
     * 该方法是过滤数据源，并且刷新列表的数据！！
     *
     * @param str
     */
    public void filter(String str) {
        // The search text is kept for getView's highlighting. Because String.contains("") is true,
        // an empty string restores every province.
        provinceSecTxt = str;
        data.clear();
        for (Province p : provinceList) {
            if (p.getProvinceName().contains(str)) {
                data.add(p);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Province getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lstv_item_reg, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTab = (AutoSizeTextView) convertView.findViewById(R.id.txv_tab);
            viewHolder.rlytContent = (RelativeLayout) convertView.findViewById(R.id.rlyt_content);
            viewHolder.tvItem = (AutoSizeTextView) convertView.findViewById(R.id.txv_item);
            viewHolder.vip_friend_letter =(AutoSizeTextView)convertView.findViewById(R.id.vip_friend_letter);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        /**第一步：获取首字母 根据获取到该对象的内容通过截断刚好取到首字母 **/
        String item = data.get(position).getProvinceName();
        // The row's letter is the first character of util.getPinYinHeadChar's result, upper-cased.
        char area = util.getPinYinHeadChar(item).toUpperCase().substring(0, 1).charAt(0);
        String currentLetter = ("" + area).toUpperCase();//拿到首字母的信息
        String lastLetter = "";
        // The first row compares against "", so it always shows its header.
        if (position - 1 >= 0) {
            char areaUpper = util.getPinYinHeadChar(data.get(position - 1).getProvinceName())
                    .toUpperCase().substring(0, 1).charAt(0);
            lastLetter = "" + areaUpper;
        }

        // A header appears only where the letter changes from the previous row, so each letter
        // gets one header only when data is ordered by that letter.
        if (!lastLetter.equals(currentLetter)) {
            viewHolder.vip_friend_letter.setText(currentLetter);
            viewHolder.vip_friend_letter.setVisibility(View.VISIBLE);//设置可以看到字母
        } else {
            viewHolder.vip_friend_letter.setVisibility(View.GONE);//不可以看到字母
        }
        /**通过搜查的二级搜索框 改变颜色 */
        if (provinceSecTxt != null) {
            if (!provinceSecTxt.equals("")) {

                // This prefix is only logged; filter guarantees every name in data contains the
                // search text, so the name is at least that long.
                String subXiTong = data.get(position).getProvinceName().substring(0, provinceSecTxt.length());

                Log.i("adsadsasad", "================" + subXiTong);
                SpannableString spannableString = new SpannableString(data.get(position).getProvinceName());
                // Because each name in data contains provinceSecTxt, indexOf is never -1 and the
                // span covers the first match; for "湖北省" searched with "北" it spans 1 to 2.
                spannableString.setSpan(new ForegroundColorSpan(0xff00ff00),
                        data.get(position).getProvinceName().indexOf(provinceSecTxt), data.get(position).getProvinceName().indexOf(provinceSecTxt) + provinceSecTxt.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvItem.setText(spannableString);
            } else {
                viewHolder.tvItem.setText(data.get(position).getProvinceName());
            }

        } else {
            viewHolder.tvItem.setText(data.get(position).getProvinceName());
        }


        // The tab shows the province's numeric id as text.
        viewHolder.tvTab.setText(String.valueOf(data.get(position).getProvinceId()));


        return convertView;
    }

    public final class ViewHolder {
        public AutoSizeTextView tvTab, tvItem, vip_friend_letter;
        public RelativeLayout rlytContent;
    }


}
