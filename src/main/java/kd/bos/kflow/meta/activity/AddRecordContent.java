/*
 * Settings for a node that adds a record to an entry: the view variable, the target entry, the add
 * location and the values to set per field. The annotation names are the metadata keys; the field
 * list is stored as "FieldSettingList", not under its Java property name.
 */
package kd.bos.kflow.meta.activity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

public class AddRecordContent {
    private String viewVariable;
    private String targetEntry;
    private String addLocation;
    private List<ObjectPropSetting> objectPropSettingList;

    public AddRecordContent() {
        // The list starts empty rather than null; 10 is only the initial capacity.
        this.objectPropSettingList = new ArrayList<ObjectPropSetting>(10);
    }

    @SimplePropertyAttribute(name = "ViewVariable")
    public String getViewVariable() {
        return this.viewVariable;
    }

    public void setViewVariable(String viewVariable) {
        this.viewVariable = viewVariable;
    }

    @SimplePropertyAttribute(name = "TargetEntry")
    public String getTargetEntry() {
        return this.targetEntry;
    }

    public void setTargetEntry(String targetEntry) {
        this.targetEntry = targetEntry;
    }

    @SimplePropertyAttribute(name = "AddLocation")
    public String getAddLocation() {
        return this.addLocation;
    }

    public void setAddLocation(String addLocation) {
        this.addLocation = addLocation;
    }

    @CollectionPropertyAttribute(name = "FieldSettingList", collectionItemPropertyType = ObjectPropSetting.class)
    public List<ObjectPropSetting> getObjectPropSettingList() {
        return this.objectPropSettingList;
    }

    public void setObjectPropSettingList(List<ObjectPropSetting> objectPropSettingList) {
        // The given list is stored as is, not copied, so later changes by the caller show here; a
        // null argument makes the getter return null.
        this.objectPropSettingList = objectPropSettingList;
    }
}
