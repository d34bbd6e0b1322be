// Stand-in for the AMap marker icon (see com.amap.api.maps.AMap); the renderer would draw it.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
