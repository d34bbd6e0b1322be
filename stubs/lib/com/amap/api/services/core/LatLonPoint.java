// Stand-in for the AMap search SDK's coordinate (the search is a hosted service).
package com.amap.api.services.core;

public class LatLonPoint {

    public LatLonPoint(double latitude, double longitude) {
    }
}
