/*
 * Binds a list of forum posts (MessageMore items) to row views and handles the actions each row
 * offers. getView fills a recycled ViewHolder, parses the comma-separated picture and liker fields
 * and a backtick-separated shared-article field, and wires clicks that open other activities or
 * the share popup. Sharing goes through popWindow, which rebuilds the pop2 field that the click
 * handlers then show. Deleting runs in a fixed order: the delete icon stores the row in
 * deleteposition and opens the confirm dialog, clickkk starts the delete task, and that task
 * removes the row and refreshes the list when the server answers with code 200.
 */
package com.norvivex.cengme.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.ActivityMoreDianZan;
import com.norvivex.cengme.activity.BBSDetails;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.activity.ShowImageView;
import com.norvivex.cengme.activity.WebViewTask;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.alldialog.PayPhoneDialog;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.ScratchableLatex.NineGridImageView;
import com.norvivex.cengme.utils.ScratchableLatex.NineGridImageViewAdapter;
import com.norvivex.cengme.utils.Share.AllShare;
import com.norvivex.cengme.utils.StringTransform;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class NationalEventsAdapter extends BaseAdapter implements PayPhoneDialog.Clickk {

    /**
     * Row index picked by a delete icon and read by clickkk once the confirm dialog is accepted;
     * only one pending deletion is tracked, so a later tap overwrites it.
     */
    private int deleteposition;

    /**
     * When true, getView shows the delete icon, but only on posts whose user ID matches the stored
     * user.
     */
    private boolean ismy = false;
    /**
     * Backing list for every row; getView, the click handlers and the delete task all index into
     * it by position.
     */
    private ArrayList<MessageMore> arr = new ArrayList<MessageMore>();
    /**
     * Share popup built by popWindow; handlers must call popWindow before showing it, because each
     * call replaces this field.
     */
    private PopupWindow pop2;
    /**
     * Link passed to every share target as the page to open.
     */
    private String lingurl;
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * User read from shared storage under a fixed key in the constructor; its ID picks the
     * deletable posts and its access token goes into the delete request.
     */
    private CengMeUser user;
    /**
     * Picture-grid adapter shared across rows; getView replaces it only for posts that have
     * pictures.
     */
    private NineGridImageViewAdapter<String> mAdapter;
    /**
     * Confirm dialog created by dialog() and dismissed in clickkk.
     */
    PayPhoneDialog payPhoneDialog;

    public NationalEventsAdapter(Activity con, ArrayList<MessageMore> Items) {
        this.mContext = con;
        this.arr = Items;
        this.mInflater = LayoutInflater.from(con);
        lingurl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.norvivex.cengme";
        user = (CengMeUser) CenMeSharedStore.getObject(mContext, "cengmeetuserinfo");
    }

    public ArrayList<MessageMore> getArr() {
        return arr;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so rows are redrawn only
     * when that is called.
     */
    public void setArr(ArrayList<MessageMore> arr) {
        this.arr = arr;
    }

    public boolean ismy() {
        return ismy;
    }

    public void setIsmy(boolean ismy) {
        this.ismy = ismy;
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
        // The position doubles as the ID, so IDs shift after a row is removed.
        return position;
    }

    /**
     * Inflates the row layout and caches its views in a ViewHolder only when convertView is null;
     * recycled rows reuse the tag, so every field that can differ between posts must be reset here
     * on each bind.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.meetuquanitem, null);
            holder = new ViewHolder();
            holder.username = (AutoSizeTextView) convertView.findViewById(R.id.username);
            holder.useraddress = (TextView) convertView.findViewById(R.id.useraddress);
            holder.usertouxiang = (PolygonImageView) convertView.findViewById(R.id.usertouxiang);
            holder.zhengwen = (TextView) convertView.findViewById(R.id.zhengwen);
            holder.gv_images = (NineGridImageView) convertView.findViewById(R.id.ngl_images);
            holder.usertime = (TextView) convertView.findViewById(R.id.usertime);
            holder.zangshu = (LinearLayout) convertView.findViewById(R.id.zangshu);
            holder.meet_goodnum = (TextView) convertView.findViewById(R.id.meet_goodnum);
            holder.meet_pinlun = (AutoSizeTextView) convertView.findViewById(R.id.meet_pinlun);
            holder.zhuanfa = (ImageView) convertView.findViewById(R.id.zhuanfa);
            holder.vip = (ImageView) convertView.findViewById(R.id.vip);
            holder.meet_text = (TextView) convertView.findViewById(R.id.meet_text);
            holder.meet_name = (AutoSizeTextView) convertView.findViewById(R.id.meet_name);
            holder.meet_head = (PolygonImageView) convertView.findViewById(R.id.meet_head);
            holder.pinglun_time = (AutoSizeTextView) convertView.findViewById(R.id.pinglun_time);
            holder.meet_lin = (LinearLayout) convertView.findViewById(R.id.meet_lin);
            holder.meet_image = (ImageView) convertView.findViewById(R.id.meet_image);
            holder.modianzang = (LinearLayout) convertView.findViewById(R.id.modianzang);
            holder.huifuneirong = (TextView) convertView.findViewById(R.id.huifuneirong);
            holder.huifuname = (AutoSizeTextView) convertView.findViewById(R.id.huifuname);
            holder.huifuhead = (PolygonImageView) convertView.findViewById(R.id.huifuhead);
            holder.huifuLinearLayout = (LinearLayout) convertView.findViewById(R.id.huifuLinearLayout);
            holder.recycleritem = (LinearLayout) convertView.findViewById(R.id.recycleritem);
            holder.zhengwenbuju = (RelativeLayout) convertView.findViewById(R.id.zhengwenbuju);
            holder.zhuanfa2 = (LinearLayout) convertView.findViewById(R.id.zhuanfa2);
            holder.wenzhangtu = (ImageView) convertView.findViewById(R.id.wenzhangtu);
            holder.zhuangfawenzhang = (LinearLayout) convertView.findViewById(R.id.zhuangfawenzhang);
            holder.wenzhangneirong = (TextView) convertView.findViewById(R.id.wenzhangneirong);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            // Hidden at creation; the delete icon is shown only later in the bind when ismy is
            // true and the post belongs to the stored user.
            holder.delete.setVisibility(View.INVISIBLE);
            holder.lineview_1 = convertView.findViewById(R.id.lineview_1);
            holder.lineview_2 = convertView.findViewById(R.id.lineview_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on each bind because a recycled row may still show the icon from a post owned by
        // the user.
        holder.delete.setVisibility(View.INVISIBLE);
        if (arr.get(position).getNickName() != null) {
            holder.username.setText(arr.get(position).getNickName());
        }
        if (arr.get(position).getSenderSchooName() != null) {
            holder.useraddress.setText("来自[" + arr.get(position).getSenderSchooName() + "]");
        }
        if (arr.get(position).getHeadPicPath() != null) {
            PicassoImageHead.PicassoImage(mContext, arr.get(position).getHeadPicPath(), 100, 100).into(holder.usertouxiang);
        }
        holder.usertouxiang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalActivity.class);
                intent.putExtra("id", "" + arr.get(position).getUserId());
                mContext.startActivity(intent);
            }
        });
        if (arr.get(position).getContents() != null) {
            holder.zhengwen.setText(arr.get(position).getContents());
        }
        if (arr.get(position).getAddtime() != null) {
            holder.usertime.setText(mystring(arr.get(position).getAddtime()));
        }
        // New list per bind, so a row without pictures hands the grid an empty list.
        ArrayList<String> picpath = new ArrayList<String>();
        // Null, empty, or the fixed placeholder text all count as no pictures.
        if (arr.get(position).getBackupString1() != null && arr.get(position).getBackupString1().length() > 0 && !arr.get(position).getBackupString1().equals("我没有上传图片啦")) {
            holder.zhengwenbuju.setVisibility(View.VISIBLE);
            holder.gv_images.setVisibility(View.VISIBLE);
            // A value with no comma is one picture path; with commas the first piece is skipped,
            // e.g. "x,a,b" splits to [x, a, b] and the loop adds only a and b.
            if (!arr.get(position).getBackupString1().contains(",")) {
                picpath.add(arr.get(position).getBackupString1());
            } else {
                String[] piconly = arr.get(position).getBackupString1().split(",");
                for (int i = 1; i < piconly.length; i++) {
                    picpath.add(piconly[i]);
                }
            }
            // onItemImageClick sends the tapped path, the whole raw picture field and the tapped
            // index to the viewer, then runs the zoom transition.
            mAdapter = new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    PicassoImageHead.PicassoImage(context, s, 200, 200).into(imageView);
                }

                protected android.widget.ImageView generateImageView(Context context) {
                    return super.generateImageView(context);
                }

                protected void onItemImageClick(Context context, int index, List<String> list) {
                    Intent intent;
                    intent = new Intent(context, ShowImageView.class);
                    intent.putExtra("uri", "" + list.get(index));
                    intent.putExtra("uri2", arr.get(position).getBackupString1());
                    intent.putExtra("index", index);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
            };
        }
        // Set for every row; when this post has no pictures, mAdapter is whatever the last
        // pictured row created, and the data list is empty.
        holder.gv_images.setAdapter(mAdapter);
        holder.gv_images.setImagesData(picpath);
        holder.meet_goodnum.setText("" + arr.get(position).getGoodNum());
        holder.meet_pinlun.setText("" + arr.get(position).getPinlunumber());
        // Hidden first so a recycled row does not keep a previous post's shared-article block.
        holder.zhuangfawenzhang.setVisibility(View.GONE);
        if (arr.get(position).getBackupString2().equals("null") || arr.get(position).getBackupString2() == "null") {
            holder.zhuangfawenzhang.setGravity(View.GONE);
        } else {
            holder.zhuangfawenzhang.setVisibility(View.GONE);
            // Only a value containing a backtick is shown as a shared article: piece 0 is the
            // title and piece 1 a picture path appended to the server base.
            if (arr.get(position).getBackupString2().contains("`")) {
                holder.zhuangfawenzhang.setVisibility(View.VISIBLE);
                final String[] piconly2 = arr.get(position).getBackupString2().split("`");
                holder.wenzhangneirong.setText("" + piconly2[0]);
                Picasso.with(mContext).load("http://www.campus-bbs.example:8004/" + piconly2[1]).into(holder.wenzhangtu);
                holder.zhuangfawenzhang.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The article page needs pieces 3 and 4 as well, so fewer than five pieces
                        // shows an error toast instead.
                        if (piconly2.length < 5) {
                            ToastUtils.showToastX(mContext, "此文章链接出错！");
                        } else {
                            Intent intent = new Intent(mContext, WebViewTask.class);
                            intent.putExtra("Title", piconly2[0]);
                            intent.putExtra("PicUrl", piconly2[1]);
                            intent.putExtra("LinkUrl", "");
                            intent.putExtra("isfenxianghou", true);
                            // parseInt throws NumberFormatException if piece 3 or 4 is not an
                            // integer.
                            intent.putExtra("articleid", Integer.parseInt(piconly2[3]));
                            intent.putExtra("ID", Integer.parseInt(piconly2[4]));
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
        // Shares the post text with the poster's head picture, after passing its path through
        // StringTransform.Transform.
        holder.zhuanfa2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow(arr.get(position).getNickName(), arr.get(position).getContents(), "http://www.campus-bbs.example:8004/UpLoadFiles/" + StringTransform.Transform(arr.get(position).getHeadPicPath()));
                pop2.showAtLocation(holder.zhuanfa, Gravity.BOTTOM, 0, 0);
            }
        });
        // Shares with the first post picture under the same skip-first rule, e.g. "x,a,b" shares
        // a; posts without pictures fall back to the head picture.
        holder.zhuanfa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picpathshare = new ArrayList<String>();
                if (arr.get(position).getBackupString1() != null && arr.get(position).getBackupString1().length() > 0 && !arr.get(position).getBackupString1().equals("我没有上传图片啦")) {
                    if (!arr.get(position).getBackupString1().contains(",")) {
                        Log.d("abc", "分享的图片");
                        picpathshare.add(arr.get(position).getBackupString1());
                        popWindow(arr.get(position).getNickName(), arr.get(position).getContents(), "http://www.campus-bbs.example:8004/UpLoadFiles/" + picpathshare.get(0));
                        pop2.showAtLocation(holder.zhuanfa, Gravity.BOTTOM, 0, 0);
                    } else {
                        String[] piconly = arr.get(position).getBackupString1().split(",");
                        for (int i = 1; i < piconly.length; i++) {
                            picpathshare.add(piconly[i]);
                        }
                        popWindow(arr.get(position).getNickName(), arr.get(position).getContents(), "http://www.campus-bbs.example:8004/UpLoadFiles/" + picpathshare.get(0));
                        pop2.showAtLocation(holder.zhuanfa, Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    popWindow(arr.get(position).getNickName(), arr.get(position).getContents(), "http://www.campus-bbs.example:8004/UpLoadFiles/" + StringTransform.Transform(arr.get(position).getHeadPicPath()));
                    pop2.showAtLocation(holder.zhuanfa, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        // A value of exactly 1 shows the verified badge; any other value shows the other drawable.
        if (arr.get(position).getStudentCardIsChecked() == 1) {
            holder.vip.setImageResource(R.drawable.authentication_id);
        } else {
            holder.vip.setImageResource(R.drawable.cm_vs);
        }
        // Made visible again each bind, since a recycled row may have hidden it for a post with no
        // likes.
        holder.modianzang.setVisibility(View.VISIBLE);
        ArrayList<String> picpath2 = new ArrayList<String>();
        // Liker avatar paths follow the picture rule: with commas the first piece is dropped; an
        // empty string hides the like bar and its divider; any other single value is one avatar.
        if (arr.get(position).getGood_Picpath().contains(",")) {
            String[] dianzangshu = arr.get(position).getGood_Picpath().split(",");
            for (int i = 1; i < dianzangshu.length; i++) {
                picpath2.add(dianzangshu[i]);
            }
        } else { //没有人点赞时隐藏点赞那一栏，只有一个时直接加入
            if (arr.get(position).getGood_Picpath().equals("")) {
                holder.modianzang.setVisibility(View.GONE);
                holder.lineview_1.setVisibility(View.GONE);
            } else {
                picpath2.add(arr.get(position).getGood_Picpath());
            }
        }
        // Clears avatars added when this row showed another post, otherwise they would pile up.
        holder.zangshu.removeAllViews();
        for (int i = 0; i < picpath2.size(); i++) {
            // At most ten avatars are drawn, e.g. 14 likers show ten; the others open through the
            // like-bar click.
            if (i < 10) {
                PolygonImageView imageview = new PolygonImageView(mContext);
                imageview.setRotationAngle(0);
                imageview.setVertices(0);
                imageview.setCornerRadius(5f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.v_15_dip), (int) mContext.getResources().getDimension(R.dimen.v_15_dip));
                params.setMargins((int) mContext.getResources().getDimension(R.dimen.v_5_dip), 0, 0, 0);
                PicassoImageHead.PicassoImage(mContext, picpath2.get(i), 15, 15).into(imageview);
                holder.zangshu.addView(imageview, params);
            }
        }
        // Opens the full liker list with the post ID under key "Id".
        holder.modianzang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("Id", arr.get(position).getID());
                Log.d("aaa", "Id" + arr.get(position).getID());
                intent.setClass(mContext, ActivityMoreDianZan.class);
                mContext.startActivity(intent);
            }
        });
        holder.recycleritem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole item is passed under key "123", so MessageMore must be Serializable or
                // the cast throws ClassCastException.
                bundle.putSerializable("123", (Serializable) arr.get(position));
                intent.putExtras(bundle);
                intent.setClass(mContext, BBSDetails.class);
                mContext.startActivity(intent);
            }
        });
        // With zero comments the latest-comment preview and nested reply row are hidden; otherwise
        // they are filled from the newest-comment fields.
        if (arr.get(position).getPinlunumber() == 0 && arr.get(position).getPinlunumber() < 1) {
            holder.meet_lin.setVisibility(View.GONE);
            holder.meet_image.setVisibility(View.GONE);
            holder.huifuLinearLayout.setVisibility(View.GONE);
        } else {
            holder.meet_lin.setVisibility(View.VISIBLE);
            holder.meet_image.setVisibility(View.VISIBLE);
            if (arr.get(position).getContentsHuifu() != null) {
                // Texts longer than ten characters show only the first nine, e.g. a 12-character
                // reply shows 9 and a 10-character reply shows all 10.
                if (arr.get(position).getContentsHuifu().length() > 10) {
                    holder.meet_text.setText((arr.get(position).getContentsHuifu().subSequence(0, 9)));
                } else {
                    holder.meet_text.setText((arr.get(position).getContentsHuifu()));
                }
            }
            if (arr.get(position).getNickNameHuifu() != null) {
                holder.meet_name.setText(arr.get(position).getNickNameHuifu() + "：");
            }
            if (arr.get(position).getPinglun_time() != null) {
                holder.pinglun_time.setText(mystring(arr.get(position).getPinglun_time()));
            }
            if (arr.get(position).getHeadPicPathHuifu() != null) {
                PicassoImageHead.PicassoImage(mContext, arr.get(position).getHeadPicPathHuifu(), 50, 50).into(holder.meet_head);
            }
            // A non-zero reply count shows one nested reply line in the form replier, reply
            // marker, comment author.
            if (arr.get(position).getAnswerInfoCount() != 0) {
                holder.huifuLinearLayout.setVisibility(View.VISIBLE);
                PicassoImageHead.PicassoImage(mContext, arr.get(position).getHuifu_head(), 15, 15).into(holder.huifuhead);
                holder.huifuneirong.setText("" + arr.get(position).getHuifu_content());
                holder.huifuname.setText(arr.get(position).getHuifu_name() + "：回复" + arr.get(position).getNickNameHuifu() + "：");
            } else {
                holder.huifuLinearLayout.setVisibility(View.GONE);
            }
        }
        // When ismy is false nothing is done here, and the icon stays hidden from the reset at the
        // top of the bind.
        if (ismy) {
            // The user ID is compared as a string, so the numeric ID is turned into text first.
            if (arr.get(position).getUserId().equals("" + user.getID())) {
                Log.d("aaa", arr.get(position).getUserId() + user.getID());
                holder.delete.setVisibility(View.VISIBLE);
                holder.delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the index is saved; the request starts later from clickkk after the
                        // user confirms.
                        deleteposition = position;
                        dialog();

                    }
                });
            } else {
                holder.delete.setVisibility(View.INVISIBLE);
            }

        }
        return convertView;
    }


    /**
     * Posts a status change for one post and, on success, removes its row from the adapter.
     */
    public class delete extends AsyncTask<String, Void, String> {
        /**
         * Index fixed when the task is created; onPostExecute removes whatever item sits at this
         * index when the reply arrives.
         */
        int i;

        public delete(int position) {
            this.i = position;
        }

        @Override
        protected String doInBackground(String... params) {
            LinkedHashMap<String, Object> data = new LinkedHashMap<>();
            // Sends the post ID as an integer with Status 0; parseInt throws if the stored ID is
            // not numeric.
            data.put("ID",Integer.parseInt(arr.get(i).getID()));
            data.put("Status",0);
            String letterResult = CengmeetHttpUtils.sendPostMessage(params[0], data, "utf-8");
            Log.d("abc", "删除后返回回来的信息" + letterResult);
            // Closes the progress dialog opened in clickkk, whether or not the request succeeded.
            CengMeApplication.dialogdismiss();
          return letterResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only result_code 200 removes the row; any other code shows the failure toast,
                // and unparsable text is only logged through the JSONException handler.
                if (jsonObject.getInt("result_code") == 200) {
                    // Removing from the list and then calling notifyDataSetChanged keeps the count
                    // and rows in step.
                    arr.remove(i);
                    ToastUtils.showToastX(mContext, "删除贴子成功");
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showToastX(mContext, "删除贴子失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Confirm callback from PayPhoneDialog: closes the dialog, shows the app's progress dialog,
     * then starts the delete task for the saved row with the user's access token in the request
     * URL.
     */
    @Override
    public void clickkk(View view) {
        payPhoneDialog.dismiss();
        CengMeApplication.dialog(mContext);
        new delete(deleteposition).execute(
                "http://www.campus-bbs.example:8004/cb-api.aspx?act=usrmgr.Update.BBS&access_token="
                        + user.getAccessToken());

    }

    /**
     * Views found once per inflated row and kept as the row's tag so recycled rows skip
     * findViewById.
     */
    public final class ViewHolder {
        public PolygonImageView usertouxiang;
        public PolygonImageView meet_head;
        public PolygonImageView huifuhead;
        public LinearLayout modianzang;
        public LinearLayout zhuanfa2;
        public TextView wenzhangneirong;
        public LinearLayout meet_lin;
        public AutoSizeTextView huifuname;
        public TextView usertime;
        public AutoSizeTextView username;
        public TextView useraddress;
        public AutoSizeTextView pinglun_time;
        public ImageView zhuanfa;
        public AutoSizeTextView meet_pinlun;
        public LinearLayout zangshu;
        public ImageView vip;
        public TextView zhengwen;
        public ImageView meet_image;
        public NineGridImageView gv_images;
        public TextView meet_text;
        public RelativeLayout zhengwenbuju;
        public TextView huifuneirong;
        public LinearLayout huifuLinearLayout;
        public View lineview_1;
        public View lineview_2;
        public LinearLayout recycleritem;
        public LinearLayout zhuangfawenzhang;
        public ImageView wenzhangtu;
        public TextView meet_goodnum;
        public AutoSizeTextView meet_name;
        public ImageView delete;
    }

    /**
     * Turns a date text into year, month and day only; the text must split into at least three
     * pieces or an ArrayIndexOutOfBoundsException is thrown.
     */
    private String mystring(String str) {

        // 空格都变成全角逗号
        str = str.replaceAll(",", ""); // 去掉半角逗号

        // Commas are removed and spaces turned into the full-width separator, e.g. "Jan 5, 2016
        // 3:04PM" becomes Jan, 5, 2016, 3:04PM joined by that separator.
        str = str.replaceAll(" ", "，");

        // For that example the pieces are [Jan, 5, 2016, 3:04PM]; the time piece is dropped below.
        String aaa[] = str.split("，");
        // Year first, then month name and day, e.g. "2016年Jan5日".
        String BBB = aaa[2] + "年" + aaa[0] + aaa[1] + "日";

        // 将上午，下午替换
        BBB = BBB.replaceAll("AM", "上午");
        // Only the three date pieces are kept, so the AM and PM replacements change text only if
        // those letters appear in them.
        BBB = BBB.replaceAll("PM", "下午");
        // Each English month abbreviation becomes its number, e.g. "2016年Jan5日" becomes
        // "2016年1月5日".
        BBB = BBB.replaceAll("Jan", "1月");
        BBB = BBB.replaceAll("Feb", "2月");
        BBB = BBB.replaceAll("Mar", "3月");
        BBB = BBB.replaceAll("Apr", "4月");
        BBB = BBB.replaceAll("May", "5月");
        BBB = BBB.replaceAll("Jun", "6月");
        BBB = BBB.replaceAll("Jul", "7月");
        BBB = BBB.replaceAll("Aug", "8月");
        BBB = BBB.replaceAll("Sep", "9月");
        BBB = BBB.replaceAll("Oct", "10月");
        BBB = BBB.replaceAll("Nov", "11月");
        BBB = BBB.replaceAll("Dec", "12月");
        return BBB;
    }

    /**
     * Builds a new share popup for one post and stores it in pop2; it does not show it, so each
     * caller calls showAtLocation right after.
     */
    public void popWindow(final String username, final String Title, final String PicUrl) {
        final Activity activity = mContext;
        {
            // A new window per call, so listeners always capture this call's username, title and
            // picture.
            pop2 = new PopupWindow(mContext);
            View view = activity.getLayoutInflater().inflate(R.layout.bbspuplayout,
                    null);
            activity.getWindowManager();
            pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background lets the focusable, outside-touchable popup close when touched
            // outside it.
            pop2.setBackgroundDrawable(new BitmapDrawable());
            pop2.setFocusable(true); // 设置PopupWindow可获得焦点
            pop2.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
            pop2.setContentView(view);
            pop2.setAnimationStyle(R.style.mypopwindow_anim_style);
            ImageView bt1 = (ImageView) view.findViewById(R.id.weixin);
            ImageView bt2 = (ImageView) view.findViewById(R.id.pengyouquan);
            ImageView bt3 = (ImageView) view.findViewById(R.id.weibo);

            ImageView bt4 = (ImageView) view.findViewById(R.id.koukoukongjian);
            ImageView bt6 = (ImageView) view.findViewById(R.id.qq);

            TextView bt5 = (TextView) view.findViewById(R.id.quxiao);
            bt5.setText("取消");
            // 点击空白区域
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pop2.dismiss();

                }
            });
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pop2.dismiss();
                    // Every share button closes the popup first, then starts the share with the
                    // title as both title and text and the shared link; only the target constant
                    // differs.
                    new AllShare(activity, Title, username, PicUrl, lingurl, Title, AllShare.WEIXIN);

                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pop2.dismiss();
                    new AllShare(activity, Title, username, PicUrl, lingurl, Title, AllShare.WEIXIN_CIRCLE);

                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pop2.dismiss();
                    new AllShare(activity, Title, username, PicUrl, lingurl, Title, AllShare.SINA);

                }
            });
            bt4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pop2.dismiss();
                    new AllShare(activity, Title, username, PicUrl, lingurl, Title, AllShare.QZONE);

                }
            });
            bt5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 销毁弹出框
                    pop2.dismiss();
                }
            });

            bt6.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pop2.dismiss();
                    new AllShare(activity, Title, username, PicUrl, lingurl, Title, AllShare.QQ);

                }
            });

        }
    }

    /**
     * Builds and shows the confirm dialog with this adapter as its Clickk callback, so confirming
     * calls clickkk.
     */
    private void dialog() {
        payPhoneDialog = new PayPhoneDialog(mContext, this);
        // Must be requested before show(), as the platform accepts window features only before the
        // dialog's content is created.
        payPhoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        payPhoneDialog.setTitle("确定删除帖子？");
        payPhoneDialog.setTitle2("确定");
        // A colour value of 0 is fully transparent, so only the dialog's own layout is drawn.
        payPhoneDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        payPhoneDialog.show();
    }
}
