package kd.bos.metadata.entity;

import java.util.List;

import kd.bos.dataentity.entity.LocaleString;

/**
 * Stand-in for the platform's entity metadata: its id, name and items, read from a JSON file.
 */
public class EntityMetadata {
    private String id;
    private LocaleString name;
    private List<EntityItem> items;

    public String getId() {
        return id;
    }

    public LocaleString getName() {
        return name;
    }

    public List<EntityItem> getItems() {
        return items;
    }
}
