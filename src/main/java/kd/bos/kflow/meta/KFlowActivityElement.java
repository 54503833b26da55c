/*
 * Holds the settings shared by activity nodes: an ActionInvoker, a flag for rolling back on
 * exceptions and an exception-handler script, each exposed as a serialized property through the
 * attribute on its getter.
 */
package kd.bos.kflow.meta;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

/**
 * 活动元素
 *
 */
public abstract class KFlowActivityElement extends AbstractKFlowNodeElement implements IKFlowActivityElement {

    /**
     * activity element exceptions whether roll back
     */
    private boolean rollback;
    /**
     * activity element exceptions handle script
     */
    private String exceptionHandler;
    /**
     * action invoker
     */
    private ActionInvoker invoker;

    /**
     * Serialized as a nested complex object, unlike the simple properties below.
     */
    @ComplexPropertyAttribute(name = "ActionInvoker")
    public ActionInvoker getInvoker() {
        return invoker;
    }

    public void setInvoker(ActionInvoker invoker) {
        this.invoker = invoker;
    }

    @SimplePropertyAttribute(name = "Rollback")
    public boolean isRollback() {
        return rollback;
    }

    public void setRollback(boolean rollback) {
        this.rollback = rollback;
    }

    @SimplePropertyAttribute(name = "ExceptionHandler")
    public String getExceptionHandler() {
        return exceptionHandler;
    }

    public void setExceptionHandler(String exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

}
