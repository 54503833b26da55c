/*
 * Describes a loop that walks a collection named by a dotted reference and exposes two loop
 * variables, an item and an index. constraintVerification runs the parent check first, then
 * requires the collection name and checks both variable names against the same rules, recording a
 * level-2 build error for each failure. getVarDescriptions works out the item variable's type by
 * finding the element that declares the first segment of the reference and reading that element's
 * own descriptions. getVariableNames reports the same non-blank names, so other elements can find
 * this one when they build their variable maps.
 */
package kd.bos.kflow.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.kflow.api.enums.ValueType;

/**
 * 循环事件的数据循环对象：集合|数据包|单据
 *
 */
public class IteratorLoopAp extends LoopActionElement implements IObjectFlag {

    /**
     * The iterator object name
     */
    private String iteratorObjectName;
    /**
     * The iterator object item name
     */
    private String itemName;
    /**
     * The iterator object item index name
     */
    private String indexName;

    @SimplePropertyAttribute(name = "ItemName")
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @SimplePropertyAttribute(name = "IndexName")
    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    @SimplePropertyAttribute(name = "IteratorObjects")
    public String getIteratorObjectName() {
        return iteratorObjectName;
    }

    public void setIteratorObjectName(String iteratorObjectName) {
        this.iteratorObjectName = iteratorObjectName;
    }

    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        // A failed parent check returns at once, so none of the name checks below run or add
        // errors.
        boolean flag = super.constraintVerification(metadata);
        if (!flag) {
            return false;
        }
        String errMsg = null;
        // Allows only ASCII letters, digits and underscores, and needs at least one character.
        String regex = "[a-z0-9A-Z_]+";

        // 校验循环对象名称
        if (iteratorObjectName == null) {
            errMsg = ResManager.loadKDString("循环对象不允许为空。", "IteratorLoopAp_4", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            flag = false;
        }

        // 校验循环对象项名称
        boolean itemNameValid = checkItemName(itemName, regex, errMsg, metadata);
        //校验循环序号名
        boolean indexNameValid = checkIndexName(indexName, regex, errMsg, metadata);
        // Both name checks run before this test, so errors for the item name and the index name
        // can both be reported in one pass.
        if (!itemNameValid || !indexNameValid) {
            flag = false;
        }
        return flag;
    }

