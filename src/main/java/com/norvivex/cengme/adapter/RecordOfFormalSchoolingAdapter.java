/*
 * Shows City entries in the selectitem layout and narrows them by substring search. The
 * constructor copies the full list into data, and filter rebuilds data from cityList while
 * remembering the query. getView then colours the matched part of each name green and puts the
 * city id in tvTab.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.City;

import java.util.ArrayList;
import java.util.List;

public class RecordOfFormalSchoolingAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The visible subset; every position passed to getCount, getItem and getView indexes into it.
     */
    private List<City> data;
    /**
     * The unfiltered source, kept by reference and never changed here.
     */
    private List<City> cityList;
    /**
     * Last query passed to filter; it stays null until filter is first called, and while it is
     * null names are shown without highlighting.
     */
    private String citySecTxt;

    public RecordOfFormalSchoolingAdapter(Context ctx,
                                          List<City> provinceList) {
        mInflater = LayoutInflater.from(ctx);
        this.cityList = provinceList;
        data = new ArrayList<>();
        // A separate copy, so clearing data in filter leaves the source intact.
        data.addAll(cityList);
    }

    /**
     * Keeps every city whose name contains text: "Nanjing", "Beijing" and "Shanghai" with "jing"
     * leave the first two. An empty string matches every name, which restores the full list.
     */
    public void filter(String text) {
        citySecTxt = text;
        data.clear();
        for (City city : cityList) {
            if (city.getCityName().contains(text)) {
                data.add(city);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public City getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.selectitem, null);

            holder = new ViewHolder();

            holder.tvTab = (TextView) convertView.findViewById(R.id.txv_tab);
            holder.rlytContent = (RelativeLayout) convertView
                    .findViewById(R.id.rlyt_content);
            holder.tvItem = (TextView) convertView.findViewById(R.id.txv_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Highlighting runs only for a non-null, non-empty query; otherwise the plain name is
        // shown.
        if (citySecTxt != null) {
            if (!citySecTxt.equals("")) {
                // Takes the first query-length characters of the name, and this value is used only
                // in the log line below.
                String cut = data.get(position).getCityName().substring(0, citySecTxt.length());
                Log.i("adsadsasad", "================" + cut);
                SpannableString msp = new SpannableString(data.get(position).getCityName());

                final ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
                // Filter kept only names containing the query, so indexOf finds it: for "Nanjing"
                // and "jing", start is 3 and characters 3 to 7 turn green.
                int start = data.get(position).getCityName().indexOf(citySecTxt);
                // Highlight the matched search text
                msp.setSpan(fcs, start, start + citySecTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.tvItem.setText(msp);
            } else {
                holder.tvItem.setText(data.get(position).getCityName());
            }
        } else {
            holder.tvItem.setText(data.get(position).getCityName());
        }


        // The tab text shows the numeric city id.
        holder.tvTab.setText(String.valueOf(data.get(position).getCityId()));

        return convertView;
    }

    public final class ViewHolder {

        public RelativeLayout rlytContent;
        public TextView tvTab;

        public TextView tvItem;

    }
}
