// Stand-in for the AMap search SDK's reverse-geocoding query (the search is a hosted service): the code only builds
// the query and never sends it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
