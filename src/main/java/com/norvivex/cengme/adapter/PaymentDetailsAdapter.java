/*
 * A ListView adapter that shows payment records as a title, a Chinese date with hour and minute,
 * and a signed coin amount. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.entity.PaymentDetailsUser;

import java.util.List;

public class PaymentDetailsAdapter extends BaseAdapter{
    private Context context;
    private List<PaymentDetailsUser> arr;

    public PaymentDetailsAdapter(Context context, List<PaymentDetailsUser> arr) {
        this.context = context;
        this.arr = arr;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder = null;
        // The first call for a row inflates it and caches its three text views in the tag, and
        // later calls reuse them from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.paymentdetailsitem, null);
            mHolder.title=(AutoSizeTextView)convertView.findViewById(R.id.title);
            mHolder.time=(AutoSizeTextView)convertView.findViewById(R.id.time);
            mHolder.jinbi=(AutoSizeTextView)convertView.findViewById(R.id.jinbi);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.title.setText(arr.get(position).getTitle());
        mHolder.time.setText(mystring(arr.get(position).getTime()));
        // Positive amounts get a leading "+", so 5 shows "+5"; zero and negative amounts print as
        // they are, such as "0" or "-5".
        if(arr.get(position).getJingbi()>0){
            mHolder.jinbi.setText("+"+arr.get(position).getJingbi());
        }else{
            mHolder.jinbi.setText(""+arr.get(position).getJingbi());
        }
        return convertView;
    }

    class ViewHolder {
        AutoSizeTextView title,time,jinbi;
    }

    /**
     * "Sep 6, 2016 3:20:58 AM" splits into [Sep, 6, 2016, 3:20:58, AM] and becomes "2016年9月6日 上午
     * 3:20:58". Splitting that on ":" and keeping the first two pieces drops the seconds, giving
     * "2016年9月6日 上午 3:20". Input with fewer than five parts throws ArrayIndexOutOfBoundsException.
     */
    private String mystring(String time) {
        String test;

        //Sep 6, 2016 3:20:58 AM

        test = time.replaceAll(",", "").replaceAll(" ", "，");
        String[] temparr = test.split("，");
        String time2=temparr[2]+"年"+temparr[0]+temparr[1]+"日"+" "+temparr[4]+" "+temparr[3];


        time2 = time2.replaceAll("AM","上午").replaceAll("PM","下午");
        time2 = time2.replaceAll("Jan","1月").replaceAll("Feb","2月").replaceAll("Mar","3月").replaceAll("Apr","4月").replaceAll("May","5月").replaceAll("Jun","6月")
                .replaceAll("Jul","7月").replaceAll("Aug","8月").replaceAll("Sep","9月").replaceAll("Oct","10月").replaceAll("Nov","11月").replaceAll("Dec","12月");

        String time3[]=time2.split(":");
        String a=time3[0]+":"+time3[1];
        return a;
    }

}
