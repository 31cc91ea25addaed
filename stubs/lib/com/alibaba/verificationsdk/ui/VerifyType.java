// Stand-in for the Alibaba verification SDK: kinds of check.
package com.alibaba.verificationsdk.ui;

public enum VerifyType {
    NOCAPTCHA
}
