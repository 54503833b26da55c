package kd.bos.kflow.meta;

import kd.bos.dataentity.entity.SimplePropertyAttribute;

/**
 * An element that links two elements by id, serialized as "In" for the origin and "Out" for the
 * destination.
 */
public class AnnotationFlowAp extends AbstractKFlowElement {

    private String originId;
    private String destId;

    @SimplePropertyAttribute(name = "In")
    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    @SimplePropertyAttribute(name = "Out")
    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }
}
