/*
 * Hides form controls, mirroring DisplayAction. It gets the view from the flow context under
 * viewName and reads the JSON key list in "trueValue". It cuts each key at its first '$' and calls
 * setVisible(false) on the result.
 */
package kd.bos.kflow.func;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.IFormView;
import kd.bos.kflow.api.IFlowValue;

public class HideAction extends FormViewAction {


    @Override
    public Object execute(Map context) {

        IFlowValue flowValue = (IFlowValue) context.get(this.viewName);
        IFormView formView = (IFormView) flowValue.getValue();
        String ctlstrs = (String) this.actionParams.get("trueValue");
        List<String> ctls = SerializationUtils.fromJsonStringToList(ctlstrs, String.class);
        // If the list is null or empty, nothing is hidden and null is returned.
        if (ctls != null && !ctls.isEmpty()) {
            List<String> trueCtls = new ArrayList<>(ctls.size());
            for (String key : ctls) {
                // For example, "amount$x" hides the control "amount".
                trueCtls.add(key.split("\\$")[0]);
            }

            formView.setVisible(false, trueCtls.toArray(new String[trueCtls.size()]));
            return null;
        } else {

            return null;
        }


    }
}
