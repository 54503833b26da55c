/*
 * Re-enables form controls, mirroring LockAction with the flag set to true. It reads the view
 * under viewName and cuts each "trueValue" key at its first '$'.
 */
package kd.bos.kflow.func;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.field.FieldEdit;
import kd.bos.kflow.api.IFlowValue;

public class UnLockAction extends FormViewAction {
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
                // FieldEdit controls are enabled directly; other keys, or keys with no control, go
                // through formView.setEnable.
                if (ctl instanceof FieldEdit) {
                    ((FieldEdit) ctl).setEnable("", true, -1);
                    continue;
                }
                formView.setEnable(true, new String[]{trueKey});
            }
            return null;
        } else {
            return null;
        }
    }
}
