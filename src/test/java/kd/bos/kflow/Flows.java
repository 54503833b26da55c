package kd.bos.kflow;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.kflow.meta.AbstractKFlowElement;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.KFlowRootAp;
import kd.bos.kflow.meta.SequenceAp;
import kd.bos.kflow.meta.event.EndEventAp;
import kd.bos.kflow.meta.event.StartEventAp;

/**
 * Builds flows for the tests as the designer would: top-level elements carry the root's id as
 * parent, loop bodies the loop's id.
 */
public final class Flows {
    private Flows() {
    }

    public static <T extends AbstractKFlowElement> T add(KFlowMetadata meta, T element, String id, String parentId) {
        element.setId(id);
        element.setName(new LocaleString(id));
        element.setParentId(parentId);
        meta.getItems().add(element);
        return element;
    }

    public static SequenceAp seq(KFlowMetadata meta, String from, String to, String parentId) {
        SequenceAp seq = add(meta, new SequenceAp(), from + "-" + to, parentId);
        seq.setOriginId(from);
        seq.setDestId(to);
        return seq;
    }

    /**
     * Root "root" with key "flow", start "start" and end "end", not yet wired.
     */
    public static KFlowMetadata startEnd() {
        KFlowMetadata meta = new KFlowMetadata();
        add(meta, new KFlowRootAp(), "root", null).setKey("flow");
        add(meta, new StartEventAp(), "start", "root");
        add(meta, new EndEventAp(), "end", "root");
        return meta;
    }

    /**
     * start -> nodes (each with its id set) -> end.
     */
    public static KFlowMetadata chain(AbstractKFlowElement... nodes) {
        KFlowMetadata meta = startEnd();
        String previous = "start";
        for (AbstractKFlowElement node : nodes) {
            add(meta, node, node.getId(), "root");
            seq(meta, previous, node.getId(), "root");
            previous = node.getId();
        }
        seq(meta, previous, "end", "root");
        return meta;
    }
}
