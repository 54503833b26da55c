package kd.bos.entity.function;

/**
 * Stand-in for a function of the platform's function list.
 */
public class FunctionType {
    private final String id;

    FunctionType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
