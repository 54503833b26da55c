package kd.bos.formula.excel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's formula context: named values and the functions a formula may call.
 */
public class MapExecuteContext {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, UDFunction> functions = new HashMap<>();

    public void addUDFunction(UDFunction function) {
        functions.put(function.getName(), function);
    }

    public void putValue(String name, Object value) {
        values.put(name, value);
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public UDFunction getUDFunction(String name) {
        return functions.get(name);
    }
}
