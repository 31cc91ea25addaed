/*
 * Shows the order category page: a toolbar with the category heading and six tappable rows, one
 * per order type. Each tap first checks the login token. Only a non-empty token opens
 * OrderActivity with the matching type constant; otherwise the user is told to log in and sent to
 * LoginActivity.
 */
package com.belnofen.app.ui.main.fragment;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnofen.app.R;
import com.belnofen.app.ui.base.BaseFragment;
import com.belnofen.app.ui.main.LoginActivity;
import com.belnofen.app.ui.order.BaseOrderFragment;
import com.belnofen.app.ui.order.OrderActivity;
import com.belnofen.app.utils.wrapper.Msg;

/**
 * 我的订单页面
 */

public class OrderFragment2 extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_fragment2;
    }

    @Override
    public void initView() {
        initToolBar(mToolbar, false, "订单分类");
    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.layout_rent, R.id.layout_carpool, R.id.layout_travel, R.id.layout_event, R.id.layout_camp, R.id.layout_hotel})
    void onClick(View view) {
        // TextUtils.isEmpty is true for both null and an empty string, so a missing token and a
        // blank one both take the login path; the return keeps any order screen from opening.
        if (TextUtils.isEmpty(getToken())) {
            Msg.showTextLong(mContext, "请先登录");
            LoginActivity.launch(mContext);
            return;
        }
        // Only the six ids listed in @OnClick reach here, each mapping one-to-one to a
        // BaseOrderFragment type; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.layout_rent: //租车订单
                OrderActivity.launch(mContext, BaseOrderFragment.ORDER_RENT);
                break;
            case R.id.layout_carpool: //拼车订单
                OrderActivity.launch(mContext, BaseOrderFragment.ORDER_CARPOOL);
                break;
            case R.id.layout_travel: //旅游订单
                OrderActivity.launch(mContext, BaseOrderFragment.ORDER_TRAVEL);
                break;
            case R.id.layout_event: //赛事订单
                OrderActivity.launch(mContext, BaseOrderFragment.ORDER_EVENT);
                break;
            case R.id.layout_camp: //露营订单
                OrderActivity.launch(mContext, BaseOrderFragment.ORDER_CAMP);
                break;
            case R.id.layout_hotel: //酒店预约
                OrderActivity.launch(mContext, BaseOrderFragment.ORDER_HOTEL);
                break;
        }
    }
}
