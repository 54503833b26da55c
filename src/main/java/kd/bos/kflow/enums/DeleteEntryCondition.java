package kd.bos.kflow.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * How the rows to delete are chosen: by a row expression or by a filter.
 */
public enum DeleteEntryCondition {
    RowExpr(0),
    Filter(1);

    private final int intValue;
    private static final Map<Integer, DeleteEntryCondition> mappings;

    static {
        mappings = new HashMap<>();
        for (DeleteEntryCondition type : DeleteEntryCondition.values()) {
            mappings.put(type.getValue(), type);
        }
    }

    DeleteEntryCondition(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Returns null for an unknown value.
     */
    public static DeleteEntryCondition forValue(int value) {
        return mappings.get(value);
    }
}
