/*
 * End event node that carries the name of the returned object and requires it whenever the root
 * declares a return type other than Nothing.
 */
package kd.bos.kflow.meta.event;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.api.enums.ValueType;
import kd.bos.kflow.meta.AbstractKFlowNodeElement;
import kd.bos.kflow.meta.KFlowMetadata;

public class EndEventAp extends AbstractKFlowNodeElement {

	private String returnObject;

	@SimplePropertyAttribute(name = "ReturnObject")
	public String getReturnObject() {
		return returnObject;
	}

	public void setReturnObject(String returnObject) {
		this.returnObject = returnObject;
	}

	/**
	 * A null returnObject with type "Nothing" passes, and any non-null returnObject passes without
	 * being compared to the type. A null returnObject with any other type, a null type included,
	 * records an error.
	 */
	@Override
	public boolean constraintVerification(KFlowMetadata metadata) {
		String returnType = metadata.getRoot().getReturnType();
		if (getReturnObject() == null && ValueType.Nothing.name().equals(returnType)) {
			return true;
		}

		if (getReturnObject() != null) {
			return true;
		} else if (getReturnObject() == null && !ValueType.Nothing.name().equals(returnType)) {
			String errMsg = ResManager.loadKDString("节点输出返回对象不允许为空。", "EndEventAp_0", "bos_kflow_metadata");
			addBuildError(2, this, errMsg, metadata);
			return false;
		}
		return true;
	}

}
