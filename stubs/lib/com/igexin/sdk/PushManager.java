// Stand-in for the GeTui push SDK: no push server exists, so a client id or message handed to
// deliverClientId/deliverMessage goes straight to the registered service's callbacks.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> serviceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to start: there is no push connection. */
    public void initialize(Context context, Class<? extends Service> userPushService) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        serviceClass = service;
    }

    public static void deliverClientId(Context context, String clientId) {
        GTIntentService service = INSTANCE.newService(context);
        service.onReceiveClientId(service, clientId);
    }

    public static void deliverMessage(Context context, byte[] payload) {
        GTIntentService service = INSTANCE.newService(context);
        GTTransmitMessage msg = new GTTransmitMessage(UUID.randomUUID().toString(), UUID.randomUUID().toString(), payload);
        service.onReceiveMessageData(service, msg);
    }

    private GTIntentService newService(Context context) {
        if (serviceClass == null) {
            throw new IllegalStateException("no push intent service registered");
        }
        try {
            GTIntentService service = serviceClass.getDeclaredConstructor().newInstance();
            service.attach(context.getApplicationContext());
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
