package kd.bos.dataentity.serialization;

import kd.bos.dataentity.metadata.ISimpleProperty;

/**
 * Stand-in for the platform's read action: puts a value read from text into an entity's property.
 */
public interface ISetValueAction {
    void setValue(ISimpleProperty property, Object entity, Object value);
}
