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

   public static void init(Context c){
      SDKInitializer.initialize(c);
      // Set to match the bd09ll coordinates requested in LocationUtils, so map and location points
      // share one system.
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
      double a = radLat1 - radLat2;
      double b = Math.toRadians(lon1) - Math.toRadians(lon2);
      // Haversine formula on a sphere of radius EARTH_RADIUS; two points 0.001 degrees of latitude
      // apart give about 111 m.
      double s = 2 *
              Math.asin(
                      Math.sqrt(
                              Math.pow(Math.sin(a/2),2) +
                                      Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)
                      )
              );
      // The angle from asin is never negative, so abs only guards the sign of the product.
      s = Math.abs(s * EARTH_RADIUS);
      return s;
   }

   /**
    * 计算地理位置坐标数组围成图形的面积
    */
   public static double calculateArea(List<LatLng> list){
      double S = 0.0;
      int size = list.size();
      for(int i=0;i<list.size();i++){
         // Shoelace sum over raw degree values; the last vertex pairs with the first to close the
         // ring.
         S = S+list.get(i).longitude*((i+1<size)?list.get(i+1).latitude:list.get(0).latitude);
         S = S - (list.get(i).latitude*((i+1<size)?list.get(i+1).longitude:list.get(0).longitude));
      }
      // The area in square degrees, kept unrounded so that small shapes such as a field count.
      double AreaInKm2 = 0.5d*Math.abs(S);
      // Scales the value by this constant to give the returned area.
      return AreaInKm2 * 9.101160000085981E09;
   }

   /**
    * 计算多边形面积
    */
   public static double calcArea(List<LatLng> mapPolygons) {
      double area;
      int dots_qty = mapPolygons.size();
      // Fewer than three points enclose nothing, so the area is 0.
      if (dots_qty > 2) {
         double angle;
         double min_angle_gt_180 = 0;
         double max_angle_lt_180 = 0;
         double sum_angles_gt_180 = 0;
         double sum_angles_lt_180 = 0;

         for (int i = 0; i < dots_qty; i++) {
            double lon0, lat0, lon1, lat1, lon2, lat2;
            double vector1_lat, vector1_lon, vector2_lat, vector2_lon;

            // The first and last vertices wrap around, so every vertex gets two neighbours.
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

            // Converts each point to a unit vector on the sphere; component names follow the
            // variables, not the axes.
            vector1_lat = Math.cos(lat0) * Math.cos(lon0);
            vector1_lon = Math.cos(lat0) * Math.sin(lon0);
            double vector1___ = Math.sin(lat0);

            vector2_lat = Math.cos(lat1) * Math.cos(lon1);
            vector2_lon = Math.cos(lat1) * Math.sin(lon1);
            double vector2__ = Math.sin(lat1);

            double vector3_lat = Math.cos(lat2) * Math.cos(lon2);
            double vector3_lon = Math.cos(lat2) * Math.sin(lon2);
            double vector3__ = Math.sin(lat2);

            double vector1_square = vector1_lat * vector1_lat + vector1_lon * vector1_lon + vector1___ * vector1___;

            // Ratio by which the neighbour vector is scaled so it reaches the tangent plane at the
            // current point.
            double vector1_unit_vector2_ = vector1_square / (vector1_lat * vector2_lat + vector1_lon * vector2_lon + vector1___ * vector2__);

            double vector1_unit_vector3_ = vector1_square / (vector1_lat * vector3_lat + vector1_lon * vector3_lon + vector1___ * vector3__);

            // 将相邻两点投影到当前点的切平面上，得到两条边的方向向量
            vector2_lat = vector2_lat * vector1_unit_vector2_ - vector1_lat;
            vector2_lon = vector2_lon * vector1_unit_vector2_ - vector1_lon;
            vector2__ = vector1_unit_vector2_ * vector2__ - vector1___;

            vector3_lat = vector3_lat * vector1_unit_vector3_ - vector1_lat;
            vector3_lon = vector3_lon * vector1_unit_vector3_ - vector1_lon;
            vector3__ = vector1_unit_vector3_ * vector3__ - vector1___;

            // Interior angle at the current vertex in the range 0 to pi; the branch below chooses
            // which side it lies on.
            angle = Math.acos((vector3_lat * vector2_lat + vector3_lon * vector2_lon + vector3__ * vector2__) /
                    (Math.sqrt(vector3_lat * vector3_lat +
                            vector3_lon * vector3_lon +
                            vector3__ * vector3__) * Math.sqrt(vector2_lat * vector2_lat + vector2_lon * vector2_lon + vector2__ * vector2__)));

            // The sign of the cross product, divided by a non-zero component of the current point,
            // shows the turn direction.
            if ((vector1_lat != 0 ? (vector3_lon * vector2__ - vector3__ * vector2_lon) / vector1_lat : (vector1_lon != 0) ?
                    -(vector2__ * vector3_lat - vector3__ * vector2_lat) / vector1_lon : (vector3_lat * vector2_lon - vector3_lon * vector2_lat) / vector1___) > 0) {
               sum_angles_gt_180 += angle;
               // Despite the names, these count the vertices on each side rather than store
               // angles.
               min_angle_gt_180++;

            } else {
               sum_angles_lt_180 += angle;
               max_angle_lt_180++;
            }

         }
         // Angles on the minority side are replaced with 2*pi minus themselves, so all are
         // interior angles.
         if (sum_angles_gt_180 > sum_angles_lt_180) {
            sum_angles_lt_180 = sum_angles_gt_180 + (Math.PI * 2 * max_angle_lt_180 - sum_angles_lt_180);
         } else {
            sum_angles_lt_180 = Math.PI * 2 * min_angle_gt_180 - sum_angles_gt_180 + sum_angles_lt_180;
         }
         // Spherical excess, the angle sum minus pi*(n-2), times the squared radius gives the
         // area; a triangle with angles summing to pi+0.001 gives about 40.6 km².
         area = (sum_angles_lt_180 - Math.PI * (dots_qty - 2)) * 6370996.81 * 6370996.81;
      } else {
         area = 0.0;
      }
      return Math.abs(area);
   }
}
