/*
 * Backs a list of posted meal invitations. Rows arrive as bus events, and each one is bound into a
 * recycled row view. The row shows the sender's head picture, name, age, sex and verification
 * badge, plus the invitation's title, memo, place, counters, type, target group and background
 * picture. Tapping the head opens the sender's personal page, and tapping the row opens the detail
 * screen with the row's fields packed as intent extras. The constructor registers on the event
 * bus, and onDestory must undo that registration.
 */
package com.norvivex.cengme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.activity.XiangQingActivity;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetWoneyWill;
import com.norvivex.cengme.entity.SenderInfo;
import com.norvivex.cengme.entity.TreatInfo;
import com.norvivex.cengme.iview.IActivityView;
import com.norvivex.cengme.result.woneywillresult.WoneyWillResult3;
import com.norvivex.cengme.utils.ObjectUtil;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.StringTransform;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.util.ArrayList;
import java.util.List;

public class WoneyWillAdapter extends BaseAdapter implements IActivityView {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Hold the last labels chosen by getView for treat type and target type; they are copied into
     * final locals so each row's click listener keeps its own values.
     */
    private String treatType_temp="0";
    private String objecType_temp="0";
    private String date;
    /**
     * Row data in display order; only onGetList fills it, so the adapter is empty until the first
     * event arrives.
     */
    private List<WoneyWillResult3> list;

