/*
 * Describes a flow activity that deletes rows from an entry of a record variable and publishes the
 * chosen row as $RecordEntry. The entry is given as a data-entity property expression, which is
 * parsed into a variable name and a property key. getVarDescriptions then finds the flow element
 * that publishes that variable and derives the entity path from its description.
 * constraintVerification only requires the config to exist, so an empty expression yields no
 * published variable rather than a build error.
 */
package kd.bos.kflow.meta.activity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.kflow.api.enums.ValueType;
import kd.bos.kflow.expr.generator.DataEntityPropTagGenerator;
import kd.bos.kflow.expr.generator.KExprTagGeneratorLib;
import kd.bos.kflow.meta.AbstractKFlowElement;
import kd.bos.kflow.meta.IObjectFlag;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.ObjectType;
import kd.bos.kflow.meta.ObjectTypeDesc;
import kd.bos.kflow.meta.VariableDescription;

public class DeleteRecordEntryAp  extends KFlowActivityElement implements IObjectFlag {
    private DeleteRecordEntryConfig config;
    private static String variableName = "$RecordEntry";

    @ComplexPropertyAttribute(name = "RecordEntryConfig")
    public DeleteRecordEntryConfig getConfig() {
        return config;
    }

    public void setConfig(DeleteRecordEntryConfig config) {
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
        // Uses the same resource key as DeletePageEntryAp, so both activities show the same title
        // text.
        description.setTitle(ResManager.loadKDString("所选分录对象", "DeletePageEntryAp_0", "bos-kflow-metadata"));
        ObjectTypeDesc objectType = new ObjectTypeDesc();
        objectType.setType(ObjectType.DynamicEntity.getValue());
        description.setObjectType(objectType);
        // Requires the config, its entry expression with a non-blank value, and the owning
        // metadata. Otherwise the list is returned empty.
        if (config != null && config.getEntry() != null && StringUtils.isNotBlank(config.getEntry().getValue()) && getMetadata() != null) {
            String exprValue = config.getEntry().getValue();
            // Splits the expression value into the variable it reads and the property it names.
            // These two parts drive the lookup below.
            DataEntityPropTagGenerator gen = KExprTagGeneratorLib.dataEntityPropGenerator().fromValue(exprValue);
            String var = gen.getVariable();
            String entry = gen.getProp();
            for (AbstractKFlowElement e : getMetadata().getItems()) {
                if (!(e instanceof IObjectFlag)) {
                    continue;
                }
                for (String it : ((IObjectFlag) e).getVariableNames()) {
                    if (StringUtils.equals(var, it)) {
                        // Relies on the found element describing every name it lists in
                        // getVariableNames. Otherwise findFirst().get() throws
                        // NoSuchElementException.
                        VariableDescription target = ((IObjectFlag) e).getVarDescriptions().stream().filter(t -> StringUtils.equals(t.getVariableName(), var)).findFirst().get();
                        String entityPath = target.getObjectType().getEntityPath();
                        // If the source variable is already a list, its own entity path is used
                        // unchanged. For a single entity the entry property is appended: for
                        // example, path bill and prop entryentity give bill.entryentity.
                        if (target.getType() == ValueType.DataEntityList) {
                            objectType.setEntityPath(target.getObjectType().getEntityPath());
                        } else {
                            objectType.setEntityPath(String.format("%s.%s", entityPath, entry));
                        }
                        list.add(description);
                        // Stops at the first element that publishes the variable, so any later
                        // element with the same name is ignored.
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
                    "DeleteRecordEntryAp_0", "bos_kflow_metadata");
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
