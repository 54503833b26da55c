/*
 * Describes a flow activity that runs an operation, holding it in an OperateContent serialized
 * under the name Operate. constraintVerification records a build error and fails only when that
 * content is missing.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

/**
 * @Description: 操作
 */
public class OperateActionAp extends KFlowActivityElement {

    private static final long serialVersionUID = -210851811559098399L;

    private OperateContent operateContent;

    public OperateActionAp() {
    }

    @ComplexPropertyAttribute(name = "Operate")
    public OperateContent getOperateContent() {
        return operateContent;
    }

    public void setOperateContent(OperateContent operateContent) {
        this.operateContent = operateContent;
    }
    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        // A blank object name or operation inside the content is not checked here.
        if(operateContent==null){
            String errMsg = ResManager.loadKDString("操作不允许为空。",
                    "OperateActionAp_0", "bos_kflow_metadata");
            this.addBuildError(2,this,errMsg,metadata);
            return false;
        }
        return true;
    }
}
