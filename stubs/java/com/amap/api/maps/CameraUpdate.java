/*
 * Stand-in for the AMap map SDK (not served by any registry): a move of the map's camera, made by
 * CameraUpdateFactory and applied by AMap.moveCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    /** New centre and zoom; a zoom below 0 keeps the current one. */
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
