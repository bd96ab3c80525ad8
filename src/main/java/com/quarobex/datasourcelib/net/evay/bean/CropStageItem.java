/*
 * Read-only holder for one crop stage record: breed and crop names, two identifier strings, a
 * stage name and the list of CropModelItem entries for that stage, exposed through getters only.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import java.util.List;

public class CropStageItem {

    private String breedName;
    private String cropName;
    /**
     * The day count is held as a String, so callers must parse it before doing arithmetic.
     */
    private String days;
    private String dpId;
    private String zzjdId;
    private String zzjdName;
    private List<CropModelItem> modelList;

    public String getBreedName() {
        return breedName;
    }

    public String getCropName() {
        return cropName;
    }

    public String getDays() {
        return days;
    }

    public String getDpId() {
        return dpId;
    }

    public List<CropModelItem> getModelList() {
        return modelList;
    }

    public String getZzjdId() {
        return zzjdId;
    }

    public String getZzjdName() {
        return zzjdName;
    }
}
