package kd.bos.dataentity.entity;

import java.util.HashMap;

import kd.bos.lang.Lang;

/**
 * Stand-in for the platform's localized text: one text per locale id. The current language is
 * zh_CN.
 */
public class LocaleString extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;

    public LocaleString() {
    }

    public LocaleString(String value) {
        put(Lang.zh_CN.toString(), value);
    }

    public String getLocaleValue() {
        return get(Lang.zh_CN.toString());
    }

    @Override
    public String toString() {
        return getLocaleValue();
    }
}
