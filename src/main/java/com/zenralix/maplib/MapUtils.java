/*
 * Initialises the Baidu map SDK with BD09LL coordinates and provides three geometry helpers over
 * LatLng points. getDistance returns a great-circle distance in metres using the haversine formula
 * on a sphere of EARTH_RADIUS. calculateArea applies the shoelace formula to raw degree
 * coordinates and scales that planar result by a fixed factor. calcArea instead treats the points
 * as a spherical polygon: it sums the interior angles and turns the spherical excess into an area.
 * The helpers share no state, and none of them calls the SDK.
 */
package com.zenralix.maplib;

import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapUtils {

   /**
    * 地球半径（米）
    */
   private static final double EARTH_RADIUS = 6378137.0;

   /**
    * Sets BD09LL as the SDK's coordinate type, the same system LocationUtils requests with bd09ll,
    * so points from both can be used together.
    */
   public static void init(Context context){
      SDKInitializer.initialize(context);
      SDKInitializer.setCoordType(CoordType.BD09LL);
   }

   /**
    * 根据两点间经纬度坐标（double值），计算两点间距离，单位为米
    */
   public static double getDistance(LatLng p1, LatLng p2) {
      double lat1 = p1.latitude;
      double lat2 = p2.latitude;
      double lon1 = p1.longitude;
      double lon2 = p2.longitude;
      double radLat1 = Math.toRadians(lat1);
      double radLat2 = Math.toRadians(lat2);
      // Latitude and longitude differences in radians. Their sign doesn't matter, because each is
      // halved, passed to sine and squared.
      double a = radLat1 - radLat2;
      double b = Math.toRadians(lon1) - Math.toRadians(lon2);
      // Haversine central angle. For two equator points 1° of longitude apart, a is 0 and b is
      // about 0.017453 rad, so s ≈ 0.017453 and the distance is about 111319 m.
      double s = 2 *
              Math.asin(
                      Math.sqrt(
                              Math.pow(Math.sin(a/2),2) +
                                      Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)
                      )
              );
      s = Math.abs(s * EARTH_RADIUS);
      return s;
   }

   /**
    * 计算地理位置坐标数组围成图形的面积
    */
   public static double calculateArea(List<LatLng> list){
      double S = 0.0;
      int size = list.size();
      // Shoelace sum with longitude as x and latitude as y; the last vertex wraps to the first.
      // For (0,0),(1,0),(1,1),(0,1) the terms are 0, 1, 1 and 0, so S is 2 and the area is 1
      // square degree. Reversing the vertex order only flips the sign of S, which the absolute
      // value removes. An empty list gives 0.
      for(int i=0;i<list.size();i++){
         S = S+list.get(i).longitude*((i+1<size)?list.get(i+1).latitude:list.get(0).latitude);
         S = S - (list.get(i).latitude*((i+1<size)?list.get(i+1).longitude:list.get(0).longitude));
      }
      // The area in square degrees, kept unrounded so that small shapes such as a field count.
      double areaInSquareDegrees = 0.5d*Math.abs(S);
      // Scales the value by this constant to give the returned area.
      return areaInSquareDegrees * 9.101160000085981E09;
   }

   /**
    * 计算多边形面积
    */
   public static double calcArea(List<LatLng> mapPolygons) {
      double area;
      int dots_qty = mapPolygons.size();
      // Fewer than three points cannot enclose anything, so the area is 0.
      if (dots_qty > 2) {
         double angle;
         double count_gt_180 = 0;
         double count_lt_180 = 0;
         double sum_angles_gt_180 = 0;
         double sum_angles_lt_180 = 0;

         // Vertex i is paired with its previous and next points, wrapping from the first vertex to
         // the last and back.
         for (int i = 0; i < dots_qty; i++) {
            double lon0, lat0, lon1, lat1, lon2, lat2;
            double vector1_x, vector1_y, vector2_x, vector2_y;

            if (i == 0) {
               lon1 = mapPolygons.get(dots_qty - 1).longitude * Math.PI / 180;
               lat1 = mapPolygons.get(dots_qty - 1).latitude * Math.PI / 180;
               lon0 = mapPolygons.get(0).longitude * Math.PI / 180;
               lat0 = mapPolygons.get(0).latitude * Math.PI / 180;
               lon2 = mapPolygons.get(1).longitude * Math.PI / 180;
               lat2 = mapPolygons.get(1).latitude * Math.PI / 180;
            } else if (i == dots_qty - 1) {
               lon1 = mapPolygons.get(dots_qty - 2).longitude * Math.PI / 180;
               lat1 = mapPolygons.get(dots_qty - 2).latitude * Math.PI / 180;
               lon0 = mapPolygons.get(dots_qty - 1).longitude * Math.PI / 180;
               lat0 = mapPolygons.get(dots_qty - 1).latitude * Math.PI / 180;
               lon2 = mapPolygons.get(0).longitude * Math.PI / 180;
               lat2 = mapPolygons.get(0).latitude * Math.PI / 180;
            } else {
               lon1 = mapPolygons.get(i - 1).longitude * Math.PI / 180;
               lat1 = mapPolygons.get(i - 1).latitude * Math.PI / 180;
               lon0 = mapPolygons.get(i).longitude * Math.PI / 180;
               lat0 = mapPolygons.get(i).latitude * Math.PI / 180;
               lon2 = mapPolygons.get(i + 1).longitude * Math.PI / 180;
               lat2 = mapPolygons.get(i + 1).latitude * Math.PI / 180;
            }

            // Converts each point to a unit vector on the sphere.
            vector1_x = Math.cos(lat0) * Math.cos(lon0);
            vector1_y = Math.cos(lat0) * Math.sin(lon0);
            double vector1_z = Math.sin(lat0);

            vector2_x = Math.cos(lat1) * Math.cos(lon1);
            vector2_y = Math.cos(lat1) * Math.sin(lon1);
            double vector2_z = Math.sin(lat1);

            double vector3_x = Math.cos(lat2) * Math.cos(lon2);
            double vector3_y = Math.cos(lat2) * Math.sin(lon2);
            double vector3_z = Math.sin(lat2);

            double vector1_square = vector1_x * vector1_x + vector1_y * vector1_y + vector1_z * vector1_z;

            // Scaling a neighbour by |v1|²/(v1·v2) and subtracting v1 leaves a vector with zero
            // dot product with v1, so it lies in the tangent plane at the vertex. The divisor is
            // zero when a neighbour is 90° of arc away.
            double vector1_unit_vector2_ = vector1_square / (vector1_x * vector2_x + vector1_y * vector2_y + vector1_z * vector2_z);

            double vector1_unit_vector3_ = vector1_square / (vector1_x * vector3_x + vector1_y * vector3_y + vector1_z * vector3_z);

            // 将相邻两点投影到当前点的切平面上，得到两条边的方向向量
            vector2_x = vector2_x * vector1_unit_vector2_ - vector1_x;
            vector2_y = vector2_y * vector1_unit_vector2_ - vector1_y;
            vector2_z = vector1_unit_vector2_ * vector2_z - vector1_z;

            vector3_x = vector3_x * vector1_unit_vector3_ - vector1_x;
            vector3_y = vector3_y * vector1_unit_vector3_ - vector1_y;
            vector3_z = vector1_unit_vector3_ * vector3_z - vector1_z;

            // Unsigned angle between the two tangent edges, in the range 0 to π.
            angle = Math.acos((vector3_x * vector2_x + vector3_y * vector2_y + vector3_z * vector2_z) /
                    (Math.sqrt(vector3_x * vector3_x +
                            vector3_y * vector3_y +
                            vector3_z * vector3_z) * Math.sqrt(vector2_x * vector2_x + vector2_y * vector2_y + vector2_z * vector2_z)));

            // Both tangent vectors are perpendicular to v1, so their cross product is parallel to
            // v1. Dividing one of its components by the matching nonzero component of v1 gives a
            // signed value, and that sign shows which way the polygon turns at this vertex.
            if ((vector1_x != 0 ? (vector3_y * vector2_z - vector3_z * vector2_y) / vector1_x : (vector1_y != 0) ?
                    -(vector2_z * vector3_x - vector3_z * vector2_x) / vector1_y : (vector3_x * vector2_y - vector3_y * vector2_x) / vector1_z) > 0) {
               sum_angles_gt_180 += angle;
               // These count the vertices on each side.
               count_gt_180++;

            } else {
               sum_angles_lt_180 += angle;
               count_lt_180++;
            }

         }
         // The group with the larger angle sum is taken as already interior. Each angle in the
         // other group is replaced by 2π minus itself, which puts the full interior-angle sum in
         // sum_angles_lt_180.
         if (sum_angles_gt_180 > sum_angles_lt_180) {
            sum_angles_lt_180 = sum_angles_gt_180 + (Math.PI * 2 * count_lt_180 - sum_angles_lt_180);
         } else {
            sum_angles_lt_180 = Math.PI * 2 * count_gt_180 - sum_angles_gt_180 + sum_angles_lt_180;
         }
         // Spherical excess, the angle sum minus (n−2)π, times the constant squared. For a
         // triangle with three right angles, the excess is π/2, giving about 6.376e13 m².
         area = (sum_angles_lt_180 - Math.PI * (dots_qty - 2)) * 6370996.81 * 6370996.81;
      } else {
         area = 0.0;
      }
      return Math.abs(area);
   }
}
