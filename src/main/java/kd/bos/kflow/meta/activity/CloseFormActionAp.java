/*
 * Node that names an object through its ObjectName property; its verification fails only when that
 * name is null.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

public class CloseFormActionAp extends KFlowActivityElement {

    private String objectName;

    @SimplePropertyAttribute(name = "ObjectName")
    public String getObjectName() {
        return this.objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * A plain null test, so an empty or space-only name still returns true; a null name records
     * the localized "target object must not be empty" error and returns false.
     */
    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        if (objectName == null) {
            String errMsg = ResManager.loadKDString("目标对象不允许为空。", "CloseFormActionAp_0",
                "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            return false;
        } 

        return true;
    }
}
