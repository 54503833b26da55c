/*
 * Maps the integer retrieve-range codes to their kinds. forValue looks a code up in a map that is
 * filled once, when the class loads.
 */
package kd.bos.kflow.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 检索范围：第一行，或从开始行号起的若干行
 */
public enum RetrieveLimitType {
    /**
     * Code 0. In the variable tests, a retrieve range of "0" yields one data entity, while "1" or
     * null yields a list.
     */
    First(0),
    Range(1);

    private final int intValue;
    private static final Map<Integer, RetrieveLimitType> mappings;

    static {
        mappings = new HashMap<>();
        for (RetrieveLimitType type : RetrieveLimitType.values()) {
            mappings.put(type.getValue(), type);
        }
    }

    RetrieveLimitType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Returns null for an unknown value.
     */
    public static RetrieveLimitType forValue(int value) {
        return mappings.get(value);
    }
}
