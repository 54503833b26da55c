/*
 * Makes form controls visible. It fetches the IFormView wrapped in the flow value stored under
 * viewName. It parses the "trueValue" parameter as a JSON string list, keeps each key up to its
 * first '$', and shows those keys.
 */
package kd.bos.kflow.func;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.IFormView;
import kd.bos.kflow.api.IFlowValue;

public class DisplayAction extends FormViewAction {
    @Override
    public Object execute(Map context) {
        IFlowValue flowValue = (IFlowValue) context.get(this.viewName);
        IFormView formView = (IFormView) flowValue.getValue();
        String ctlstrs = (String) this.actionParams.get("trueValue");
        List<String> ctls = SerializationUtils.fromJsonStringToList(ctlstrs, String.class);
        // A null or empty list leaves the view untouched; both branches return null.
        if (ctls != null && !ctls.isEmpty()) {
            List<String> trueCtls = new ArrayList<>(ctls.size());
            for (String key : ctls) {
                // "name$1" becomes "name"; a key without '$' is kept whole.
                trueCtls.add(key.split("\\$")[0]);
            }
            formView.setVisible(true, trueCtls.toArray(new String[ctls.size()]));
            return null;
        } else {
            return null;
        }
    }

}
