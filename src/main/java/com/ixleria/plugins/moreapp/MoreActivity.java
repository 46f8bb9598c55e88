/*
 * A screen with a horizontal row of ad tiles, a product list, a back button and a checkbox for the
 * allow3g preference, beneath a pull-to-refresh header. The controllers reach the UI thread
 * through a static MoreHandler created in onCreate. MSG_MAKE_ADS starts both controllers loading,
 * MSG_SHOW_ADS and MSG_SHOW_PRODUCT show fetched results, and MSG_SHOW_PRODUCT also closes the
 * header. The ScrollView's touch listener drives a small state machine over headerState: it moves
 * the hidden header down by half the drag and, once the header is released past its full height,
 * calls onRefresh, which reloads at most once every three seconds.
 */
package com.ixleria.plugins.moreapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleria.plugins.R;
import com.ixleria.plugins.util.CommonUtil;
import com.ixleria.plugins.util.LOG;
import com.ixleria.plugins.util.NetWorkUtils;
import com.ixleria.plugins.util.PreferenceOption;

import java.util.Date;

public class MoreActivity extends Activity {


	/**
	 * Static so ADSViewController can post to it. Each onCreate replaces it with a handler whose
	 * handleMessage uses that activity's controllers.
	 */
	static MoreHandler morehandler;

	public ScrollView scrollview;
	
	public LinearLayout ADStable;
	
	public HorizontalScrollView ads_HorizontalScrollVie;
	
	public LinearLayout ProductTable;
	
	ADSViewController adsViewController;
	
	ProductViewController productViewController;
	
	public GridView gridview;
	
	public ImageButton backbtn;
	
	/**
	 * Time of the last accepted refresh in milliseconds; because it starts at 0, the first pull
	 * always gets through.
	 */
	public long udpatetime;
	
	private CheckBox allow3GCheckBox;

	/**************add head view*******/
	private Button reflush;
	private int headerHeight;
	/**
	 * Current top padding of the header: -headerHeight when hidden, 0 when fully shown, above 0
	 * when pulled past full height.
	 */
	private int lastHeaderPadding;
	private RotateAnimation tipsAnimation;
	private RotateAnimation reverseAnimation;
	private ProgressBar headProgress;
	public ImageView arrawImag;
	private TextView tipsTxt;
	private TextView lastUpdateTxt;
	/**
	 * Set once the arrow has flipped for release, so the flip and its reverse each play once per
	 * crossing.
	 */
	private boolean isBack;
	private boolean isfirstrun=true;
	private LinearLayout globleLayout;
	public LinearLayout header;
	private LayoutInflater inflater;
	private static final int RELEASE_To_REFRESH = 0;
	private static final int PULL_To_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	/**
	 * Holds one of the four state constants above and is changed only in the scroll view's touch
	 * listener and onRefreshComplete.
	 */
	private int headerState=DONE;
	/**************end head view*******/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		
		// Must be created before anything posts to it. A Handler built with no arguments binds to
		// the calling thread's looper, here the main thread.
		morehandler=new MoreHandler();
		
		adsViewController=new ADSViewController(this);
		
		productViewController=new ProductViewController(this);
		
		scrollview=(ScrollView) findViewById(R.id.moreapp_scrollview);
		
		ads_HorizontalScrollVie=(HorizontalScrollView) findViewById(R.id.moreapp_ads_scrollview);
		
		ADStable=(LinearLayout) findViewById(R.id.moreapp_ads_table);
		
		ProductTable=(LinearLayout) findViewById(R.id.more_product_table);
		
		gridview=(GridView) findViewById(R.id.more_icon_gridview);
		
		allow3GCheckBox=(CheckBox)findViewById(R.id.moreapp_allow3G);
		
		//set default scrollview focus at ADStable
		scrollview.requestChildFocus(ads_HorizontalScrollVie, null);
		
		// Posted rather than called, so it runs after onCreate returns and init has set up the
		// header views that onRefreshComplete updates on MSG_SHOW_PRODUCT.
		morehandler.sendEmptyMessage(MoreHandler.MSG_MAKE_ADS);
		
