package kd.bos.dataentity.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityType;

/**
 * Stand-in for the platform's ORM helpers: builds, once per class, the type of a class from its
 * annotated getters.
 */
public class OrmUtils {
    private static final Map<Class<?>, IDataEntityType> TYPES = new ConcurrentHashMap<>();

    public static IDataEntityType getDataEntityType(Class<?> type) {
        return TYPES.computeIfAbsent(type, t -> new DataEntityType(t, null));
    }
}
