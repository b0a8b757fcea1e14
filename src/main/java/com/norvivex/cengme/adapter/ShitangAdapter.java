/*
 * Binds canteen food entries into list rows: image, name, a start time rewritten into Chinese date
 * form, an end time seven days after the start, a cuisine label and a count. mystring turns the
 * server's English-style date into the "yyyy年MM月dd日 HH:mm" pattern, which getDateStr then parses,
 * shifts and formats again. Tapping the hand image disables it and changes its background.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.net.ParseException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.ShiTangShangDian;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShitangAdapter extends BaseAdapter{

	private ShiTangShangDian  user;
	private ArrayList<ShiTangShangDian>  arr;
	private Context context;

	public ShitangAdapter(ArrayList<ShiTangShangDian>  arr,Context context){
		this.arr=arr;
		this.context=context;
	}
	
	/**
	 * The user passed here is overwritten by getView for each row it binds.
	 */
	public ShitangAdapter(ShiTangShangDian  user,ArrayList<ShiTangShangDian>  arr,Context context){
		this.user=user;
		this.arr=arr;
		this.context=context;
	}
	
	@Override
	public int getCount() {
		
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		if(convertView==null){
			
			convertView=LayoutInflater.from(context).inflate(R.layout.shitang_listitem, null);
		}
	   // Reads the row's item through getItem, which returns the list element here.
	   user=(ShiTangShangDian) getItem(position);
	    /**
	     * 食堂食品图片
	     */
		ImageView img = (ImageView) convertView.findViewById(R.id.shitang_foodimg);
		// Options are rebuilt for every row: a stub image shows while loading, and results are
		// cached in memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.logo_uidemo)
				.cacheInMemory().cacheOnDisc().build();
		ImageLoader.getInstance().displayImage("http://203.0.113.1:8001/"
				+ user.getFoodImage(), img,options);
		
		/**
		 * 食物名称
		 */
		TextView tx1=(TextView) convertView.findViewById(R.id.shitang_foodname);
		tx1.setText(user.getFoodName());
		/**
		 * 食物开始时间
		 */
		TextView tx2=(TextView) convertView.findViewById(R.id.shitang_starttime);
		tx2.setText("时间："+mystring(user.getStartTime()));
		
		/**
		 * 食物结束时间
		 */
		TextView tx3=(TextView) convertView.findViewById(R.id.shitang_endtime);
		// The end time is derived from the start time plus 7 days, not read from a separate field.
		tx3.setText("到："+getDateStr(mystring(user.getStartTime()), 7));
		
		/**
		 * 菜系
		 */
		TextView tx4=(TextView) convertView.findViewById(R.id.shitang_caixi);
		tx4.setText(myXi(user.getFoodxi()));
		
		/**
		 * 店长数
		 */
		TextView tx5=(TextView) convertView.findViewById(R.id.shitang_dianzhangshu);
		tx5.setText(user.getPinglunshu());
		
		ImageView shitang_clickzhang=(ImageView) convertView.findViewById(R.id.shitang_clickzhang);
		shitang_clickzhang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/**
				 * 监听做店长的按钮，式堂界面listview片段
				 * 点击后，不能点击并换图片
				 */
				v.setClickable(false);
				
				// Only this view instance is changed; nothing is recorded on the item.
				v.setBackgroundResource(R.drawable.shitang_hand3);
			}
		});
		return convertView;
	}
	/**
	 * 在给定日期上加上指定的天数
	 */
	public static String getDateStr(String day, int dayAddNum) {
		// Must match the output pattern of mystring, or parsing fails.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");// 设置日期格式
		Date nowDate = null;
		try {
			nowDate = df.parse(day);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		// 新的日期
		Date newDate2 = new Date(nowDate.getTime() + dayAddNum * 24 * 60 * 60 * 1000);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		String dateOk = simpleDateFormat.format(newDate2);
		return dateOk;
	}

	/**
	 * 将食物对应服务器的数字变成中文
	 */
	private String myXi(String str1) {
		
		// The checks are not chained with else, but since each label is non-numeric, at most one
		// replacement applies. Codes without a case, such as "14", pass through unchanged, so "14"
		// becomes "菜系：14".
		if(str1.equals("1")){
			str1="闽菜";
		}
		if(str1.equals("0")){
			str1="家常";
		}
		if(str1.equals("2")){
			str1="鲁菜";
		}
		if(str1.equals("3")){
			str1="川菜";
		}
		if(str1.equals("4")){
			str1="徽菜";
		}
		if(str1.equals("5")){
			str1="粤菜";
		}
		if(str1.equals("6")){
			str1="苏菜";
		}
		if(str1.equals("7")){
			str1="浙菜";
		}
		if(str1.equals("8")){
			str1="湘菜";
		}
		if(str1.equals("9")){
			str1="东北菜";
		}
		if(str1.equals("10")){
			str1="北京菜";
		}
		if(str1.equals("11")){
			str1="清真菜";
		}
		if(str1.equals("12")){
			str1="西餐";
		}
		if(str1.equals("13")){
			str1="综合";
		}
		if(str1.equals("20")){
			str1="家常套餐";
		}
		if(str1.equals("21")){
			str1="瘦身套餐";
		}
		if(str1.equals("22")){
			str1="病养套餐";
		}
		if(str1.equals("23")){
			str1="素食套餐";
		}
		
		return "菜系："+str1;
	}
	/**
	 * 将传过来的时间重新编码
	 */
	private String mystring(String str2) {
		// Expects five tokens: month abbreviation, day, year, time, AM/PM. For example, "Mar 5,
		// 2015 3:30:00 PM" drops its commas, and splitting on the substituted separator gives
		// [Mar, 5, 2015, 3:30:00, PM].
		str2=str2.replaceAll(",", "");
		str2=str2.replaceAll(" ", "，");
		String[] str5=str2.split("，");
		String str6=str5[0];
		
		String strsortmonth=str6;
		String strsortday=str5[1]+"日";
		String streveryday=str5[4];
		String strtime=str5[3];
		String strsortyear=str5[2]+"年";
		// The hour is converted from 12-hour to 24-hour form: 3 PM gives 3 % 12 + 12 = 15, and 12
		// AM gives 0.
		int hour=Integer.parseInt(strtime.substring(0, strtime.indexOf(":")))%12;
		if(streveryday.equals("PM")){
			hour+=12;
		}
		strtime=hour+strtime.substring(strtime.indexOf(":"));
		// This builds "2015年Mar5日PM 15:30:00". The AM/PM marker is then removed and the month
		// abbreviation replaced, giving "2015年3月5日 15:30:00".
		String str22=strsortyear+strsortmonth+strsortday+streveryday+" "+strtime;
		str22=str22.replaceAll("AM", "");
		str22=str22.replaceAll("PM", "");
		str22=str22.replaceAll("Feb", "2月");
		str22=str22.replaceAll("Mar", "3月");
		str22=str22.replaceAll("Apr", "4月");
		str22=str22.replaceAll("May", "5月");
		str22=str22.replaceAll("Jun", "6月");
		str22=str22.replaceAll("Jul", "7月");
		str22=str22.replaceAll("Aug", "8月");
		str22=str22.replaceAll("Sep", "9月");
		str22=str22.replaceAll("Nov", "11月");
		str22=str22.replaceAll("Oct", "10月");
		str22=str22.replaceAll("Dec", "12月");
		str22=str22.replaceAll("Jan", "1月");
		// Splitting on ":" and keeping the first two parts drops the seconds, giving "2015年3月5日
		// 15:30".
		String[] strarr=str22.split(":");
		
		str22=strarr[0]+":"+strarr[1];
		
		return str22;
	}
	
}
