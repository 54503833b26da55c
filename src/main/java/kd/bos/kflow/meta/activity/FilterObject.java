/*
 * Plain holder for one filter condition as six strings, with no serialization annotations and no
 * logic of its own.
 */
package kd.bos.kflow.meta.activity;

public class FilterObject {
    private String left;
    private String fieldName;
    private String compare;
    private String expr;
    private String right;
    private String logic;

    public FilterObject() {
    }

    /**
     * Takes arguments in the order fieldName, compare, left, right, expr, logic, which differs
     * from the field order. All six are strings, so the compiler cannot catch a swapped argument,
     * and callers must follow this order exactly.
     */
    public FilterObject(String fieldName,String compare,String left,String right,String expr,String logic){
        this.fieldName=fieldName;
        this.compare=compare;
        this.left=left;
        this.right=right;
        this.expr=expr;
        this.logic=logic;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public String getExpr() {
        return expr;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }
}
