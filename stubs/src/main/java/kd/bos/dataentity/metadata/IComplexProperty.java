package kd.bos.dataentity.metadata;

/**
 * Stand-in for the platform's complex property: a nested object of one type.
 */
public interface IComplexProperty extends IDataEntityProperty {
    IDataEntityType getComplexType();
}
