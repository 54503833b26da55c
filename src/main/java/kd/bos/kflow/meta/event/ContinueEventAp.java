/*
 * Continue event node with the same placement rule as BreakEventAp: its parent id must name a
 * LoopActionElement, or a build error is recorded.
 */
package kd.bos.kflow.meta.event;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.AbstractKFlowElement;
import kd.bos.kflow.meta.AbstractKFlowNodeElement;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.LoopActionElement;

public class ContinueEventAp extends AbstractKFlowNodeElement {
	@Override
	public boolean constraintVerification(KFlowMetadata metadata) {
		String parentId = getParentId();
		if (parentId == null) {
			String errMsg = ResManager.loadKDString("继续事件只能在循环内使用。", "ContinueEventAp_0", "bos_kflow_metadata");
			addBuildError(2, this, errMsg, metadata);
			return false;
		}

		// Only the immediate parent counts, so a continue nested in another element inside a loop
		// is rejected; a null lookup also fails instanceof.
		AbstractKFlowElement parentItem = metadata.getElement(parentId);
		if (!(parentItem instanceof LoopActionElement)) {
			String errMsg = ResManager.loadKDString("继续事件只能在循环内使用。", "ContinueEventAp_0", "bos_kflow_metadata");
			addBuildError(2, this, errMsg, metadata);
			return false;
		}
		return true;
	}
}
