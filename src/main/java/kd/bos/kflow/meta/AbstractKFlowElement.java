/*
 * Base for flow metadata elements. It keeps a serialized Position map and an init flag, which is
 * false after beginInit and true after endInit. It also holds a link back to the owning
 * KFlowMetadata. getMetadata returns that link only once it is set and initialized; otherwise it
 * throws. addBuildError records validation errors on a metadata object and labels each with a
 * property name chosen by element type.
 */
package kd.bos.kflow.meta;

import java.util.Map;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.kflow.meta.event.EndEventAp;
import kd.bos.kflow.meta.event.StartEventAp;
import kd.bos.kflow.meta.validator.IKFlowElemValidator;
import kd.bos.kflow.utils.KFlowMetaUtil;
import kd.bos.metadata.AbstractElement;
import kd.bos.metadata.exception.ErrorInfo;

@SuppressWarnings("unchecked")
public class AbstractKFlowElement extends AbstractElement implements IKFlowElemValidator {
    protected final static String BOS_KFLOW_METADATA = "bos_kflow_metadata";
    private boolean isInitialized;
    private KFlowMetadata metadata;
    private Map<String, Object> position;

    @SimplePropertyAttribute(name = "Position")
    public Map<String, Object> getPosition() {
        return position;
    }

    public void setPosition(Map<String, Object> position) {
        this.position = position;
    }


    @Override
    public void beginInit() {
        super.beginInit();
        this.isInitialized = false;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public void endInit() {
        super.endInit();
        this.isInitialized = true;
    }

    /**
     * Callers such as getInSequences rely on this, so they fail with a RuntimeException before the
     * metadata finishes endInit.
     */
    protected KFlowMetadata getMetadata() {

        if (this.metadata != null && this.metadata.isInitialized()) {
            return this.metadata;
        }
        throw new RuntimeException("the context of metadata not exist or metadata not initialized");

    }

    /**
     * Package-private, so only classes in this package can attach the owning metadata.
     */
    void setMetadata(KFlowMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Writes to the metadata argument instead of getMetadata, so it works during verification
     * before the link is checked. The level is passed through unchanged; GatewayAp uses 2.
     */
    protected void addBuildError(int level, AbstractKFlowElement item, String errMsg,KFlowMetadata metadata ) {
        ErrorInfo info = new ErrorInfo();
        info.setItemId(item.getId());
        String propertyName = null;
        // ParameterAp errors are labelled with the variable name, start and end events with "-",
        // and other elements with their name, or null if they have none.
        if (item instanceof ParameterAp) {
            propertyName = ((ParameterAp) item).getVariableName();
        } else if (item instanceof StartEventAp || item instanceof EndEventAp) {
            propertyName =  "-";
        } else {
            if (item.getName()!=null){
                propertyName =  item.getName().toString();
            }
        }
        info.setPropertyName(propertyName);
        info.setType(KFlowMetaUtil.getElementTypeName(item));
        info.setLevel(level);
        info.setError(errMsg);
        metadata.addError(info);
    }
}
