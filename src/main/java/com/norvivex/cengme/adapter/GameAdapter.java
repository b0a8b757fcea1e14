/*
 * Shows a list of GameTask rows, each pairing up to two entries from its task list as
 * image-and-title tiles, and opens WebViewTask when a tile image is tapped. The constructor loads
 * the stored user and resolves a link prefix from the system settings once. getView then binds
 * each row and passes the entry's fields, the user's ID and that prefix as intent extras. Recycled
 * row views keep their child references in a ViewHolder set as the view's tag.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.WebViewTask;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.GameTask;
import com.norvivex.cengme.entity.SystemSettingInfo;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.StringTransform;

import java.util.List;

public class GameAdapter extends BaseAdapter {

    private Context context;
    private List<GameTask> arr;
    private CengMeUser mCengMeUser;
    /**
     * Stays null when no setting with ID 42 is in the list; if several such entries exist, the
     * last one seen wins.
     */
    private String linkUrlqz=null;

    public GameAdapter(Context c, List<GameTask> a) {
        this.context = c;
        this.arr = a;
        // The user is read once here and used by every click handler, so tapping a tile relies on
        // an object having been stored under this key.
        mCengMeUser = (CengMeUser) CenMeSharedStore.getObject(context, "cengmeetuserinfo");
        for (SystemSettingInfo mSystemSettingInfo : CengMeApplication.Systeminfolist) {
            // Any value other than the literal "no" becomes the prefix as it stands, while "no"
            // selects the built-in default in the next branch.
            if (mSystemSettingInfo.getID() == 42&&!mSystemSettingInfo.getValue().equals("no")) {
                //设置项42的值不是“no”时，用它作为链接前缀
                linkUrlqz=mSystemSettingInfo.getValue();
                Log.d("abc", "我是前缀！！！！"+linkUrlqz);
            } else if (mSystemSettingInfo.getID() == 42 && mSystemSettingInfo.getValue().equals("no")) {
                //值为“no”时使用固定前缀
                linkUrlqz = "http://app-host.example";
            }
        }

    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int i) {
        return arr.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so an item's ID changes when the list is reordered or
        // items are removed.
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A view is inflated only when no recycled one is offered; otherwise the holder kept as
        // its tag is reused, which avoids repeating the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.gameitem, viewGroup, false);
            holder.imageview = (ImageView) view.findViewById(R.id.imageview);
            holder.tv_content = (AutoSizeTextView) view.findViewById(R.id.tv_content);
            holder.imageview2 = (ImageView) view.findViewById(R.id.imageview2);
            holder.tv_content2 = (AutoSizeTextView) view.findViewById(R.id.tv_content2);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Every GameTask must hold at least one entry, because the first slot is bound without a
        // size check.
        PicassoImageHead.PicassoImage(context, StringTransform.Transform(arr.get(i).getGameTasklist().get(0).getPicUrl()), R.drawable.img_default_part_time).into(holder.imageview);

        holder.tv_content.setText(""+arr.get(i).getGameTasklist().get(0).getTitle());

        // The listener captures the position and reads arr only when clicked, so it sends what the
        // list holds at tap time rather than at binding time.
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewTask.class);
                intent.putExtra("Title",arr.get(i).getGameTasklist().get(0).getTitle());
                intent.putExtra("PicUrl",arr.get(i).getGameTasklist().get(0).getPicUrl());
                intent.putExtra("LinkUrl",arr.get(i).getGameTasklist().get(0).getLinkUrl());
                Log.d("aaa", "++++++" + arr.get(i).getGameTasklist().get(0).getLinkUrl());
                intent.putExtra("articleid",arr.get(i).getGameTasklist().get(0).getID());
                intent.putExtra("ID",mCengMeUser.getID());
                intent.putExtra("linkUrlqz",linkUrlqz);
                Log.d("abc", "我是前缀"+linkUrlqz);

                context.startActivity(intent);
            }
        });

        // The second tile is filled only when the task list holds two or more entries; entries
        // past index 1 are never shown.
        if (arr.get(i).getGameTasklist().size() > 1) {
            PicassoImageHead.PicassoImage(context, StringTransform.Transform(arr.get(i).getGameTasklist().get(1).getPicUrl()), R.drawable.img_default_part_time).into(holder.imageview2);
            holder.tv_content2.setText(""+arr.get(i).getGameTasklist().get(1).getTitle());

          holder.imageview2.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  Intent intent = new Intent(context, WebViewTask.class);
                  intent.putExtra("Title",arr.get(i).getGameTasklist().get(1).getTitle());
                  intent.putExtra("PicUrl",arr.get(i).getGameTasklist().get(1).getPicUrl());
                  intent.putExtra("LinkUrl",arr.get(i).getGameTasklist().get(1).getLinkUrl());
                  Log.d("aaa", "++++++" + arr.get(i).getGameTasklist().get(1).getLinkUrl());
                  intent.putExtra("articleid",arr.get(i).getGameTasklist().get(1).getID());
                  intent.putExtra("ID",mCengMeUser.getID());
                  intent.putExtra("linkUrlqz",linkUrlqz);
                  Log.d("abc", "我是前缀"+linkUrlqz);

                  context.startActivity(intent);
              }
          });



        } else {
            // Image, text and listener are cleared because a recycled view may still show another
            // row's second tile; without this, a row with one entry could open that other row's
            // link.
            holder.imageview2.setImageDrawable(null);
            holder.tv_content2.setText("");
            holder.imageview2.setOnClickListener(null);
        }

        return view;
    }


    /**
     * Holds the two tiles' image and text views for one gameitem row.
     */
    class ViewHolder {
        ImageView imageview, imageview2;
        AutoSizeTextView tv_content, tv_content2;
    }

}
