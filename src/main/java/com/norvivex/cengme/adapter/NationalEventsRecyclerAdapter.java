/*
 * Binds a list of MessageMore posts into RecyclerView rows inflated from meetuquanitem. Each row
 * shows the author, school, avatar, text, date, a nine-grid of images, like and reply counts, a
 * verification badge and a preview of the latest reply. Tapping the row, an image, the like area
 * or a share control opens BBSDetails, ShowImageView, ActivityMoreDianZan or a bottom popup. Two
 * fields are shared across all rows: mAdapter is replaced whenever a post with images is bound,
 * and pop2 is replaced whenever popWindow runs, which must happen before pop2 is shown. The
 * Context is cast to Activity for popups and transitions, so it has to be an Activity.
 */
package com.norvivex.cengme.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.ActivityMoreDianZan;
import com.norvivex.cengme.activity.BBSDetails;
import com.norvivex.cengme.activity.ShowImageView;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.ScratchableLatex.NineGridImageView;
import com.norvivex.cengme.utils.ScratchableLatex.NineGridImageViewAdapter;
import com.norvivex.cengme.utils.StringTransform;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.util.ArrayList;
import java.util.List;

public class NationalEventsRecyclerAdapter extends RecyclerView.Adapter<NationalEventsRecyclerAdapter.ViewHolder> {
    /**
     * Backing list for every row; getItemCount reads its size, and setArr only swaps the reference
     * without notifying the RecyclerView.
     */
    private ArrayList<MessageMore> arr;

    public ArrayList<MessageMore> getArr() {
        return arr;
    }

    public void setArr(ArrayList<MessageMore> arr) {
        this.arr = arr;
    }

    /**
     * Used for Picasso loads and for starting activities, and cast to Activity in popWindow and on
     * image clicks.
     */
    private Context c;

    public NationalEventsRecyclerAdapter(Context c, ArrayList<MessageMore> arr) {
        super();
        this.c = c;
        this.arr = arr;
    }

