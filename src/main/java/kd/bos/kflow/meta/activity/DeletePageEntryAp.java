/*
 * Describes a flow activity that deletes rows of an entry on a page and publishes the selected
 * entry row to later steps as the variable $PageEntry. To find that variable's entity path,
 * getVarDescriptions searches the flow's other variable-publishing elements for one whose variable
 * name equals the configured view. It then appends the configured entry key to that variable's
 * entity path. constraintVerification only checks that a config object exists. Blank view or entry
 * values are handled in getVarDescriptions, which then returns an empty list instead of reporting
 * an error.
 */
package kd.bos.kflow.meta.activity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.kflow.api.enums.ValueType;
import kd.bos.kflow.meta.AbstractKFlowElement;
import kd.bos.kflow.meta.IObjectFlag;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.ObjectType;
import kd.bos.kflow.meta.ObjectTypeDesc;
import kd.bos.kflow.meta.VariableDescription;

public class DeletePageEntryAp  extends KFlowActivityElement implements IObjectFlag {
    private DeletePageEntryConfig config;
    /**
     * Shared by all instances. getVariableNames, getIteratorName and getVarDescriptions all expose
     * this same name.
     */
    private static String variableName = "$PageEntry";

    @ComplexPropertyAttribute(name = "PageEntryConfig")
    public DeletePageEntryConfig getConfig() {
        return config;
    }

    public void setConfig(DeletePageEntryConfig config) {
        this.config = config;
    }

    @Override
    public List<VariableDescription> getVarDescriptions() {
        List<VariableDescription> list = new ArrayList<>(3);
        VariableDescription description = new VariableDescription();
        description.setSource(this);
        description.setScope(this.getId());
        description.setType(ValueType.DataEntity);
        description.setVariableName(variableName);
        description.setTitle(ResManager.loadKDString("所选分录对象", "DeletePageEntryAp_0", "bos-kflow-metadata"));
        ObjectTypeDesc objectType = new ObjectTypeDesc();
        objectType.setType(ObjectType.DynamicEntity.getValue());
        description.setObjectType(objectType);
        // The config, its entry and view, and the owning metadata must all be set. If any is
        // missing or blank, no variable is published and the list stays empty.
        if (config != null && StringUtils.isNotBlank(config.getEntry()) && StringUtils.isNotBlank(config.getView()) && getMetadata() != null) {
            for (AbstractKFlowElement e : getMetadata().getItems()) {
                if (!(e instanceof IObjectFlag)) {
                    continue;
                }
                for (String it : ((IObjectFlag) e).getVariableNames()) {
                    if (StringUtils.equals(config.getView(), it)) {
                        // Relies on each IObjectFlag element listing the same names in
                        // getVariableNames and getVarDescriptions. If an element lists a name
                        // without a matching description, findFirst().get() throws
                        // NoSuchElementException.
                        VariableDescription target = ((IObjectFlag) e).getVarDescriptions().stream().filter(t -> StringUtils.equals(t.getVariableName(), config.getView())).findFirst().get();
                        String entityPath = target.getObjectType().getEntityPath();
                        // For example, a view variable with entity path bill and entry entryentity
                        // gives bill.entryentity.
                        objectType.setEntityPath(String.format("%s.%s", entityPath,config.getEntry()));
                        list.add(description);
                        // Returns at the first element that publishes the view name, so any later
                        // element with the same name is never consulted.
                        return list;
                    }
                }
            }
        }
        return list;
    }
    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        if (config == null) {
            String errMsg = ResManager.loadKDString("删除内容不允许为空。",
                    "DeletePageEntryAp_0", "bos_kflow_metadata");
            // Records the failure against this element in the metadata being built, then reports
            // that verification did not pass.
            this.addBuildError(2, this, errMsg, metadata);
            return false;
        }
        return true;
    }

    @Override
    public List<String> getVariableNames() {
        List<String> vars = new ArrayList<>();
        vars.add(variableName);
        return vars;
    }
    public String getIteratorName(){
        return variableName;
    }


}
