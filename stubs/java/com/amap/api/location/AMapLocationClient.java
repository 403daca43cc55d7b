// Stand-in for the AMap location SDK (a location device, not rebuilt): delivers the fixes Android's location service gives (the last known one first) at the option's interval, or an error.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LocationListener platformListener = location -> deliver(new AMapLocation(location));
    private AMapLocationListener listener;
    private long interval = 2000;

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        interval = option.interval;
    }

    public void startLocation() {
        stopLocation();
        try {
            List<String> providers = manager.getProviders(true);
            // The passive provider only repeats the others' fixes.
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            if (providers.isEmpty()) {
                post(new AMapLocation(13, "no location provider is enabled"));
                return;
            }
            Location last = null;
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, interval, 0, platformListener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            }
            if (last != null) post(new AMapLocation(last));
        } catch (SecurityException e) {
            post(new AMapLocation(12, "location permission missing"));
        }
    }

    public void stopLocation() {
        manager.removeUpdates(platformListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void post(final AMapLocation location) {
        main.post(() -> deliver(location));
    }

    private void deliver(AMapLocation location) {
        if (listener != null) listener.onLocationChanged(location);
    }
}
