/*
 * Describes a flow activity that retrieves entities and publishes the result under the configured
 * output name. While the content or its output name is blank, getVarDescriptions and
 * getVariableNames both publish nothing, so lookups by name from other elements stay consistent.
 * The retrieve range decides whether the variable is a single entity or a list. The entity number
 * becomes the variable's entity path.
 */
package kd.bos.kflow.meta.activity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.kflow.api.enums.ValueType;
import kd.bos.kflow.enums.RetrieveLimitType;
import kd.bos.kflow.meta.IObjectFlag;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.ObjectType;
import kd.bos.kflow.meta.ObjectTypeDesc;
import kd.bos.kflow.meta.VariableDescription;

public class RetrieveAp extends KFlowActivityElement implements IObjectFlag {

    private RetrieveContent retrieveContent;

    @ComplexPropertyAttribute(name = "RetrieveContent")
    public RetrieveContent getRetrieveContent() {
        return retrieveContent;
    }

    public void setRetrieveContent(RetrieveContent retrieveContent) {
        this.retrieveContent = retrieveContent;
    }

    @Override
    public List<VariableDescription> getVarDescriptions() {



        List<VariableDescription> vars = new ArrayList<>();
        if (retrieveContent != null && StringUtils.isNotBlank(retrieveContent.getOutputName())) {
            VariableDescription var = new VariableDescription();
            // The element's name becomes the variable's title, so getName must not return null
            // here.
            var.setTitle(this.getName().toString());
            var.setVariableName(retrieveContent.getOutputName());
            // A range that is set must parse as an integer, or parseInt throws
            // NumberFormatException; First gives one entity, every other or no limit a list.
            if (StringUtils.isNotBlank(retrieveContent.getRetrieveRange())
                    && RetrieveLimitType.forValue(Integer.parseInt(retrieveContent.getRetrieveRange())) == RetrieveLimitType.First) {
                var.setType(ValueType.DataEntity);
            } else {
                var.setType(ValueType.DataEntityList);
            }
            var.setSource(this);
            // Scoped to the parent element's id, while the delete-entry activities scope their
            // variables to their own id.
            var.setScope(this.getParentId());
            ObjectTypeDesc objectTypeDesc = new ObjectTypeDesc();
            // The entity path is the plain entity number. DeleteRecordEntryAp keeps it unchanged
            // when reading a list variable, and otherwise appends its entry key, giving for
            // example bill.entryentity.
            objectTypeDesc.setEntityPath(retrieveContent.getEntityNum());
            objectTypeDesc.setType(ObjectType.DynamicEntity.getValue());
            var.setObjectType(objectTypeDesc);
            vars.add(var);
        }
        return vars;
    }

    @Override
    public List<String> getVariableNames() {
        List<String> list = new ArrayList<>();
        if (retrieveContent != null && StringUtils.isNotBlank(retrieveContent.getOutputName())) {
            list.add(retrieveContent.getOutputName());
        }
        return list;
    }

    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {

        // Only the presence of the content is checked. A blank output name passes and simply
        // publishes no variable.
        if (retrieveContent == null) {
            String errMsg = ResManager.loadKDString("获取内容不允许为空。",
                    "RetrieveAp_0", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            return false;
        }
        return true;
    }
}