    public WoneyWillAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        // The adapter subscribes itself here, so each instance receives list events until
        // onDestory unregisters it.
        BusProviderd.getInstacne().register(this);
    }

    @Subscribe
    public void onGetList(OnGetWoneyWill event) {
        if (event.isRefresh()) {
            list.clear();
        }
        list.addAll(event.getList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TreatInfo treatInfo = list.get(position).TreadInfo;
        final SenderInfo senderInfo = list.get(position).senderInfo;
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_eat, null);
            holder.img_head = (PolygonImageView) convertView.findViewById(R.id.touxiang);
            holder.student_prove = (ImageView) convertView.findViewById(R.id.img_head);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.address = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.xiangxi);
            holder.age = (TextView) convertView.findViewById(R.id.age);
            holder.sex= (ImageView) convertView.findViewById(R.id.sex);
            holder.see= (TextView) convertView.findViewById(R.id.kanguo);
            holder.comment= (TextView) convertView.findViewById(R.id.pinglun);
            holder.apply= (TextView) convertView.findViewById(R.id.baomin);
            holder.date= (TextView) convertView.findViewById(R.id.xinqitian);
            holder.TreatType= (TextView) convertView.findViewById(R.id.aazhi);
            holder.objecType= (TextView) convertView.findViewById(R.id.nannv);
            holder.name= (TextView) convertView.findViewById(R.id.name);
            holder.bejing= (ImageView) convertView.findViewById(R.id.mihuibg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.content.setFocusable(true);
        holder.title.setFocusable(true);
        // The head picture path goes through StringTransform before Picasso loads it at 100 by 100
        // into the polygon view.
        PicassoImageHead.PicassoImage(context, StringTransform.Transform(senderInfo.getHeadPicPath()), 100, 100).into(holder.img_head);
        holder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, PersonalActivity.class);
                i.putExtra("id", senderInfo.getID() + "");
                context.startActivity(i);
            }
        });
        holder.name.setText(senderInfo.getGuestName());
        // An empty birthday leaves the age view untouched and stores "20" in the model, which the
        // detail screen later receives as the age extra.
        if(senderInfo.getBirthday()!=null&&!senderInfo.getBirthday().equals("")) {
            holder.age.setText(senderInfo.getBirthday());
        }else {
            senderInfo.setBirthday("20");
        }
        holder.address.setText(treatInfo.getAddress());
        holder.comment.setText("评论:"+treatInfo.getLookTimes());
        holder.apply.setText("报名:"+treatInfo.getNowNum());
        holder.see.setText("看过:"+treatInfo.getStepTime());
        // A value of 1 shows the verified-student badge; any other value shows the default badge.
        if(senderInfo.getStudentCardIsChecked()==1){
            holder.student_prove.setBackgroundResource(R.drawable.authentication_id);
        }else {
            holder.student_prove.setBackgroundResource(R.drawable.cm_vs);
        }
        if(treatInfo.getMeno()!=null){
            holder.content.setText(treatInfo.getMeno());
        }else {
            holder.content.setText("");
        }
        // Only a non-empty dinner time is formatted here; an empty one is replaced in the model by
        // a fallback in the same pattern, so mystring can still parse it when the row is tapped.
        if ((treatInfo.getDinnertime()!=null)&&!treatInfo.getDinnertime().equals("")){
            holder.date.setText(mystring(treatInfo.getDinnertime()));
        }else {
            treatInfo.setDinnertime("Mar 18, 2016 12:00:00 AM");
        }
        Log.d("abc","背景地图有没有"+treatInfo.getBackupString1());
        // The background picture is loaded by file name from the upload folder, with a fixed
        // default file when the name is null.
        if(treatInfo.getBackupString1()!=null) {
            Picasso.with(context).load("http://img.example:8004/UploadFiles/" + treatInfo.getBackupString1()).into(holder.bejing);
        }else {
            Picasso.with(context).load("http://img.example:8004/UploadFiles/" + "201606211.jpg").into(holder.bejing);
        }
        types(holder,senderInfo);
        if(treatInfo.getTreatMessage()!=null&&!treatInfo.getTreatMessage().equals("")) {
            holder.title.setText(treatInfo.getTreatMessage());
        }else {
            holder.title.setText("");
        }
        Log.d("abc", "我是发表的内容" + treatInfo.getTreatMessage());
        // Treat type codes 0 to 3 map to treat, join-in, split-bill and charity labels, and the
        // label is also sent to the detail screen.
        switch (treatInfo.getTreatType()) {
            case 0:
                holder.TreatType.setText("我请客");
                treatType_temp="我请客";
                break;
            case 1:
                holder.TreatType.setText("我蹭吃");
                treatType_temp="我蹭吃";
                break;
            case 2:
                holder.TreatType.setText("AA制");
                treatType_temp="AA制";
                break;
            case 3:
                holder.TreatType.setText("公益");
                treatType_temp="公益";
                break;
            default:
                break;
        }
        // Target codes 0, 1 and 2 mean women, men and anyone.
        switch (treatInfo.getObjecType()) {
            case 0:
                holder.objecType.setText("女生");
                objecType_temp="女生";
                break;
            case 1:
                holder.objecType.setText("男生");
                objecType_temp="男生";
                break;
            case 2:
                holder.objecType.setText("不限");
                objecType_temp="不限";
                break;
            default:
                break;
        }
        // Empty address and guest name are filled in the model before the click listener is built,
        // so the detail screen receives the fallback text.
        if (treatInfo.getAddress() == null||treatInfo.getAddress().equals("")) {
            treatInfo.setAddress("威尼斯水城");
        }
        if (senderInfo.getGuestName() == null||senderInfo.getGuestName().equals("")) {
            senderInfo.setGuestName("小明同学");
        }
        // Final copies pin this bind's labels for the listener, since the fields change as other
        // rows are bound.
        final String treatTypeRow = treatType_temp;
        final String objecTypeRow = objecType_temp;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,XiangQingActivity.class);
                i.putExtra("title",treatInfo.getTreatMessage());
                i.putExtra("address",treatInfo.getAddress());
                i.putExtra("see", "看过：" + treatInfo.getStepTime());
                i.putExtra("comment",treatInfo.getLookTimes()+"");
                i.putExtra("apply",""+ treatInfo.getNowNum());
                i.putExtra("date", mystring(treatInfo.getDinnertime()));
                i.putExtra("objecType", objecTypeRow);
                i.putExtra("name", senderInfo.getGuestName());
                i.putExtra("TreatType", treatTypeRow);
                i.putExtra("Invitation_id", treatInfo.getID());
                i.putExtra("StudentCardIsChecked", senderInfo.getStudentCardIsChecked());
                // GuestID is parsed from the sender id, so a non-numeric id throws
                // NumberFormatException at tap time.
                i.putExtra("GuestID", Integer.parseInt(senderInfo.getID()));
                i.putExtra("isMy",false);
                i.putExtra("sex", senderInfo.getSex());
                i.putExtra("Meno", treatInfo.getMeno());
                i.putExtra("age", senderInfo.getBirthday());
                i.putExtra("imgHead", senderInfo.getHeadPicPath());
                context.startActivity(i);
            }
        });
        return convertView;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestory() {
        // The list is dropped and the adapter leaves the bus, so no event reaches it after its
        // screen is gone.
        if (ObjectUtil.checkObject(list)) {
            list = null;
        }
        BusProviderd.getInstacne().unregister(this);
    }
    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        PolygonImageView img_head;
        ImageView student_prove, sex,bejing;
        TextView title, address, content, age, see,comment,apply,date, TreatType, objecType, name;
    }

    // Turns "Mar 18, 2016 12:00:00 AM" into a Chinese date string without seconds
    private String mystring(String date) {
        // Commas are removed and spaces become full-width commas to split on, so the input needs
        // at least five space-separated parts (month abbreviation, day, year, time, AM or PM);
        // otherwise the indexing below throws.
        String[] aa = date.replaceAll(",","").replaceAll(" ", "，").split("，");
        String dateFrist = aa[0];

        // Reorders the parts as year, month, day, AM/PM marker and time; parts MMM D YYYY h:mm:ss
        // AM give YYYY年MMMD日 AM h:mm:ss before the replacements below.
        String str = aa[2] + "年" + aa[0]+aa[1] + "日"+" " + aa[4] + " " + aa[3];

        // English month abbreviations become numbered months and AM/PM become 上午/下午; splitting on
        // colons and rejoining only the first two pieces drops the seconds, so the result ends in
        // h:mm.
        String[] a = str.replaceAll("AM", "上午").replaceAll("PM", "下午")
                .replaceAll("Jan", "1月").replaceAll("Feb", "2月")
                .replaceAll("Mar", "3月").replaceAll("Apr", "4月")
                .replaceAll("May", "5月").replaceAll("Jun", "6月")
                .replaceAll("Jul", "7月").replaceAll("Aug", "8月")
                .replaceAll("Sep", "9月").replaceAll("Oct", "10月")
                .replaceAll("Nov", "11月").replaceAll("Dec", "12月")
                .split(":");

        String strFrist = a[0];
        String strSec = a[1];

        String strfinal = strFrist + ":" + strSec;
        return strfinal;
    }
    /**
     * Shows the male icon for "男" and the female icon for any other non-null sex; a null sex
     * leaves the icon unchanged and sets "男" in the model, which the detail screen then receives.
     */
    private void types(ViewHolder holder,SenderInfo senderInfo){
        if (senderInfo.getSex()!=null){
            if(senderInfo.getSex().equals("男")){
                holder.sex.setBackgroundResource(R.drawable.meet_sex_man);
            }else{
                holder.sex.setBackgroundResource(R.drawable.meet_sex_women);
            }
        }else {
            senderInfo.setSex("男");
        }
    }
}
