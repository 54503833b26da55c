package kd.bos.dataentity.metadata;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

/**
 * Stand-in for the platform's data entity type: a class's annotated properties, in order. A
 * complex or collection item type reports the type that owns it as its parent.
 */
public interface IDataEntityType {
    String getName();

    DataEntityPropertyCollection getProperties();

    IDataEntityType getParent();

    /**
     * The simple property marked as primary key, or null.
     */
    ISimpleProperty getPrimaryKey();

    Object createInstance();

    /**
     * Copies the property collection, so reordering the clone leaves this type as it is.
     */
    Object clone() throws CloneNotSupportedException;
}
