/*
 * Configuration of an object update: the name of the object to change and the property settings to
 * apply, stored in metadata as "ObjectName" and "PropSettingList".
 */
package kd.bos.kflow.meta.activity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

/**
 * 改变内容设置
 */
public class ChangeContent {

    private String objectName;
    private List<ObjectPropSetting> propSettings;

    public ChangeContent() {
        // Starts as an empty list so a fresh instance never returns null, until a null list is
        // passed to the setter.
        this.propSettings = new ArrayList<ObjectPropSetting>(3);
    }

    @CollectionPropertyAttribute(name = "PropSettingList", collectionItemPropertyType=ObjectPropSetting.class)
    public List<ObjectPropSetting> getPropSettingList() {
        return this.propSettings;
    }

    public void setPropSettingList(List<ObjectPropSetting> propSettings) {
        this.propSettings = propSettings;
    }

    @SimplePropertyAttribute(name = "ObjectName")
    public String getObjectName() {
        return this.objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
}
