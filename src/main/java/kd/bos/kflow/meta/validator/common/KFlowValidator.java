/*
 * Validates a whole flow's metadata in one pass and returns a result map. check walks every
 * element and records missing titles, and blank or duplicate parameter, variable, loop and object
 * names. For the root it also records a changed key that clashes with an existing kf_instance
 * number, and it then calls each element's own constraintVerification. All errors collect in the
 * metadata's build error list, which check reads at the end to fill the "success", "errors" or
 * "message" entries.
 */
package kd.bos.kflow.meta.validator.common;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.kflow.domain.KFlowMetaSerializer;
import kd.bos.kflow.meta.AbstractKFlowElement;
import kd.bos.kflow.meta.IteratorLoopAp;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.KFlowRootAp;
import kd.bos.kflow.meta.ParameterAp;
import kd.bos.kflow.meta.activity.CreateObjectAp;
import kd.bos.kflow.meta.activity.CreateVariableAp;
import kd.bos.kflow.meta.activity.RetrieveAp;
import kd.bos.kflow.meta.event.EndEventAp;
import kd.bos.kflow.meta.event.StartEventAp;
import kd.bos.kflow.utils.KFlowMetaUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.exception.ErrorInfo;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class KFlowValidator {
	private static final Log log = LogFactory.getLog(KFlowValidator.class);
	private static final String SUCCESS = "success";
	private static final String ERRORS = "errors";
	private static final String MESSAGE = "message";
	private static final String KF_INSTANCE = "kf_instance";
	private static final String NUMBER = "number";
	private static final String BOS_KFLOW_METADATA = "bos_kflow_metadata";

	/**
	 * "success" is true only when no element returned false and no build error was recorded. Any
	 * errors go under "errors"; otherwise a localized success text goes under "message". When
	 * oldContent is null, the key-clash check is skipped.
	 */
	public static Map<String, Object> check(KFlowMetadata metadata, String oldContent) {
		Map<String, Object> result = new HashMap<>();
		log.debug("KFlowValidator check is start. ");
		List<AbstractKFlowElement> items = metadata.getItems();
		boolean flag = true;
		Set<String> ids = new HashSet<>(items.size());
		List<String> paramVariable = new ArrayList<>();
		List<String> createVariable = new ArrayList<>();
		List<String> iteratorItemName = new ArrayList<>();
		List<String> iteratorIndexName = new ArrayList<>();
		List<String> objectNames = new ArrayList<>();
		// The name lists live for the whole walk, so a duplicate is reported on the second and on
		// each later element that reuses a name, in item order.
		for (AbstractKFlowElement item : items) {

			// A missing name object and a blank localized value give the same message under
			// separate resource keys; the root element gets the "name" wording instead of "title".
			if (item.getName() != null) {
				String name = item.getName().getLocaleValue();
				if (StringUtils.isBlank(name)) {
					String errMsg = ResManager.loadKDString("元素标题不允许为空。", "KFlowValidator_1", BOS_KFLOW_METADATA);
					if (item instanceof KFlowRootAp) {
						errMsg = ResManager.loadKDString("名称不允许为空。", "KFlowValidator_2", BOS_KFLOW_METADATA);
					}
					addBuildError(2, item, errMsg, metadata);
				}
			} else {
				String errMsg = ResManager.loadKDString("元素标题不允许为空。", "KFlowValidator_3", BOS_KFLOW_METADATA);
				if (item instanceof KFlowRootAp) {
					errMsg = ResManager.loadKDString("名称不允许为空。", "KFlowValidator_4", BOS_KFLOW_METADATA);
				}
				addBuildError(2, item, errMsg, metadata);
			}

			// Blank or repeated ids are only logged at debug level and never become build errors,
			// so they do not change the result.
			String id = item.getId();
			if (StringUtils.isBlank(id)) {
				log.debug("itemId is null. item: {}", item);
			}
			if (ids.contains(id)) {
				log.debug("itemId is exist. item: {}", item);
			}
			ids.add(id);

			if (item instanceof KFlowRootAp) {
				checkKey(metadata, oldContent, (KFlowRootAp) item);
			}
			// The name is added even when it is blank or duplicated; a blank name is reported by
			// the blank check each time and never as a duplicate.
			if (item instanceof ParameterAp) {
				String variableName = ((ParameterAp) item).getVariableName();
				if (StringUtils.isBlank(variableName)) {
					String errMsg = ResManager.loadKDString("参数名不允许为空。", "KFlowValidator_6", BOS_KFLOW_METADATA);
					addBuildError(2, item, errMsg, metadata);
				} else if (paramVariable.contains(variableName)) {
					String errMsg = String.format(ResManager.loadKDString("参数名%s已经存在。", "KFlowValidator_7", BOS_KFLOW_METADATA), variableName);
					addBuildError(2, item, errMsg, metadata);
				}
				paramVariable.add(variableName);
			}
			if (item instanceof CreateVariableAp) {
				String variableName = ((CreateVariableAp) item).getVariableName();
				if (StringUtils.isBlank(variableName)) {
					String errMsg = ResManager.loadKDString("变量名不允许为空。", "KFlowValidator_8", BOS_KFLOW_METADATA);
					addBuildError(2, item, errMsg, metadata);
				} else if (createVariable.contains(variableName)) {
					String errMsg = String.format(ResManager.loadKDString("变量名%s已经存在。", "KFlowValidator_9", BOS_KFLOW_METADATA), variableName);
					addBuildError(2, item, errMsg, metadata);
				}
				createVariable.add(variableName);
			}
			// Item and index names go in separate lists, so one loop's item name may equal another
			// loop's index name. The two checks run independently, so one element can get two
			// errors.
			if (item instanceof IteratorLoopAp) {
				String itemName = ((IteratorLoopAp) item).getItemName();
				String indexName = ((IteratorLoopAp) item).getIndexName();
				if (StringUtils.isBlank(itemName)) {
					String errMsg = ResManager.loadKDString("循环对象名不允许为空。", "KFlowValidator_10", BOS_KFLOW_METADATA);
					addBuildError(2, item, errMsg, metadata);
				} else if (iteratorItemName.contains(itemName)) {
					String errMsg = String.format(ResManager.loadKDString("循环对象名%s已经存在。", "KFlowValidator_11", BOS_KFLOW_METADATA), itemName);
					addBuildError(2, item, errMsg, metadata);
				}

				if (StringUtils.isBlank(indexName)) {
					String errMsg = ResManager.loadKDString("循环序号名不允许为空。", "KFlowValidator_12", BOS_KFLOW_METADATA);
					addBuildError(2, item, errMsg, metadata);
				} else if (iteratorIndexName.contains(indexName)) {
					String errMsg = String.format(ResManager.loadKDString("循环序号名%s已经存在。", "KFlowValidator_13", BOS_KFLOW_METADATA), indexName);
					addBuildError(2, item, errMsg, metadata);
				}
				iteratorItemName.add(itemName);
				iteratorIndexName.add(indexName);
			}
			// An object element with no create content is skipped entirely, so it neither raises
			// an error nor reserves a name in objectNames.
			if (item instanceof CreateObjectAp) {
				if(((CreateObjectAp) item).getCreateContent() != null){
					String objectName = ((CreateObjectAp) item).getCreateContent().getObjectName();
					if (StringUtils.isBlank(objectName)) {
						String errMsg = ResManager.loadKDString("对象名不允许为空。", "KFlowValidator_14", BOS_KFLOW_METADATA);
						addBuildError(2, item, errMsg, metadata);
					} else if (objectNames.contains(objectName)) {
						String errMsg = String.format(ResManager.loadKDString("对象名%s已经存在。", "KFlowValidator_15", BOS_KFLOW_METADATA), objectName);
						addBuildError(2, item, errMsg, metadata);
					}
					objectNames.add(objectName);
				}
			}
			// Output names share objectNames with CreateObjectAp object names, so a name must
			// be unique across both element types.
			if (item instanceof RetrieveAp) {
				if(((RetrieveAp) item).getRetrieveContent() != null){
					String outputName = ((RetrieveAp) item).getRetrieveContent().getOutputName();
					
					if (StringUtils.isBlank(outputName)) {
						String errMsg = ResManager.loadKDString("对象名不允许为空。", "KFlowValidator_16", BOS_KFLOW_METADATA);
						addBuildError(2, item, errMsg, metadata);
					} else if (objectNames.contains(outputName)) {
						String errMsg = String.format(ResManager.loadKDString("对象名%s已经存在。", "KFlowValidator_17", BOS_KFLOW_METADATA), outputName);
						addBuildError(2, item, errMsg, metadata);
					}
					objectNames.add(outputName);
				}
			}
			// Runs for every element even after an earlier failure, so all element errors are
			// collected; flag keeps the first false it sees.
			boolean itemValid = item.constraintVerification(metadata);
			if (flag) {
				flag = itemValid;
			}
		}
		log.debug("KFlowValidator check is end. info{}，errorInfo{}", flag, metadata.getBuildErrors());
		// Any recorded error, from the checks above or from an element, makes SUCCESS false.
		List<ErrorInfo> errors = metadata.getBuildErrors();
		// For example, if every element returns true but a duplicate parameter name was recorded,
		// success is false because errors is not empty.
		result.put(SUCCESS, flag && errors.isEmpty());
		if (!errors.isEmpty()) {
			// Sorting by item id keeps each element's errors together.
			errors.sort(Comparator.comparing(ErrorInfo::getItemId));
			result.put(ERRORS, errors);
		} else {
			String message = ResManager.loadKDString("元数据校验成功。", "KFlowValidator_0", BOS_KFLOW_METADATA);
			result.put(MESSAGE, message);
		}
		return result;
	}

	/**
	 * Detects a root key change that clashes with an existing instance. Nothing is checked when
	 * oldContent is null or its kflowmeta map has saved set to true. The old key comes from
	 * KFlowNumber, or else from the root element with the same id in the deserialized old
	 * metadata, and stays empty if neither is found. kf_instance is queried for number = key only
	 * when the key differs: old key "a", new key "b" and an existing instance numbered "b" give
	 * the error.
	 */
	private static void checkKey(KFlowMetadata metadata, String oldContent, KFlowRootAp item) {
		if (oldContent != null) {
			Map<String, Object> oldMetadata = (Map<String, Object>) SerializationUtils.fromJsonString(oldContent, Map.class);
			Map<String, Object> oldMetadataValue = (Map<String, Object>) oldMetadata.get("kflowmeta");
			if (oldMetadataValue.get("saved") != null) {
				boolean saved = (boolean) oldMetadataValue.get("saved");
				if (saved) {
					return;
				}
			}
			String oldKey = "";
			if (oldMetadataValue.get("KFlowNumber") != null) {
				oldKey = (String) oldMetadataValue.get("KFlowNumber");
			} else {
				KFlowMetaSerializer serializer = new KFlowMetaSerializer<>("KFlowModel");
				KFlowMetadata oldKFlowMetadata = (KFlowMetadata) serializer.deserializeFromMap(oldMetadataValue, null);
				AbstractKFlowElement element = oldKFlowMetadata.getElement(item.getId());
				if (element instanceof KFlowRootAp) {
					oldKey = element.getKey();
				}
			}
			String key = item.getKey();
			if (!oldKey.equals(key)) {
				QFilter q = new QFilter(NUMBER, "=", key);
				QFilter[] filters = new QFilter[] { q };
				boolean exists = QueryServiceHelper.exists(KF_INSTANCE, filters);
				if (exists) {
					String errMsg = String.format(ResManager.loadKDString("K流标识%s已存在。", "KFlowValidator_5", BOS_KFLOW_METADATA), key);
					addBuildError(2, item, errMsg, metadata);
				}
			}
		}

	}

	/**
	 * Builds an ErrorInfo for the element and appends it to the metadata's error list. The
	 * property name is the variable name for a ParameterAp, "-" for start and end events, and
	 * otherwise the element name's text, or null when the element has no name.
	 */
	private static void addBuildError(int level, AbstractKFlowElement item, String errMsg, KFlowMetadata metadata) {
		ErrorInfo info = new ErrorInfo();
		info.setItemId(item.getId());
		String propertyName = null;
		if (item instanceof ParameterAp) {
			propertyName = ((ParameterAp) item).getVariableName();
		} else if (item instanceof StartEventAp || item instanceof EndEventAp) {
			propertyName = "-";
		} else {
			if (item.getName() != null) {
				propertyName = item.getName().toString();
			}
		}
		info.setPropertyName(propertyName);
		info.setType(KFlowMetaUtil.getElementTypeName(item));
		info.setLevel(level);
		info.setError(errMsg);
		metadata.addError(info);
	}
}
