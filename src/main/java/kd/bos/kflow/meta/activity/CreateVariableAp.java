/*
 * Create-variable node that declares a named variable with a value type and an initial-value
 * expression. It publishes that variable through IObjectFlag when the name is not blank, and its
 * verification enforces the naming rules and requires the expression.
 */
package kd.bos.kflow.meta.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.kflow.api.enums.ValueType;
import kd.bos.kflow.meta.IObjectFlag;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.VariableDescription;

/**
 * 创建变量节点
 * 
 *
 */
public class CreateVariableAp extends KFlowActivityElement implements IObjectFlag{
	private static final long serialVersionUID = 7627623243015595895L;
	
	private String variableName;
	/**
	 * Decimal until set; this type is copied into the published variable description.
	 */
	private ValueType valueType = ValueType.Decimal;
	private ExprInfo initExpr;
	
	@SimplePropertyAttribute(name = "VariableName")
	public String getVariableName() {
		return variableName;
	}

	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}

	@ComplexPropertyAttribute(name = "InitExpr")
	public ExprInfo getInitExpr() {
		return initExpr;
	}

	public void setInitExpr(ExprInfo initExpr) {
		this.initExpr = initExpr;
	}
	
	@SimplePropertyAttribute
	public ValueType getValueType() {
		return valueType;
	}

	public void setValueType(ValueType valueType) {
		this.valueType = valueType;
	}

	/**
	 * Returns one description or none: a non-blank name gives a variable typed with valueType,
	 * titled with this node's name and scoped to the parent id. Unlike CreateObjectAp, no object
	 * type is attached.
	 */
	@Override
	public List<VariableDescription> getVarDescriptions() {
		List<VariableDescription> vars = new ArrayList<>();
        
        if (StringUtils.isNotBlank(variableName)) {
            VariableDescription desc = new VariableDescription();
            desc.setVariableName(variableName);
            desc.setTitle(this.getName().toString());
            desc.setScope(this.getParentId());       
            desc.setType(valueType);
            desc.setSource(this);
            vars.add(desc);
        }
        
        return vars;
	}

	@Override
	public List<String> getVariableNames() {
		List<String> vars = new ArrayList<>();
		
		if (StringUtils.isNotBlank(variableName)) {
			vars.add(variableName);
		}	
		
		return vars;
	}

	/**
	 * The name checks run in order and record at most one naming error: "a-b" fails the pattern,
	 * "_ab" or "ab_" fails the underscore rule, "1ab" fails the leading-digit rule and "a_1"
	 * passes. A blank name sets false without recording any error. The initial-expression check
	 * runs in every case, so one node can get two errors.
	 */
	@Override
	public boolean constraintVerification(KFlowMetadata metadata) {
        String regex = "[a-z0-9A-Z_]+";
        boolean flag = true;
        
        if (StringUtils.isBlank(variableName)) {
            flag = false;
        } else if (!Pattern.matches(regex, variableName)) {
            String errMsg = ResManager.loadKDString("变量名必须由字母、数字或下划线构成。", "CreateVariableAp_1", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            flag = false;
        } else if (!variableName.startsWith("_") && !variableName.endsWith("_")) {
            if (Character.isDigit(variableName.charAt(0))) {
                String errMsg = ResManager.loadKDString("变量名必须以字母开头。", "CreateVariableAp_3", "bos_kflow_metadata");
                this.addBuildError(2, this, errMsg, metadata);
                flag = false;
            }
        } else {
            String errMsg = ResManager.loadKDString("变量名不能以下划线开头或结尾。", "CreateVariableAp_2", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            flag = false;
        }  
        
        if(initExpr == null) {
        	String errMsg = ResManager.loadKDString("默认值不允许为空。", "CreateVariableAp_4", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
        	flag = false;
        }
        
        return flag;
	}

}
