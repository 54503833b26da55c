package kd.bos.formula.excel;

/**
 * Stand-in for the platform's parsed formula.
 */
public interface Expr {
    Object execute(MapExecuteContext context);
}
