package kd.bos.util;

/**
 * Stand-in for the platform's second string helper; hands on to commons-lang3.
 */
public class StringUtils {
    public static boolean isBlank(String str) {
        return org.apache.commons.lang3.StringUtils.isBlank(str);
    }
}
