/*
 * Create-data node that, through IObjectFlag, publishes the object it creates as a flow variable
 * and checks that its CreateContent is set. getVarDescriptions and getVariableNames apply the same
 * rule, content present and ObjectName not blank, so both report either that one name or nothing.
 */
package kd.bos.kflow.meta.activity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.kflow.api.enums.ValueType;
import kd.bos.kflow.meta.IObjectFlag;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.ObjectTypeDesc;
import kd.bos.kflow.meta.VariableDescription;

/**
 * 创建数据节点
 *
 */
public class CreateObjectAp extends KFlowActivityElement implements IObjectFlag {
	private static final long serialVersionUID = -5808662437616334540L;	
    private CreateContent createContent;

    @ComplexPropertyAttribute(name = "CreateContent")
    public CreateContent getCreateContent() {
    	return createContent;
    }

	public void setCreateContent(CreateContent createContent) {
		this.createContent = createContent;
	}

	/**
	 * Builds at most one description. Example: ObjectName "order" with ObjectNum "sal_order"
	 * yields a DataEntity variable "order" whose object type has entity path "sal_order", titled
	 * with this node's name and scoped to the parent node's id.
	 */
	@Override
	public List<VariableDescription> getVarDescriptions() {
		List<VariableDescription> vars = new ArrayList<>();
		if (createContent == null) return vars;
		
        if (StringUtils.isNotBlank(createContent.getObjectName())) {
            VariableDescription desc = new VariableDescription();
            desc.setVariableName(createContent.getObjectName());
            desc.setTitle(this.getName().toString());
            desc.setType(ValueType.DataEntity);
            desc.setScope(this.getParentId());      
            ObjectTypeDesc objectType = new ObjectTypeDesc();
            objectType.setEntityPath(createContent.getBusinessObjectNum());
            desc.setObjectType(objectType);
            desc.setSource(this);
            vars.add(desc);
        }
        
        return vars;
	}

	/**
	 * Must stay in step with getVarDescriptions: a null content or a blank name gives an empty
	 * list in both.
	 */
	@Override
	public List<String> getVariableNames() {
		List<String> vars = new ArrayList<>();
		if (createContent == null) return vars;
		
		if (StringUtils.isNotBlank(createContent.getObjectName())) {
			vars.add(createContent.getObjectName());
		}	
		
		return vars;
	}
	
	/**
	 * Checks only that the content exists; a blank ObjectName passes here but then publishes no
	 * variable.
	 */
	@Override
	public boolean constraintVerification(KFlowMetadata metadata) {
		if (createContent == null) {
			String errMsg = ResManager.loadKDString("创建内容不允许为空。", "CreateObjectAp_0",
                "bos_kflow_metadata");
            addBuildError(2, this, errMsg, metadata);
            return false;
        } 
        
        return true;
	}
}
