/*
 * Describes a flow activity that opens a form, with its settings held in an OpenFormConfig.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

public class OpenFormActionAp extends KFlowActivityElement {
    private OpenFormConfig openFormConfig;

    @ComplexPropertyAttribute(name = "OpenFormConfig")
    public OpenFormConfig getOpenFormConfig() {
        return openFormConfig;
    }

    public void setOpenFormConfig(OpenFormConfig openFormConfig) {
        this.openFormConfig = openFormConfig;
    }

    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        // Only the presence of the config is checked. A blank view or form name inside it still
        // passes verification.
        if (this.openFormConfig == null) {
            String errMsg = ResManager.loadKDString("目标对象不允许为空。", "OpenFormActionAp_0", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            return false;
        } else {
            return true;
        }

    }
}
