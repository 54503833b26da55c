package kd.bos.dataentity.metadata;

/**
 * Stand-in for the platform's property of a data entity type, read and written through its getter
 * and setter.
 */
public interface IDataEntityProperty {
    String getName();

    Class<?> getPropertyType();

    Object getValue(Object entity);

    void setValue(Object entity, Object value);
}
