/*
 * Describes one flow variable for display: its name, title, value type, object or custom parameter
 * type, the element that declared it and the container id it belongs to. getExprTitle builds a
 * readable label from these, reading runtime entity metadata to name entity-backed types.
 */
package kd.bos.kflow.meta;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.kflow.api.enums.ValueType;
import kd.bos.kflow.domain.SerializationFeature;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityMetadata;

public class VariableDescription {

    /**
     * Shown in labels where an entity-backed variable has no entity path.
     */
    private final static String errorMark = "？？？";

    public VariableDescription() {
    }

    private String variableName;
    @SimplePropertyAttribute
    public String getVariableName() {
        return variableName;
    }
    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    private String title;
    @SimplePropertyAttribute
    public String getTitle() {
        return title;
    }
    public void setTitle(String name) {
        this.title = name;
    }

    private ValueType type;
    @ComplexPropertyAttribute
    public ValueType getType() {
        return type;
    }
    public void setType(ValueType type) {
        this.type = type;
    }

    private ObjectTypeDesc objectType;
    @ComplexPropertyAttribute
    public ObjectTypeDesc getObjectType() {
        return objectType;
    }
    public void setObjectType(ObjectTypeDesc objectType) {
        this.objectType = objectType;
    }

    private CusParamTypeDesc cusParamType;

    @ComplexPropertyAttribute
    public CusParamTypeDesc getCusParamType() {
		return cusParamType;
	}

    public void setCusParamType(CusParamTypeDesc cusParamType) {
		this.cusParamType = cusParamType;
	}

	/**
	 * The element that declared the variable, e.g. the ParameterAp that built this description.
	 */
	private AbstractKFlowElement source;
    @SerializationFeature(jsonIgnore = true)
    public AbstractKFlowElement getSource() {
        return source;
    }

    public void setSource(AbstractKFlowElement source) {
        this.source = source;
    }

    /**
     * Builds the variable name, or the title when useTitle is set, then adds the type name and
     * entity path in parentheses as the flags allow.
     */
    public String getExprTitle(boolean useTitle, boolean showType, boolean showKey) {
        boolean showPath = showKey;
        String typeName = type.getName().toString();
        String key = "";
        // Only View and DataEntity resolve an entity. Every other type, DataEntityList included,
        // keeps its own type name and never shows a path.
        if (type == ValueType.View || type == ValueType.DataEntity) {
            boolean errKey = objectType == null || StringUtils.isBlank(objectType.getEntityPath());
            key = errKey? errorMark : objectType.getEntityPath();
            // The type part is dropped and the mark appears as the path.
            if (errKey) {
                typeName = errorMark;
                showType = false;
                showPath = true;
            } else {
                // The first segment is the entity number. When there are more segments, the last
                // one is matched against the entity's item keys, and that item's name replaces the
                // type name; e.g. "bill.entry" uses the name of item "entry" in entity "bill".
                String[] props = key.split("\\.");
                EntityMetadata entityMetadata = (EntityMetadata)MetadataDao.readRuntimeMeta(MetadataDao.getIdByNumber(props[0], MetaCategory.Entity), MetaCategory.Entity);
                if (props.length > 1) {
                    typeName = entityMetadata.getItems().stream().filter(it -> StringUtils.equals(it.getKey(), props[props.length - 1])).findFirst().get().getName().toString();
                } else {
                    typeName = entityMetadata.getName().toString();
                }
            }
        } else {
            showPath = false;
        }

        List<String> fmtValues = new ArrayList<>(3);
        fmtValues.add(useTitle? this.getTitle() : this.getVariableName());

        String fmtStr = "%s";
        if (showType) {
            fmtValues.add(typeName);
            fmtStr += "(%s)";
        }

        if (showPath && StringUtils.isNotBlank(key)) {
            fmtStr += "(%s)";
            fmtValues.add(key);
        }

        // With all flags set, variable "v" with path "bill.entry" gives "v(item
        // name)(bill.entry)". Without a path it gives "v" followed by errorMark in parentheses,
        // because the type is dropped and errorMark becomes the key.
        return String.format(fmtStr, fmtValues.toArray());
    }

    /**
     * Id of the container the variable belongs to; ParameterAp passes its parent id.
     */
    private String scope;
    @SimplePropertyAttribute
    public String getScope() {
        return scope;
    }
    public void setScope(String containerId) {
        this.scope = containerId;
    }

}
