/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method maps to one request relative to
 * the base URL of the proxy ApiManager creates, and returns an RxJava2 Observable that sends the
 * request when subscribed. Responses are EvayResult wrappers decoded by Gson, typed by the
 * declared payload. Form POSTs send @Field values url-encoded in the body, and GETs send @Query
 * values in the URL; Retrofit leaves out any field or query argument passed as null.
 */
package com.quarobex.datasourcelib.net.evay;

import com.quarobex.datasourcelib.net.evay.bean.ChartsItem;
import com.quarobex.datasourcelib.net.evay.bean.CropStageItem;
import com.quarobex.datasourcelib.net.evay.bean.EquipmentControlItem;
import com.quarobex.datasourcelib.net.evay.bean.EquipmentItem;
import com.quarobex.datasourcelib.net.evay.bean.EvayResult;
import com.quarobex.datasourcelib.net.evay.bean.FarmingOpsTabsItem;
import com.quarobex.datasourcelib.net.evay.bean.HomeItem;
import com.quarobex.datasourcelib.net.evay.bean.HouseItem;
import com.quarobex.datasourcelib.net.evay.bean.IOTModuleItem;
import com.quarobex.datasourcelib.net.evay.bean.IOTPestChartItem;
import com.quarobex.datasourcelib.net.evay.bean.IOTPestDetailItem;
import com.quarobex.datasourcelib.net.evay.bean.IOTPestItem;
import com.quarobex.datasourcelib.net.evay.bean.IOTPestPanelItem;
import com.quarobex.datasourcelib.net.evay.bean.IOTStatusItem;
import com.quarobex.datasourcelib.net.evay.bean.LoginInfo;
import com.quarobex.datasourcelib.net.evay.bean.MatterNamesItem;
import com.quarobex.datasourcelib.net.evay.bean.PageItem;
import com.quarobex.datasourcelib.net.evay.bean.ParkItem;
import com.quarobex.datasourcelib.net.evay.bean.PestItem;
import com.quarobex.datasourcelib.net.evay.bean.SensorItem;
import com.quarobex.datasourcelib.net.evay.bean.StageCheckItem;
import com.quarobex.datasourcelib.net.evay.bean.StageItem;
import com.quarobex.datasourcelib.net.evay.bean.TaskItem;
import com.quarobex.datasourcelib.net.evay.bean.UploadItem;
import com.quarobex.datasourcelib.net.evay.bean.VideoSurveillanceItem;
import com.quarobex.datasourcelib.net.evay.bean.WarningItem;
import com.quarobex.datasourcelib.net.evay.bean.WeatherItem;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface EvayApi {

    /**
     * Credentials go out as the form fields username and password of a url-encoded POST body.
     */
    @FormUrlEncoded
    @POST("loginMobile")
    Observable<EvayResult<LoginInfo>> login(@Field("username") String userName,
                                            @Field("password") String password);

    @GET("jbxx/jbxxyqxx/yqlistByRoleType")
    Observable<EvayResult<List<ParkItem>>> getParkData(@Query("userId") String userId);

    /**
     * The houseId argument is sent as the query parameter id.
     */
    @GET("jbxx/jbxxdpxx/getDpxxInfoById")
    Observable<EvayResult<HouseItem>> getHouseData(@Query("id") String houseId);

    /**
     * Shares the wlxx/echart path with the seven-argument getMeteorlogicalDetail, which sends the
     * same fields plus id; both decode into a list of ChartsItem.
     */
    @FormUrlEncoded
    @POST("wlxx/echart")
    Observable<EvayResult<List<ChartsItem>>> getMeteorlogicalList(
            @Field("yqid") String yqId,
            @Field("dpid") String dpId,
            @Field("typeclassify") String typeclassify,
            @Field("secondtype") String secondType,
            @Field("dictValue") String dictValue,
            @Field("codeType") String codeType);

    @FormUrlEncoded
    @POST("wlxx/echart")
    Observable<EvayResult<List<ChartsItem>>> getMeteorlogicalDetail(
            @Field("id") String id,
            @Field("yqid") String yqId,
            @Field("dpid") String dpId,
            @Field("typeclassify") String typeclassify,
            @Field("secondtype") String secondType,
            @Field("dictValue") String dictValue,
            @Field("codeType") String codeType);

    /**
     * Java picks this overload by argument count. Its field is spelled dpId, unlike dpid in the
     * echart calls, and it decodes a list of ChartsItem.ValuesDTO.
     */
    @FormUrlEncoded
    @POST("hjjc/airEchartDetail")
    Observable<EvayResult<List<ChartsItem.ValuesDTO>>> getMeteorlogicalDetail(
            @Field("dpId") String dpId,
            @Field("dictValue") String dictValue,
            @Field("code") String code,
            @Field("type") String type);

    /**
     * city and district are both query parameters; passing null for one drops it from the URL.
     */
    @GET("jbxx/jbxxweather/getWeather")
    Observable<EvayResult<WeatherItem>> getWeather(@Query("city") String city, @Query("district") String district);

    @GET("jbxx/jbxxdpxxuse/getPlantingStage")
    Observable<EvayResult<List<StageItem>>> getStage(@Query("dpId") String dpId);

    /**
     * Sends the same dpId query as getStage but decodes a single StageCheckItem instead of a list
     * of StageItem.
     */
    @GET("jbxx/jbxxdpxxuse/checkStage")
    Observable<EvayResult<StageCheckItem>> checkStage(@Query("dpId") String dpId);

    /**
     * Changes state through a form POST with dpId and stageId; the payload is decoded as a String.
     */
    @FormUrlEncoded
    @POST("jbxx/jbxxdpxxuse/updateStage")
    Observable<EvayResult<String>> updateStage(@Field("dpId") String dpId, @Field("stageId") String stageId);

    @GET("jbxx/breedzzjdmodel/getByYqId")
    Observable<EvayResult<CropStageItem>> getCropStage(
            @Query("yqId") String yqId,
            @Query("dpId") String dpId,
            @Query("zzjdId") String zzjdId);

    /**
     * All 32 parameters are Strings matched to fields by position, so swapping two arguments still
     * compiles and sends values under the wrong names. Null arguments are left out of the body.
     */
    @FormUrlEncoded
    @POST("app/notescgljldetail/appSave")
    Observable<EvayResult<String>> addFarming(
            @Field("airTemperature") String airTemperature,
            @Field("airHumidity") String airHumidity,
            @Field("carbonDioxide") String carbonDioxide,
            @Field("light") String light,
            @Field("soilTemperature") String soilTemperature,
            @Field("soilHumidity") String soilHumidity,
            @Field("ph") String ph,
            @Field("ec") String ec,
            @Field("secondType") String secondType,
            @Field("workloadStr") String workloadStr,
            @Field("scgljlid") String scgljlid,
            @Field("worktime") String worktime,
            @Field("type") String type,
            @Field("attachment") String attachment,
            @Field("sfFertilizertype") String sfFertilizertype,
            @Field("sfFertilizername") String sfFertilizername,
            @Field("sfActivecontent") String sfActivecontent,
            @Field("sfUsage") String sfUsage,
            @Field("dzCrop") String dzCrop,
            @Field("dzBreed") String dzBreed,
            @Field("jsUsage") String jsUsage,
            @Field("syMedicinename") String syMedicinename,
            @Field("syUsage") String syUsage,
            @Field("czUsage") String czUsage,
            @Field("czPrice") String czPrice,
            @Field("qtItem") String qtItem,
            @Field("jsTemperature") String jsTemperature,
            @Field("syDisease") String syDisease,
            @Field("syType") String syType,
            @Field("valueList") String valueList,
            @Field("end") String end,
            @Field("remark") String remark
    );

    /**
     * The houseId argument is sent as the query parameter dpId.
     */
    @GET("app/notescgljldetail/appNum")
    Observable<EvayResult<List<FarmingOpsTabsItem>>> getFarmingOpsTab(
            @Query("dpId") String houseId
    );

    /**
     * Arguments map to dpId, cropid, breedid and dpUseId in that order; the payload is a Boolean.
     */
    @FormUrlEncoded
    @POST("jbxx/jbxxdpxxuse/appSave")
    Observable<EvayResult<Boolean>> bindCrop(
            @Field("dpId") String houseId,
            @Field("cropid") String cropId,
            @Field("breedid") String breedId,
            @Field("dpUseId") String dpUseId
    );

    @GET("app/jbxxmatter/getNCP")
    Observable<EvayResult<List<MatterNamesItem>>> getMatterTwoNames();

    @Multipart
    @POST("app/file/upload")
    Observable<EvayResult<UploadItem>> upload(@Part MultipartBody.Part file);

    /**
     * Adds startDate and endDate to the yqId and dpId that getNsTaskList sends; both decode one
     * TaskItem.
     */
    @GET("app/nstask/getRecordInfo")
    Observable<EvayResult<TaskItem>> getNsTaskHistoryList(
            @Query("yqId") String yqId,
            @Query("dpId") String dpId,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate
    );

    @GET("app/nstask/mobileNsTask")
    Observable<EvayResult<TaskItem>> getNsTaskList(
            @Query("yqId") String yqId,
            @Query("dpId") String dpId
    );

    /**
     * Changes a status through a GET. The status argument goes out as detailStatus, and the raw
     * EvayResult gives Gson no type for the payload.
     */
    @GET("app/nstask/detail/updateStatus")
    Observable<EvayResult> updateNsStatus(@Query("id") String id,
                             @Query("detailStatus") String status
    );

    /**
     * parkId and houseId are sent as yqId and dpId. current is passed as a String, and the result
     * is one PageItem of WarningItem.
     */
    @GET("app/alarmrecord/page24H")
    Observable<EvayResult<PageItem<WarningItem>>> getWarningInfo(
            @Query("yqId") String parkId,
            @Query("dpId") String houseId,
            @Query("jobType") String jobType,
            @Query("current") String current
    );

    /**
     * Uses the same mapping as getWarningInfo on the page path, adding sbId and status as extra
     * query parameters.
     */
    @GET("app/alarmrecord/page")
    Observable<EvayResult<PageItem<WarningItem>>> getWarningHistoryInfo(
            @Query("yqId") String parkId,
            @Query("dpId") String houseId,
            @Query("jobType") String jobType,
            @Query("sbId") String sbId,
            @Query("status") String status,
            @Query("current") String current
        );

    /**
     * A GET carrying id, msg and status in the query string; the payload is decoded as a String.
     */
    @GET("app/alarmrecord/updateStatus")
    Observable<EvayResult<String>> updateStatus(
            @Query("id") String id,
            @Query("msg") String msg,
            @Query("status") String status
    );

    /**
     * Sends no parameters of its own, so the request differs only by the headers the client adds.
     */
    @GET("MonitoringOverView/appIndex")
    Observable<EvayResult<HomeItem>> getHomeData();

    /**
     * A form POST with id, operation and duration; the raw EvayResult carries no payload type.
     */
    @FormUrlEncoded
    @POST("wlxx/cameraOP")
    Observable<EvayResult> opsCamera(@Field("id") String id,
                                     @Field("operation") String operation,
                                     @Field("duration") String duration
    );

    /**
     * Both the camera list and getIOTList are form POSTs filtered by dpid and typeclassify;
     * getIOTList also sends name.
     */
    @FormUrlEncoded
    @POST("wlxx/cameraSB")
    Observable<EvayResult<List<VideoSurveillanceItem>>> getCameraList(
            @Field("typeclassify") String typeclassify,
            @Field("dpid") String dpid
    );

    @FormUrlEncoded
    @POST("wlxx/controlSB")
    Observable<EvayResult<List<EquipmentControlItem>>> getIOTList(
            @Field("dpid") String dpid,
            @Field("typeclassify") String typeclassify,
            @Field("name") String name
    );

    /**
     * startTime and endTime bound both this chart query and the paged detail query for the same
     * id.
     */
    @GET("wlxx/insectPestEchartData")
    Observable<EvayResult<IOTPestChartItem>> getIOTPestChart(
            @Query("id") String id,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime
    );

    /**
     * current and size are Strings placed in the query as given; the result is one PageItem of
     * IOTPestDetailItem.
     */
    @GET("wlxx/insectPestData")
    Observable<EvayResult<PageItem<IOTPestDetailItem>>> getIOTPestDetail(
            @Query("id") String id,
            @Query("current") String current,
            @Query("size") String size,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime
    );

    @GET("wlxx/insectPest")
    Observable<EvayResult<List<IOTPestItem>>> getIOTPestList(
            @Query("yqid") String yqid,
            @Query("typeclassify") String typeclassify
    );

    @GET("wlxx/insectPestPanelData")
    Observable<EvayResult<IOTPestPanelItem>> getIOTPestPanel(@Query("id") String id);

    @GET("wlxx/getSBStatus")
    Observable<EvayResult<IOTStatusItem>> getIOTStatus(@Query("id") String id);

    /**
     * Decodes SensorItem, the same type getSensorList uses, from the insectPestSituation path.
     */
    @GET("wlxx/insectPestSituation")
    Observable<EvayResult<List<SensorItem>>> getInsectPestList(@Query("yqid") String yqid,
                                                               @Query("typeclassify") String typeclassify);

    /**
     * A form POST with id, op and value; like opsCamera, it uses a raw EvayResult.
     */
    @FormUrlEncoded
    @POST("wlxx/operate")
    Observable<EvayResult> IOTOperate(@Field("id") String id,
                                      @Field("op") String op,
                                      @Field("value") String value
    );

    @GET("tempTable/getPestHistoryStatistics")
    Observable<EvayResult<List<PestItem>>> getPestHistoryStatistics(
            @Query("dateType") String dateType,
            @Query("sbId") String sbId
    );

    /**
     * Shares wlxx/collectionSB with getEquipmentList. That method sends only dpid and typeclassify
     * and decodes the reply into EquipmentItem instead of SensorItem.
     */
    @GET("wlxx/collectionSB")
    Observable<EvayResult<List<SensorItem>>> getSensorList(
            @Query("id") String id,
            @Query("yqid") String yqid,
            @Query("dpid") String dpid,
            @Query("typeclassify") String typeclassify,
            @Query("secondtype") String secondtype
    );

    @GET("wlxx/collectionSB")
    Observable<EvayResult<List<EquipmentItem>>> getEquipmentList(@Query("dpid") String dpid, @Query("typeclassify") String typeclassify);

    /**
     * The id query parameter selects the data; the result is a list of IOTModuleItem.
     */
    @GET("wlxx/waterFertilizer")
    Observable<EvayResult<List<IOTModuleItem>>> getWaterFertilizer(@Query("id") String id);
}
