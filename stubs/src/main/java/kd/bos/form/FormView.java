package kd.bos.form;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.form.control.Control;

/**
 * Stand-in for a form view of the platform: a plain set of controls, each keeping its visible and
 * enabled state. A key set through the view that has no control gets a plain one.
 */
public class FormView implements IFormView {
    private final Map<String, Control> controls = new LinkedHashMap<>();

    public void addControl(Control control) {
        controls.put(control.getKey(), control);
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            controls.computeIfAbsent(key, Control::new).setVisible(visible);
        }
    }

    @Override
    public void setEnable(Boolean enabled, String... keys) {
        for (String key : keys) {
            controls.computeIfAbsent(key, Control::new).setEnabled(enabled);
        }
    }

    @Override
    public Control getControl(String key) {
        return controls.get(key);
    }
}
