package kd.bos.metadata.exception;

/**
 * Stand-in for the platform's build error: the element, its label and type name, a level and a
 * message.
 */
public class ErrorInfo {
    private String itemId;
    private String propertyName;
    private String type;
    private int level;
    private String error;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return String.format("%s %s(%s) level %d: %s", itemId, type, propertyName, level, error);
    }
}
