/*
 * Stand-in for the AMap map SDK (not served by any registry): where the map looks: the point at
 * its centre (target) and the zoom level.
 */
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
