package kd.bos.metadata.domainmodel;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import kd.bos.dataentity.entity.LocaleString;

/**
 * Stand-in for the platform's domain model: the element types read from the classpath resource
 * /domainmodel/{name}.xml, keyed by element name.
 */
public class DomainModelType {
    private static final Map<String, DomainModelType> MODELS = new ConcurrentHashMap<>();
    private final Map<String, ElementType> elementTypes = new LinkedHashMap<>();

    private DomainModelType(String name) {
        try (InputStream in = DomainModelType.class.getResourceAsStream("/domainmodel/" + name + ".xml")) {
            if (in == null) {
                throw new IllegalArgumentException("no domain model " + name);
            }
            for (Element type : new SAXReader().read(in).getRootElement().elements("ElementType")) {
                LocaleString typeName = new LocaleString();
                for (Element text : type.elements("Name")) {
                    typeName.put(text.attributeValue("Lang"), text.getText());
                }
                elementTypes.put(type.attributeValue("Id"), new ElementType(type.attributeValue("ClassName"), typeName));
            }
        } catch (DocumentException | java.io.IOException e) {
            throw new IllegalStateException("cannot read domain model " + name, e);
        }
    }

    public static DomainModelType getDomainModelType(String name) {
        return MODELS.computeIfAbsent(name, DomainModelType::new);
    }

    public Map<String, ElementType> getElementTypes() {
        return elementTypes;
    }
}
