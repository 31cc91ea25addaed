// Stand-in for the payment service (a billing service, not rebuilt here): it takes the payment key
// and always answers that the payment did not complete, so no order is ever paid through it.
package com.pay;

import android.app.Activity;

public class PayService {

    /** Result code: the payment did not complete. */
    public static final int NOT_PAID = 0;

    public interface PayCallback {
        void onResult(int code, String msg);
    }

    /**
     * Starts a payment of the order behind payKey with the given pay mode. The callback runs on the
     * main thread.
     */
    public static void pay(Activity activity, int payMode, String payKey, final PayCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(NOT_PAID, "支付服务不可用");
            }
        });
    }
}
