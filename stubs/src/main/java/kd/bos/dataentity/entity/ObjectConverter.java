package kd.bos.dataentity.entity;

import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;

/**
 * Stand-in for the platform's value converter: turns a value, or the text of one, into the given
 * type (strings, numbers, booleans, enums and JSON maps).
 */
public class ObjectConverter {
    /**
     * With ignoreError, a value that cannot be converted gives null instead of an exception.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Object convert(Object value, Class<?> type, boolean ignoreError) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        String text = value.toString();
        try {
            if (type == String.class) {
                return text;
            } else if (type == int.class || type == Integer.class) {
                return Integer.valueOf(text);
            } else if (type == boolean.class || type == Boolean.class) {
                return Boolean.valueOf(text);
            } else if (type.isEnum()) {
                return Enum.valueOf((Class<Enum>) type, text);
            } else if (Map.class.isAssignableFrom(type)) {
                return SerializationUtils.fromJsonString(text, Map.class);
            }
            throw new IllegalArgumentException("cannot convert to " + type.getName());
        } catch (RuntimeException e) {
            if (ignoreError) {
                return null;
            }
            throw e;
        }
    }
}
