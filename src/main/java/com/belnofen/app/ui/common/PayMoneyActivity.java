/*
 * Reads the order and a backend method name from the launching intent, then fills in the order
 * details. It builds one SingleCheckView row per pay mode and keeps mPayType in step with the
 * checked row. The pay button posts the order number and chosen mode as JSON, and on success hands
 * the returned key and mPayType to PayService, whose callback closes the loading dialog. The page
 * must be started through launch, since initViews dereferences the order extra.
 */
package com.belnofen.app.ui.common;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnofen.app.R;
import com.belnofen.app.bean.OrderInfo;
import com.belnofen.app.bean.PayOrderResult;
import com.belnofen.app.ui.base.BaseActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.ToolsUtil;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.Msg;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;
import com.belnofen.app.widget.SingleCheckView;
import com.lzy.okhttputils.OkHttpUtils;
import com.pay.PayService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 订单支付：显示订单，选择支付方式，向后台取支付凭证后交给支付服务。
 */
public class PayMoneyActivity extends BaseActivity {

    /**
     * These keys tie launch to the reads in initViews; both sides must use the same strings.
     */
    private static final String EXTRA_ORDER = "order_info";
    private static final String EXTRA_PAY_METHOD = "pay_method";

    /**
     * Pay modes; the PayType sent is the index + 1.
     */
    private static final String[] PAY_MODES = {"支付宝", "微信支付"};

    private OrderInfo mOrderInfo;
    private String mPayMethod;
    /**
     * 1 selects the first pay mode, which is checked when the page opens.
     */
    private int mPayType = 1;
    private LinearLayout mLayoutPayMode;

    /**
     * @param payMethod the backend method that issues the payment key, e.g. si.campsite.payorder
     */
    public static void launch(Context context, OrderInfo orderInfo, String payMethod) {
        Intent it = new Intent(context, PayMoneyActivity.class);
        // The order goes in as a Serializable extra and is read back with getSerializableExtra.
        it.putExtra(EXTRA_ORDER, orderInfo);
        it.putExtra(EXTRA_PAY_METHOD, payMethod);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_money;
    }

    @Override
    protected void initViews() {
        initToolBar((Toolbar) findViewById(R.id.toolbar), true, "订单支付");
        // This is null if the page was started without the order extra, and the lines below would
        // then throw.
        mOrderInfo = (OrderInfo) getIntent().getSerializableExtra(EXTRA_ORDER);
        mPayMethod = getIntent().getStringExtra(EXTRA_PAY_METHOD);

        ((TextView) findViewById(R.id.tvGoods)).setText(mOrderInfo.getGoods());
        ((TextView) findViewById(R.id.tvIntro)).setText(mOrderInfo.getIntro());
        ((TextView) findViewById(R.id.tvPrice)).setText(String.format(Locale.CHINA, "￥%.2f", mOrderInfo.getPrice()));
        ((TextView) findViewById(R.id.tvOrderSn)).setText("订单号：" + mOrderInfo.getOrdersn());

        mLayoutPayMode = (LinearLayout) findViewById(R.id.layout_pay_mode);
        // 14 dp is converted to pixels for the current screen density.
        int padding = ToolsUtil.dip2px(mContext, 14);
        for (int i = 0; i < PAY_MODES.length; i++) {
            // Each lambda captures its own final copy: row 0 sends 1 and row 1 sends 2.
            final int payType = i + 1;
            SingleCheckView row = new SingleCheckView(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setText(PAY_MODES[i]);
            row.setOnClickListener(v -> checkPayType(payType));
            mLayoutPayMode.addView(row);
        }
        // The initial check must follow the loop, because checkPayType walks the rows that now
        // exist.
        checkPayType(mPayType);
        findViewById(R.id.btnPay).setOnClickListener(v -> payOrder());
    }

    void checkPayType(int payType) {
        mPayType = payType;
        // Child i stands for pay type i + 1, so checkPayType(2) checks only the second row. Every
        // child is cast to SingleCheckView, so the layout must hold only these rows.
        for (int i = 0; i < mLayoutPayMode.getChildCount(); i++) {
            ((SingleCheckView) mLayoutPayMode.getChildAt(i)).setChecked(i + 1 == payType);
        }
    }

    /**
     * Asks the backend for the payment key of this order, then hands it to the payment service.
     */
    void payOrder() {
        Map<String, Object> request = new HashMap<>();
        request.put("method", mPayMethod);
        request.put("token", getToken());
        request.put("imei", Common.getDeviceId(mContext));
        request.put("OrderSN", mOrderInfo.getOrdersn());
        // The pay type sent is the row checked at the moment of the tap.
        request.put("PayType", mPayType);
        // The dialog stays up until the failure callback or the PayService callback closes it.
        showLoadingDialog();
        OkHttpUtils.post("https://api.pay.example/api").upJson(JsonUtils.obj2Json(request))
                .execute(new OneRequestCallBack<PayOrderResult>(mContext) {
                    @Override
                    public void onSuccess(PayOrderResult result) {
                        // mPayType is read again when the response arrives, and selects which pay
                        // mode PayService uses with the returned key.
                        PayService.pay(mContext, mPayType, result.body.key, (code, msg) -> {
                            dismissDialog();
                            // Only NOT_PAID shows a message; any other result code just closes the
                            // dialog.
                            if (code == PayService.NOT_PAID) {
                                Msg.showTextLong(mContext, "支付未完成：" + msg);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure the dialog closes and the error text is shown for a long
                        // duration.
                        dismissDialog();
                        Msg.showTextLong(mContext, error);
                    }
                });
    }

    @Override
    protected void onLeftBtnClick() {
        // Leaving through the left toolbar button closes the page without paying.
        finish();
    }

    @Override
    protected void onRightBtnClick(MenuItem item) {

    }
}
