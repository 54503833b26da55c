package kd.bos.kflow.meta;

/**
 * 节点类型：合并
 */
public class MergeAp extends AbstractKFlowNodeElement {
}
