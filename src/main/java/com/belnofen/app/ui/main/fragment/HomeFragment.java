/*
 * Builds the home screen from one index request and routes its fixed entry buttons. initView
 * installs the toolbar as the activity's action bar, hides its background and asks for an options
 * menu. The menu callback stores the menu and only then sends the index request, so the notice
 * icon can be set once the reply arrives. A successful reply goes to bindData, which hands each
 * body section to its own binder: the order marquee, the slider banner, a rebuilt row of nav items
 * and two fixed sets of three image cards. Taps on the static entries launch activities, open a
 * web page or switch the host's tab.
 */
package com.belnofen.app.ui.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.request.PostRequest;
import com.belnofen.app.R;
import com.belnofen.app.bean.AdvertInfo;
import com.belnofen.app.bean.HotOrder;
import com.belnofen.app.bean.IndexResponse;
import com.belnofen.app.bean.request.base.BaseRequest;
import com.belnofen.app.ui.base.BaseFragment;
import com.belnofen.app.ui.camp.CampListActivity;
import com.belnofen.app.ui.carpool.CarpoolActivity;
import com.belnofen.app.ui.common.CommonWebViewActivity;
import com.belnofen.app.ui.common.SearchActivity2;
import com.belnofen.app.ui.hotel.HotelActivity;
import com.belnofen.app.ui.main.MainActivity;
import com.belnofen.app.ui.zulin.FreeRideActivity;
import com.belnofen.app.ui.zulin.SpecialCarActivity;
import com.belnofen.app.ui.zulin.ZulinListActivity;
import com.belnofen.app.utils.AdvertRedirect;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.ToolsUtil;
import com.belnofen.app.utils.networkimageholder.AdvertNetworkImageHolderView;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.oushangfeng.marqueelayout.MarqueeLayout;
import com.oushangfeng.marqueelayout.MarqueeLayoutAdapter;

