package kd.bos.form.field;

import kd.bos.form.control.Control;

/**
 * Stand-in for the platform's field editor. The stand-in has no entry rows, so the enabled state
 * applies to the whole field whatever the row.
 */
public class FieldEdit extends Control {
    public FieldEdit(String key) {
        super(key);
    }

    public void setEnable(String entryKey, boolean enabled, int row) {
        setEnabled(enabled);
    }
}
