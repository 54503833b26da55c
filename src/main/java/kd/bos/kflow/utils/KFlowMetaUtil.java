/*
 * Rebuilds flow metadata from a stored instance by deserializing its base XML and then merging
 * each locale's XML into the same object. It also maps a flow element to its type's display name
 * through a class-name map that is built lazily from the domain model on the first call.
 */
package kd.bos.kflow.utils;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.kflow.domain.KFlowMetaSerializer;
import kd.bos.kflow.meta.AbstractKFlowElement;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.orm.KFlowInstance;
import kd.bos.kflow.orm.KFlowInstanceL;
import kd.bos.lang.Lang;
import kd.bos.metadata.domainmodel.DomainModelType;

public class KFlowMetaUtil {

    // element class name -> element type display name, filled on first use
    static private Map<String, LocaleString> elementMaps = new HashMap<>(10);

    public static KFlowMetadata convertInstance2Meta(KFlowInstance instance) {
        KFlowMetaSerializer<KFlowMetadata> metaSerializer = new KFlowMetaSerializer<KFlowMetadata>("KFlowModel");

        // The base XML is read with Chinese as both the current and the main locale.
        metaSerializer.getBinder().setLCId(Lang.zh_CN.toString());
        metaSerializer.getBinder().setMainLcid(Lang.zh_CN.toString());
        KFlowMetadata metadata = metaSerializer.deserializeFromXml(instance.getData(), null);

        // overlay the localized data of each locale onto the base metadata
        for (KFlowInstanceL locale : instance.getLocaleCollection()) {
            // The locale is switched before each merge so that localized text is stored under that
            // locale's id.
            metaSerializer.getBinder().setLCId(locale.getLocaleId());
            if (locale.getData() != null) {
                metaSerializer.deserializeFromXml(locale.getData(), metadata);
            }
        }

        return metadata;
    }


    public static synchronized String getElementTypeName(AbstractKFlowElement item) {

        // The map is filled only once, and the method is synchronized so that threads cannot fill
        // it concurrently.
        if (elementMaps.isEmpty()) {
            DomainModelType.getDomainModelType("KFlowModel").getElementTypes()
                    .forEach((k, v) -> elementMaps.put(v.getClassName(), v.getName()));
        }

        LocaleString name = elementMaps.get(item.getClass().getName());

        if (name != null) {
            return name.toString();
        }
        // An element class that is not registered in the domain model causes an unchecked
        // exception with no message.
        throw new RuntimeException();
    }

}
