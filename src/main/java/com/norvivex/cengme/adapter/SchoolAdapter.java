/*
 * Lists SchoolInfo entries in the selectitem layout and narrows them by a substring of the school
 * name. The constructor copies schoolList into data, and filter rebuilds data from the untouched
 * source while storing the query. getView then colours the matched part of each name green and
 * shows the school ID in tvTab.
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
import com.norvivex.cengme.entity.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The full source list, kept by reference and only read by filter.
     */
    private List<SchoolInfo> schoolList;
    /**
     * The filtered rows that all positions refer to; it starts as a copy of schoolList.
     */
    private List<SchoolInfo> data;


    public SchoolAdapter(Context ctx,
                         List<SchoolInfo> schoolList) {
        mInflater = LayoutInflater.from(ctx);
        this.schoolList = schoolList;
        data = new ArrayList<>();
        data.addAll(schoolList);
    }

    /**
     * Last query; it stays null until filter runs, and a null or empty query shows names without
     * colour.
     */
    private String schoolSecTxt;

    /**
     * "City University" and "Art College" filtered with "Univ" leave only the first; an empty
     * string keeps every school because contains("") is true.
     */
    public void filter(String text) {
        schoolSecTxt = text;
        data.clear();
        for (SchoolInfo schoolInfo : schoolList) {
            if (schoolInfo.getSchoolName().contains(text)) {
                data.add(schoolInfo);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public SchoolInfo getItem(int position) {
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

        // Only a non-empty query leads to highlighting.
        if (schoolSecTxt != null) {
            if (!schoolSecTxt.equals("")) {
                // Takes the name's first query-length characters, and this value is used only in
                // the log.
                String cut = data.get(position).getSchoolName().substring(0, schoolSecTxt.length());
                Log.i("adsadsasad", "================" + cut);
                SpannableString msp = new SpannableString(data.get(position).getSchoolName());

                final ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
                // The filter guarantees the name contains the query: for "City University" and
                // "Univ", start is 5 and characters 5 to 9 turn green.
                int start = data.get(position).getSchoolName().indexOf(schoolSecTxt);
                // Highlight the matched search text
                msp.setSpan(fcs, start, start + schoolSecTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.tvItem.setText(msp);
            } else {
                holder.tvItem.setText(data.get(position).getSchoolName());
            }
        } else {
            holder.tvItem.setText(data.get(position).getSchoolName());
        }


        // The tab text shows the school's numeric ID.
        holder.tvTab.setText(String.valueOf(data.get(position).getID()));

        return convertView;
    }

    public final class ViewHolder {

        public RelativeLayout rlytContent;
        public TextView tvTab;

        public TextView tvItem;

    }
}
