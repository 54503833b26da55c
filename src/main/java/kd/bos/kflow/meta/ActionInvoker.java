package kd.bos.kflow.meta;

/**
 * 活动调用者
 */
public class ActionInvoker {
}
