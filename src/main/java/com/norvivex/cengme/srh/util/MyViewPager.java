/*
 * Auto-scrolling eight-page image carousel that bounces back and forth, pauses while touched and
 * reports short taps through a MyViewPagerClick. init inflates the page layouts, loads each page's
 * image from a path stored on the saved user, and sets the adapter. A Handler message whose what
 * equals start drives each step and is re-sent after time ms. Nothing moves until start(int) is
 * called; after that, attaching to a window resumes the cycle and detaching removes the pending
 * message. The touch listener clears isPlay on every touch event and sets it again on release, so
 * ticks during a touch change nothing.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class MyViewPager extends ViewPager {

	MyViewPagerAdapater adapater;
	MyViewPagerClick click;
	MyImageView imageView_fir;
	MyImageView imageView_sec;
	MyImageView imageView_thi;
	MyImageView imageView_four;
	MyImageView imageView_five;
	MyImageView imageView_six;
	MyImageView imageView_sev;
	MyImageView imageView_eig;
	ArrayList<View> arrayList;
	View view_fir;
	View view_sec;
	View view_thi;
	View view_four;
	View view_five;
	View view_six;
	View view_sev;
	View view_eig;
	/**
	 * Position of the last ACTION_DOWN. Later moves are measured from it to decide whether the
	 * gesture is still a tap.
	 */
	float MoveX, MoveY;
	/**
	 * nanoTime stamps of the down and up events; their difference in milliseconds decides whether
	 * the touch counts as a tap.
	 */
	long fir_time, last_time;
	boolean isClick = true;
	boolean isPlay = true;
	/**
	 * Used as the Message what code that marks the auto-scroll tick, not as a page index.
	 */
	int start=100;
	/**
	 * Delay in milliseconds between ticks, set by start(int).
	 */
	int time;
	Handler handler;
	LayoutInflater inflater;
	/**
	 * Scroll direction: true steps toward the last page, false toward page 0.
	 */
	boolean isStartRight=true;
	Context context;
	int times=8;
	/**
	 * These arrays are built from the fields before init runs, so they start out holding nulls.
	 * init fills the array slots, not the named fields.
	 */
	View[] viewAll={view_fir,view_sec,view_thi,view_four,view_five,view_six,view_sev,view_eig};
	/**
	 * Parallel arrays in which index i pairs a page layout with the id of its image view. times
	 * must not exceed their length of eight.
	 */
	int[] view_id={R.layout.view_one,R.layout.view_two,R.layout.view_three,R.layout.view_four,R.layout.view_five,R.layout.view_six,R.layout.view_sev,R.layout.view_eig};
	int[] image_id={R.id.image_one,R.id.image_two,R.id.image_three,R.id.image_four,R.id.image_five,R.id.image_six,R.id.image_sev,R.id.image_eig};
	MyImageView[] imageViewAll={imageView_fir,imageView_sec,imageView_thi,imageView_four,imageView_five,imageView_six,imageView_sev,imageView_eig};
	
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}

	public MyViewPager(Context context) {
		super(context);
		this.context=context;
		init();

	}

	private void init() {
		// The user is read from shared storage, and its getViewPagerPicPith list must hold at
		// least times entries, one path per page.
		CengMeUser user =(CengMeUser) CenMeSharedStore.getObject(context, "cengmeetuserinfo");
			arrayList = new ArrayList<>();
			inflater = LayoutInflater.from(context);
			for (int i = 0; i <times; i++) {
				viewAll[i] = inflater.inflate(view_id[i],null);
				imageViewAll[i]=(MyImageView) viewAll[i].findViewById(image_id[i]);
				 DisplayImageOptions options = new DisplayImageOptions.Builder()
                 .showStubImage(R.drawable.shouye_nopic)
                 .cacheOnDisc()
                 .build();
				// Each path is appended to a fixed server base and loaded asynchronously. The stub
				// drawable shows until the image arrives, and the image is cached on disk.
				ImageLoader.getInstance().displayImage("http://203.0.113.1:8001/"+user.getViewPagerPicPith().get(i),imageViewAll[i], options);
				arrayList.add(viewAll[i]);
			}
		adapater = new MyViewPagerAdapater(arrayList);
		setAdapter(adapater);
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("ljs", "this is a touch");
				isPlay=false;
				float X, Y;
				X = event.getX();
				Y = event.getY();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					fir_time = System.nanoTime();
					MoveX = X;
					MoveY = Y;
					isClick = true;
					break;
				case MotionEvent.ACTION_UP:
					last_time = System.nanoTime();
					// A tap is an up within 120 ms of the down, with positive elapsed time and no
					// move beyond 10 px. For example, 80 ms with a 6 px drift counts as a tap, but
					// 150 ms does not.
					if ((last_time - fir_time) / 1000000 <= 120
							&& (last_time - fir_time) > 0
							&& isClick) {
						Log.i("ljs", "this is a click ");
						click.OnClick();
					} else {
						Log.i("ljs", "this is a click cancel");
					}
					isPlay=true;
					break;
				case MotionEvent.ACTION_MOVE:
					int ll = (int) (MoveX - X);
					int Q = (int) (MoveY - Y);
					// Comparing the squared distance avoids a square root: 100 means a 10 px
					// radius, so dx 6 and dy 8 give exactly 100 and still count as a tap.
					if (ll * ll + Q * Q > 100) {
						isClick = false;
					}
					break;

				default:
					break;
				}

				// Returning false leaves the event to ViewPager itself, so swiping still works
				// alongside tap detection.
				return false;
			}
		});
	
		Animation animation=AnimationUtils.loadAnimation(context,R.anim.put_in_right);
		this.setAnimation(animation);
		handler=new Handler(){
			@Override 
			public void handleMessage(Message msg) {
			// At the last page the direction flips and the pager steps back one; at page 0 it
			// flips forward again. With 8 pages the order runs 0 to 7, then 6 down to 0, then 1,
			// and so on.
			if(msg.what==start){
				if(isPlay){
					if(isStartRight){//正方向
						if(getCurrentItem()+1==arrayList.size()){
							isStartRight=false;
							Animation animation=AnimationUtils.loadAnimation(MyViewPager.this.context,R.anim.put_out_right);
							viewAll[getCurrentItem()].setAnimation(animation);
							setCurrentItem(getCurrentItem()-1);
						}else{
							setCurrentItem(getCurrentItem()+1);
						}
					}else{//反方向
						if(getCurrentItem()==0){
							isStartRight=true;
							setCurrentItem(getCurrentItem()+1);
						}else{
							setCurrentItem(getCurrentItem()-1);
						}
					}
				}
			}
			// The message is re-sent even while isPlay is false, so the loop keeps ticking through
			// a touch and moves again on the first tick after release.
			sendMess();
		
		}};
	
		
	}
	
	public void SetMysetOnClickListener(MyViewPagerClick clilk) {
		this.click = clilk;
	}
	public void start(int time){
		this.time=time;
		isStarted=true;
		sendMess();
	}
	private void sendMess(){
		// Clearing pending ticks first keeps at most one in the queue, so repeated start calls or
		// reattaching do not speed up the cycle.
		handler.removeMessages(start);
		Message message=new Message();
		message.what=start;
		handler.sendMessageDelayed(message, time);
	}
	/**
	 * Only the array reference changes. The pages built in init keep the image views they were
	 * created with.
	 */
	public void setImageall(MyImageView[] imageall){
		imageViewAll=imageall;
	}
	/**
	 * Set by start, so that onAttachedToWindow resumes only a carousel that was actually started.
	 */
	private boolean isStarted=false;
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(isStarted){
			sendMess();
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		// Dropping the pending tick on detach stops the handler from scrolling a pager that is off
		// screen.
		handler.removeMessages(start);
		super.onDetachedFromWindow();
	}
}
