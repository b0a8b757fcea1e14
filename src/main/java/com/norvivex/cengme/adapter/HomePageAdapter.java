/*
 * Shows users with their received love-letter counts in a list view: a header row for the first
 * user, then rows of two built from the rest of the constructor's list, then rows of three built
 * from a list later passed to inituser. The constructor builds the pair rows once. inituser
 * rebuilds the triple rows and calls notifyDataSetChanged, so the list asks again for getCount,
 * getItemViewType and getView. getItemViewType splits positions into three bands, and getView
 * picks a layout and view holder by that band, fills in counts and avatars, and attaches clicks
 * that open PersonalActivity for the tapped user.
 */
package com.norvivex.cengme.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.LoveLetterActivity;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.entity.CengJobOne;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.TreatInfo;
import com.norvivex.cengme.srh.util.ClickImageView;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.StringTransform;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends BaseAdapter {
    /**
     * Must equal the number of distinct values getItemViewType can return, 0 through 2 here. The
     * list keeps one recycle pool per type, so adding a row type means raising this count as well.
     */
    private final int TYPE_COUNT = 3;
    private final int THE_KING_OF_LOVE_LETTERS1 = 0;
    private final int THE_KING_OF_LOVE_LETTERS2 = 1;
    private final int THE_KING_OF_LOVE_LETTERS3 = 2;
    private final int HONEY_WILL = 1;
    private final int CENG_JOB = 2;
    private final int MORE_LOVE_LETTERS = 1;


    /**
     * Written at the top of each getView call and read only within that call, so it holds no state
     * between rows.
     */
    private int currentType;
    private List<TreatInfo> TreatInfolist;
    private List<CengJobOne> cengjoblist;
    private List<CengMeUser> cengmeuserlist;
    /**
     * Pair rows: each entry wraps exactly two users taken from cengmeuserlist. It is filled once
     * in the constructor and never rebuilt.
     */
    private List<CengMeUserList> mCengMeUserList;
    /**
     * Triple rows: each entry wraps exactly three users. It is cleared and refilled by every
     * inituser call.
     */
    private List<CengMeUserList> mCengMeUserList2;
    private List<CengMeUser> moreuserliset;

    /**
     * Only cengmeuserlist is kept as a reference; the other list arguments are not stored. The
     * header reads cengmeuserlist.get(0) live on each bind, but the pairs are copied into
     * mCengMeUserList here. Changing the list later therefore updates the header but not the pair
     * rows.
     */
    public HomePageAdapter(Context ctx,List<CengMeUser> cengmeuserlist , List<TreatInfo> TreatInfolist,List<CengJobOne> cengjoblist,List<CengMeUser> moreuserliset ){
        context = ctx;
        mLayoutInflater = LayoutInflater.from(ctx);
        this.cengmeuserlist = cengmeuserlist;
        mCengMeUserList = new ArrayList<>();
        mCengMeUserList2 = new ArrayList<>();
        // the first user is shown in the header row, the rest are grouped in pairs
        for (int i = 1; i + 1 <cengmeuserlist.size() ; i++) {
            // Trace with 6 users: i=1 takes users 1 and 2, then i=3 takes users 3 and 4, then i=5
            // fails 6<6. So user 5, an unpaired leftover, gets no row.
            List<CengMeUser> mList = new ArrayList<>();
            mList.add(cengmeuserlist.get(i));
            // The ++i inside the body plus the loop's i++ make the step 2. The condition i+1<size
            // guarantees this second index exists.
            mList.add(cengmeuserlist.get(++i));
            CengMeUserList  CengMeUserList = new CengMeUserList();
            CengMeUserList.setUserList(mList);
            mCengMeUserList.add(CengMeUserList);
        }

    }

    // groups the additional users in rows of three
    public void inituser(List<CengMeUser> moreuserliset){
        Log.d("aaa","moreuserliset"+moreuserliset.size());
        // Clearing first makes each call replace the triple rows rather than append to them.
        mCengMeUserList2.clear();
        // Trace with 7 users: i=0 takes 0,1,2, then i=3 takes 3,4,5, then i=6 fails 8<7. User 6
        // gets no row, and a list of fewer than 3 users yields no triple rows.
        for (int i = 0; i + 2 <moreuserliset.size() ; i++) {
            List<CengMeUser> mList2 = new ArrayList<>();
            mList2.add(moreuserliset.get(i));
            mList2.add(moreuserliset.get(++i));
            mList2.add(moreuserliset.get(++i));
            CengMeUserList  CengMeUserList2 = new CengMeUserList();
            CengMeUserList2.setUserList(mList2);
            mCengMeUserList2.add(CengMeUserList2);
        }
        // Makes the list call getCount and getView again, so the new triple rows appear.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Count is one header row plus the pair rows plus the triple rows. Example: 6 users give 2
        // pair rows and 7 more users give 2 triple rows, so the count is 5. Before inituser runs,
        // the count is 3.
        return mCengMeUserList2.size()>0?mCengMeUserList.size()+mCengMeUserList2.size()+1:mCengMeUserList.size()+1;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Bands with 2 pair rows: position 0 is the header, positions 1 and 2 are pair rows, and
        // positions 3 onward are triple rows. Each band's getView branch relies on this exact
        // split for its index arithmetic.
        if(position==0){
            return THE_KING_OF_LOVE_LETTERS1;}
        else if (position>0&&position<=mCengMeUserList.size()){
            return THE_KING_OF_LOVE_LETTERS2;
        }
        else {
            return  THE_KING_OF_LOVE_LETTERS3;
        }

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not a user object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever rows shift.
        return position;
    }
    private LayoutInflater mLayoutInflater;
    private Context context;
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LoveLettersViewHolder loveLettersViewHolder;
        LoveLettersViewHolder2 loveLettersViewHolder2;
        LoveLettersViewHolder3 loveLettersViewHolder3;

        currentType = getItemViewType(position);
        System.out.println("type="+currentType);
        // Header row: shows cengmeuserlist.get(0) plus a fixed title, and its more area opens
        // LoveLetterActivity.
        if (currentType == THE_KING_OF_LOVE_LETTERS1) {
            View LoveLettersItemView = convertView;
            if (LoveLettersItemView == null) {
                System.out.println("BannerAdsItemView==null ");
                // Inflating with a null parent attaches nothing; the list adds the returned view
                // itself. The InflateParams lint warning is suppressed on this method for that
                // reason.
                LoveLettersItemView = mLayoutInflater.inflate(R.layout.loverecycleviewitemhead, null);

                loveLettersViewHolder = new LoveLettersViewHolder();
                loveLettersViewHolder.more = (RelativeLayout) LoveLettersItemView.findViewById(R.id.more);
                loveLettersViewHolder.headimage = (ImageView) LoveLettersItemView.findViewById(R.id.headimage);
                loveLettersViewHolder.settext = (AutoSizeTextView) LoveLettersItemView.findViewById(R.id.settext);

                loveLettersViewHolder.mTxt = (AutoSizeTextView) LoveLettersItemView.findViewById(R.id.letternum);
                loveLettersViewHolder.mImg = (ClickImageView) LoveLettersItemView.findViewById(R.id.loveking);
                loveLettersViewHolder.mRelativeLayout = (RelativeLayout) LoveLettersItemView.findViewById(R.id.buju);
                loveLettersViewHolder.head = (RelativeLayout) LoveLettersItemView.findViewById(R.id.head);
                // Caching the looked-up views as the tag lets a recycled row skip findViewById on
                // later binds.
                LoveLettersItemView.setTag(loveLettersViewHolder);
            } else {
                loveLettersViewHolder = (LoveLettersViewHolder) LoveLettersItemView.getTag();
            }
            // Set to visible on every bind, whatever state the recycled view was left in.
            if(loveLettersViewHolder.head!=null){
                loveLettersViewHolder.head.setVisibility(View.VISIBLE);
            }
            if (loveLettersViewHolder.more != null) {
                // A new listener is attached on every bind.
                loveLettersViewHolder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, LoveLetterActivity.class));
                    }
                });
            }
            if (loveLettersViewHolder.headimage != null) {

                loveLettersViewHolder.headimage.setBackgroundResource(R.drawable.cengme_loveletter);
            }
            if (loveLettersViewHolder.settext != null) {
               loveLettersViewHolder.settext.setText("情书王");
            }
            // The isEmpty guard keeps get(0) from throwing when there are no users. In that case
            // the count text is left as inflated or as the recycled view had it.
            if (loveLettersViewHolder.mTxt != null && !cengmeuserlist.isEmpty()) {
                loveLettersViewHolder.mTxt.setText("收到情书：" + cengmeuserlist.get(0).getLoveletteeNum());
            }
            if (loveLettersViewHolder.mRelativeLayout != null) {
                // Drawable alpha runs from 0 to 255, so 150 makes the background partly
                // transparent. This is repeated for every card in every row type.
                loveLettersViewHolder.mRelativeLayout.getBackground().setAlpha(150);
            }

            if (loveLettersViewHolder.mImg != null && !cengmeuserlist.isEmpty()) {
                // The head picture path goes through StringTransform.Transform before being loaded
                // into mImg. The header uses its own default drawable, where pair and triple cards
                // use hp_img_defult.
                PicassoImageHead.PicassoImage(context, StringTransform.Transform(cengmeuserlist.get(0).getHeadPicPath()), R.drawable.img_default_part_time).into(loveLettersViewHolder.mImg);
                // The listener reads cengmeuserlist.get(0) when tapped, not when bound, so it
                // opens whichever user is first at click time.
                loveLettersViewHolder.mImg.setClickListener(new ClickImageView.ClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(context, PersonalActivity.class);
                        intent.putExtra("phone", cengmeuserlist.get(0).getGuestPhone());
                        // Concatenating with an empty string passes the id as a String extra, not
                        // a number.
                        intent.putExtra("id", "" + cengmeuserlist.get(0).getID());
                        // Every card in every row type sends isqingshuwang as 1.
                        intent.putExtra("isqingshuwang", 1);
                        context.startActivity(intent);
                    }
                });
            }
         convertView = LoveLettersItemView ;
        }else if(currentType==THE_KING_OF_LOVE_LETTERS2){
            View LoveLettersItemView = convertView;
            if (LoveLettersItemView == null) {
                System.out.println("BannerAdsItemView==null ");
                // Uses a separate layout holding two cards, with views suffixed 2 for the second
                // card.
                LoveLettersItemView = mLayoutInflater.inflate(R.layout.newkingofloveletters2, null);

                loveLettersViewHolder2 = new LoveLettersViewHolder2();
                loveLettersViewHolder2.mTxt = (AutoSizeTextView) LoveLettersItemView.findViewById(R.id.letternum);
                loveLettersViewHolder2.mImg = (ClickImageView) LoveLettersItemView.findViewById(R.id.loveking);
                loveLettersViewHolder2.mRelativeLayout = (RelativeLayout) LoveLettersItemView.findViewById(R.id.buju);

                loveLettersViewHolder2.mTxt2 = (AutoSizeTextView) LoveLettersItemView.findViewById(R.id.letternum2);
                loveLettersViewHolder2.mImg2 = (ClickImageView) LoveLettersItemView.findViewById(R.id.loveking2);
                loveLettersViewHolder2.mRelativeLayout2 = (RelativeLayout) LoveLettersItemView.findViewById(R.id.buju2);
                LoveLettersItemView.setTag(loveLettersViewHolder2);
            } else {
                loveLettersViewHolder2 = (LoveLettersViewHolder2) LoveLettersItemView.getTag();
            }
            if (loveLettersViewHolder2.mTxt != null) {
                loveLettersViewHolder2.mTxt.setText("收到情书：" + mCengMeUserList.get(position - 1).getUserList().get(0).getLoveletteeNum());
            }
            if (loveLettersViewHolder2.mRelativeLayout != null) {
                loveLettersViewHolder2.mRelativeLayout.getBackground().setAlpha(150);
            }
            if (loveLettersViewHolder2.mImg != null) {
                // Pair cards pass 270 and 250 to PicassoImage, where triple cards pass 200 and
                // 200.
                PicassoImageHead.PicassoImage(context, StringTransform.Transform(mCengMeUserList.get(position-1).getUserList().get(0).getHeadPicPath()),270,250, R.drawable.hp_img_defult).into(loveLettersViewHolder2.mImg);
                // The anonymous listener captures the final position, so a tap resolves the same
                // pair that was bound. It is set again on every bind with the current position.
                loveLettersViewHolder2.mImg.setClickListener(new ClickImageView.ClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(context, PersonalActivity.class);
                        intent.putExtra("phone", mCengMeUserList.get(position - 1).getUserList().get(0).getGuestPhone());
                        intent.putExtra("id", "" + mCengMeUserList.get(position - 1).getUserList().get(0).getID());
                        intent.putExtra("isqingshuwang", 1);
                        context.startActivity(intent);
                    }
                });
            }
            if (loveLettersViewHolder2.mTxt2 != null) {
                // get(1) is always valid because every pair entry holds exactly two users.
                loveLettersViewHolder2.mTxt2.setText("收到情书：" + mCengMeUserList.get(position - 1).getUserList().get(1).getLoveletteeNum());
            }
            if (loveLettersViewHolder2.mRelativeLayout2 != null) {
                loveLettersViewHolder2.mRelativeLayout2.getBackground().setAlpha(150);
            }
            if (loveLettersViewHolder2.mImg2 != null) {
                PicassoImageHead.PicassoImage(context, StringTransform.Transform(mCengMeUserList.get(position-1).getUserList().get(1).getHeadPicPath()),270,250, R.drawable.hp_img_defult).into(loveLettersViewHolder2.mImg2);
                loveLettersViewHolder2.mImg2.setClickListener(new ClickImageView.ClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(context, PersonalActivity.class);
                        intent.putExtra("phone", mCengMeUserList.get(position - 1).getUserList().get(1).getGuestPhone());
                        intent.putExtra("id", "" + mCengMeUserList.get(position - 1).getUserList().get(1).getID());
                        intent.putExtra("isqingshuwang", 1);
                        context.startActivity(intent);
                    }
                });
            }
            convertView = LoveLettersItemView ;
        }else if(currentType==THE_KING_OF_LOVE_LETTERS3){
        View LoveLettersItemView = convertView;
        if (LoveLettersItemView == null) {
            System.out.println("BannerAdsItemView==null ");
            // Uses a three-card layout, with views suffixed 2 and 3 for the second and third
            // cards.
            LoveLettersItemView = mLayoutInflater.inflate(R.layout.newkingofloveletters, null);

            loveLettersViewHolder3 = new LoveLettersViewHolder3();
            loveLettersViewHolder3.mTxt = (AutoSizeTextView) LoveLettersItemView.findViewById(R.id.letternum);
            loveLettersViewHolder3.mImg = (ClickImageView) LoveLettersItemView.findViewById(R.id.loveking);
            loveLettersViewHolder3.mRelativeLayout = (RelativeLayout) LoveLettersItemView.findViewById(R.id.buju);

            loveLettersViewHolder3.mTxt2 = (AutoSizeTextView) LoveLettersItemView.findViewById(R.id.letternum2);
            loveLettersViewHolder3.mImg2 = (ClickImageView) LoveLettersItemView.findViewById(R.id.loveking2);
            loveLettersViewHolder3.mRelativeLayout2 = (RelativeLayout) LoveLettersItemView.findViewById(R.id.buju2);
            loveLettersViewHolder3.mTxt3 = (AutoSizeTextView) LoveLettersItemView.findViewById(R.id.letternum3);
            loveLettersViewHolder3.mImg3 = (ClickImageView) LoveLettersItemView.findViewById(R.id.loveking3);
            loveLettersViewHolder3.mRelativeLayout3 = (RelativeLayout) LoveLettersItemView.findViewById(R.id.buju3);

            LoveLettersItemView.setTag(loveLettersViewHolder3);
        } else {
            loveLettersViewHolder3 = (LoveLettersViewHolder3) LoveLettersItemView.getTag();
        }
        if (loveLettersViewHolder3.mTxt != null) {
            // The index expression is recomputed at each use. Since mCengMeUserList never changes
            // after construction, each use gives the same value within a bind.
            loveLettersViewHolder3.mTxt.setText("收到情书：" + mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(0).getLoveletteeNum());
        }
        if (loveLettersViewHolder3.mRelativeLayout != null) {
            loveLettersViewHolder3.mRelativeLayout.getBackground().setAlpha(150);
        }
        if (loveLettersViewHolder3.mImg != null) {
            PicassoImageHead.PicassoImage(context, StringTransform.Transform(mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(0).getHeadPicPath()), 200, 200, R.drawable.hp_img_defult).into(loveLettersViewHolder3.mImg);
            loveLettersViewHolder3.mImg.setClickListener(new ClickImageView.ClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    // The index is recomputed at tap time from the captured position and the
                    // current size of mCengMeUserList.
                    intent.putExtra("phone", mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(0).getGuestPhone());
                    intent.putExtra("id", "" + mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(0).getID());
                    intent.putExtra("isqingshuwang", 1);
                    context.startActivity(intent);
                }
            });
        }
        if (loveLettersViewHolder3.mTxt2 != null) {
            loveLettersViewHolder3.mTxt2.setText("收到情书：" + mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(1).getLoveletteeNum());
        }
        if (loveLettersViewHolder3.mRelativeLayout2 != null) {
            loveLettersViewHolder3.mRelativeLayout2.getBackground().setAlpha(150);
        }
        if (loveLettersViewHolder3.mImg2 != null) {
            PicassoImageHead.PicassoImage(context, StringTransform.Transform(mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(1).getHeadPicPath()), 200, 200, R.drawable.hp_img_defult).into(loveLettersViewHolder3.mImg2);
            loveLettersViewHolder3.mImg2.setClickListener(new ClickImageView.ClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    intent.putExtra("phone", mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(1).getGuestPhone());
                    intent.putExtra("id", "" + mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(1).getID());
                    intent.putExtra("isqingshuwang", 1);
                    context.startActivity(intent);
                }
            });
        }
        if (loveLettersViewHolder3.mTxt3 != null) {
            // get(2) is always valid because inituser only builds entries with exactly three
            // users.
            loveLettersViewHolder3.mTxt3.setText("收到情书：" + mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(2).getLoveletteeNum());
        }
        if (loveLettersViewHolder3.mRelativeLayout3 != null) {
            loveLettersViewHolder3.mRelativeLayout3.getBackground().setAlpha(150);
        }
        if (loveLettersViewHolder3.mImg3 != null) {
            PicassoImageHead.PicassoImage(context, StringTransform.Transform(mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(2).getHeadPicPath()), 200, 200, R.drawable.hp_img_defult).into(loveLettersViewHolder3.mImg3);
            loveLettersViewHolder3.mImg3.setClickListener(new ClickImageView.ClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    intent.putExtra("phone", mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(2).getGuestPhone());
                    intent.putExtra("id", "" + mCengMeUserList2.get(position - mCengMeUserList.size() - 1).getUserList().get(2).getID());
                    intent.putExtra("isqingshuwang", 1);
                    context.startActivity(intent);
                }
            });
        }
        convertView = LoveLettersItemView ;
    }
