/*
 * Flow node that carries one AddPageContent and, when the flow metadata is verified, records a
 * build error if that content was never set.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

/**
 * 新增页面节点
 */
public class AddPageEntryAp extends KFlowActivityElement {
	private static final long serialVersionUID = -9020607361003532317L;
	private AddPageContent addPageContent; // 新增配置
	
	@ComplexPropertyAttribute(name = "AddPageContent")
    public AddPageContent getAddPageContent() {
        return addPageContent;
    }

    public void setAddPageContent(AddPageContent addPageContent) {
        this.addPageContent = addPageContent;
    }
	
	/**
	 * Only the presence of the content is checked; its own fields may still be null or empty and
	 * this returns true. A null content records the localized message keyed AddPageEntryAp_0
	 * against this node and returns false.
	 */
	@Override
	public boolean constraintVerification(KFlowMetadata metadata) {
        if (addPageContent == null) {
            String errMsg = ResManager.loadKDString("新增内容不允许为空。", "AddPageEntryAp_0", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            return false;
        } 
        
        return true;
	}

}
