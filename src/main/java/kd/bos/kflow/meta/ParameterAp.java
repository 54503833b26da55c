/*
 * Flow parameter node that declares one named variable with a value type, an object type or custom
 * parameter type, and a localized description. It publishes that variable to the rest of the flow
 * through getVarDescriptions and getVariableNames. constraintVerification checks the name's format
 * and checks that the type details the value type requires are present, recording a build error
 * for each problem.
 */
package kd.bos.kflow.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.kflow.api.enums.ValueType;

public class ParameterAp extends AbstractKFlowNodeElement implements IObjectFlag {

    public ParameterAp() {
        super();
    }

    /**
     * Defaults to View, so a new parameter needs an object type to pass constraintVerification.
     */
    private ValueType valueType = ValueType.View;
    private String variableName;
    private ObjectTypeDesc objectType;
    private CusParamTypeDesc cusParamTypeDesc;
    private String dataEntityClass;
    private LocaleString description;

    @SimplePropertyAttribute(name = "VariableName")
    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    @SimplePropertyAttribute(name = "ValueType")
    public ValueType getValueType() {
        return valueType;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }

    @ComplexPropertyAttribute(name = "ObjectType")
    public ObjectTypeDesc getObjectType() {
        return objectType;
    }

    public void setObjectType(ObjectTypeDesc objectTypeDesc) {
        this.objectType = objectTypeDesc;
    }

    @ComplexPropertyAttribute(name = "CusParamType")
    public CusParamTypeDesc getCusParamType() {
        return cusParamTypeDesc;
    }

    public void setCusParamType(CusParamTypeDesc cusParamType) {
        this.cusParamTypeDesc = cusParamType;
    }

    @SimplePropertyAttribute(name = "DataEntityClass")
    public String getDataEntityClass() {
        return this.dataEntityClass;
    }

    public void setDataEntityClass(String dataEntityClass) {
        this.dataEntityClass = dataEntityClass;
    }

    @SimplePropertyAttribute(name = "Description")
    public LocaleString getDescription() {
        return this.description;
    }

    public void setDescription(LocaleString desc) {
        this.description = desc;
    }

    @Override
    public List<VariableDescription> getVarDescriptions() {
        // Yields an empty list when the name is blank. Otherwise it holds one description with
        // this node's name as title, its types, itself as source and its parent's id as scope.
        List<VariableDescription> vars = new ArrayList<>();
        if (StringUtils.isNotBlank(this.variableName)) {
            VariableDescription desc = new VariableDescription();
            desc.setVariableName(this.variableName);
            desc.setTitle(this.getName().toString());
            desc.setType(this.valueType);
            desc.setObjectType(this.objectType);
            desc.setCusParamType(this.cusParamTypeDesc);
            desc.setSource(this);
            desc.setScope(getParentId());
            vars.add(desc);
        }
        return vars;
    }

    @Override
    public List<String> getVariableNames() {
        // Uses the same blank-name rule as getVarDescriptions, so the two lists are always both
        // empty or both hold this one variable.
        List<String> vars = new ArrayList<>();
        if (StringUtils.isNotBlank(this.variableName)) {
            vars.add(this.variableName);
        }
        return vars;
    }

    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        ObjectTypeDesc objectType = this.getObjectType();

        String variableName = getVariableName();

        // The name rules form an else-if chain, so at most one name error is recorded, and a blank
        // name fails without any message. The type checks below run whatever the name result.
        boolean flag = true;
        // Pattern.matches needs the whole name to match, e.g. "order-no" fails here while
        // "order_no" passes.
        String regex = "[a-z0-9A-Z_]+";
        if (StringUtils.isBlank(variableName)) {
            flag = false;
        } else if (!Pattern.matches(regex, variableName)) {
            String errMsg = ResManager.loadKDString("参数名必须由字母、数字或下划线构成。", "ParameterAp_1",
                "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            flag = false;
        } else if (variableName.startsWith("_") || variableName.endsWith("_")) {
            String errMsg =
                ResManager.loadKDString("参数名不能以下划线开头或结尾。", "ParameterAp_2", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            flag = false;
        } else {
            // This branch is only reached for a non-empty name of letters, digits and inner
            // underscores, so charAt(0) is in range; "1abc" fails here and "abc1" passes.
            char firstChar = variableName.charAt(0);
            if (Character.isDigit(firstChar)) {
                String errMsg =
                    ResManager.loadKDString("参数名必须以字母开头。", "ParameterAp_3", "bos_kflow_metadata");
                addBuildError(2, this, errMsg, metadata);
                flag = false;
            }
        }

        // Entity-based value types (View, DataEntity, DataEntityList) need an object type. Custom
        // needs a custom parameter type, checked below.
        if ((getValueType().equals(ValueType.View) || getValueType().equals(ValueType.DataEntity)
            || getValueType().equals(ValueType.DataEntityList)) && objectType == null) {
            String errMsg =
                ResManager.loadKDString("业务对象不允许为空。", "ParameterAp_4", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            flag = false;
        }

        // A Custom parameter with no custom type gets its own error; any object type set on it is
        // not examined.
        CusParamTypeDesc paramTypeDesc = getCusParamType();
        if (getValueType().equals(ValueType.Custom) && paramTypeDesc == null) {
            String errMsg =
                ResManager.loadKDString("自定义参数类型不允许为空。", "ParameterAp_5", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            flag = false;
        }

        // False if any check above failed. For example, a View parameter with a blank name and no
        // object type reports only the object-type error.
        return flag;
    }

}
