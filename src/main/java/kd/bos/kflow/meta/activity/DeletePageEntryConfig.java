/*
 * Holds the settings of the page-entry delete activity. DeletePageEntryAp matches view against
 * flow variable names and appends entry to that variable's entity path. The type field selects a
 * DeleteEntryCondition, and rowExpr and filter hold further expressions.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.kflow.enums.DeleteEntryCondition;

public class DeletePageEntryConfig {
    private String view;
    private String entry;
    /**
     * Stored as a plain int so it serializes as a simple property. getConfigType converts it to
     * the enum.
     */
    private int type;
    private ExprInfo rowExpr;
    private ExprInfo filter;

    @SimplePropertyAttribute
    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    @SimplePropertyAttribute
    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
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
     * Converts the stored int on each call. Which values map to which condition is decided by
     * DeleteEntryCondition.forValue.
     */
    public DeleteEntryCondition getConfigType() {
        return DeleteEntryCondition.forValue(this.getType());
    }
}
