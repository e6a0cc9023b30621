/*
 * Stand-in for the AMap map SDK (not served by any registry): the map of a MapView, reduced to its
 * camera. It keeps the centre and zoom; moveCamera changes them and tells the camera listener
 * (onCameraChange, then onCameraChangeFinish). Until moved it looks at 39.90, 116.40 (the app's
 * own fallback place) at zoom 15.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class AMap {

    public interface OnCameraChangeListener {

        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90, 116.40), 15);
    private OnCameraChangeListener cameraChangeListener;

    AMap() {
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null || update.position.target == null) {
            return;
        }
        float zoom = update.position.zoom >= 0 ? update.position.zoom : cameraPosition.zoom;
        cameraPosition = new CameraPosition(update.position.target, zoom);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }
}
