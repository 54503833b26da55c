/*
 * Error event node that adds no fields or checks to the inherited node behaviour.
 */
package kd.bos.kflow.meta.event;

import kd.bos.kflow.meta.AbstractKFlowNodeElement;

public class ErrorEventAp extends AbstractKFlowNodeElement {
}
