/*
 * Holds the settings of the record-entry delete activity. Unlike the page variant, the target
 * entry is an expression that DeleteRecordEntryAp parses into a variable and a property. The type
 * field selects a DeleteEntryCondition, and rowExpr and filter hold further expressions.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.kflow.enums.DeleteEntryCondition;

public class DeleteRecordEntryConfig {
    private ExprInfo entry;

    private int type;

    private ExprInfo rowExpr;

    private ExprInfo filter;

    @ComplexPropertyAttribute
    public ExprInfo getEntry() {
        return entry;
    }

    public void setEntry(ExprInfo entry) {
        this.entry = entry;
    }

    @SimplePropertyAttribute
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @ComplexPropertyAttribute
    public ExprInfo getRowExpr() {
        return rowExpr;
    }

    public void setRowExpr(ExprInfo rowExpr) {
        this.rowExpr = rowExpr;
    }

    @ComplexPropertyAttribute
    public ExprInfo getFilter() {
        return filter;
    }

    public void setFilter(ExprInfo filter) {
        this.filter = filter;
    }

    /**
     * Converts the stored int through DeleteEntryCondition.forValue on every call. Nothing is
     * cached, so a later setType takes effect immediately.
     */
    public DeleteEntryCondition getConfigType() {
        return DeleteEntryCondition.forValue(this.getType());
    }
}
