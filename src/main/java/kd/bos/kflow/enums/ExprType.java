/*
 * Tells whether an ExprInfo value is a constant or an expression.
 */
package kd.bos.kflow.enums;

/**
 * 表达式类型
 */
public enum ExprType {
    Constant,
    Expression
}
