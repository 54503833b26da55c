/*
 * Update-object node that stores one ChangeContent and, during metadata verification, rejects the
 * node when that content is absent.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

/**
 * 更新对象节点
 */
public class ChangeObjectAp extends KFlowActivityElement {
	private static final long serialVersionUID = -7957563834498536854L;
    private ChangeContent changeContent; // 更新配置

    @ComplexPropertyAttribute(name = "ChangeContent")
    public ChangeContent getChangeContent() {
    	return changeContent;
    }

	public void setChangeContent(ChangeContent changeContent) {
		this.changeContent = changeContent;
	}

	/**
	 * Records the localized "update content must not be empty" error and returns false when no
	 * content is set; otherwise returns true without looking inside the content.
	 */
	@Override
	public boolean constraintVerification(KFlowMetadata metadata) {
		if (changeContent == null) {
			String errMsg = ResManager.loadKDString("更新内容不允许为空。", "ChangeObjectAp_0", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            return false;
        } 
        
        return true;
	}
}
