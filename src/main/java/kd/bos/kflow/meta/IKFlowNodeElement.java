package kd.bos.kflow.meta;

/**
 * 流程节点接口
 */
public interface IKFlowNodeElement  {

}
