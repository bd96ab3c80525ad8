package com.zenralix.maplib;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class MapUtilsTest {

    /**
     * First check: 6378137 × π / 180 × 0.001 ≈ 111.32 m.
     */
    @Test
    public void distanceAndAreaOfKnownShapes() {
        // 0.001 degrees of latitude on a sphere of radius 6378137 m
        assertEquals(111.32, MapUtils.getDistance(new LatLng(36.0, 117.0), new LatLng(36.001, 117.0)), 0.01);
        // a 0.01 x 0.01 degree square at the equator, about 1112 m on each side
        double area = MapUtils.calcArea(Arrays.asList(new LatLng(0, 0), new LatLng(0, 0.01), new LatLng(0.01, 0.01), new LatLng(0.01, 0)));
        // The tolerance is 0.1%, about ±1236 m².
        assertEquals(1.2364e6, area, 1.2364e6 * 0.001);
        // the same small field by the shoelace sum: 1e-4 square degrees times the scale, not rounded to 0
        assertEquals(910116.0, MapUtils.calculateArea(Arrays.asList(new LatLng(0, 0), new LatLng(0, 0.01), new LatLng(0.01, 0.01), new LatLng(0.01, 0))), 1.0);
        // Two points enclose nothing, so the area is exactly 0.
        assertEquals(0.0, MapUtils.calcArea(Arrays.asList(new LatLng(0, 0), new LatLng(0, 1))), 0.0);
    }
}
