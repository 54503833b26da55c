/*
 * Settings for creating a business object: the business object number (key "ObjectNum"), the name
 * under which the created object is published (key "ObjectName") and field settings (key
 * "FieldSettingList"). CreateObjectAp reads the first two to build its variable description.
 */
package kd.bos.kflow.meta.activity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

/**
 * 创建内容设置
 */
public class CreateContent {
    private String businessObjectNum;
    private String objectName;
    private List<ObjectPropSetting> propSettings;

    public CreateContent() {
        // Default is an empty list, so getPropSettings is non-null on new instances.
        this.propSettings = new ArrayList<ObjectPropSetting>(3);
    }

    @SimplePropertyAttribute(name = "ObjectNum")
    public String getBusinessObjectNum() {
        return this.businessObjectNum;
    }

    public void setBusinessObjectNum(String businessObjectNum) {
        this.businessObjectNum = businessObjectNum;
    }

    @SimplePropertyAttribute(name = "ObjectName")
    public String getObjectName() {
        return this.objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    @CollectionPropertyAttribute(name = "FieldSettingList", collectionItemPropertyType = ObjectPropSetting.class)
    public List<ObjectPropSetting> getPropSettings() {
        return this.propSettings;
    }

    public void setPropSettings(List<ObjectPropSetting> propSettings) {
        this.propSettings = propSettings;
    }
}
