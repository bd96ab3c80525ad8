/*
 * Exposes the remote farm-cloud endpoints as static methods that return RxJava Observables of
 * EvayResult-wrapped beans. Every method asks ApiManager for an EvayApi service bound to BASE_URL,
 * then forwards its arguments to the EvayApi method of the same name. Some methods add work before
 * forwarding: the upload builds a multipart part, the login encrypts the password, and several
 * calls insert fixed literal arguments. Apart from BASE_URL there is no shared state, and no call
 * depends on another, so the methods can be used in any order.
 */
package com.quarobex.datasourcelib.net.evay;

import com.quarobex.datasourcelib.crypto.AESCrypto;
import com.quarobex.datasourcelib.net.ApiManager;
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

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Has only static members, so callers never create an instance. Each method fetches the service
 * through ApiManager at call time instead of holding a reference in a field.
 */
public class EvayService {
    /**
     * Read once, when the class is initialised, from the system property evay.baseUrl, with the
     * built-in default used when the property is absent. Because the field is static final,
     * setting the property after this class has loaded does not change the target of any later
     * call.
     */
    public final static String BASE_URL = System.getProperty("evay.baseUrl", "http://api.farmcloud.example/dev-api/");

    public static Observable<EvayResult<UploadItem>> upload(File img) {
        // The media type is always image/jpg, whatever the file's real format or extension. The
        // body is built from the File, so the image is not read into this method.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), img);
        MultipartBody.Part part;
        try {
            // The part is sent under the form field "uploadfile". Its file name is URL-encoded as
            // UTF-8, so "my photo.jpg" becomes "my+photo.jpg", because URLEncoder turns a space
            // into '+'.
            part = MultipartBody.Part.createFormData("uploadfile", URLEncoder.encode(img.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Reached only if the UTF-8 encoding is rejected. The upload then still goes ahead,
            // under a fixed file name instead of the real one.
            part = MultipartBody.Part.createFormData("uploadfile", "evay_documentation", requestBody);
        }
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).upload(part);
    }

    public static Observable<EvayResult<WeatherItem>> getWeather(String city, String district) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getWeather(city, district);
    }

    public static Observable<EvayResult<LoginInfo>> login(String username, String password) {
        // Only the password goes through AESCrypto.INSTANCE.Encrypt before the request; the
        // username is forwarded unchanged. Callers must pass the plain password, or it would be
        // encrypted a second time.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).login(username, AESCrypto.INSTANCE.Encrypt(password));
    }

    public static Observable<EvayResult<HomeItem>> getHomeData() {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getHomeData();
    }

    public static Observable<EvayResult<List<ParkItem>>> getParkData(String userId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getParkData(userId);
    }

    public static Observable<EvayResult<HouseItem>> getHouseData(String houseId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getHouseData(houseId);
    }

    public static Observable<EvayResult<PageItem<WarningItem>>> getWarningHistoryInfo(String parkId, String houseId, String sbId, String pageNum) {
        // Callers supply four values, and two fixed literals are placed between them. The call
        // becomes getWarningHistoryInfo(parkId, houseId, "3", sbId, "1", pageNum), so a change to
        // the EvayApi parameter order must be matched here.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getWarningHistoryInfo(parkId, houseId, "3", sbId, "1", pageNum);
    }

