/*
 * Checks what endInit sets up: the start and root links, which items each container holds, each
 * loop's start element, in and out sequences, and parameters. It also checks that element type
 * names come from the domain model, and that a plain element with no type name throws.
 */
package kd.bos.kflow.meta;

import static kd.bos.kflow.Flows.add;
import static kd.bos.kflow.Flows.seq;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.kflow.Flows;
import kd.bos.kflow.meta.activity.EmptyActionAp;
import kd.bos.kflow.meta.event.StartEventAp;
import kd.bos.kflow.utils.KFlowMetaUtil;

class KFlowMetadataTest {

    @Test
    void endInitWiresStartRootSequencesAndLoops() {
        KFlowMetadata meta = Flows.startEnd();
        add(meta, new ParameterAp(), "param", "root").setVariableName("p");
        WhileLoopAp loop = add(meta, new WhileLoopAp(), "loop", "root");
        add(meta, new EmptyActionAp(), "b", "loop");
        add(meta, new EmptyActionAp(), "a", "loop");
        seq(meta, "a", "b", "loop");
        SequenceAp in = seq(meta, "start", "loop", "root");
        SequenceAp out = seq(meta, "loop", "end", "root");
        meta.endInit();

        assertSame(meta.getElement("start"), meta.getStart());
        assertSame(meta.getElement("root"), meta.getRoot());
        // The root holds its direct children in insertion order, sequences included. The loop's
        // children and the root itself are not among them.
        assertEquals(Arrays.asList("start", "end", "param", "loop", "start-loop", "loop-end"), ids(meta.getRoot()));
        assertEquals(Arrays.asList("b", "a", "a-b"), ids(loop));
        assertEquals("a", loop.getStartElementId());
        // The sequences into and out of the loop attach to the loop itself, not to its children.
        assertEquals(Arrays.asList(in), loop.getInSequences());
        assertEquals(Arrays.asList(out), loop.getOutSequences());
        // An element with no incoming sequence keeps null, not an empty list.
        assertNull(meta.getStart().getInSequences());
        assertEquals("p", meta.getRoot().getParams().get(0).getVariableName());

        // A flow with only a root still initializes, and the root's item list is empty.
        KFlowMetadata empty = new KFlowMetadata();
        add(empty, new KFlowRootAp(), "root", null);
        empty.endInit();
        assertEquals(Arrays.asList(), ids(empty.getRoot()));
    }

    @Test
    void elementTypeNamesComeFromTheDomainModel() {
        assertEquals("开始", KFlowMetaUtil.getElementTypeName(new StartEventAp()));
        assertEquals("条件循环", KFlowMetaUtil.getElementTypeName(new WhileLoopAp()));
        // The base element type has no name in the domain model, so the lookup throws a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> KFlowMetaUtil.getElementTypeName(new AbstractKFlowElement()));
    }

    private static java.util.List<String> ids(IFlowContainerElement container) {
        return container.getItems().stream().map(AbstractKFlowElement::getId).collect(Collectors.toList());
    }
}
