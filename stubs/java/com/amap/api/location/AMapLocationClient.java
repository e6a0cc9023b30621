/*
 * Stand-in for the AMap location SDK (not served by any registry): this device has no location
 * fix (no positioning service is rebuilt here), so each startLocation reports once, posted to the
 * main thread, an AMapLocation with error code 12 (no permission or no signal) and its error info.
 * onDestroy drops a report not yet delivered.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** Error code: the location could not be had (no permission or no signal). */
    private static final int ERROR_NO_FIX = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocationListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onLocationChanged(new AMapLocation(ERROR_NO_FIX, "定位失败：没有定位权限或定位信号"));
            }
        });
    }

    public void onDestroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
