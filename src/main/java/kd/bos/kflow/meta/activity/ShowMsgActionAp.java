/*
 * Message-prompt activity element that holds one ShowMsgContent under the ShowMsg key and reports
 * a build error during validation when that content is missing.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

/**
 * 消息提示任务
 */
public class ShowMsgActionAp extends KFlowActivityElement{

	private static final long serialVersionUID = 3206781003804049156L;

	private ShowMsgContent showMsgContent;
	
	@ComplexPropertyAttribute(name = "ShowMsg")
	public ShowMsgContent getShowMsgContent() {
		return showMsgContent;
	}

	public void setShowMsgContent(ShowMsgContent showMsgContent) {
		this.showMsgContent = showMsgContent;
	}
	
	/**
	 * Checks only that the content object exists, so blank view, notification or message fields
	 * pass; returning false also makes KFlowValidator's overall result fail.
	 */
	@Override
	public boolean constraintVerification(KFlowMetadata metadata) {
		if (showMsgContent == null) {
			String errMsg = ResManager.loadKDString("提示内容不允许为空。", "ShowMsgActionAp_0", "bos_kflow_metadata");
			addBuildError(2, this, errMsg, metadata);
			return false;
		}
		return true;
	}
}
