/*
 * Break event node whose only check is its placement: its parent must be a LoopActionElement, or
 * it records the "only inside a loop" error and fails.
 */
package kd.bos.kflow.meta.event;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.AbstractKFlowElement;
import kd.bos.kflow.meta.AbstractKFlowNodeElement;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.LoopActionElement;

public class BreakEventAp extends AbstractKFlowNodeElement {
	@Override
	public boolean constraintVerification(KFlowMetadata metadata) {
		String parentId = getParentId();
		if (parentId == null) {
			String errMsg = ResManager.loadKDString("中断事件只能在循环内使用。", "BreakEventAp_0", "bos_kflow_metadata");
			addBuildError(2, this, errMsg, metadata);
			return false;
		}

		// Only the direct parent is checked; if the lookup yields null, instanceof is false and
		// the same error is reported.
		AbstractKFlowElement parentItem = metadata.getElement(parentId);
		if (!(parentItem instanceof LoopActionElement)) {
			String errMsg = ResManager.loadKDString("中断事件只能在循环内使用。", "BreakEventAp_0", "bos_kflow_metadata");
			addBuildError(2, this, errMsg, metadata);
			return false;
		}
		return true;
	}
}
