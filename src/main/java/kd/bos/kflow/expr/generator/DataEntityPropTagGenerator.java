package kd.bos.kflow.expr.generator;

/**
 * Reads the variable and the property out of a data-entity property expression
 * "variable.property": "bill.items" gives "bill" and "items".
 */
public class DataEntityPropTagGenerator {
    private final String variable;
    private final String prop;

    DataEntityPropTagGenerator(String variable, String prop) {
        this.variable = variable;
        this.prop = prop;
    }

    /**
     * The variable ends at the first dot; without a dot the property is null.
     */
    public DataEntityPropTagGenerator fromValue(String value) {
        int dot = value.indexOf('.');
        return dot < 0 ? new DataEntityPropTagGenerator(value, null)
                : new DataEntityPropTagGenerator(value.substring(0, dot), value.substring(dot + 1));
    }

    public String getVariable() {
        return variable;
    }

    public String getProp() {
        return prop;
    }
}
