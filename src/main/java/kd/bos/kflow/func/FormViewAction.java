/*
 * Base for view actions: setParameter stores the view key and the nested "params" map that each
 * execute later reads.
 */
package kd.bos.kflow.func;

import java.util.Map;

public abstract class FormViewAction extends KFlowFunction {
    protected String viewName;
    protected Map<String, Object> actionParams;
    @Override
    public void setParameter(Map params) {
        this.viewName =(String) params.get("viewName");
        this.actionParams =(Map<String, Object> ) params.get("params");
    }
}
