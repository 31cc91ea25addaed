// Stand-in for the Alibaba verification SDK: no slider screen opens; every check passes at once
// with a fresh session id.
package com.alibaba.verificationsdk.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VerifyActivity {

    public static void startSimpleVerifyUI(Context context, VerifyType type, String sceneCode, String language,
                                           IActivityCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("sessionID", UUID.randomUUID().toString());
        callback.onResult(1, data);
    }

    public static void finishVerifyUI() {
    }
}
