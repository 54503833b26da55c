/*
 * Describes a custom parameter: a type name plus a string-to-string settings map, serialized as
 * TypeName and ParamSetting. Both fields start null until set.
 */
package kd.bos.kflow.meta;

import java.util.Map;

import kd.bos.dataentity.entity.SimplePropertyAttribute;

/**
 * 自定义参数信息
 */
public class CusParamTypeDesc {
    private String typeName;
    private Map<String, String> paramSetting;

    @SimplePropertyAttribute(name = "TypeName")
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @SimplePropertyAttribute(name = "ParamSetting")
    public Map<String, String> getParamSetting() {
        return paramSetting;
    }

    public void setParamSetting(Map<String, String> paramSetting) {
        this.paramSetting = paramSetting;
    }
}
