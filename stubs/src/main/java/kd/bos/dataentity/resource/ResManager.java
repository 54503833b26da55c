package kd.bos.dataentity.resource;

/**
 * Stand-in for the platform's resource manager. There are no translated resource files here, so a
 * text is given back as written in the code.
 */
public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
