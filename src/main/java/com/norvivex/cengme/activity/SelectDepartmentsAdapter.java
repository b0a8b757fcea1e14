/*
 * Backs a list of City entries with a substring filter. The constructor copies the full list into
 * a working list. filter rebuilds that working list from the full one and refreshes the view, and
 * count, item and row lookups all read the working list. Each row shows the city id in one text
 * view and the name in another, with the first match of the last filter text coloured green.
 */
package com.norvivex.cengme.activity;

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

public class SelectDepartmentsAdapter extends BaseAdapter {

    /**
     * Kept by reference and re-read on every filter call, so entries added to the caller's list
     * appear after the next filter.
     */
    private List<City> cityList;        //原list
    private List<City> data;            // 存放过滤后的数据
    private String citySecTxt;
    private LayoutInflater mInflater;

    public SelectDepartmentsAdapter(Context ctx, List<City> provinceList) {
    	mInflater = LayoutInflater.from(ctx);
    	this.cityList = provinceList;   
        // A separate list, so clearing it during filtering never removes entries from cityList.
        this.data = new ArrayList<City>();
        data.addAll(cityList);
    }

    /**
     * The text is kept for getView's highlighting; an empty string matches every name because
     * contains("") is true, which restores the full list.
     */
    public void filter(String citySecTxt) {
    	this.citySecTxt = citySecTxt;
    	data.clear();
        for (City city : cityList) {
        	if(city.getCityName().contains(citySecTxt)){
        		data.add(city);
        	}
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != data ? data.size() : 0;
    }

    @Override
    public City getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not used here; every row reports 0.
        return 0;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view; recycled rows reuse the
		// holder stored in their tag instead of repeating the findViewById calls.
		if (convertView == null){ 
			convertView = mInflater.inflate(R.layout.selectitem, null);  
			holder=new ViewHolder();
			holder.tvTab = (TextView)convertView.findViewById(R.id.txv_tab);
			holder.rlytContent = (RelativeLayout)convertView.findViewById(R.id.rlyt_content);
			holder.tvItem = (TextView)convertView.findViewById(R.id.txv_item);
			convertView.setTag(holder);  			
		}
		else { 
			holder=(ViewHolder)convertView.getTag();   
		}
	 
		// Before any filter call the text is null, and after filter("") it is empty; in both cases
		// the name is shown plain.
		if (citySecTxt != null) {
			if (!citySecTxt.equals("")) {

				String newStr = data.get(position).getCityName().substring(0, citySecTxt.length());
				Log.i("adsadsasad", "================" + newStr.toString());

				SpannableString sp = new SpannableString(data.get(position).getCityName());
				// The span covers the first occurrence only: for the name "Haidian" and the text
				// "dian", indexOf gives 3 and the span runs from 3 to 7.
				sp.setSpan(new ForegroundColorSpan(Color.GREEN), data.get(position).getCityName().indexOf(citySecTxt),
						data.get(position).getCityName().indexOf(citySecTxt) + citySecTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tvItem.setText(sp);
			}
			else{
				holder.tvItem.setText(data.get(position).getCityName());
			}
		}
		else{
			holder.tvItem.setText(data.get(position).getCityName());
		}
		holder.tvTab.setText(String.valueOf(data.get(position).getCityId()));
		return convertView;
	}
	
	public final class ViewHolder{  
		public TextView tvTab;
		public RelativeLayout rlytContent;
		public TextView tvItem;
    }   

}
