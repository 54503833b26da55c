package kd.bos.kflow.domain;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.serialization.ISetValueAction;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.domainmodel.DomainModelBinder;
import kd.bos.metadata.domainmodel.DomainModelType;

import org.dom4j.Element;

/**
 * Binder whose output depends on SerializeOption and on whether the current locale is the main
 * one.
 */
public class KFlowDomainModelBinder extends DomainModelBinder {
    private static final Log log = LogFactory.getLog(KFlowDomainModelBinder.class);
    private String mainLcid = null;
    protected SerializeOption getSerializaOption() {
    	return ops;
    }
    private final SerializeOption ops;
    public KFlowDomainModelBinder(final DomainModelType type) {
	super(type);
	this.ops = new SerializeOption();
    }

    @Override
    protected ISetValueAction bindReadAction(Class<?> dataType, ISetValueAction defaultAction) {
	return super.bindReadAction(dataType, defaultAction);
    }

    @Override
    public IDataEntityType tryBindToType(String elementName, Map<String, String> attributes) {
	// With writeSortable on, types are swapped for their sorted clones, so properties are read and
	// written in name order.
	IDataEntityType dt = super.tryBindToType(elementName, attributes);
	if (dt != null) {
	    return new KFlowDataEntityTypeWrapper(dt).getDataEntityType(getSerializaOption().isWriteSortable());
	}
	return dt;
    }

    @Override
    public IDataEntityType getDataEntityType(Object dataEntity) {
	IDataEntityType dt = super.getDataEntityType(dataEntity);
	return new KFlowDataEntityTypeWrapper(dt).getDataEntityType(getSerializaOption().isWriteSortable());
    }

    @Override
    public void afterWriteJsonObject(Object currentEntity, Object baseEntity, Map<String, Object> serObj) {
	super.afterWriteJsonObject(currentEntity, baseEntity, serObj);

	if (getSerializaOption().isJsonWriteIgnore()) {
	    IDataEntityType dt = super.getDataEntityType(currentEntity);
	    List<IDataEntityProperty> ignoreProps = new KFlowDataEntityTypeWrapper(dt).getJsonIgnoreProperties();
	    for (IDataEntityProperty prop : ignoreProps) {
		serObj.remove(prop.getName());
	    }
	}
    }

    public void setMainLcid(String localeId) {
	this.mainLcid = localeId;
    }

    /**
     * If never set, defaults to the current LCId, and locale deserialization is then never
     * detected.
     */
    private String getMainLcid() {
	if (mainLcid == null) {
	    mainLcid = getLCId();
	}
	return mainLcid;
    }

    private final transient Set<String> cachedCollectPropPaths = new HashSet<String>(10);

    @Override
    public Object createInstance(IDataEntityType dt) {
	if (!shouldCreateInstance(dt))
	    return null;
	return super.createInstance(dt);
    }

    @Override
    public boolean readSimpleProperty(ISimpleProperty property, Element propElement, Object entity) {
	// A null entity here means shouldCreateInstance refused it, so the value is skipped and
	// reported as handled.
	if (isLocaleDeserialization() && entity == null) {
	    log.debug("多语言文件存在脏数据");
	    return true;
	}
	return super.readSimpleProperty(property, propElement, entity);
    }

    private boolean isLocaleDeserialization() {
	return !StringUtils.equalsIgnoreCase(getMainLcid(), getLCId());
    }

    /**
     * In a locale pass, only item types of a collection property on the parent get instances. Root
     * types with no parent get none.
     */
    private boolean shouldCreateInstance(IDataEntityType dt) {
	if (!isLocaleDeserialization()) {
	    return true;
	}
	if (dt == null || dt.getParent() == null)
	    return false;
	if (cachedCollectPropPaths.contains(getDTFullPath(dt)))
	    return true;

	final List<ICollectionProperty> collectProps = dt.getParent().getProperties().getCollectionProperties(true);
	for (ICollectionProperty collectProp : collectProps) {
	    if (StringUtils.equals(collectProp.getItemType().getName(), dt.getName())) {
		cachedCollectPropPaths.add(getDTFullPath(dt));
		return true;
	    }
	}
	return false;
    }

    /**
     * Dotted path from the root, e.g. "root.entry.sub".
     */
    private String getDTFullPath(IDataEntityType dt) {
	if (dt == null)
	    return null;
	String path = dt.getName();
	IDataEntityType parent = dt.getParent();
	while (parent != null) {

	    path = parent.getName() + "." + path;
	    parent = parent.getParent();
	}
	return path;
    }
}
