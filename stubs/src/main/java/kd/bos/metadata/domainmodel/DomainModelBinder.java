package kd.bos.metadata.domainmodel;

import java.util.Map;

import org.dom4j.Element;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.ObjectConverter;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.serialization.ISetValueAction;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.lang.Lang;

/**
 * Stand-in for the platform's domain model binder: binds element names to types of the domain
 * model, makes instances and reads simple values. LocaleString values are read and written under
 * the binder's LCId.
 */
public class DomainModelBinder {
    private final DomainModelType domainModelType;
    private String lcid = Lang.zh_CN.toString();

    public DomainModelBinder(DomainModelType domainModelType) {
        this.domainModelType = domainModelType;
    }

    public String getLCId() {
        return lcid;
    }

    public void setLCId(String lcid) {
        this.lcid = lcid;
    }

    /**
     * A LocaleString value goes under the LCId into the entity's existing LocaleString; any other
     * type takes the default action.
     */
    protected ISetValueAction bindReadAction(Class<?> dataType, ISetValueAction defaultAction) {
        if (dataType != LocaleString.class) {
            return defaultAction;
        }
        return (property, entity, value) -> {
            LocaleString text = (LocaleString) property.getValue(entity);
            if (text == null) {
                text = new LocaleString();
                property.setValue(entity, text);
            }
            text.put(getLCId(), (String) value);
        };
    }

    /**
     * Null when the domain model has no element of that name.
     */
    public IDataEntityType tryBindToType(String elementName, Map<String, String> attributes) {
        ElementType type = domainModelType.getElementTypes().get(elementName);
        if (type == null) {
            return null;
        }
        try {
            return OrmUtils.getDataEntityType(Class.forName(type.getClassName()));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public IDataEntityType getDataEntityType(Object dataEntity) {
        return OrmUtils.getDataEntityType(dataEntity.getClass());
    }

    /**
     * Called by the map writer with each object's map once it is written.
     */
    public void afterWriteJsonObject(Object currentEntity, Object baseEntity, Map<String, Object> serObj) {
    }

    public Object createInstance(IDataEntityType dt) {
        return dt.createInstance();
    }

    /**
     * False when there is no entity to read into.
     */
    public boolean readSimpleProperty(ISimpleProperty property, Element propElement, Object entity) {
        if (entity == null) {
            return false;
        }
        ISetValueAction action = bindReadAction(property.getPropertyType(),
                (p, e, v) -> p.setValue(e, ObjectConverter.convert(v, p.getPropertyType(), false)));
        action.setValue(property, entity, propElement.getText());
        return true;
    }
}
