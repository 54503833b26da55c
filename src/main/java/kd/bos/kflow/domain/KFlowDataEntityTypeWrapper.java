package kd.bos.kflow.domain;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * Wraps a data entity type so serializers can get a copy whose properties are in name order, and
 * can find the properties whose getters are marked to be left out of JSON.
 */
public final class KFlowDataEntityTypeWrapper {
	private static final Log log = LogFactory.getLog(KFlowDataEntityTypeWrapper.class);
	private final IDataEntityType origin;
	/**
	 * Both caches are keyed by type name and never evicted, so two different types with the same
	 * name share one entry.
	 */
	private final static Map<String, IDataEntityType> _sortedDtCache = new ConcurrentHashMap<String, IDataEntityType>();
	private final static Map<String, List<KFlowDataEntityPropertyWrapper>> wrapperPropsCache = new ConcurrentHashMap<String, List<KFlowDataEntityPropertyWrapper>>();
	/**
	 * Counts failed clones per type name so sortProp can stop retrying.
	 */
	private final static Map<String, AtomicInteger> errCloneTimes = new ConcurrentHashMap<String, AtomicInteger>(10);

	public KFlowDataEntityTypeWrapper(Class<?> type) {
		this(OrmUtils.getDataEntityType(type));
	}

	public KFlowDataEntityTypeWrapper(IDataEntityType type) {
		this.origin = type;
	}

	public IDataEntityType getDataEntityType(boolean sorted) {
		if (!sorted)
			return origin;
		return sortProp(origin);
	}

	/**
	 * Empty result when the type has no properties; that case is not cached.
	 */
	public List<IDataEntityProperty> getJsonIgnoreProperties() {
		if (origin.getProperties().isEmpty())
			return Collections.emptyList();
		// The first type seen under a name fixes the annotation lookup for every later call with
		// that name.
		List<KFlowDataEntityPropertyWrapper> list = wrapperPropsCache.get(origin.getName());
		if (list == null) {
			list = new ArrayList<KFlowDataEntityPropertyWrapper>(10);
			for (IDataEntityProperty prop : origin.getProperties()) {
				list.add(new KFlowDataEntityPropertyWrapper(prop));
			}
			wrapperPropsCache.put(origin.getName(), list);
		}
		if (list.isEmpty())
			return Collections.emptyList();
		final List<IDataEntityProperty> result = new ArrayList<IDataEntityProperty>(3);
		list.forEach(t -> {
			if (t.isJsonIgnore()) {
				result.add(t.dt);
			}
		});
		return result;
	}

	/**
	 * Sorts a clone, never the given type, so the unsorted type stays usable. After more than 20
	 * clone failures for a name it returns the unsorted type without trying again.
	 */
	private static IDataEntityType sortProp(IDataEntityType dt) {
		IDataEntityType sortedDt = _sortedDtCache.get(dt.getName());
		if (sortedDt != null)
			return sortedDt;
		final AtomicInteger errTimes = errCloneTimes.get(dt.getName());
		if (errTimes != null && errTimes.get() > 20) {
			return dt;
		}
		IDataEntityType clone = null;
		try {
			clone = (IDataEntityType) dt.clone();
		} catch (CloneNotSupportedException e) {
			log.error(String.format("clone err,dtname=%s,msg=%s", dt.getName(), e.getMessage()));
			errCloneTimes.putIfAbsent(dt.getName(), new AtomicInteger());
			errCloneTimes.get(dt.getName()).incrementAndGet();
		}
		if (clone == null)
			return dt;
		final DataEntityPropertyCollection props = clone.getProperties();
		// With zero or one property the order cannot change, but the clone is still cached.
		if (props.size() > 1) {
			final List<IDataEntityProperty> orgin = new ArrayList<IDataEntityProperty>(props.size());
			for (IDataEntityProperty prop : props) {
				orgin.add(prop);
			}
			final List<IDataEntityProperty> sorted = orgin.stream()
					.sorted((IDataEntityProperty a, IDataEntityProperty b) -> KFlowStringComparator.get()
							.compare(a.getName(), b.getName()))
					.collect(Collectors.toList());
			// The collection is emptied and refilled because its order is the order the properties
			// are written in.
			props.clear();
			sorted.forEach(t -> props.add(t));
		}
		_sortedDtCache.put(clone.getName(), clone);
		return clone;
	}

	final static class KFlowDataEntityPropertyWrapper {
		private SerializationFeature feature;
		private final IDataEntityProperty dt;

		public KFlowDataEntityPropertyWrapper(IDataEntityProperty dt) {
			this.dt = dt;
			init();
		}

		/**
		 * If the field is missing or cannot be read, feature stays null and the property counts as
		 * not ignored.
		 */
		private void init() {
			try {
				// reads the annotation from the property's getter
				final Field field = DataEntityProperty.class.getDeclaredField("readMethod");
				field.setAccessible(true);
				final Method method = (Method) field.get(dt);
				this.feature = method.getAnnotation(SerializationFeature.class);
			} catch (NoSuchFieldException | IllegalAccessException e) {
				log.error(e.getMessage());
			}
		}

		public boolean isJsonIgnore() {
			return feature != null && feature.jsonIgnore();
		}
	}
}
