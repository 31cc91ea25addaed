/*
 * Handles Getui push SDK callbacks. A new client ID is posted to the visitor endpoint together
 * with the device ID, any cached location and any login token, and the ID is saved only after the
 * request succeeds, so an unchanged ID is not sent again. Pass-through JSON payloads become a
 * notification unless the receive setting blocks them. When the app is running, tapping the
 * notification opens MainActivity and then the target screen; when the app is dead, it is launched
 * at once with the raw payload. The other callbacks do nothing.
 */
package com.belnofen.app.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.belnofen.app.R;
import com.belnofen.app.bean.UserInfo;
import com.belnofen.app.bean.VisitorInfo;
import com.belnofen.app.bean.VisitorResult;
import com.belnofen.app.ui.main.MainActivity;
import com.belnofen.app.utils.Common;
import com.belnofen.app.utils.SystemUtils;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.AppLog;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.belnofen.app.utils.wrapper.OneRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推IntentService
 */
public class GeTuiIntentService extends GTIntentService {

    /**
     * Preference key for the last client ID that the visitor endpoint accepted; it is written only
     * in the success callback.
     */
    public static final String GETUIID = "getuiID";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 广播获取clientID，调用访客接口，传递clientID
     *
     * @param context
     * @param clientid
     */
    @Override
    public void onReceiveClientId(Context context, final String clientid) {
        AppLog.e("onReceiveClientId -> clientid = " + clientid);
        AppLog.e("===========处理cid返回" + clientid);

        // 获取上次保存CID
        String gtid = AppPreferences.getInstance().getString(context, GETUIID);

        // 相同时不重复请求数据
        if (gtid.equals(clientid)) {
            // A saved ID that matches the new one means the server already has it, so no request
            // is sent; a different ID falls through to the request.
            return;
        }

        VisitorInfo info = new VisitorInfo();
        info.setGetuiclientId(clientid);
        info.setImei(Common.getDeviceId(context));  // 设备号
        // 位置信息（经纬度）
        String location_json = AppPreferences.getInstance().getString(context, "location_info");
        // The cached location is stored as JSON; when parsing yields null, lat and lng are left
        // unset and the request is sent without them.
        BDLocation location = JsonUtils.json2Obj(location_json, BDLocation.class);
        if (null != location) {
            info.setLat(String.valueOf(location.getLatitude()));
            info.setLng(String.valueOf(location.getLongitude()));
        }
        // 判断是否有token
        UserInfo user = AccountPreferences.getInstance().getUserInfo(context);
        if (null != user) {
            info.setToken(user.getToken());
        }

        // Posts to the si.user.visitor method, with the VisitorInfo serialized as the JSON body.
        PostRequest request = OkHttpUtils.post(String.format("https://api.rv-service.example/api?akey=YOUR_APP_KEY&skey=YOUR_SECRET_KEY&method=%s", "si.user.visitor"));
        // 调用接口传递CID
        String json = JsonUtils.obj2Json(info);
        request.upJson(json);
        // The ID is saved only on success, so after a failure the next delivery of the client ID
        // repeats the request instead of being skipped by the equality check.
        request.execute(new OneRequestCallBack<VisitorResult>(context) {
            @Override
            public void onSuccess(VisitorResult jsonResult) {
                // 保存当前CID
                AppPreferences.getInstance().put(context, GETUIID, clientid);
            }

            @Override
            public void onFailure(String error) {
            }
        });

    }

    /**
     * 接收透传（payload）消息并创建通知
     *
     * @param context
     * @param gtTransmitMessage
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();

        // 根据设置判断是否接收推送消息
        if (AppPreferences.getInstance().getBoolean(context, "IS_RECEIVE_MSG")) {
            // When the stored IS_RECEIVE_MSG value is true, the payload is dropped here, before
            // any notification is built.
            return;
        }

        if (payload != null) {
            // Decoded with the platform default charset, because no charset is passed to the
            // String constructor.
            String data = new String(payload);
            AppLog.e("==================接收处理透传（payload）数据" + data);
            String title = "ONE房车";
            // Fallbacks if parsing fails: the fixed title stays, with empty content, an empty push
            // type and the empty Intent created below.
            String content = "";
            String pushType = "";

            Intent it = new Intent();

            // 创建自定义通知
            try {
                // getString throws when a key is missing, which skips the remaining assignments;
                // for example, a payload with content but no pushtype keeps that content, an empty
                // pushType and the empty Intent.
                JSONObject jsonObject = new JSONObject(data);
                content = jsonObject.getString("content");
                pushType = jsonObject.getString("pushtype");
                it = Common.getPushType(context, jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
            builder.setAutoCancel(true);

            // 01、app在运行
            if (SystemUtils.isAppRunning(context, "com.belnofen.app")) {
                Log.i("NotificationReceiver", "the app process is alive");
                Intent appIntent = new Intent(context, MainActivity.class);
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only notice-type pushes pass the raw payload to MainActivity in push_bundle;
                // other types rely on the target Intent alone.
                if (pushType.equals("notice")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("push_data", data);
                    appIntent.putExtra("push_bundle", bundle);
                }

                // getActivities starts the intents in order, so the target from getPushType ends
                // up on top with MainActivity behind it for Back. Request code 0 with
                // FLAG_UPDATE_CURRENT means a later notification replaces the extras of an earlier
                // pending one.
                Intent[] intents = {appIntent, it};
                PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);

            }
            // 02、app被杀掉
            else {
                Log.i("NotificationReceiver", "the app process is dead");
                // With the process gone, the app is launched at once rather than on a tap,
                // carrying the full payload in push_bundle; this branch sets no content intent on
                // the notification.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.belnofen.app");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle bundle = new Bundle();
                bundle.putString("push_data", data);
                launchIntent.putExtra("push_bundle", bundle);
                context.startActivity(launchIntent);
            }

            NotificationManager notiManger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Because the notification ID is fixed, each new push replaces the one still showing
            // instead of adding another.
            notiManger.notify(R.layout.getui_notification, builder.build());

        }
    }

    /**
     * The online-state and command-result callbacks are left empty.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }


}
