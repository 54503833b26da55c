package kd.bos.entity.function;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Stand-in for the platform's function list: the ids of the FunctionGroup and FunctionType elements
 * of an XML resource. The platform's own list is the resource /domainmodel/product/FunctionTypes.xml.
 */
public class FunctionTypes {
    private static final Map<String, FunctionTypes> CACHE = new ConcurrentHashMap<>();
    private final List<String> functionGroups = new ArrayList<>();
    private final List<FunctionType> functionTypes = new ArrayList<>();

    /**
     * With cached, every call for that resource shares one list; without, each call reads a new
     * one that the caller may change.
     */
    public static FunctionTypes get(URL url, boolean cached) {
        return cached ? CACHE.computeIfAbsent(url.toString(), key -> read(url)) : read(url);
    }

    public static FunctionTypes get() {
        return get(FunctionTypes.class.getResource("/domainmodel/product/FunctionTypes.xml"), true);
    }

    private static FunctionTypes read(URL url) {
        FunctionTypes types = new FunctionTypes();
        try (InputStream in = url.openStream()) {
            Document document = new SAXReader().read(in);
            for (Element group : document.getRootElement().elements("FunctionGroup")) {
                types.functionGroups.add(group.attributeValue("Id"));
            }
            for (Element type : document.getRootElement().elements("FunctionType")) {
                types.functionTypes.add(new FunctionType(type.attributeValue("Id")));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (DocumentException e) {
            throw new IllegalArgumentException(e);
        }
        return types;
    }

    public List<String> getFunctionGroups() {
        return functionGroups;
    }

    public List<FunctionType> getFunctionTypes() {
        return functionTypes;
    }
}
