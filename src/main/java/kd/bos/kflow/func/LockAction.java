/*
 * Disables form controls named in the "trueValue" JSON list of the action parameters. It uses the
 * view stored under viewName and cuts each key at its first '$'.
 */
package kd.bos.kflow.func;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.field.FieldEdit;
import kd.bos.kflow.api.IFlowValue;

public class LockAction extends FormViewAction {
    @Override
    public Object execute(Map context) {
        IFlowValue flowValue = (IFlowValue) context.get(this.viewName);
        IFormView formView = (IFormView) flowValue.getValue();
        String ctlstrs = (String) this.actionParams.get("trueValue");
        List<String> ctls = SerializationUtils.fromJsonStringToList(ctlstrs, String.class);
        if (ctls != null && !ctls.isEmpty()) {
            for (String key : ctls) {
                String trueKey = key.split("\\$")[0];
                Control ctl = formView.getControl(trueKey);
                // A FieldEdit is disabled through the control itself. Any other key, including one
                // where getControl returns null (instanceof is false for null), falls back to the
                // view's setEnable.
                if (ctl instanceof FieldEdit) {
                    ((FieldEdit) ctl).setEnable("", false, -1);
                    continue;
                }
                formView.setEnable(false, new String[]{trueKey});
            }
            return null;
        } else {
            return null;
        }
    }
}
