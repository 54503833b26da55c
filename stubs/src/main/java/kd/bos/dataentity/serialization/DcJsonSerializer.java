/*
 * Turns annotated objects into ordered maps and back, using the binder for types, the locale id
 * and new instances. write recurses into complex values and list items, pairing each item with the
 * base item of the same class and primary key. A LocaleString becomes its text for binder.getLCId
 * and an enum its name. Lists with no written item are left out. A map holding nothing but keys
 * gives null when a base or onlyLocale is set. Reading matches child tags to properties by name
 * and skips unknown ones. Objects it creates are wrapped in beginInit and endInit. Existing
 * complex values, and list items whose key text matches, are filled in place; other items are
 * appended.
 */
package kd.bos.dataentity.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.dom4j.Attribute;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import kd.bos.dataentity.entity.ISupportInitialize;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.bos.dataentity.metadata.IComplexProperty;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.metadata.domainmodel.DomainModelBinder;

/**
 * Stand-in for the platform's data entity serializer, used for maps and, through MetadataSerializer,
 * for XML. An object is written as a map of its properties in the binder's type order, with its
 * type name under "_Type_"; an XML element carries the type name as its tag. Both forms are read
 * through the same element reader.
 */
public class DcJsonSerializer {
    private static final String TYPE = "_Type_";
    private final DomainModelBinder binder;

    public DcJsonSerializer(DomainModelBinder binder) {
        this.binder = binder;
    }

    public Map<String, Object> serializeToMap(Object entity, Object base) {
        return write(entity, base, false, false, true);
    }

    public Object deserializeFromMap(Map<String, Object> map, Object base) {
        return read(toElement((String) map.get(TYPE), map), base);
    }

    /**
     * With a base, values equal to the base's are left out (items matched by primary key); with
     * onlyLocaleValue, only LocaleString values and the primary keys that locate them are written;
     * isLocaleValueFull writes LocaleString values even where they equal the base's.
     */
    public String serializeToXml(Object entity, Object base, boolean onlyLocaleValue, boolean isLocaleValueFull) {
        Map<String, Object> map = write(entity, base, onlyLocaleValue, isLocaleValueFull, false);
        String type = binder.getDataEntityType(entity).getName();
        return toElement(type, map != null ? map : Collections.singletonMap(TYPE, type)).asXML();
    }

    public Object deserializeFromXml(String xml, Object base) {
        try {
            return read(DocumentHelper.parseText(xml).getRootElement(), base);
        } catch (DocumentException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private Map<String, Object> write(Object entity, Object base, boolean onlyLocale, boolean localeFull, boolean json) {
        IDataEntityType dt = binder.getDataEntityType(entity);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(TYPE, dt.getName());
        boolean written = false;
        for (IDataEntityProperty property : dt.getProperties()) {
            Object value = property.getValue(entity);
            Object baseValue = base == null ? null : property.getValue(base);
            boolean key = property instanceof ISimpleProperty && ((ISimpleProperty) property).isPrimaryKey();
            if (property instanceof ICollectionProperty && value != null) {
                List<Object> items = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    Map<String, Object> itemMap = write(item, findByKey((List<?>) baseValue, item), onlyLocale, localeFull, json);
                    if (itemMap != null) {
                        items.add(itemMap);
                    }
                }
                value = items.isEmpty() ? null : items;
            } else if (property instanceof IComplexProperty && value != null) {
                value = write(value, baseValue, onlyLocale, localeFull, json);
            } else if (property instanceof ISimpleProperty && !key) {
                boolean locale = value instanceof LocaleString;
                if (locale) {
                    value = ((LocaleString) value).get(binder.getLCId());
                    baseValue = baseValue == null ? null : ((LocaleString) baseValue).get(binder.getLCId());
                }
                if (onlyLocale && !locale || base != null && !(locale && localeFull) && Objects.equals(value, baseValue)) {
                    value = null;
                }
            }
            if (value != null) {
                map.put(property.getName(), value instanceof Enum ? ((Enum<?>) value).name() : value);
                written |= !key;
            }
        }
        if (!written && (base != null || onlyLocale)) {
            return null;
        }
        if (json) {
            binder.afterWriteJsonObject(entity, base, map);
        }
        return map;
    }

    private Object findByKey(List<?> baseItems, Object item) {
        ISimpleProperty key = binder.getDataEntityType(item).getPrimaryKey();
        if (baseItems == null || key == null) {
            return null;
        }
        for (Object baseItem : baseItems) {
            if (baseItem.getClass() == item.getClass() && Objects.equals(key.getValue(baseItem), key.getValue(item))) {
                return baseItem;
            }
        }
        return null;
    }

    /**
     * A map holding "_Type_" becomes an element of its properties, a list an element of its items
     * (each tagged with its type name), and anything else a text: maps as JSON.
     */
    @SuppressWarnings("unchecked")
    private static Element toElement(String name, Object value) {
        Element element = DocumentHelper.createElement(name);
        if (value instanceof Map && ((Map<String, Object>) value).containsKey(TYPE)) {
            ((Map<String, Object>) value).forEach((key, v) -> {
                if (!TYPE.equals(key)) {
                    element.add(toElement(key, v));
                }
            });
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) {
                element.add(toElement((String) ((Map<String, Object>) item).get(TYPE), item));
            }
        } else {
            element.setText(value instanceof Map ? SerializationUtils.toJsonString(value) : String.valueOf(value));
        }
        return element;
    }

