/*
 * Builds one property for each public, non-static, non-bridge getter with no arguments that
 * carries one of the three annotations. A setter is found only when its parameter exactly matches
 * the getter's return type. Nested types are built at once, with this type as their parent. A
 * repeated name replaces the earlier property but keeps its place, and clone copies the property
 * list.
 */
package kd.bos.dataentity.metadata.clr;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.ISimpleProperty;

/**
 * Stand-in for the platform's type of a Java class: one property for each public getter carrying a
 * property annotation. Its name is the class's simple name.
 */
public class DataEntityType implements IDataEntityType, Cloneable {
    private final Class<?> type;
    private final IDataEntityType parent;
    private DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public DataEntityType(Class<?> type, IDataEntityType parent) {
        this.type = type;
        this.parent = parent;
        Map<String, IDataEntityProperty> byName = new LinkedHashMap<>();
        for (Method getter : type.getMethods()) {
            if (getter.isBridge() || Modifier.isStatic(getter.getModifiers()) || getter.getParameterCount() != 0) {
                continue;
            }
            String bare = getter.getName().replaceFirst("^(get|is)", "");
            Method setter = findSetter(type, "set" + bare, getter.getReturnType());
            SimplePropertyAttribute simple = getter.getAnnotation(SimplePropertyAttribute.class);
            ComplexPropertyAttribute complex = getter.getAnnotation(ComplexPropertyAttribute.class);
            CollectionPropertyAttribute collection = getter.getAnnotation(CollectionPropertyAttribute.class);
            if (simple != null) {
                String name = simple.name().isEmpty() ? bare : simple.name();
                byName.put(name, new DataEntityProperty.Simple(name, getter, setter, simple.isPrimaryKey()));
            } else if (complex != null) {
                String name = complex.name().isEmpty() ? bare : complex.name();
                byName.put(name, new DataEntityProperty.Complex(name, getter, setter,
                        new DataEntityType(getter.getReturnType(), this)));
            } else if (collection != null) {
                String name = collection.name().isEmpty() ? bare : collection.name();
                byName.put(name, new DataEntityProperty.Collection(name, getter, setter,
                        new DataEntityType(collection.collectionItemPropertyType(), this)));
            }
        }
        properties.addAll(byName.values());
    }

    private static Method findSetter(Class<?> type, String name, Class<?> valueType) {
        try {
            return type.getMethod(name, valueType);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public String getName() {
        return type.getSimpleName();
    }

    @Override
    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    @Override
    public IDataEntityType getParent() {
        return parent;
    }

    @Override
    public ISimpleProperty getPrimaryKey() {
        for (IDataEntityProperty property : properties) {
            if (property instanceof ISimpleProperty && ((ISimpleProperty) property).isPrimaryKey()) {
                return (ISimpleProperty) property;
            }
        }
        return null;
    }

    @Override
    public Object createInstance() {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        DataEntityType copy = (DataEntityType) super.clone();
        copy.properties = new DataEntityPropertyCollection(properties);
        return copy;
    }
}
