/*
 * Commit-object node storing the name of the object to commit, with a verification that records a
 * build error when no name is set.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

/**
 * 提交对象节点
 *
 */
public class CommitObjectAp extends KFlowActivityElement {
    private String objectName;

    @SimplePropertyAttribute(name = "ObjectName")
    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
    
    /**
     * The local objectName shadows the field and is read through the getter. Only null fails: ""
     * passes and returns true.
     */
    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        String objectName = this.getObjectName();
        if (objectName == null) {
            String errMsg = ResManager.loadKDString("目标对象不允许为空。", "CommitObjectAp_0", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            return false;
        } 
        
        return true;
    }
}
