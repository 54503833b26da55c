package kd.bos.kflow.meta.activity;

import kd.bos.kflow.meta.KFlowActivityElement;

/**
 * 空操作
 */
public class EmptyActionAp extends KFlowActivityElement {
}
