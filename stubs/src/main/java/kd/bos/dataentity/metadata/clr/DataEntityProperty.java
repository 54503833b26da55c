/*
 * Wraps a reflected getter and an optional setter: setValue does nothing when there is no setter,
 * and reflection failures become an IllegalStateException carrying the method name. Simple,
 * Complex and Collection add the key flag or the nested type that the serializer branches on.
 */
package kd.bos.dataentity.metadata.clr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.bos.dataentity.metadata.IComplexProperty;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.ISimpleProperty;

/**
 * Stand-in for the platform's property: keeps its getter in readMethod and its setter, if any.
 */
public class DataEntityProperty implements IDataEntityProperty {
    private final String name;
    private final Method readMethod;
    private final Method writeMethod;

    DataEntityProperty(String name, Method readMethod, Method writeMethod) {
        this.name = name;
        this.readMethod = readMethod;
        this.writeMethod = writeMethod;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class<?> getPropertyType() {
        return readMethod.getReturnType();
    }

    @Override
    public Object getValue(Object entity) {
        return invoke(readMethod, entity);
    }

    @Override
    public void setValue(Object entity, Object value) {
        if (writeMethod != null) {
            invoke(writeMethod, entity, value);
        }
    }

    private static Object invoke(Method method, Object entity, Object... args) {
        try {
            return method.invoke(entity, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(method.getName(), e);
        }
    }

    static class Simple extends DataEntityProperty implements ISimpleProperty {
        private final boolean primaryKey;

        Simple(String name, Method readMethod, Method writeMethod, boolean primaryKey) {
            super(name, readMethod, writeMethod);
            this.primaryKey = primaryKey;
        }

        @Override
        public boolean isPrimaryKey() {
            return primaryKey;
        }
    }

    static class Complex extends DataEntityProperty implements IComplexProperty {
        private final IDataEntityType complexType;

        Complex(String name, Method readMethod, Method writeMethod, IDataEntityType complexType) {
            super(name, readMethod, writeMethod);
            this.complexType = complexType;
        }

        @Override
        public IDataEntityType getComplexType() {
            return complexType;
        }
    }

    static class Collection extends DataEntityProperty implements ICollectionProperty {
        private final IDataEntityType itemType;

        Collection(String name, Method readMethod, Method writeMethod, IDataEntityType itemType) {
            super(name, readMethod, writeMethod);
            this.itemType = itemType;
        }

        @Override
        public IDataEntityType getItemType() {
            return itemType;
        }
    }
}
