/*
 * Holds one row of a filter condition for serialization. Unlike FilterObject, its expression is an
 * ExprInfo rather than a string, and each row carries a sequence number.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

/**
 * 过滤条件行数据
 *
 */
public class FilterRowData {
    private int seq;
    private String left;
    private String fieldName;
    private String compare;
    private ExprInfo expr;
    private String right;
    private String logic;

    /**
     * Marked as the primary-key property of the row, serialized as Seq. The other fields are
     * ordinary simple or complex properties.
     */
    @SimplePropertyAttribute(name ="Seq",isPrimaryKey = true )
    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @SimplePropertyAttribute(name = "Left")
    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    @SimplePropertyAttribute(name = "FieldName")
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Serialized under the short name CP rather than Compare, so stored data uses that key.
     */
    @SimplePropertyAttribute(name = "CP")
    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    /**
     * A complex property, so both the expression type and its value are saved, not just text.
     */
    @ComplexPropertyAttribute(name = "Expr")
    public ExprInfo getExpr() {
        return expr;
    }

    public void setExpr(ExprInfo expr) {
        this.expr = expr;
    }

    @SimplePropertyAttribute(name = "Right")
    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    @SimplePropertyAttribute(name = "Logic")
    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }
}
