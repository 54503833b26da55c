package kd.bos.kflow.domain;

import java.util.Map;

import kd.bos.dataentity.serialization.DcJsonSerializer;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.lang.Lang;
import kd.bos.metadata.dao.MetadataSerializer;
import kd.bos.metadata.domainmodel.DomainModelType;

/**
 * Metadata serializer whose binder treats zh_CN as the main locale.
 */
public class KFlowMetaSerializer<T extends KFlowMetadata> extends MetadataSerializer {

    public KFlowMetaSerializer(String modelType) {
	super(modelType);
	final KFlowDomainModelBinder binder = new KFlowDomainModelBinder(DomainModelType.getDomainModelType(modelType));
	// Any other LCId makes the binder apply its locale deserialization rules.
	binder.setMainLcid(Lang.zh_CN.toString());
	setBinder(binder);
    }

    @Override
    public KFlowDomainModelBinder getBinder() {
	return (KFlowDomainModelBinder) super.getBinder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T deserializeFromMap(Map<String, Object> metaMap, Object baseObject) {
	// Goes through the shared binder so its locale and sorting rules apply; the caller must ensure
	// the map describes a T.
	final DcJsonSerializer ser = new DcJsonSerializer(getBinder());
	return (T) ser.deserializeFromMap(metaMap, baseObject);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T deserializeFromXml(String xml, Object baseMetadata) {
	return (T) deserializeFromXml(xml, baseMetadata, false);
    }

    public String buildDiffXml(Object metadata, Object baseMetadata) {
	// Writes only locale values by default.
	return buildDiffXml(metadata, baseMetadata, true);
    }

    @Override
    public String buildDiffXml(Object metadata, Object baseMetadata, boolean onlyLocaleValue) {
	final KFlowDomainModelBinder binder = getBinder();
	// Sets the flag on the binder's shared option and never clears it, so later writes on this
	// serializer stay sorted.
	binder.getSerializaOption().setWriteSortable(true);
	if (metadata instanceof KFlowMetadata) {
	    ((KFlowMetadata) metadata).sortItems();
	}
	return super.buildDiffXml(metadata, baseMetadata, onlyLocaleValue, false);
    }

    @Override
    public String buildDiffXml(Object metadata, Object baseMetadata, boolean onlyLocaleValue,
	    boolean isLocaleValueFull) {
	final KFlowDomainModelBinder binder = getBinder();
	binder.getSerializaOption().setWriteSortable(true);
	if (metadata instanceof KFlowMetadata) {
	    ((KFlowMetadata) metadata).sortItems();
	}
	return super.buildDiffXml(metadata, baseMetadata, onlyLocaleValue, isLocaleValueFull);
    }
}