// Each of the three branches sets convertView. getItemViewType returns only these three values, so
// one branch always runs.
return convertView;
    }

    /**
     * Holds the header layout's views. Besides the first user's card, it covers the more button,
     * title icon, title text and head container.
     */
    public final class LoveLettersViewHolder{
        public RelativeLayout more;
        public ImageView headimage;
        public AutoSizeTextView settext;
        public RelativeLayout head;
        public ClickImageView mImg;
        public AutoSizeTextView mTxt;
        public RelativeLayout mRelativeLayout;
    }
    /**
     * Holds the two cards of a pair row: one image, count text and background container for each
     * card.
     */
    public final class LoveLettersViewHolder2{
        public ClickImageView mImg;
        public AutoSizeTextView mTxt;
        public RelativeLayout mRelativeLayout;
        public ClickImageView mImg2;
        public AutoSizeTextView mTxt2;
        public RelativeLayout mRelativeLayout2;
    }
    /**
     * Holds the three cards of a triple row, with the same three views per card as the pair
     * holder.
     */
    public final class LoveLettersViewHolder3{
        public ClickImageView mImg;
        public AutoSizeTextView mTxt;
        public RelativeLayout mRelativeLayout;
        public ClickImageView mImg2;
        public AutoSizeTextView mTxt2;
        public RelativeLayout mRelativeLayout2;
        public ClickImageView mImg3;
        public AutoSizeTextView mTxt3;
        public RelativeLayout mRelativeLayout3;
    }
    public final class MoreLoveLettersViewHolder{
        public RecyclerView moreRecyclerView;
    }

    public final class HoneyWillViewHolder{
        public AutoSizeTextView settext;
        public ImageView headimage;
        public TextView type0;
        public TextView time0;
        public TextView content0;
        public TextView type1;
        public TextView time1;
        public TextView content1;
        public RelativeLayout honey1;
        public RelativeLayout honey2;
        public RelativeLayout more;
        public LinearLayout item_mihui;
    }

    public final class CengJobViewHolder{
        public RelativeLayout more;
        public ImageView headimage;
        public ImageView cengjobimage;
        public AutoSizeTextView settext;
        public LinearLayout cengjobitem_null;
        public View ll_flag;
        public LinearLayout ll_flag2;
        public TextView time;
        public TextView dianname;
        public TextView zhiwei;
        public TextView text1adressv;
        public TextView renshu;
        public TextView tv_oneday_money;
    }
}
