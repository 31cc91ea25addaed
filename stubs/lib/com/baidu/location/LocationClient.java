// Stand-in for the Baidu location SDK: start() reports the device position kept in
// device-location.properties (class-path resource beside this class) to the registered listeners.
package com.baidu.location;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * Options are ignored here, unlike the SDK, which applies them to its requests.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Reports exactly one fix synchronously, before start returns, where the Baidu SDK delivers
     * fixes later and possibly repeatedly.
     */
    public void start() {
        started = true;
        BDLocation location = readDeviceLocation();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            if (started) {
                listener.onReceiveLocation(location);
            }
        }
    }

    public void stop() {
        started = false;
    }

    private static BDLocation readDeviceLocation() {
        Properties p = new Properties();
        try (InputStream in = LocationClient.class.getResourceAsStream("device-location.properties")) {
            if (in == null) {
                throw new IllegalStateException("com/baidu/location/device-location.properties is not on the class path");
            }
            p.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new BDLocation(Double.parseDouble(p.getProperty("latitude")), Double.parseDouble(p.getProperty("longitude")),
                p.getProperty("city"), p.getProperty("cityCode"), p.getProperty("province"), p.getProperty("address"));
    }
}
