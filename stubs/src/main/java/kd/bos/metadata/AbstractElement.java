package kd.bos.metadata;

import kd.bos.dataentity.entity.ISupportInitialize;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

/**
 * Stand-in for the platform's metadata element: an id (the primary key), a name, a key and the id
 * of the element that contains it.
 */
public class AbstractElement implements ISupportInitialize {
    private String id;
    private LocaleString name;
    private String key;
    private String parentId;

    @SimplePropertyAttribute(name = "Id", isPrimaryKey = true)
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SimplePropertyAttribute(name = "Name")
    public LocaleString getName() {
        return name;
    }

    public void setName(LocaleString name) {
        this.name = name;
    }

    @SimplePropertyAttribute(name = "Key")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @SimplePropertyAttribute(name = "ParentId")
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void beginInit() {
    }

    @Override
    public void endInit() {
    }
}
