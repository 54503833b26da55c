package kd.bos.kflow.meta;

import java.util.List;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.activity.ExprInfo;

/**
 * A gateway node whose condition is an ExprInfo stored as the complex property GatewayConfig.
 * constraintVerification checks two rules and records a level-2 build error for each one that
 * fails. The first rule is that the condition is present; the second is that the node has exactly
 * two outgoing sequences. It returns false if either check fails.
 */
public class GatewayAp extends AbstractKFlowNodeElement {

    private ExprInfo gatewayConfig;

    @ComplexPropertyAttribute(name = "GatewayConfig")
    public ExprInfo getGatewayConfig() {
        return gatewayConfig;
    }

    public void setGatewayConfig(ExprInfo gatewayConfig) {
        this.gatewayConfig = gatewayConfig;
    }

    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        ExprInfo gatewayConfig = this.getGatewayConfig();
        boolean flag = true;
        String errMsg;
        // Both checks always run, so one call can report both errors.
        if (gatewayConfig == null) {
            // 判断条件不允许为空。
            errMsg = ResManager.loadKDString("判断条件不允许为空。", "GatewayAp_0", BOS_KFLOW_METADATA);
            this.addBuildError(2, this, errMsg,metadata);
            flag = false;
        }

        List<SequenceAp> outSequences = metadata.getOutSequences(this);
        // One or three outgoing sequences fail here; only exactly two pass.
        if (outSequences == null || outSequences.size() != 2) {
            // 判断元素逻辑不完整，请重新确认。
            errMsg = ResManager.loadKDString("判断元素逻辑不完整，请重新确认。", "GatewayAp_1", BOS_KFLOW_METADATA);
            this.addBuildError(2, this, errMsg,metadata);
            flag = false;
        }
        return flag;
    }
}
