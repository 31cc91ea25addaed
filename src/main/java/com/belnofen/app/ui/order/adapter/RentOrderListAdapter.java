/*
 * Binds each rental order to a row in the list. Each row shows a thumbnail, rental type, title,
 * rental period, count and status text. The price is shown with the amount enlarged beside the
 * currency sign. Pay, cancel and refund buttons are shown or hidden by combinations of order
 * status and pay status, and clicks on them go to the adapter's child-click listener.
 */
package com.belnofen.app.ui.order.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.app.R;
import com.belnofen.app.bean.RentOrderInfo;
import com.belnofen.app.utils.TimeUtils;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;

import java.util.List;

public class RentOrderListAdapter extends BaseQuickAdapter<RentOrderInfo, BaseViewHolder> {

    public RentOrderListAdapter(List<RentOrderInfo> data) {
        super(R.layout.item_rentcar_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentOrderInfo item) {

        ImageView ivImage = helper.getView(R.id.ivImage);
        ImageLoaderHelper.displayImage(item.getThumbnail(), ivImage);
        helper.setText(R.id.tvRentType, item.getRenttypestr());
        helper.setText(R.id.tvTitle, item.getTitle());
        // The start time includes the year but the end time shows only month and day, so the row
        // reads "yyyy.MM.dd - MM.dd".
        helper.setText(R.id.tvRentTime, TimeUtils.time2String(item.getGettime(), "yyyy.MM.dd") + " - " + TimeUtils.time2String(item.getSendtime(), "MM.dd"));
        helper.setText(R.id.tvRentNum, String.valueOf(item.getOrdercount()));
        TextView tvRentStatus = helper.getView(R.id.tvRentStatus);
        tvRentStatus.setText(item.getOrderstatusstr());

        String price = "￥" + item.getPrice();
        SpannableString spannableString = new SpannableString(price);
        // The size is given in pixels. The span runs from index 1 to the end, so for a price of
        // 299 the text "￥299" enlarges only "299" and leaves the currency sign at its normal size.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(50);
        spannableString.setSpan(sizeSpan, 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tvRentPrice, spannableString);

        // Rows are recycled, so every branch sets visibility both ways; otherwise a button shown
        // for one order would stay visible on a later order bound to the same row.
        if (item.getOrderstatus() == 1 && item.getPaystatus() == 0) {
            helper.setVisible(R.id.tvPayNow, true);
            helper.addOnClickListener(R.id.tvPayNow);
        } else {
            helper.setVisible(R.id.tvPayNow, false);
        }

        // Cancel appears for order status 0 or 1, but only while pay status is 0, so it overlaps
        // the pay button when the status is 1.
        if ((item.getOrderstatus() == 0 || item.getOrderstatus() == 1) && item.getPaystatus() == 0) {
            helper.setVisible(R.id.tvCancelOrder, true);
            helper.addOnClickListener(R.id.tvCancelOrder);
        } else {
            helper.setVisible(R.id.tvCancelOrder, false);
        }

        // Refund appears only for order status 11 together with pay status 1.
        if (item.getOrderstatus() == 11 && item.getPaystatus() == 1) {
            helper.setVisible(R.id.tvRefund, true);
            helper.addOnClickListener(R.id.tvRefund);
        } else {
            helper.setVisible(R.id.tvRefund, false);
        }
    }
}