    @Override
    public NationalEventsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.meetuquanitem, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NationalEventsRecyclerAdapter.ViewHolder holder, final int position) {
        // Each field is set only when its value is non-null, so a null value leaves whatever text
        // the recycled holder already shows.
        if (arr.get(position).getNickName() != null) {
            holder.username.setText(arr.get(position).getNickName());
        }

        if (arr.get(position).getSenderSchooName() != null) {
            holder.useraddress.setText("来自[" + arr.get(position).getSenderSchooName() + "]");
        }
        if (arr.get(position).getHeadPicPath() != null) {
            // The avatar URL is the server upload folder plus getHeadPicPath; the placeholder
            // drawable shows until Picasso finishes loading.
            Picasso.with(c)
                    .load("http://www.sample-app.example:8004/UploadFiles/" + arr.get(position).getHeadPicPath())
                    .placeholder(R.drawable.cengme_touxiang)
                    .into(holder.usertouxiang);

        }
        if (arr.get(position).getContents() != null) {
            holder.zhengwen.setText(arr.get(position).getContents());
        }
        if (arr.get(position).getAddtime() != null) {
            // mystring turns the server's English date text into a Chinese date, for example "Sep
            // 6, 2016 3:20:58 AM" becomes "2016年9月6日".
            holder.usertime.setText(mystring(arr.get(position).getAddtime()));
        }


        // Collects the image paths handed to the grid; it stays empty when the post has no
        // pictures.
        final ArrayList<String> picpath = new ArrayList<>();
        // getBackupString1 carries the image list; images are shown only when it is non-null,
        // non-empty and not equal to a fixed placeholder text.
        if ((arr.get(position).getBackupString1() != null) && (arr.get(position).getBackupString1().length() > 0) && (!arr.get(position).getBackupString1().equals("我没有上传图片啦"))) {
            holder.zhengwenbuju.setVisibility(View.VISIBLE);
            holder.gv_images.setVisibility(View.VISIBLE);
            // A value without commas is taken as one path; otherwise it is split and the first
            // piece is skipped, so ",a.jpg,b.jpg" gives ["", "a.jpg", "b.jpg"] and adds a.jpg and
            // b.jpg.
            if (!arr.get(position).getBackupString1().contains(",")) {
                picpath.add(arr.get(position).getBackupString1());
            } else {
                String[] piconly = arr.get(position).getBackupString1().split(",");
                for (int i = 1; i < piconly.length; i++) {
                    picpath.add(piconly[i]);
                }
            }
            /**
             * 加载图片的方法，重写了这三个方法，主要对方法内参数操作耳，其他都未变
             */
            mAdapter = new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    // Grid thumbnails are requested at 100x100 through PicassoImageHead.
                    PicassoImageHead.PicassoImage(context, s, 100, 100).into(imageView);
                }

                @Override
                protected ImageView generateImageView(Context context) {
                    return super.generateImageView(context);
                }

                /**
                 *  item监听事件
                 * @param context
                 * @param index
                 */
                @Override
                protected void onItemImageClick(Context context, int index, List<String> list) {
                    // ShowImageView receives the tapped path, the whole raw image string and the
                    // tapped index, then a zoom transition runs, which needs c to be an Activity.
                    Intent intent = new Intent(context, ShowImageView.class);
                    intent.putExtra("uri", "" + list.get(index));
                    intent.putExtra("uri2", arr.get(position).getBackupString1());
                    intent.putExtra("index", index);

                    c.startActivity(intent);
                    ((Activity) c).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
            };
        }
        // The grid's adapter and data are set on every bind, including for posts without images,
        // where picpath is empty and mAdapter still holds whatever adapter an earlier bind
        // created.
        holder.gv_images.setAdapter(mAdapter);
        holder.gv_images.setImagesData(picpath);


        //点亮显示
        holder.meet_goodnum.setText("" + arr.get(position).getGoodNum());
        // Counts are concatenated with "" so that setText gets a String rather than an int, which
        // it would treat as a resource id.
        holder.meet_pinlun.setText("" + arr.get(position).getReplyCount());


        // Both share controls build a fresh popup for this post and then show it at the bottom,
        // anchored to zhuanfa; popWindow must run first because it assigns pop2.
        holder.zhuanfa2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow(arr.get(position).getContents(), "http://www.sample-app.example:8004/UpLoadFiles/" + StringTransform.Transform(arr.get(position).getHeadPicPath()));
                pop2.showAtLocation(holder.zhuanfa, Gravity.BOTTOM, 0, 0);
            }
        });
        holder.zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow(arr.get(position).getContents(), "http://www.sample-app.example:8004/UpLoadFiles/" + StringTransform.Transform(arr.get(position).getHeadPicPath()));
                pop2.showAtLocation(holder.zhuanfa, Gravity.BOTTOM, 0, 0);
            }
        });

        // A value of 1 shows the verified badge, and any other value shows the default icon.
        if (arr.get(position).getStudentCardIsChecked() == 1) {
            holder.vip.setImageResource(R.drawable.authentication_id);
        } else {
            holder.vip.setImageResource(R.drawable.cm_vs);
        }

        /**
         * 广场详情
         */
        holder.recycleritem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole post goes to BBSDetails as a Serializable extra under the key "123",
                // so MessageMore must be Serializable.
                bundle.putSerializable("123", arr.get(position));
                intent.putExtras(bundle);
                intent.setClass(c, BBSDetails.class);
                c.startActivity(intent);
            }
        });

        holder.zangshu.setText("" + arr.get(position).getNickName());

        /**
         * 查看点赞的人
         */
        holder.modianzang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ActivityMoreDianZan receives the post ID under the key "Id".
                intent.putExtra("Id", arr.get(position).getID());
                Log.d("aaa", "Id" + arr.get(position).getID());
                intent.setClass(c, ActivityMoreDianZan.class);
                c.startActivity(intent);
            }
        });

        //是否显示楼主的回复
        holder.huifuLinearLayout.setVisibility(View.GONE);
        // huifuLinearLayout was hidden just above on every bind and is shown again only when
        // getAnswerInfoCount > 0, so a recycled row does not keep an earlier post's nested reply.
        if (arr.get(position).getPinlunumber() == 0) {
            holder.meet_lin.setVisibility(View.GONE);
            holder.meet_image.setVisibility(View.GONE);
        } else {

            holder.meet_lin.setVisibility(View.VISIBLE);
            holder.meet_image.setVisibility(View.VISIBLE);

            //回复内容
            if (arr.get(position).getContentsHuifu() != null) {
                // Reply text longer than 10 characters is cut to its first 9, so 12 characters
                // show 9, while exactly 10 characters show all 10.
                if (arr.get(position).getContentsHuifu().length() > 10) {
                    holder.meet_text.setText(arr.get(position).getContentsHuifu().subSequence(0, 9));
                } else {
                    holder.meet_text.setText(arr.get(position).getContentsHuifu());
                }
            }

            //回复人的名字
            if (arr.get(position).getNickNameHuifu() != null) {
                holder.meet_name.setText(arr.get(position).getNickNameHuifu() + "：");
            }

            //回复时间
            if (arr.get(position).getPinglun_time() != null) {
                holder.pinglun_time.setText(mystring(arr.get(position).getPinglun_time()));
            }


            //回复人的头像
            if (arr.get(position).getHeadPicPathHuifu() != null) {
                // The replier's avatar is loaded through PicassoImageMini at 100x100.
                PicassoImageHead
                        .PicassoImageMini(c, arr.get(position).getHeadPicPathHuifu(), 100, 100)
                        .into(holder.meet_head);
            }

            if (arr.get(position).getAnswerInfoCount() > 0) {
                holder.huifuLinearLayout.setVisibility(View.VISIBLE);
                PicassoImageHead
                        .PicassoImageMini(c, arr.get(position).getHuifu_head(), 100, 100)
                        .into(holder.huifuhead);
                holder.huifuneirong.setText("" + arr.get(position).getHuifu_content());
                holder.huifuname.setText(arr.get(position).getHuifu_name() + ":");

            }


        }
    }


    @Override
    public long getItemId(int position) {
        // The adapter position doubles as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

    /**
     * Caches every child view of meetuquanitem, looked up once by id, so binding never searches
     * the layout again; gv_images maps to the id ngl_images.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView username;
        public TextView useraddress;
        public PolygonImageView usertouxiang;
        public TextView zhengwen;
        public NineGridImageView gv_images;
        public TextView usertime;
        public TextView zangshu;
        public TextView meet_goodnum;
        public AutoSizeTextView meet_pinlun;
        public ImageView zhuanfa;
        public ImageView vip;
        public TextView meet_text;
        public TextView meet_name;
        public PolygonImageView meet_head;
        public AutoSizeTextView pinglun_time;
        public LinearLayout meet_lin;
        public ImageView meet_image;
        public LinearLayout modianzang;
        public TextView huifuneirong, huifuname;
        public PolygonImageView huifuhead;
        public LinearLayout huifuLinearLayout;
        public LinearLayout recycleritem;
        public RelativeLayout zhengwenbuju;
        public LinearLayout zhuanfa2;


        public ViewHolder(View v) {
            super(v);
            username = (TextView) v.findViewById(R.id.username);
            useraddress = (TextView) v.findViewById(R.id.useraddress);
            usertouxiang = (PolygonImageView) v.findViewById(R.id.usertouxiang);
            zhengwen = (TextView) v.findViewById(R.id.zhengwen);
            gv_images = (NineGridImageView) v.findViewById(R.id.ngl_images);
            usertime = (TextView) v.findViewById(R.id.usertime);
            zangshu = (TextView) v.findViewById(R.id.zangshu);
            meet_goodnum = (TextView) v.findViewById(R.id.meet_goodnum);
            meet_pinlun = (AutoSizeTextView) v.findViewById(R.id.meet_pinlun);
            zhuanfa = (ImageView) v.findViewById(R.id.zhuanfa);
            vip = (ImageView) v.findViewById(R.id.vip);

            meet_text = (TextView) v.findViewById(R.id.meet_text);
            meet_name = (TextView) v.findViewById(R.id.meet_name);
            meet_head = (PolygonImageView) v.findViewById(R.id.meet_head);
            pinglun_time = (AutoSizeTextView) v.findViewById(R.id.pinglun_time);
            meet_lin = (LinearLayout) v.findViewById(R.id.meet_lin);
            meet_image = (ImageView) v.findViewById(R.id.meet_image);
            modianzang = (LinearLayout) v.findViewById(R.id.modianzang);

            huifuneirong = (TextView) v.findViewById(R.id.huifuneirong);
            huifuname = (TextView) v.findViewById(R.id.huifuname);
            huifuhead = (PolygonImageView) v.findViewById(R.id.huifuhead);
            huifuLinearLayout = (LinearLayout) v.findViewById(R.id.huifuLinearLayout);


            recycleritem = (LinearLayout) v.findViewById(R.id.recycleritem);
            zhengwenbuju = (RelativeLayout) v.findViewById(R.id.zhengwenbuju);

            zhuanfa2 = (LinearLayout) v.findViewById(R.id.zhuanfa2);


        }
    }

    /**
     * One grid adapter shared across all rows and replaced whenever a post with images is bound.
     */
    private NineGridImageViewAdapter<String> mAdapter;

    /**
     * "Sep 6, 2016 3:20:58 AM" loses its commas, and its spaces become full-width commas, which
     * splits it into [Sep, 6, 2016, 3:20:58, AM]. Reordering as year年+month+day日 gives
     * "2016年Sep6日", and the month replacement gives "2016年9月6日". Input with fewer than three parts
     * throws ArrayIndexOutOfBoundsException.
     */
    private String mystring(String time) {
        String test;

        //Sep 6, 2016 3:20:58 AM
        test = time.replaceAll(",", "").replaceAll(" ", "，");
        String[] temparr = test.split("，");
        test = temparr[2] + "年" + temparr[0] + temparr[1] + "日";

        test = test.replaceAll("AM", "上午").replaceAll("PM", "下午");
        test = test.replaceAll("Jan", "1月").replaceAll("Feb", "2月").replaceAll("Mar", "3月")
                .replaceAll("Apr", "4月").replaceAll("May", "5月").replaceAll("Jun", "6月")
                .replaceAll("Jul", "7月").replaceAll("Aug", "8月").replaceAll("Sep", "9月")
                .replaceAll("Oct", "10月").replaceAll("Nov", "11月").replaceAll("Dec", "12月");
        return test;
    }


    /**
     * The most recent popup built by popWindow; the listeners inside it dismiss whatever this
     * field holds.
     */
    private PopupWindow pop2;

    /**
     * Builds a full-width, wrap-height, focusable popup from bbspuplayout. Its background drawable
     * and outside-touchable flag let touches outside the popup close it. The Title and PicUrl
     * arguments are passed in by both share listeners.
     */
    public void popWindow(String Title, String PicUrl) {
        Activity activity = (Activity) c;
        pop2 = new PopupWindow(c);
        View view = activity.getLayoutInflater().inflate(R.layout.bbspuplayout, null);
        activity.getWindowManager();

        // 设置弹出窗体的宽
        pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setContentView(view);
        pop2.setAnimationStyle(R.style.mypopwindow_anim_style);

        AutoSizeTextView wxjingbi = (AutoSizeTextView) view.findViewById(R.id.wxjingbi);
        AutoSizeTextView wxpengyoujb = (AutoSizeTextView) view.findViewById(R.id.wxpengyoujb);
        AutoSizeTextView wbjingbi = (AutoSizeTextView) view.findViewById(R.id.wbjingbi);
        AutoSizeTextView qqkjjingbi = (AutoSizeTextView) view.findViewById(R.id.qqkjjingbi);

        // The four labels are hidden, so only the icons and the cancel text remain visible.
        wxjingbi.setVisibility(View.GONE);
        wxpengyoujb.setVisibility(View.GONE);
        wbjingbi.setVisibility(View.GONE);
        qqkjjingbi.setVisibility(View.GONE);

        ImageView bt1 = (ImageView) view.findViewById(R.id.weixin);
        ImageView bt2 = (ImageView) view.findViewById(R.id.pengyouquan);
        ImageView bt3 = (ImageView) view.findViewById(R.id.weibo);
        ImageView bt4 = (ImageView) view.findViewById(R.id.koukoukongjian);
        ImageView bt6 = (ImageView) view.findViewById(R.id.qq);
        AutoSizeTextView bt5 = (AutoSizeTextView) view.findViewById(R.id.quxiao);
        bt5.setText("取消");

        // Tapping the popup content or any of the six controls only dismisses the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        bt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        bt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });


    }


}
