/*
 * A fragment for the forum screen. It inflates the meetitem layout and puts a status view from
 * CengMeApplication.createStatusView at the top of its container. It then sets the title bar and
 * builds three tabs, each backed by a fragment in a ViewPager linked to a TabLayout. Tapping the
 * right title area or its text opens MyTieZiActivity, and the floating button opens
 * SayALittleActivity. All views are looked up once in inintview, which onCreateView calls before
 * returning the inflated view.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.MeetViewPagerAdpter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.fragment.CircleOfFriendsFragment;
import com.norvivex.cengme.fragment.NationalEventsFragment;
import com.norvivex.cengme.fragment.SchoolEventsFragment;
import com.norvivex.cengme.utils.CenMeSharedStore;

import java.util.ArrayList;

public class MeetBBS extends Fragment implements View.OnClickListener {
    private RelativeLayout view_R;
    private AutoSizeTextView bbs_tv_title_right;
    private ImageView bbs_title_right;
    private RelativeLayout bbs_right_back;
    private LinearLayout conversation_fgm;
    private AutoSizeTextView centername;
    private RelativeLayout left_back;
    private ViewPager vpViewPager;
    private ArrayList<String> mTitleList;
    private ArrayList<Fragment> fragmentList;
    private CircleOfFriendsFragment mCircleOfFriendsFragment;
    private NationalEventsFragment mSchoolEventsFragment;
    private SchoolEventsFragment mNationalEventsFragment;
    private MeetViewPagerAdpter mMeetViewPagerAdpter;
    private FloatingActionButton btrose;
    private TabLayout tablayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.meetitem,null);

        conversation_fgm = (LinearLayout)v.findViewById(R.id.conversation_fgm);
        View statusView = CengMeApplication.createStatusView(getActivity(), R.color.Systemcolors);
        // Index 0 places the status view above every other child of conversation_fgm, ahead of the
        // title bar.
        conversation_fgm.addView(statusView,0);
        inintview(v);
        return v;
    }

    /**
     * Must run on the freshly inflated view, because every lookup below goes through v.
     */
    public void inintview(View v){
        centername = (AutoSizeTextView) v.findViewById(R.id.centername);
        centername.setText("蜜坛");
        bbs_tv_title_right = (AutoSizeTextView) v.findViewById(R.id.bbs_tv_title_right);
        // The right-hand text is emptied and hidden, so the image area bbs_right_back is the
        // visible way to reach MyTieZiActivity.
        bbs_tv_title_right.setText("");
        bbs_tv_title_right.setVisibility(View.GONE);
        left_back = (RelativeLayout) v.findViewById(R.id.left_back);
        left_back.setVisibility(View.GONE);
        view_R = (RelativeLayout) v.findViewById(R.id.view);
        view_R.setVisibility(View.GONE);
        bbs_title_right = (ImageView) v.findViewById(R.id.bbs_title_right);
        bbs_right_back = (RelativeLayout) v.findViewById(R.id.bbs_right_back);
        bbs_right_back.setVisibility(View.VISIBLE);
        bbs_right_back.setOnClickListener(this);
        bbs_tv_title_right.setOnClickListener(this);
        btrose = (FloatingActionButton)v. findViewById(R.id.btrose);
        btrose.setOnClickListener(this);
        final CengMeUser object = (CengMeUser)CenMeSharedStore.getObject(getActivity(),"cengmeetuserinfo");
        tablayout = (TabLayout)v. findViewById(R.id.tablayout);
        vpViewPager = (ViewPager)v. findViewById(R.id.vpViewPager);
        // Titles and fragments are added in the same order and passed to the adapter together.
        // This pairs 朋友圈 with CircleOfFriendsFragment, 校友圈 with SchoolEventsFragment and 全国圈 with
        // NationalEventsFragment.
        mTitleList = new ArrayList<>();
        mTitleList.add("朋友圈");
        mTitleList.add("校友圈");
        mTitleList.add("全国圈");
        mCircleOfFriendsFragment = new CircleOfFriendsFragment();
        // The field named mNationalEventsFragment holds the SchoolEventsFragment, which is second
        // in fragmentList. mSchoolEventsFragment holds the NationalEventsFragment, which is third.
        mNationalEventsFragment = new SchoolEventsFragment();
        mSchoolEventsFragment = new NationalEventsFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(mCircleOfFriendsFragment);
        fragmentList.add(mNationalEventsFragment);
        fragmentList.add(mSchoolEventsFragment);
        // The pages are managed by the hosting activity's support FragmentManager.
        mMeetViewPagerAdpter = new MeetViewPagerAdpter(getActivity().getSupportFragmentManager(), fragmentList, mTitleList);
        vpViewPager.setAdapter(mMeetViewPagerAdpter);
        // setupWithViewPager builds the tabs from the pager's adapter and keeps the selected tab
        // and the current page in step.
        tablayout.setupWithViewPager(vpViewPager);
        tablayout.setTabsFromPagerAdapter(mMeetViewPagerAdpter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Both ids fall through to the same case, so either title-bar control opens
            // MyTieZiActivity.
            case R.id.bbs_right_back:
            case R.id.bbs_tv_title_right:
                getActivity().startActivity(
                        new Intent(getActivity(),MyTieZiActivity.class)
                );
                break;
            // The floating button opens the posting screen.
            case R.id.btrose:
                Intent intent = new Intent(getActivity(), SayALittleActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }
}
