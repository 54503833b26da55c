package kd.bos.form.control;

/**
 * Stand-in for the platform's form control: keeps its own visible and enabled state.
 */
public class Control {
    private final String key;
    private boolean visible = true;
    private boolean enabled = true;

    public Control(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
