package kd.bos.dataentity.metadata;

/**
 * Stand-in for the platform's collection property: a list of items of the declared item type.
 */
public interface ICollectionProperty extends IDataEntityProperty {
    IDataEntityType getItemType();
}
