/*
 * Runs the form actions on a view with a field editor, amount, and a plain control, remark. It
 * also checks the order and lookups of the function catalogue. JUnit makes a new instance for each
 * test, so each test starts with a fresh view.
 */
package kd.bos.kflow.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.entity.function.FunctionType;
import kd.bos.form.FormView;
import kd.bos.form.control.Control;
import kd.bos.form.field.FieldEdit;
import kd.bos.kflow.api.IFlowValue;

class FunctionsTest {
    private final FormView view = new FormView();
    private final FieldEdit amount = new FieldEdit("amount");
    private final Control remark = new Control("remark");

    FunctionsTest() {
        view.addControl(amount);
        view.addControl(remark);
    }

    /**
     * The params and context follow the same shape as the example: "viewName" names the context
     * entry that returns the view, and trueValue is a JSON array of control keys as text.
     */
    private void run(KFlowFunction action, String keys) {
        Map<String, Object> params = new HashMap<>();
        params.put("viewName", "view");
        params.put("params", Collections.singletonMap("trueValue", keys));
        action.setParameter(params);
        action.execute(Collections.singletonMap("view", (IFlowValue) () -> view));
    }

    @Test
    void hideAndDisplayControls() {
        run(new HideAction(), "[\"amount$1\", \"remark\"]");
        assertFalse(amount.isVisible());
        assertFalse(remark.isVisible());
        run(new DisplayAction(), "[\"remark$2\"]");
        assertTrue(remark.isVisible());
        assertFalse(amount.isVisible());
    }

    @Test
    void lockAndUnlockFieldEditorsAndOtherKeys() {
        run(new LockAction(), "[\"amount$1\", \"remark\", \"total\"]");
        assertFalse(amount.isEnabled());
        assertFalse(remark.isEnabled());
        assertFalse(view.getControl("total").isEnabled());
        run(new UnLockAction(), "[\"amount\", \"remark\"]");
        assertTrue(amount.isEnabled());
        assertTrue(remark.isEnabled());
    }

    @Test
    void emptyListLeavesTheViewAsItWas() {
        run(new HideAction(), "[]");
        run(new LockAction(), "[]");
        assertTrue(amount.isVisible());
        assertTrue(amount.isEnabled());
        assertNull(view.getControl("total"));
    }

    @Test
    void functionListHoldsTheKFlowFunctionsThenTheBosOnes() {
        List<String> kflow = ids(KFunctions.getKFunctions(false).getFunctionTypes());
        // The six K-flow functions, in this fixed order.
        assertEquals(Arrays.asList("HideAction", "DisplayAction", "LockAction", "UnLockAction", "DisplayStyleAction", "RowStyleAction"), kflow);
        List<String> all = ids(KFunctions.getKFunctions(true).getFunctionTypes());
        assertEquals(kflow, all.subList(0, kflow.size()));
        assertEquals(ids(KFunctions.getBosFunctions().getFunctionTypes()), all.subList(kflow.size(), all.size()));
        // A second call must return the same number of functions.
        assertEquals(all.size(), ids(KFunctions.getKFunctions(true).getFunctionTypes()).size());
        assertEquals("LockAction", KFunctions.getFuncById("LockAction").getId());
        // Lookup by id also finds BOS functions such as IF, and returns null for an unknown id.
        assertEquals("IF", KFunctions.getFuncById("IF").getId());
        assertNull(KFunctions.getFuncById("nothing"));
    }

    private static List<String> ids(List<FunctionType> types) {
        return types.stream().map(FunctionType::getId).collect(Collectors.toList());
    }
}
