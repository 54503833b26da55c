package kd.bos.dataentity.metadata;

/**
 * Stand-in for the platform's simple (text-valued) property.
 */
public interface ISimpleProperty extends IDataEntityProperty {
    boolean isPrimaryKey();
}
