package kd.bos.metadata.dao;

import java.util.Map;

import kd.bos.dataentity.serialization.DcJsonSerializer;
import kd.bos.metadata.domainmodel.DomainModelBinder;
import kd.bos.metadata.domainmodel.DomainModelType;

/**
 * Stand-in for the platform's metadata serializer: metadata as XML or as a map, through its
 * binder.
 */
public class MetadataSerializer {
    private DomainModelBinder binder;

    public MetadataSerializer(String modelType) {
        this.binder = new DomainModelBinder(DomainModelType.getDomainModelType(modelType));
    }

    public DomainModelBinder getBinder() {
        return binder;
    }

    public void setBinder(DomainModelBinder binder) {
        this.binder = binder;
    }

    public Map<String, Object> serializeToMap(Object metadata) {
        return new DcJsonSerializer(getBinder()).serializeToMap(metadata, null);
    }

    public Object deserializeFromMap(Map<String, Object> metaMap, Object baseObject) {
        return new DcJsonSerializer(getBinder()).deserializeFromMap(metaMap, baseObject);
    }

    public Object deserializeFromXml(String xml, Object baseMetadata) {
        return deserializeFromXml(xml, baseMetadata, false);
    }

    /**
     * The stand-in reads every form of its own XML the same way, so the flag changes nothing.
     */
    public Object deserializeFromXml(String xml, Object baseMetadata, boolean flag) {
        return new DcJsonSerializer(getBinder()).deserializeFromXml(xml, baseMetadata);
    }

    public String buildDiffXml(Object metadata, Object baseMetadata, boolean onlyLocaleValue) {
        return buildDiffXml(metadata, baseMetadata, onlyLocaleValue, false);
    }

    public String buildDiffXml(Object metadata, Object baseMetadata, boolean onlyLocaleValue, boolean isLocaleValueFull) {
        return new DcJsonSerializer(getBinder()).serializeToXml(metadata, baseMetadata, onlyLocaleValue, isLocaleValueFull);
    }
}
