/*
 * Start event node, declared final, that adds nothing to the inherited node behaviour.
 */
package kd.bos.kflow.meta.event;

import kd.bos.kflow.meta.AbstractKFlowNodeElement;

public final class StartEventAp extends AbstractKFlowNodeElement {
}
