/*
 * Pairs an expression type with its text value. The two are serialized under the property names
 * ExprType and ExprValue.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.kflow.enums.ExprType;

/**
 * 表达式信息
 */
public class ExprInfo {
    /**
     * Leaves both fields null, for objects filled in through the setters.
     */
    public ExprInfo(){}
    public ExprInfo(ExprType t,String v){
        type=t;
        value=v;
    }
    private ExprType type;
    private String value;

    @SimplePropertyAttribute(name = "ExprType")
    public ExprType getType() {
        return type;
    }

    public void setType(ExprType type) {
        this.type = type;
    }

    @SimplePropertyAttribute(name = "ExprValue")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