    public static Observable<EvayResult<String>> updateStatus(String id, String msg, String status) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).updateStatus(id, msg, status);
    }

    public static Observable<EvayResult<PageItem<WarningItem>>> getWarningInfo(String parkId, String houseId, String pageNum) {
        // Uses the same fixed "3" in the third position as the warning-history call. Unlike that
        // call, it has no device id and no second literal.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getWarningInfo(parkId, houseId, "3", pageNum);
    }

    public static Observable<EvayResult<List<EquipmentItem>>> getEquipmentList(String houseId) {
        // The second argument is always "collection", so this call can only request that kind of
        // equipment for the house.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getEquipmentList(houseId, "collection");
    }

    public static Observable<EvayResult<List<ChartsItem>>> getMeteorlogicalList(String parkId, String houseId, String typeclassify, String secondType, String dictValue, String codeType) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getMeteorlogicalList(parkId, houseId, typeclassify, secondType, dictValue, codeType);
    }

    public static Observable<EvayResult<List<SensorItem>>> getSensorList(String id, String parkId, String houseId, String typeclassify, String secondType) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getSensorList(id, parkId, houseId, typeclassify, secondType);
    }

    public static Observable<EvayResult<List<SensorItem>>> getInsectPestList(String parkId) {
        // Reuses the SensorItem list type but fixes the second argument to "insectPestSituation".
        // Callers supply only the park.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getInsectPestList(parkId, "insectPestSituation");
    }

    public static Observable<EvayResult<List<PestItem>>> getPestHistoryStatistics(String sbId) {
        // Always sends "29" as the first argument, ahead of the caller's sbId.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getPestHistoryStatistics("29", sbId);
    }

    // 气象详情1
    public static Observable<EvayResult<List<ChartsItem.ValuesDTO>>> getMeteorlogicalDetail(String houseId, String dictValue, String code, String type) {
        // Java picks between the two getMeteorlogicalDetail overloads by argument count. This
        // four-argument form returns the nested ChartsItem.ValuesDTO list, not whole ChartsItem
        // objects.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getMeteorlogicalDetail(houseId, dictValue, code, type);
    }

    // 气象详情2
    public static Observable<EvayResult<List<ChartsItem>>> getMeteorlogicalDetail(String id, String parkId, String houseId, String typeclassify, String secondType, String dictValue, String codeType) {
        // This seven-argument form takes the same arguments as getMeteorlogicalList plus a leading
        // id. It returns the same List<ChartsItem> shape.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getMeteorlogicalDetail(id, parkId, houseId, typeclassify, secondType, dictValue, codeType);
    }

    public static Observable<EvayResult<IOTStatusItem>> getIOTStatus(String deviceId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTStatus(deviceId);
    }

    public static Observable<EvayResult> IOTOperate(String id, String op, String value) {
        // The return type is the raw EvayResult with no type argument, so any payload reaches
        // callers unchecked. IOTOperate, opsCamera and updateNsStatus work the same way.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).IOTOperate(id, op, value);
    }

    public static Observable<EvayResult<List<EquipmentControlItem>>> getIOTList(String houseId, String name) {
        // Always passes an empty string as the middle argument, between houseId and name.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTList(houseId, "", name);
    }

    public static Observable<EvayResult<List<VideoSurveillanceItem>>> getCameraList(String houseId) {
        // The argument order is reversed compared with the caller's: the fixed "video" comes first
        // and houseId second.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getCameraList("video", houseId);
    }

    public static Observable<EvayResult> opsCamera(String id, String operation, String duration) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).opsCamera(id, operation, duration);
    }

    public static Observable<EvayResult<List<IOTModuleItem>>> getWaterFertilizer(String id) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getWaterFertilizer(id);
    }

    public static Observable<EvayResult<String>> addFarming(String airTemperature, String airHumidity, String carbonDioxide, String light, String soilTemperature,
                                                            String soilHumidity, String ph, String ec, String secondType, String workloadStr, String scgljlid,
                                                            String worktime, String type, String attachment, String sfFertilizertype, String sfFertilizername, String sfActivecontent,
                                                            String sfUsage, String dzCrop, String dzBreed, String jsUsage,
                                                            String syMedicinename, String syUsage, String czUsage, String czPrice,
                                                            String qtItem, String jsTemperature, String syDisease,
                                                            String syType, String valueList, String end, String remark) {
        // All 32 values are forwarded in exactly the order declared above. Every parameter is a
        // String, so swapping two of them still compiles and only shows up as wrong data on the
        // server.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).addFarming(airTemperature, airHumidity, carbonDioxide, light, soilTemperature, soilHumidity, ph,
                ec, secondType, workloadStr, scgljlid, worktime, type, attachment,
                sfFertilizertype, sfFertilizername, sfActivecontent, sfUsage, dzCrop, dzBreed,
                jsUsage, syMedicinename, syUsage, czUsage,
                czPrice, qtItem, jsTemperature, syDisease,
                syType, valueList, end, remark);
    }


    public static Observable<EvayResult<TaskItem>> getNsTaskList(String parkId, String houseId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getNsTaskList(parkId, houseId);
    }

    public static Observable<EvayResult<TaskItem>> getNsTaskHistoryList(String parkId, String houseId, String startDate, String endDate) {
        // startDate and endDate are passed as plain strings, and their format is not checked here.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getNsTaskHistoryList(parkId, houseId, startDate, endDate);
    }

    public static Observable<EvayResult> updateNsStatus(String taskId, String status) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).updateNsStatus(taskId, status);
    }

    public static Observable<EvayResult<List<MatterNamesItem>>> getMatterTwoNames() {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getMatterTwoNames();
    }

    public static Observable<EvayResult<List<FarmingOpsTabsItem>>> getFarmingOpsTab(String houseId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getFarmingOpsTab(houseId);
    }

    public static Observable<EvayResult<Boolean>> bindCrop(String houseId, String cropId, String breedId, String dpUseId) {
        // The payload is a Boolean, unlike updateStage, which returns a String payload.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).bindCrop(houseId, cropId, breedId, dpUseId);
    }

    public static Observable<EvayResult<List<StageItem>>> getStage(String houseId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getStage(houseId);
    }

    public static Observable<EvayResult<StageCheckItem>> checkStage(String houseId) {
        // Takes only the house id.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).checkStage(houseId);
    }

    public static Observable<EvayResult<CropStageItem>> getCropStage(String parkId, String houseId, String id) {
        // Forwards parkId, houseId and id in the order received.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getCropStage(parkId, houseId, id);
    }

    public static Observable<EvayResult<String>> updateStage(String houseId, String stageId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).updateStage(houseId, stageId);
    }

    public static Observable<EvayResult<IOTPestChartItem>> getIOTPestChart(String id, String startTime, String endTime) {
        // startTime and endTime are forwarded as plain strings with no validation, as in
        // getIOTPestDetail.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTPestChart(id, startTime, endTime);
    }

    public static Observable<EvayResult<List<IOTPestItem>>> getIOTPestList(String parkId, String typeclassify) {
        // typeclassify is supplied by the caller here, while getInsectPestList fixes its type
        // value.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTPestList(parkId, typeclassify);
    }

    public static Observable<EvayResult<PageItem<IOTPestDetailItem>>> getIOTPestDetail(String id, String pageNum, String startTime, String endTime) {
        // A fixed "10" is placed right after pageNum. Callers control only the page number and the
        // time range, so the EvayApi signature must keep that literal in the third position.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTPestDetail(id, pageNum,"10", startTime, endTime);
    }

    public static Observable<EvayResult<IOTPestPanelItem>> getIOTPestPanel(String id) {
        // Forwards the single id with no added arguments.
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTPestPanel(id);
    }
}
