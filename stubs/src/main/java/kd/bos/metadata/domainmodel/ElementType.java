package kd.bos.metadata.domainmodel;

import kd.bos.dataentity.entity.LocaleString;

/**
 * Stand-in for an element type of the platform's domain model: the class behind an element name
 * and its display name.
 */
public class ElementType {
    private final String className;
    private final LocaleString name;

    ElementType(String className, LocaleString name) {
        this.className = className;
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public LocaleString getName() {
        return name;
    }
}