import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {


	@BindView(R.id.convenientbanner)
	ConvenientBanner mConvenientBanner;
	@BindView(R.id.marquee_layout)
	MarqueeLayout mMarqueeLayout;
	@BindView(R.id.layout_nav)
	LinearLayout mLayoutNav;

	@BindView(R.id.ivAreaImageFirst)
	ImageView     ivAreaImageFirst;
	@BindView(R.id.tvAreaTitleFirst)
	TextView      tvAreaTitleFirst;
	@BindView(R.id.tvAreaSubTitleFirst)
	TextView      tvAreaSubTitleFirst;
	@BindView(R.id.ivAreaImageSecond)
	ImageView     ivAreaImageSecond;
	@BindView(R.id.tvAreaTitleSecond)
	TextView      tvAreaTitleSecond;
	@BindView(R.id.tvAreaSubTitleSecond)
	TextView      tvAreaSubTitleSecond;
	@BindView(R.id.ivAreaImageThird)
	ImageView     ivAreaImageThird;
	@BindView(R.id.tvAreaTitleThird)
	TextView      tvAreaTitleThird;
	@BindView(R.id.tvAreaSubTitleThird)
	TextView      tvAreaSubTitleThird;

	@BindView(R.id.ivZtImageFirst)
	ImageView ivZtImageFirst;
	@BindView(R.id.tvZtTitleFirst)
	TextView  tvZtTitleFirst;
	@BindView(R.id.tvZtSubTitleFirst)
	TextView  tvZtSubTitleFirst;
	@BindView(R.id.ivZtImageSecond)
	ImageView ivZtImageSecond;
	@BindView(R.id.tvZtTitleSecond)
	TextView  tvZtTitleSecond;
	@BindView(R.id.tvZtSubTitleSecond)
	TextView  tvZtSubTitleSecond;
	@BindView(R.id.ivZtImageThird)
	ImageView ivZtImageThird;
	@BindView(R.id.tvZtTitleThird)
	TextView  tvZtTitleThird;
	@BindView(R.id.tvZtSubTitleThird)
	TextView  tvZtSubTitleThird;


	/**
	 * Menu handed to onCreateOptionsMenu; bindData reads its first item, so it has to be set
	 * before any reply is bound.
	 */
	Menu mMenu;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;


	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		mMenu=menu;
		super.onCreateOptionsMenu(menu, inflater);
		// Loading starts here rather than in initView, so every time the options menu is created a
		// fresh request is sent, and mMenu is already stored when the reply is handled.
		initData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_home2;
	}

	@Override
	public void initView() {

		((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		// The title is hidden and the up indicator enabled so the toolbar's navigation slot shows
		// the scan icon set below.
		actionBar.setDisplayShowTitleEnabled(false);/*不显示title*/
		actionBar.setDisplayHomeAsUpEnabled(true);

		mToolbar.setNavigationIcon(R.mipmap.ic_qr_scan);
		Drawable drawable=mToolbar.getBackground();
		// Alpha 0 makes the toolbar background fully transparent while its icons stay visible.
		drawable.setAlpha(0);
		// Makes the framework call the options-menu callbacks, which in turn start the data load.
		setHasOptionsMenu(true);
	}

	@Override
	protected void updateViews() {
	}



	/**
	 * Sends one JSON POST naming the index method together with the device id and token, with the
	 * HTTP cache turned off so every call goes to the server. The reply comes back typed as
	 * IndexResponse on the callback.
	 */
	void initData() {
		BaseRequest request = new BaseRequest();
		request.setMethod("si.index.getdata");
		request.setImei(Common.getDeviceId(mContext));
		request.setToken(getToken());
		String json = JsonUtils.obj2Json(request);
		PostRequest postRequest = OkHttpUtils.post("https://api.rental.example/api");
		postRequest.upJson(json).cacheMode(CacheMode.NO_CACHE).execute(new OneRequestCallBack<IndexResponse>(mContext) {

			@Override
			public void onSuccess(IndexResponse indexResponse) {
				bindData(indexResponse);
			}

			@Override
			public void onFailure(String result) {
				// On failure the message text is shown through Msg and no view is rebound, so the
				// screen keeps whatever it showed before.
				Msg.showTextLong(mContext, result);
			}
		});
	}

	void bindData(IndexResponse indexResponse) {
		IndexResponse.BodyBean bodyBean=indexResponse.getBody();
		// A positive notice count swaps the first menu item's icon; zero or a negative count
		// leaves the existing icon.
		if(bodyBean.getNotice()>0){
			mMenu.getItem(0).setIcon(R.mipmap.ic_message_notice);
		}
		// Each section is bound independently and reads only its own list from the body.
		bindHotOrder(bodyBean.getHotorder());
		bindConvenientBanner(bodyBean.getSlider());
		bindNav(bodyBean.getNav());
		bindHotDestination(bodyBean.getHot_area());
		bindHotZhuanTi(bodyBean.getHot_zt());
	}

	private void bindHotOrder(List<HotOrder> hotorder) {
		MarqueeLayoutAdapter<HotOrder> mSrcAdapter = new MarqueeLayoutAdapter<HotOrder>(hotorder) {
			@Override
			protected int getItemLayoutId() {
				return R.layout.item_verticalmarquee;
			}

			@Override
			protected void initView(View view, int i, HotOrder item) {
				// The text is the user, two spaces, then the content, and only the first
				// user-length characters turn red. For example, user "ab" and content "rented a
				// car" give "ab  rented a car" with characters 0 to 2 in red.
				SpannableString span = new SpannableString(item.getUser()+"  "+item.getCon());
				span.setSpan(new ForegroundColorSpan(Color.RED), 0, item.getUser().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				((TextView) view).setText(span);
			}

		};
		// 设置时间
		mMarqueeLayout.setScrollTime(1000); // 设置滚动耗时
		mMarqueeLayout.setSwitchTime(3000); // 设置停留时间
		mMarqueeLayout.setAdapter(mSrcAdapter);
		// Scrolling starts only after the adapter is in place.
		mMarqueeLayout.start();
	}

	void bindConvenientBanner(final List<AdvertInfo> sliderBeanList) {

		// A null or empty slider list leaves the banner untouched, so any earlier pages stay.
		if (sliderBeanList != null && sliderBeanList.size() > 0) {
			// Each page gets a new AdvertNetworkImageHolderView and the banner turns every four
			// seconds. A tap redirects using the AdvertInfo at the tapped position in the same
			// list.
			mConvenientBanner.setPages(new CBViewHolderCreator<AdvertNetworkImageHolderView>() {
				@Override
				public AdvertNetworkImageHolderView createHolder() {
					return new AdvertNetworkImageHolderView();
				}
			}, sliderBeanList)
					.setPageIndicator(new int[]{R.mipmap.dot_normal, R.mipmap.dot_checked})
					.startTurning(4000)
					.setOnItemClickListener(position -> {
						AdvertRedirect.redirect(mContext, sliderBeanList.get(position));
					})
					.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
					.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		}
	}
	void bindNav(List<AdvertInfo> navList) {
		LinearLayout linearLayout;
		// Clearing first stops repeated binds from stacking duplicate items and separators.
		mLayoutNav.removeAllViews();
		for (int i = 0; i < navList.size(); i++) {
			// advertInfo is a new local on each pass, so each click listener captures its own item
			// rather than the last one.
			AdvertInfo advertInfo=navList.get(i);
			linearLayout = createNavItem(advertInfo.getTitle(), advertInfo.getPicture());
			linearLayout.setOnClickListener(view -> {
				AdvertRedirect.redirect(mContext, advertInfo);
			});
			mLayoutNav.addView(linearLayout);
			// Separators go only between items, so n items give n-1 lines. For example, 4 items
			// yield 7 children in the row.
			if(i<navList.size()-1){
				View view = createSplitline();
				mLayoutNav.addView(view);
			}
		}
	}

	View createSplitline() {
		View view=new View(mContext);
		// The divider is 1dp wide and fills the row's full height.
		view.setLayoutParams(new ViewGroup.LayoutParams(ToolsUtil.dip2px(mContext,1),ViewGroup.LayoutParams.MATCH_PARENT));
		view.setBackgroundResource(R.color.split_line4);
		return view;
	}

	LinearLayout createNavItem(String title, String picture) {
		LinearLayout linearLayout;
		linearLayout = new LinearLayout(mContext);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setPadding(0, ToolsUtil.dip2px(mContext,10), 0, ToolsUtil.dip2px(mContext,10));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// A weight of 1 on each item makes the items share the row width equally.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setBackgroundResource(R.color.white);

		ImageView imageView = new ImageView(mContext);
		// The icon uses fixed dimension-resource sizes, and FIT_XY stretches the loaded picture to
		// exactly that box.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(getResources()
				.getDimensionPixelOffset(R.dimen.space_27_5),getResources()
				.getDimensionPixelOffset(R.dimen.space_25));
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		ImageLoaderHelper.displayImage(picture, imageView);
		linearLayout.addView(imageView);
		TextView textView = new TextView(mContext);
		// The single-argument setTextSize is in sp, so the title scales with the user's font
		// setting.
		textView.setTextSize(12);
		textView.setPadding(0, ToolsUtil.dip2px(mContext,5), 0, 0);
		textView.setTextColor(getResources().getColor(R.color.find_title_color));
		textView.setGravity(Gravity.CENTER);
		textView.setText(title);
		linearLayout.addView(textView);
		return linearLayout;
	}



	/**
	 * Fills three fixed slots from indices 0 to 2, so the list must hold at least three entries. A
	 * null entry leaves that slot's earlier image, text and listener in place.
	 */
	void bindHotDestination(List<AdvertInfo> list) {
		if (list.get(0) != null) {
			ImageLoaderHelper.displayImage(list.get(0).getPicture(), ivAreaImageFirst);
			tvAreaTitleFirst.setText(list.get(0).getTitle());
			tvAreaSubTitleFirst.setText(list.get(0).getSubtitle());
			ivAreaImageFirst.setOnClickListener(view -> {
				// The lambda reads the captured list at tap time, so it redirects with whatever
				// entry is at index 0 then.
				AdvertRedirect.redirect(mContext, list.get(0));
			});
		}
		if (list.get(1) != null) {
			ImageLoaderHelper.displayImage(list.get(1).getPicture(), ivAreaImageSecond);
			tvAreaTitleSecond.setText(list.get(1).getTitle());
			tvAreaSubTitleSecond.setText(list.get(1).getSubtitle());
			ivAreaImageSecond.setOnClickListener(view -> {
				AdvertRedirect.redirect(mContext, list.get(1));
			});
		}
		if (list.get(2) != null) {
			ImageLoaderHelper.displayImage(list.get(2).getPicture(), ivAreaImageThird);
			tvAreaTitleThird.setText(list.get(2).getTitle());
			tvAreaSubTitleThird.setText(list.get(2).getSubtitle());
			ivAreaImageThird.setOnClickListener(view -> {
				AdvertRedirect.redirect(mContext, list.get(2));
			});
		}
	}

	/**
	 * Uses the same three-slot rules as bindHotDestination, applied to the topic cards: at least
	 * three entries are needed, and a null entry leaves its slot as it was.
	 */
	void bindHotZhuanTi(List<AdvertInfo> list) {
		if (list.get(0) != null) {
			ImageLoaderHelper.displayImage(list.get(0).getPicture(), ivZtImageFirst);
			tvZtTitleFirst.setText(list.get(0).getTitle());
			tvZtSubTitleFirst.setText(list.get(0).getSubtitle());
			ivZtImageFirst.setOnClickListener(view -> {
				AdvertRedirect.redirect(mContext, list.get(0));
			});
		}
		if (list.get(1) != null) {
			ImageLoaderHelper.displayImage(list.get(1).getPicture(), ivZtImageSecond);
			tvZtTitleSecond.setText(list.get(1).getTitle());
			tvZtSubTitleSecond.setText(list.get(1).getSubtitle());
			ivZtImageSecond.setOnClickListener(view -> {
				AdvertRedirect.redirect(mContext, list.get(1));
			});
		}
		if (list.get(2) != null) {
			ImageLoaderHelper.displayImage(list.get(2).getPicture(), ivZtImageThird);
			tvZtTitleThird.setText(list.get(2).getTitle());
			tvZtSubTitleThird.setText(list.get(2).getSubtitle());
			ivZtImageThird.setOnClickListener(view -> {
				AdvertRedirect.redirect(mContext, list.get(2));
			});
		}
	}


	@Override public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only these nine view ids are routed here, and each case maps one id to one destination.
	 */
	@OnClick({R.id.ivSelfDriving, R.id.ivSpecialCar, R.id.ivBargain, R.id.tvSearch, R.id.tvEnglishEntrance,R.id.ivOnVacation,R.id.ivCarPool,R.id.ivCamp,R.id.ivThemeHotel})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvSearch:
				SearchActivity2.launch(mContext,null);
				break;
			case R.id.ivSelfDriving:
				ZulinListActivity.launch(mContext);
				break;
			case R.id.ivSpecialCar:
				SpecialCarActivity.launch(mContext);
				break;
			case R.id.ivBargain:
				FreeRideActivity.launch(mContext);
				break;
			case R.id.ivOnVacation:
				// The holiday entry starts no activity. It casts the host to MainActivity, shows
				// TravelFragment by its class name and checks bottom-bar index 2 so the bar
				// matches the shown tab.
				MainActivity main=(MainActivity)getActivity();
				main.switchFragment(TravelFragment.class.getName());
				main.setBottomBarCheck(2);
				break;
			case R.id.ivCarPool:
				CarpoolActivity.launch(mContext);
				break;
			case R.id.ivCamp:
				CampListActivity.launch(mContext);
				break;
			case R.id.ivThemeHotel:
				HotelActivity.launch(mContext);
				break;
			case R.id.tvEnglishEntrance:
				String link = "https://m.rental.example/page/rent";
				// Opens the fixed rental page in the in-app web view.
				CommonWebViewActivity.launch(mContext, "", link);
				break;
			default:
				break;
		}
	}


}
