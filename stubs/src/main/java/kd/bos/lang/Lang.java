package kd.bos.lang;

/**
 * Stand-in for the platform's language ids.
 */
public enum Lang {
    zh_CN,
    en_US
}
