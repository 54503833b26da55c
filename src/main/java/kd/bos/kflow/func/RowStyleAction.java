/*
 * A row-style action whose execute does nothing and returns null.
 */
package kd.bos.kflow.func;

import java.util.Map;

public class RowStyleAction extends FormViewAction {

    @Override
    public Object execute(Map context) {
        return null;
    }
}
