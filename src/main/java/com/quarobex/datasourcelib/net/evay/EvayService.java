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

public class EvayService {
    public final static String BASE_URL = System.getProperty("evay.baseUrl", "http://api.farmcloud.example/dev-api/");

    public static Observable<EvayResult<UploadItem>> upload(File img) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), img);
        MultipartBody.Part part;
        try {
            part = MultipartBody.Part.createFormData("uploadfile", URLEncoder.encode(img.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            part = MultipartBody.Part.createFormData("uploadfile", "evay_documentation", requestBody);
        }
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).upload(part);
    }

    public static Observable<EvayResult<WeatherItem>> getWeather(String location, String adm) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getWeather(location, adm);
    }

    public static Observable<EvayResult<LoginInfo>> login(String username, String password) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).login(username, AESCrypto.INSTANCE.Encrypt(password));
    }

    public static Observable<EvayResult<HomeItem>> getHomeData() {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getHomeData();
    }

    public static Observable<EvayResult<List<ParkItem>>> getParkData(String typeId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getParkData(typeId);
    }

    public static Observable<EvayResult<HouseItem>> getHouseData(String parkId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getHouseData(parkId);
    }

    public static Observable<EvayResult<PageItem<WarningItem>>> getWarningHistoryInfo(String createBy, String parkId, String pageNum, String pageSize) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getWarningHistoryInfo(createBy, parkId, "3", pageNum, "1", pageSize);
    }

    public static Observable<EvayResult<String>> updateStatus(String id, String status, String solveType) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).updateStatus(id, status, solveType);
    }

    public static Observable<EvayResult<PageItem<WarningItem>>> getWarningInfo(String createBy, String parkId, String pageNum) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getWarningInfo(createBy, parkId, "3", pageNum);
    }

    public static Observable<EvayResult<List<EquipmentItem>>> getEquipmentList(String parkId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getEquipmentList(parkId, "collection");
    }

    public static Observable<EvayResult<List<ChartsItem>>> getMeteorlogicalList(String houseId, String parkId, String time, String endTime, String adm, String type) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getMeteorlogicalList(houseId, parkId, time, endTime, adm, type);
    }

    public static Observable<EvayResult<List<SensorItem>>> getSensorList(String createBy, String parkId, String taskId, String time, String type) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getSensorList(createBy, parkId, taskId, time, type);
    }

    public static Observable<EvayResult<List<SensorItem>>> getInsectPestList(String id) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getInsectPestList(id, "insectPestSituation");
    }

    public static Observable<EvayResult<List<PestItem>>> getPestHistoryStatistics(String id) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getPestHistoryStatistics("29", id);
    }

    // 气象详情1
    public static Observable<EvayResult<List<ChartsItem.ValuesDTO>>> getMeteorlogicalDetail(String houseId, String parkId, String time, String interval) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getMeteorlogicalDetail(houseId, parkId, time, interval);
    }

    // 气象详情2
    public static Observable<EvayResult<List<ChartsItem>>> getMeteorlogicalDetail(String houseId, String parkId, String time, String endTime, String locationType, String dateType, String time1) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getMeteorlogicalDetail(houseId, parkId, time, endTime, locationType, dateType, time1);
    }

    public static Observable<EvayResult<IOTStatusItem>> getIOTStatus(String deviceId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTStatus(deviceId);
    }

    public static Observable<EvayResult> IOTOperate(String createBy, String equipmentInstanceCode, String mode) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).IOTOperate(createBy, equipmentInstanceCode, mode);
    }

    public static Observable<EvayResult<List<EquipmentControlItem>>> getIOTList(String parkId, String deviceType) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTList(parkId, "", deviceType);
    }

    public static Observable<EvayResult<List<VideoSurveillanceItem>>> getCameraList(String parkId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getCameraList("video", parkId);
    }

    public static Observable<EvayResult> opsCamera(String describe, String mode, String endTime) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).opsCamera(describe, mode, endTime);
    }

    public static Observable<EvayResult<List<IOTModuleItem>>> getWaterFertilizer(String parkId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getWaterFertilizer(parkId);
    }

    public static Observable<EvayResult<String>> addFarming(String createBy, String matterInfo, String describe, String parkId, String equipmentInstanceCode,
                                                            String planName, String planType, String modelId, String mode, String endTime, String startTime,
                                                            String planTimeType, String status, String humidity, String fertilizeType, String hour, String intervalHour,
                                                            String intervalMinute, String intervalTime, String executePeriod, String times,
                                                            String pestInstanceCode, String temperature, String intervalTemperature, String light,
                                                            String intervalLight, String counter, String temperatureSensorInstanceCode,
                                                            String intervalCounter, String lightSensorInstanceCode, String timesLight, String taskId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).addFarming(createBy, matterInfo, describe, parkId, equipmentInstanceCode, planName, planType,
                modelId, mode, endTime, startTime, planTimeType, status, humidity,
                fertilizeType, hour, intervalHour, intervalMinute, intervalTime, executePeriod,
                times, pestInstanceCode, temperature, intervalTemperature,
                light, intervalLight, counter, temperatureSensorInstanceCode,
                intervalCounter, lightSensorInstanceCode, timesLight, taskId);
    }


    public static Observable<EvayResult<TaskItem>> getNsTaskList(String houseId, String parkId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getNsTaskList(houseId, parkId);
    }

    public static Observable<EvayResult<TaskItem>> getNsTaskHistoryList(String houseId, String parkId, String pageNum, String pageSize) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getNsTaskHistoryList(houseId, parkId, pageNum, pageSize);
    }

    public static Observable<EvayResult> updateNsStatus(String taskId, String status) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).updateNsStatus(taskId, status);
    }

    public static Observable<EvayResult<List<MatterNamesItem>>> getMatterTwoNames() {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getMatterTwoNames();
    }

    public static Observable<EvayResult<List<FarmingOpsTabsItem>>> getFarmingOpsTab(String createBy) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getFarmingOpsTab(createBy);
    }

    public static Observable<EvayResult<Boolean>> bindCrop(String unitID, String groundName, String stageID, String cropID) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).bindCrop(unitID, groundName, stageID, cropID);
    }

    public static Observable<EvayResult<List<StageItem>>> getStage(String cropID) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getStage(cropID);
    }

    public static Observable<EvayResult<StageCheckItem>> checkStage(String unitId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).checkStage(unitId);
    }

    public static Observable<EvayResult<CropStageItem>> getCropStage(String parkId, String houseId, String id) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getCropStage(parkId, houseId, id);
    }

    public static Observable<EvayResult<String>> updateStage(String unitId, String stageId) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).updateStage(unitId, stageId);
    }

    public static Observable<EvayResult<IOTPestChartItem>> getIOTPestChart(String createBy, String unitID, String groundName) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTPestChart(createBy, unitID, groundName);
    }

    public static Observable<EvayResult<List<IOTPestItem>>> getIOTPestList(String createBy, String unitID) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTPestList(createBy, unitID);
    }

    public static Observable<EvayResult<PageItem<IOTPestDetailItem>>> getIOTPestDetail(String createBy, String monitorsID, String startTime, String endTime) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTPestDetail(createBy, monitorsID,"10", startTime, endTime);
    }

    public static Observable<EvayResult<IOTPestPanelItem>> getIOTPestPanel(String id) {
        return ApiManager.getServiceWithBaseUrl(EvayApi.class, BASE_URL).getIOTPestPanel(id);
    }
}
