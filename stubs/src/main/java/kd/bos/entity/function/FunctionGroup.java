package kd.bos.entity.function;

/**
 * Stand-in for a group of the platform's function list.
 */
public class FunctionGroup {
    private final String id;

    FunctionGroup(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
