/*
 * Loop node that adds a loop condition expression and a condition handler map to the base loop
 * settings; its verification requires the condition to be set.
 */
package kd.bos.kflow.meta;

import java.util.Map;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.activity.ExprInfo;

public class WhileLoopAp  extends LoopActionElement  {
    private ExprInfo loopCondition;

    private Map<String, Object> selfConditionHandler;

    @ComplexPropertyAttribute(name = "LoopCondition")
    public ExprInfo getLoopCondition() {
        return loopCondition;
    }

    public void setLoopCondition(ExprInfo loopCondition) {
        this.loopCondition = loopCondition;
    }

    @SimplePropertyAttribute(name = "ConditionHandler")
    public Map<String, Object> getSelfConditionHandler() {
        return selfConditionHandler;
    }

    public void setSelfConditionHandler(Map<String, Object> selfConditionHandler) {
        this.selfConditionHandler = selfConditionHandler;
    }

    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        // The base loop checks run first, and a failure returns at once, so the condition error
        // appears only when the loop body is valid.
        boolean flag = super.constraintVerification(metadata);
        if(!flag) {
            return false;
        }

        ExprInfo loopCondition = getLoopCondition();
        // An ExprInfo with a null value counts as missing, the same as having no ExprInfo at all.
        if (loopCondition == null || loopCondition.getValue() == null) {
            String errMsg = ResManager.loadKDString("循环条件不允许为空。", "WhileLoopAp_0", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            return false;
        }

        return true;
    }
}
