/*
 * Connection line between two flow elements, with the element ids stored as In and Out and an
 * optional case expression. The package-private getters resolve those ids to nodes through the
 * owning metadata. constraintVerification checks that both ids are set and name elements among the
 * metadata's items, and it records exactly one build error for each failure.
 */
package kd.bos.kflow.meta;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.util.StringUtils;

public final class SequenceAp extends AbstractKFlowElement {

    public SequenceAp() {
        super();
    }

    private String originId;
    private String destId;

    private String caseExpression;

    @SimplePropertyAttribute(name = "In")
    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    @SimplePropertyAttribute(name = "Out")
    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    @SimplePropertyAttribute(name = "CaseExpression")
    public String getCaseExpression() {
        return caseExpression;
    }

    public void setCaseExpression(String caseExpression) {
        this.caseExpression = caseExpression;
    }

    /**
     * Looks up the origin id in the metadata this line belongs to and casts the result to a node
     * element.
     */
    AbstractKFlowNodeElement getInputElement() {
        KFlowMetadata metadata = getMetadata();
        return (AbstractKFlowNodeElement) metadata.getElement(getOriginId());
    }

    AbstractKFlowNodeElement getOutputElement() {
        KFlowMetadata metadata = getMetadata();
        return (AbstractKFlowNodeElement) metadata.getElement(getDestId());
    }

    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        String originId = this.getOriginId();
        String destId = this.getDestId();

        String errMsg = null;
        // Blank ids are rejected before any lookup, and the origin is checked first, so a line
        // with both ends blank reports only the input-node error.
        if (StringUtils.isBlank(originId)) {
            errMsg = ResManager.loadKDString("顺序流输入节点为空。", "SequenceAp_0", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            return false;
        }

        if (StringUtils.isBlank(destId)) {
            errMsg = ResManager.loadKDString("顺序流输出节点为空。", "SequenceAp_1", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            return false;
        }

        // Collects the ids of the metadata's items once; both ends are then checked by membership
        // in this list.
        List<String> elemIds = new ArrayList<>(metadata.getItems().size());
        for (AbstractKFlowElement next : metadata.getItems()) {
            elemIds.add(next.getId());
        }

        // This is the only success path. The branches below choose the message by which end is
        // absent, e.g. origin "a" present and destination "x" absent gives the output-element
        // error.
        if (elemIds.contains(originId) && elemIds.contains(destId)) {
            return true;
        }

        // Only one end is missing in each of the next two branches; both missing falls through.
        if (!elemIds.contains(originId) && elemIds.contains(destId)) {
            errMsg = ResManager.loadKDString("顺序流节点输入元素不存在。", "SequenceAp_2", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            return false;
        }

        if (elemIds.contains(originId) && !elemIds.contains(destId)) {
            errMsg = ResManager.loadKDString("顺序流节点输出元素不存在。", "SequenceAp_3", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            return false;
        }

        // Reached only when neither id is among the items.
        errMsg = ResManager.loadKDString("顺序流节点输入、输出元素不存在。", "SequenceAp_4", "bos_kflow_metadata");
        addBuildError(2, this, errMsg, metadata);
        return false;
    }
}
