package kd.bos.kflow.meta.activity;

/**
 * 表单服务设置
 */
public class ServiceInstall {
}
