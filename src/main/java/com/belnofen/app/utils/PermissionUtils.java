/*
 * Decides from a permission request's grant results whether every permission was granted.
 */
package com.belnofen.app.utils;

import android.content.pm.PackageManager;

/**
 * Description: 权限检查工具类
 */
public class PermissionUtils {
    /**
     * 检查权限返回结果
     *
     * @param grantResults 动态权限检查返回的结果
     * @return true、已获得权限，false、用户拒绝申请权限
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as not granted, so true is returned only when at least one
        // result exists and all of them are granted.
        if (grantResults.length < 1) {
            return false;
        }
        // 任一权限未授予即返回 false
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
