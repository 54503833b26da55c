package kd.bos.kflow.api;

/**
 * A value handed to a flow function through its context.
 */
public interface IFlowValue {
    Object getValue();
}
