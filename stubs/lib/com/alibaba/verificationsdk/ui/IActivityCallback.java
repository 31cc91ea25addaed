// Stand-in for the Alibaba verification SDK: result of a check (code 1 = passed, with "sessionID").
package com.alibaba.verificationsdk.ui;

import java.util.Map;

public interface IActivityCallback {

    void onResult(int code, Map<String, String> data);

    void onNotifyBackPressed();
}
