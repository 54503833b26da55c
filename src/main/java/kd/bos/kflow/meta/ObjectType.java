/*
 * Two object kinds, each tied to a fixed integer code. The static map built from values() lets
 * forValue turn a stored code back into its constant, and it returns null for an unknown code.
 */
package kd.bos.kflow.meta;

import java.util.HashMap;
import java.util.Map;

public enum ObjectType {
    DynamicEntity(0),
    JavaObject(1);

    private final int intValue;
    private static final Map<Integer, ObjectType> mappings;

    static {
        mappings = new HashMap<>();
        for (ObjectType type : ObjectType.values()) {
            mappings.put(type.getValue(), type);
        }
    }

    ObjectType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static ObjectType forValue(int value) {
        return mappings.get(value);
    }
}