		backbtn=(ImageButton)findViewById(R.id.moreapp_back_btn);
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		allow3GCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked==true)
				{
					PreferenceOption.saveIsALLOW3G(MoreActivity.this, "allow3g", true);
				
				}
				else
				{
					PreferenceOption.saveIsALLOW3G(MoreActivity.this, "allow3g", false);
					
				}
				LOG.d(MoreActivity.class, "allow3gClick :"+isChecked);
			}
		});
		
		init(this);
		// Runs after the listener is attached, so setChecked may fire it, which only stores the
		// value just read.
		setOption();
	}
	
	private void setOption()
	{
		boolean isallow3G=PreferenceOption.getIsAllow3G(MoreActivity.this, "allow3g");
		
		if(isallow3G)
			allow3GCheckBox.setChecked(true);
		else
			allow3GCheckBox.setChecked(false);
		
		LOG.d(MoreActivity.class, "setOption :"+PreferenceOption.getIsAllow3G(MoreActivity.this, "allow3g"));
	}
	
	/**
	 * handle the back key
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		// Back still reaches the default key handling after finish.
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CommonUtil.showDisPlay(this);
	}
	
	
	class MoreHandler extends Handler
	{
		public static final int MSG_MAKE_ADS=0;
		public static final int MSG_GET_ADS_INFO=1;
		public static final int MSG_SHOW_ADS=2;
		public static final int MSG_SHOW_PRODUCT=3;
		public MoreHandler()
		{
			
		}
		
		/**
		 * MSG_GET_ADS_INFO does nothing. MSG_MAKE_ADS starts ads and products together, and only
		 * MSG_SHOW_PRODUCT ends a refresh.
		 */
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case MSG_MAKE_ADS:
			{
				adsViewController.makeADS();
				productViewController.makeProduct();
				break;
			}
			case MSG_GET_ADS_INFO:
			{
				break;
			}
			case MSG_SHOW_ADS:
			{
				adsViewController.showADS();
				break;
			}
			case MSG_SHOW_PRODUCT:
			{
				productViewController.showProducts();
				onRefreshComplete();
				break;
			}
			}
		}
	}
	
	private void init(Context context){
		globleLayout=(LinearLayout) this.findViewById(R.id.moreapp_globleLayout);
		
		inflater = (LayoutInflater)(this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		header=(LinearLayout) inflater.inflate(R.layout.pull_to_refresh_header,null);
		
		// The header isn't laid out yet, so it is measured by hand to learn the height used to
		// hide it.
		measureView(header);
		headerHeight = header.getMeasuredHeight();
		lastHeaderPadding=-1*headerHeight;
		// A top padding of minus its own height pushes the header fully out of view: a header 80
		// px tall gets padding -80.
		header.setPadding(0, -1 * headerHeight, 0, 0);
		header.invalidate();
		globleLayout.addView(header,0);
		// These lookups find the header's children because the header was added to the content
		// view on the line before.
		headProgress=(ProgressBar) findViewById(R.id.head_progressBar);
		arrawImag=(ImageView) findViewById(R.id.head_arrowImageView);
		arrawImag.setMinimumHeight(50);
		arrawImag.setMinimumWidth(50);
		tipsTxt=(TextView) findViewById(R.id.head_tipsTextView);
		lastUpdateTxt=(TextView) findViewById(R.id.head_lastUpdatedTextView);
		
		// Rotates the arrow 180 degrees about its centre in 200 ms; fillAfter keeps it turned
		// until the reverse animation or clearAnimation.
		tipsAnimation = new RotateAnimation(0, -180,RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		tipsAnimation.setInterpolator(new LinearInterpolator());
		tipsAnimation.setDuration(200);
		tipsAnimation.setFillAfter(true);

		reverseAnimation = new RotateAnimation(-180, 0,RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);
		
		
		scrollview.setOnTouchListener(new View.OnTouchListener() {
			private int beginY;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isScroll = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The start point is offset by 1.5 times the current scroll, so a touch that
					// began with the content scrolled down needs that much more drag to count as a
					// pull.
					beginY = (int) ((int) event.getY()+1.5*scrollview.getScrollY());
					break;
				case MotionEvent.ACTION_MOVE:
					// A pull starts only with the view at the top or the header already partly
					// shown, and never during a refresh.
					if((scrollview.getScrollY()==0 || lastHeaderPadding>-1*headerHeight) && headerState!=REFRESHING){
						int distance = (int)(event.getY() -beginY);
						if (distance > 0) {//Y轴的步长
							// Half the drag becomes padding. With headerHeight 80, a 100 px drag
							// gives -80+50 = -30 (PULL_To_REFRESH), and a 200 px drag gives
							// -80+100 = 20 (RELEASE_To_REFRESH).
							int step=distance/2;
							lastHeaderPadding=-1*headerHeight+step;
							header.setPadding(0, lastHeaderPadding, 0, 0);
							LOG.i(MoreActivity.class, "lastHeaderPadding:"+lastHeaderPadding);
							if(lastHeaderPadding>0)
							{
								headerState=RELEASE_To_REFRESH;
								// The flip animation starts only on the first crossing into the
								// release state, not on every move past it.
								if(!isBack) {
									isBack = true;
									changeHeaderViewByState();
								}
							}else{
								headerState=PULL_To_REFRESH;
								changeHeaderViewByState();
							}
						}
						
					}
					break;
				case MotionEvent.ACTION_UP:
					if(headerState!=REFRESHING){
						// Releasing in the pull state snaps the header shut, releasing past full
						// height starts the refresh, and DONE needs nothing.
						switch(headerState)
						{
						case DONE:
							break;
						case PULL_To_REFRESH:
							headerState=DONE;
							lastHeaderPadding=-1 * headerHeight;
							header.setPadding(0, lastHeaderPadding, 0, 0);
							changeHeaderViewByState();
							break;
						case RELEASE_To_REFRESH:
							isBack = false;
							headerState = REFRESHING;
							changeHeaderViewByState();
							onRefresh();
							break;
						}
					}
					break;
				}
				// Returning false hands the event to the ScrollView, so it scrolls normally while
				// the header is hidden or refreshing. Returning true while the header is being
				// pulled keeps the content from scrolling under it.
				if(lastHeaderPadding<=-1*headerHeight || headerState==REFRESHING){
					isScroll=false;
				}
				return isScroll;
			}

		});
		
	}
	public void onRefresh(){
		long currenttime=System.currentTimeMillis();
		// Within three seconds of the last accepted refresh the header just closes: a pull 2000 ms
		// after the previous one reloads nothing.
		if(currenttime-udpatetime<3000)
		{
			onRefreshComplete();
		}
		else
		{			
			udpatetime=currenttime;
			if(NetWorkUtils.theNetIsOK(this))
			{
				// The header is collapsed later by MSG_SHOW_PRODUCT, or by the product request's
				// failure, so it stays open until the product list is shown or can't be had.
				morehandler.sendEmptyMessage(MoreHandler.MSG_MAKE_ADS);
			}
			else
			{
				Toast.makeText(this, R.string.network_isok, Toast.LENGTH_LONG).show();
				onRefreshComplete();
			}
		}
	}
	
	private void changeHeaderViewByState() {
		switch (headerState) {
		case RELEASE_To_REFRESH:
			arrawImag.setVisibility(View.VISIBLE);
			headProgress.setVisibility(View.GONE);
			tipsTxt.setVisibility(View.VISIBLE);
			lastUpdateTxt.setVisibility(View.VISIBLE);

			arrawImag.clearAnimation();
			arrawImag.startAnimation(tipsAnimation);

			tipsTxt.setText("松开刷新");

			break;
		case PULL_To_REFRESH:
			// Coming back from the release state plays the reverse flip once; the text is set
			// either way.
			if(isBack){
				isBack = false;
				arrawImag.startAnimation(reverseAnimation);

				tipsTxt.setText("下拉刷新");
			}
			tipsTxt.setText("下拉刷新");
			break;

		case REFRESHING:
			// Padding 0 shows the whole header, with the spinner, while loading.
			lastHeaderPadding=0;
			header.setPadding(0, lastHeaderPadding, 0, 0);
			header.invalidate();

			headProgress.setVisibility(View.VISIBLE);
			arrawImag.clearAnimation();
			arrawImag.setVisibility(View.INVISIBLE);
			tipsTxt.setText("正在刷新...");
			lastUpdateTxt.setVisibility(View.VISIBLE);
			break;
		case DONE:
			// Hides the header again at minus its height.
			lastHeaderPadding=-1 * headerHeight;
			header.setPadding(0, lastHeaderPadding, 0, 0);
			header.invalidate();
			
			headProgress.setVisibility(View.GONE);
			arrawImag.clearAnimation();
			arrawImag.setVisibility(View.VISIBLE);
			tipsTxt.setText("下拉刷新");
			lastUpdateTxt.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public void onRefreshComplete() {
		// Resetting headerState here lets the next pull start; this is reached from the handler
		// and from both early exits of onRefresh.
		headerState = DONE;
		lastUpdateTxt.setText("最近更新:" + new Date().toLocaleString());
		changeHeaderViewByState();
	}
	/*
	 * 算好head view的宽高
	 */
	private void measureView(View childView) {
		ViewGroup.LayoutParams p = childView.getLayoutParams();
		// A view inflated with a null parent has no layout params, so full width and wrapped
		// height are assumed.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Width comes from the layout params against a zero parent spec. A positive fixed height
		// is measured exactly; otherwise the height is unspecified so the content sets it.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		childView.measure(childWidthSpec, childHeightSpec);
	}
}