    /**
     * The root is the base when given, else a new instance of the type bound to the root's tag.
     */
    private Object read(Element root, Object base) {
        if (base != null) {
            readObject(root, binder.getDataEntityType(base), base, false);
            return base;
        }
        IDataEntityType dt = binder.tryBindToType(root.getName(), attributes(root));
        Object entity = binder.createInstance(dt);
        readObject(root, dt, entity, true);
        return entity;
    }

    private void readObject(Element element, IDataEntityType dt, Object entity, boolean made) {
        if (made && entity instanceof ISupportInitialize) {
            ((ISupportInitialize) entity).beginInit();
        }
        for (Element child : element.elements()) {
            IDataEntityProperty property = dt.getProperties().get(child.getName());
            if (property instanceof ISimpleProperty) {
                binder.readSimpleProperty((ISimpleProperty) property, child, entity);
            } else if (property instanceof IComplexProperty) {
                IDataEntityType complexType = ((IComplexProperty) property).getComplexType();
                Object value = entity == null ? null : property.getValue(entity);
                boolean madeValue = value == null;
                if (madeValue) {
                    value = binder.createInstance(complexType);
                    if (value != null && entity != null) {
                        property.setValue(entity, value);
                    }
                }
                readObject(child, complexType, value, madeValue);
            } else if (property instanceof ICollectionProperty) {
                readItems(child, (ICollectionProperty) property, entity);
            }
        }
        if (made && entity instanceof ISupportInitialize) {
            ((ISupportInitialize) entity).endInit();
        }
    }

    @SuppressWarnings("unchecked")
    private void readItems(Element element, ICollectionProperty property, Object entity) {
        List<Object> items = entity == null ? null : (List<Object>) property.getValue(entity);
        if (items == null && entity != null) {
            items = new ArrayList<>();
            property.setValue(entity, items);
        }
        for (Element itemElement : element.elements()) {
            IDataEntityType itemType = binder.tryBindToType(itemElement.getName(), attributes(itemElement));
            if (itemType == null) {
                itemType = property.getItemType();
            }
            Object item = findByKey(items, itemType, itemElement);
            boolean made = item == null;
            if (made) {
                item = binder.createInstance(itemType);
                if (item != null && items != null) {
                    items.add(item);
                }
            }
            readObject(itemElement, itemType, item, made);
        }
    }

    private static Object findByKey(List<Object> items, IDataEntityType itemType, Element itemElement) {
        ISimpleProperty key = itemType.getPrimaryKey();
        Element keyElement = key == null ? null : itemElement.element(key.getName());
        if (items == null || keyElement == null) {
            return null;
        }
        for (Object item : items) {
            if (keyElement.getText().equals(String.valueOf(key.getValue(item)))) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, String> attributes(Element element) {
        Map<String, String> attributes = new LinkedHashMap<>();
        for (Attribute attribute : element.attributes()) {
            attributes.put(attribute.getName(), attribute.getValue());
        }
        return attributes;
    }
}
