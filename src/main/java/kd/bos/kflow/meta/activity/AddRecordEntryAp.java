/*
 * Flow node holding one AddRecordContent, whose verification fails with a build error when that
 * content is missing.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

/**
 * 新增单据体行活动
 *
 */
public class AddRecordEntryAp extends KFlowActivityElement {
	private static final long serialVersionUID = 8176236549035351640L;
    private AddRecordContent addRecordContent;

    @ComplexPropertyAttribute(name = "AddRecordContent")
    public AddRecordContent getAddRecordContent() {
    	return addRecordContent;
    }

	public void setAddRecordContent(AddRecordContent addRecordContent) {
		this.addRecordContent = addRecordContent;
	}
	
	/**
	 * A null content records the "content must not be empty" message, keyed AddRecordEntryAp_0,
	 * against this node and returns false; any set content passes, whatever it holds.
	 */
	@Override
	public boolean constraintVerification(KFlowMetadata metadata) {
		if (addRecordContent == null) {
			String errMsg = ResManager.loadKDString("新增内容不允许为空。", "AddRecordEntryAp_0", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            return false;
        } 
        
        return true;
	}
}
