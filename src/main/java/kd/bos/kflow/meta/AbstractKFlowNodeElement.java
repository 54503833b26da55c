/*
 * Base for flow nodes. It carries an Enable flag that defaults to true. It asks the owning
 * metadata for the node's incoming and outgoing sequences, so those calls throw until the metadata
 * is attached and initialized.
 */
package kd.bos.kflow.meta;

import java.util.List;

import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

abstract public class AbstractKFlowNodeElement extends AbstractKFlowElement implements  IKFlowNodeElement {

    private boolean enable = true;

    @SimplePropertyAttribute(name = "Enable")
    @DefaultValueAttribute("true")
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }


    public List<SequenceAp> getInSequences() {
        return this.getMetadata().getInSequences(this);

    }

    public List<SequenceAp> getOutSequences() {
        return this.getMetadata().getOutSequences(this);
    }


}
