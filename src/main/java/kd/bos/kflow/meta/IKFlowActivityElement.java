package kd.bos.kflow.meta;

/**
 * Marks flow nodes that are activities; it adds no members.
 */
public interface IKFlowActivityElement  extends IKFlowNodeElement {
}
