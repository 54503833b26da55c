/*
 * Holds what an operation activity runs: an object name, an operation key and a map kept in
 * operateName. All three are serialized as simple properties.
 */
package kd.bos.kflow.meta.activity;

import java.util.Map;

import kd.bos.dataentity.entity.SimplePropertyAttribute;

public class OperateContent {
    private String objectName;

    private String operate;

    /**
     * A map with String keys and values, saved as a simple property. It stays null until set.
     */
    private Map<String,String> operateName;

    @SimplePropertyAttribute(name = "OperateName")
    public Map<String, String> getOperateName() {
        return operateName;
    }

    public void setOperateName(Map<String, String> operateName) {
        this.operateName = operateName;
    }

    @SimplePropertyAttribute(name = "ObjectName")
    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    @SimplePropertyAttribute(name = "Operate")
    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }
}
