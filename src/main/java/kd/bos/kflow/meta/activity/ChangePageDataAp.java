/*
 * Page-update node that holds a ChangePageDataContent plus a TriggerUpdateEvt string, both stored
 * through annotated properties. Verification looks only at the content, so the trigger setting may
 * be null or empty without any error being reported.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

/**
 * 更新页面节点
 */
public class ChangePageDataAp extends KFlowActivityElement {
	private static final long serialVersionUID = -7957563834498536854L;
	private ChangePageDataContent changePageDataContent; // 更新配置
	/**
	 * A plain string that nothing shown here interprets; it is saved and loaded under the
	 * "TriggerUpdateEvt" key.
	 */
	private String triggerUpdateEvt;
	
	@ComplexPropertyAttribute(name = "ChangePageDataContent")
    public ChangePageDataContent getChangePageDataContent() {
    	return changePageDataContent;
    }

	public void setChangePageDataContent(ChangePageDataContent changePageDataContent) {
		this.changePageDataContent = changePageDataContent;
	}
	
	@SimplePropertyAttribute(name = "TriggerUpdateEvt")
	public String getTriggerUpdateEvt() {
		return triggerUpdateEvt;
	}

	public void setTriggerUpdateEvt(String triggerUpdateEvt) {
		this.triggerUpdateEvt = triggerUpdateEvt;
	}

	/**
	 * A null content records the localized message keyed ChangePageDataAp_0 and returns false;
	 * triggerUpdateEvt plays no part in the result.
	 */
	@Override
	public boolean constraintVerification(KFlowMetadata metadata) {
		if (changePageDataContent == null) {
			String errMsg = ResManager.loadKDString("更新内容不允许为空。", "ChangePageDataAp_0", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            return false;
        } 
        
        return true;
	}
}
