package kd.bos.form;

import kd.bos.form.control.Control;

/**
 * Stand-in for the platform's form view.
 */
public interface IFormView {
    void setVisible(Boolean visible, String... keys);

    void setEnable(Boolean enabled, String... keys);

    Control getControl(String key);
}
