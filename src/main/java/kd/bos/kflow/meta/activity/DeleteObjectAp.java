/*
 * Delete-object node that names its target object, with a verification that rejects the node when
 * that name is null.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

/**
 * 删除对象节点
 */
public class DeleteObjectAp extends KFlowActivityElement {

    private String objectName;

    @SimplePropertyAttribute(name = "ObjectName")
    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

	/**
	 * The getter's value goes into a local that shadows the field. Only null fails, so "" returns
	 * true; a null name records the localized error keyed DeleteObjectAp_0 and returns false.
	 */
	@Override
	public boolean constraintVerification(KFlowMetadata metadata) {
		String objectName = this.getObjectName();
		if (objectName == null) {
            String errMsg = ResManager.loadKDString("目标对象不允许为空。", "DeleteObjectAp_0", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            return false;
	    }

	    return true;
	}
}
