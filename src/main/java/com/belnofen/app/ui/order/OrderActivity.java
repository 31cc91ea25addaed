/*
 * Screen that lists one kind of order across status tabs. launch passes the order type as the
 * "order_type" intent extra. initViews reads that extra back, sets the toolbar title that matches
 * the type and builds an OrderPagerAdapter for the same type. The adapter supplies a fragment per
 * tab. The TabLayout is linked to the ViewPager so each tab title comes from the adapter.
 */
package com.belnofen.app.ui.order;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.belnofen.app.R;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.ui.order.adapter.OrderPagerAdapter;
import com.belnofen.app.utils.wrapper.Msg;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private OrderPagerAdapter mOrderPagerAdapter;
    private int mOrderType = 0;

    PagerAdapter mPagerAdapter = null;

    /**
     * Callers should pass one of the BaseOrderFragment.ORDER_ constants; other values lead to the
     * "order type is wrong" toast in initViews.
     */
    public static void launch(Context context, int orderType) {
        Intent it = new Intent(context, OrderActivity.class);
        it.putExtra("order_type", orderType);
        context.startActivity(it);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initViews() {

        // A missing extra reads as 0, which matches no case below and so falls to the default
        // branch.
        mOrderType = getIntent().getIntExtra("order_type", 0);
        switch (mOrderType) {
            case BaseOrderFragment.ORDER_RENT:
                initToolBar(mToolbar, true, "租赁订单");
                break;
            case BaseOrderFragment.ORDER_HOTEL:
                initToolBar(mToolbar, true, "酒店订单");
                break;
            case BaseOrderFragment.ORDER_CAMP:
                initToolBar(mToolbar, true, "营地订单");
                break;
            case BaseOrderFragment.ORDER_EVENT:
                initToolBar(mToolbar, true, "活动订单");
                break;
            case BaseOrderFragment.ORDER_TRAVEL:
                initToolBar(mToolbar, true, "旅游订单");
                break;
            case BaseOrderFragment.ORDER_CARPOOL:
                initToolBar(mToolbar, true, "拼车订单");
                break;
            default:
                Msg.showTextLong(mContext, "订单类型有误");
                break;
        }

        // The same order type is handed to the adapter so that every tab shows fragments of the
        // matching order class.
        mPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), mOrderType);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(mPagerAdapter);

    }

    @Override
    protected void onLeftBtnClick() {
        // The toolbar's left button closes the screen.
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem menuItem) {

    }

}
