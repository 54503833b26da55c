package kd.bos.kflow.meta.activity;

/**
 * 对象属性设置
 */
public class ObjectPropSetting {
}
