package kd.bos.kflow.func;

import java.util.Map;

/**
 * Base of the K-flow functions: parameters are set once, then the function runs on a context of
 * flow values.
 */
public abstract class KFlowFunction {
    public abstract void setParameter(Map params);

    public abstract Object execute(Map context);
}
