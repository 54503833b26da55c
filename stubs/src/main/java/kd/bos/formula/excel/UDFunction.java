package kd.bos.formula.excel;

/**
 * Stand-in for the platform's user-defined formula function.
 */
public interface UDFunction {
    String getName();

    Object call(Object... args);
}
