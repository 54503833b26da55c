/*
 * Describes the object a variable refers to: its kind, stored as an integer code, plus a
 * dot-separated entity path or a class name. A new instance starts as DynamicEntity.
 */
package kd.bos.kflow.meta;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.utils.StringUtils;

public class ObjectTypeDesc {
    public ObjectTypeDesc() {
        objectType = ObjectType.DynamicEntity;
    }

    private ObjectType objectType;
    
    @SimplePropertyAttribute(name = "Type")
    public int getType() {
        return objectType.getValue();
    }
    
    public void setType(int type) {
        this.objectType = ObjectType.forValue(type);
    }

    private String entityPath;
    @SimplePropertyAttribute
    public String getEntityPath() {
        return entityPath;
    }
    public void setEntityPath(String entityPath) {
        this.entityPath = entityPath;
    }

    private String className;
    @SimplePropertyAttribute
    public String getClassName() {
        return className;
    }
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns the first segment of the path, e.g. "bill.entry" gives "bill"; a blank path gives
     * null.
     */
    public String getEntityNumber() {
        if (StringUtils.isBlank(this.entityPath)) {
            return null;
        }
        String[] props = this.entityPath.split("\\.");
        return props[0];
    }

    /**
     * Returns the last segment, e.g. "bill.entry" gives "entry". A one-segment path such as "bill"
     * gives "bill" here and in getEntityNumber.
     */
    public String getEntityKey() {
        if (StringUtils.isBlank(this.entityPath)) {
            return null;
        }
        String[] props = this.entityPath.split("\\.");
        return props[props.length - 1];
    }
}
