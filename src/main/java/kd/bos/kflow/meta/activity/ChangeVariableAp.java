/*
 * Node that pairs a target variable name with a value expression, stored under the metadata keys
 * "ObjVariableName" and "VariableValue". Its verification checks both and reports each missing one
 * separately.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

/**
 * 更改变量节点
 *
 */
public class ChangeVariableAp extends KFlowActivityElement {
	
	private static final long serialVersionUID = 2068026264464367498L;
    private String variableName;
    private ExprInfo exprInfo;
	
    @SimplePropertyAttribute(name = "ObjVariableName")
    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    @ComplexPropertyAttribute(name = "VariableValue")
    public ExprInfo getExprInfo() {
        return exprInfo;
    }

    public void setExprInfo(ExprInfo exprInfo) {
        this.exprInfo = exprInfo;
    }
    
    /**
     * Both checks always run, even after the first fails, so a node missing both name and
     * expression gets two build errors and returns false. A name made only of spaces counts as
     * blank and fails the first check.
     */
    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        boolean flag = true;
        
        if (StringUtils.isBlank(variableName))  {
            String errMsg = ResManager.loadKDString("目标变量不允许为空。", "ChangeVariableAp_0", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            flag = false;
        } 
        
        if(getExprInfo() == null) {
        	String errMsg = ResManager.loadKDString("改变内容不允许为空。", "ChangeVariableAp_1", "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            flag = false;
        }
        
        return flag;
    }
}
