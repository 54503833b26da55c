package kd.bos.metadata.entity;

import kd.bos.dataentity.entity.LocaleString;

/**
 * Stand-in for an item (field or entry) of the platform's entity metadata.
 */
public class EntityItem {
    private String key;
    private LocaleString name;

    public String getKey() {
        return key;
    }

    public LocaleString getName() {
        return name;
    }
}