    /**
     * Rules run in order and stop at the first failure, so a name gets at most one error: the
     * pattern, then a leading or trailing underscore, then a leading digit. A null name returns
     * false without adding an error. Example: "1abc" passes the pattern and the underscore rule,
     * then fails on its first character.
     */
    private boolean checkItemName(String itemName, String regex, String errMsg, KFlowMetadata metadata) {
        if (itemName == null) {
            return false;
        }
        if (!Pattern.matches(regex, itemName)) {
            errMsg = ResManager.loadKDString("循环对象名必须由字母、数字或下划线构成。", "IteratorLoopAp_1", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            return false;
        }
        if (itemName.startsWith("_") || itemName.endsWith("_")) {
            errMsg = ResManager.loadKDString("循环对象名不能以下划线开头或结尾。", "IteratorLoopAp_2", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            return false;
        }
        // 数字开头
        if (Character.isDigit(itemName.charAt(0))) {
            errMsg = ResManager.loadKDString("循环对象名必须以字母开头。", "IteratorLoopAp_3", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            return false;
        }
        return true;
    }

    /**
     * Same three rules in the same order as checkItemName, with the index-name messages; "i_"
     * matches the pattern but fails the trailing-underscore rule.
     */
    private boolean checkIndexName(String indexName, String regex, String errMsg, KFlowMetadata metadata) {
        if (indexName == null) {
            return false;
        }
        if (!Pattern.matches(regex, indexName)) {
            errMsg = ResManager.loadKDString("循环序号名必须由字母、数字或下划线构成。", "IteratorLoopAp_5", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            return false;
        }
        if (indexName.startsWith("_") || indexName.endsWith("_")) {
            errMsg = ResManager.loadKDString("循环序号名不能以下划线开头或结尾。", "IteratorLoopAp_6", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            return false;
        }
        // 数字开头
        if (Character.isDigit(indexName.charAt(0))) {
            errMsg = ResManager.loadKDString("循环序号名必须以字母开头。", "IteratorLoopAp_7", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            return false;
        }
        return true;
    }

    @Override
    public List<VariableDescription> getVarDescriptions() {
        List<VariableDescription> vars = new ArrayList<>();
        boolean existItemName = StringUtils.isNotBlank(itemName);
        boolean existIndexName = StringUtils.isNotBlank(indexName);
        if (!existItemName && !existIndexName) {
            return vars;
        }
        // The first dot-separated segment names the variable holding the collection and the last
        // segment is used below as the child path: for "a.b" they are "a" and "b", and with no dot
        // both are the whole name.
        String[] props = (iteratorObjectName == null ? "" : iteratorObjectName).split("\\.");
        String refVarName = props[0];
        Map<String, IObjectFlag> varMaps = new HashMap<>();

        // Maps every variable name declared by an IObjectFlag element to that element, and a later
        // element overwrites an earlier one with the same name. It needs this element's metadata,
        // which KFlowMetadata.endInit sets.
        for (AbstractKFlowElement e : this.getMetadata().getItems()) {
            if (e instanceof IObjectFlag) {
                for (String varName : ((IObjectFlag) e).getVariableNames()) {
                    varMaps.put(varName, (IObjectFlag) e);
                }
            }
        }

        ValueType itValueType = null;
        ObjectTypeDesc objectTypeDesc = null;
        List<VariableDescription> refVars = new ArrayList<>(10);
        IObjectFlag iObjectFlag = varMaps.get(refVarName);
        if (iObjectFlag != null) {
            refVars = iObjectFlag.getVarDescriptions();
        }
        // Each description with the referenced name is examined and a later match overwrites an
        // earlier one; a match without an object type, or with another value type, leaves the item
        // type unchanged.
        for (VariableDescription it : refVars) {
            if (StringUtils.equals(it.getVariableName(), refVarName)) {
                ObjectTypeDesc refDesc = it.getObjectType();
                if (refDesc == null) {
                    continue;
                }
                ValueType refValueType = it.getType();
                // View and DataEntity give a single-entity item whose path is the referenced path
                // plus the last segment, so path "p" with reference "a.b" gives "p.b"; a
                // DataEntityList keeps its own path with item type DataEntity.
                if (refValueType == ValueType.View) {
                    itValueType = ValueType.View;
                    objectTypeDesc = new ObjectTypeDesc();
                    objectTypeDesc.setType(ObjectType.DynamicEntity.getValue());
                    objectTypeDesc.setEntityPath(refDesc.getEntityPath() + "." + props[props.length - 1]);
                } else if (refValueType == ValueType.DataEntity) {
                    itValueType = ValueType.DataEntity;
                    objectTypeDesc = new ObjectTypeDesc();
                    objectTypeDesc.setType(ObjectType.DynamicEntity.getValue());
                    objectTypeDesc.setEntityPath(refDesc.getEntityPath() + "." + props[props.length - 1]);
                } else if (refValueType == ValueType.DataEntityList) {
                    itValueType = ValueType.DataEntity;
                    objectTypeDesc = new ObjectTypeDesc();
                    objectTypeDesc.setType(ObjectType.DynamicEntity.getValue());
                    objectTypeDesc.setEntityPath(refDesc.getEntityPath());
                }
            }
        }
        // If no declaring element or match was found, the item variable is still added, with null
        // type and object type.
        if (existItemName) {
            VariableDescription itDesc = new VariableDescription();
            itDesc.setVariableName(itemName);
            itDesc.setTitle(this.getName().toString() + ".item");
            itDesc.setType(itValueType);
            itDesc.setObjectType(objectTypeDesc);
            itDesc.setSource(this);
            itDesc.setScope(this.getId());
            vars.add(itDesc);
        }
        if (existIndexName) {
            VariableDescription indexDesc = new VariableDescription();
            indexDesc.setVariableName(indexName);
            indexDesc.setTitle(this.getName().toString() + ".index");
            // The index is always typed Long and carries no object type.
            indexDesc.setType(ValueType.Long);
            indexDesc.setSource(this);
            indexDesc.setScope(this.getId());
            vars.add(indexDesc);
        }
        return vars;
    }

    @Override
    public List<String> getVariableNames() {
      // Same not-blank tests as getVarDescriptions, so both report the same names in the same
      // order, item first.
      List<String> vars = new ArrayList<>();
      if (StringUtils.isNotBlank(itemName)){
        vars.add(itemName);
      }
      if (StringUtils.isNotBlank(indexName)){
        vars.add(indexName);
      }
      return vars;
    }
}
