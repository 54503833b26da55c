/*
 * Lists the kinds of value that a flow parameter or variable can hold. Each kind carries a
 * built-in display name and the resource key used to load its localized text.
 */
package kd.bos.kflow.api.enums;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;

/**
 * 变量值类型
 */
public enum ValueType {
    View("页面", "ValueType_0"),
    DataEntity("数据包", "ValueType_1"),
    DataEntityList("数据包集合", "ValueType_2"),
    Nothing("无", "ValueType_3"),
    Long("整数", "ValueType_4"),
    Decimal("数值", "ValueType_5"),
    Custom("自定义", "ValueType_6");

    private final String name;
    private final String resKey;

    ValueType(String name, String resKey) {
        this.name = name;
        this.resKey = resKey;
    }

    /**
     * The display name of the type.
     */
    public LocaleString getName() {
        // Builds a new LocaleString on each call, from the text that ResManager loads for resKey
        // in the bos_kflow_metadata group, given the built-in name.
        return new LocaleString(ResManager.loadKDString(name, resKey, "bos_kflow_metadata"));
    }
}
