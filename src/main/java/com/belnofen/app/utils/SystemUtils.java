/*
 * Reports whether a process whose name equals the given package name appears among the running
 * processes the activity manager returns.
 */
package com.belnofen.app.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

    /**
     * 判断应用进程是否还在运行
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The whole process name must match, so a process whose name adds a suffix after the
            // package name does not count.
            if (packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
