/*
 * Validation hook for flow elements; by default it accepts every element by returning true.
 */
package kd.bos.kflow.meta.validator;

import kd.bos.kflow.meta.KFlowMetadata;

public interface IKFlowElemValidator {
	
	default boolean constraintVerification(KFlowMetadata metadata) {
		return true;
	}
}
