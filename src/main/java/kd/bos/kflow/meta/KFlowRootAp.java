/*
 * Acts as the top-level container of a flow: it holds flow-wide settings (key, return type and
 * object type, concurrency, conflict handling, description) and the direct children that
 * KFlowMetadata.endInit attaches. constraintVerification checks three things in turn: that an
 * entity-like return type has an object type, that every path from the start event ends at an end
 * event, and that each direct child has the sequence counts its kind needs. Every problem is
 * recorded through addBuildError at level 2 and makes the result false, but checking goes on so
 * all problems are reported.
 */
package kd.bos.kflow.meta;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.api.enums.ValueType;
import kd.bos.kflow.meta.event.EndEventAp;
import kd.bos.kflow.meta.event.StartEventAp;
import kd.bos.kflow.utils.KFlowMetaUtil;

/**
 * K流根
 *
 */
public final class KFlowRootAp extends AbstractKFlowNodeElement implements IFlowContainerElement {

    private String key;

    /**
     * Defaults to true, matching the DefaultValueAttribute on its getter.
     */
    private boolean concurrency = true;

    private Map<String, Object> conflictHandler;

    private LocaleString conflictMsg;

    private String returnType = "Nothing";

    private ObjectTypeDesc objectType;
    /**
     * K流描述信息
     */
    private LocaleString description;

    @Override
    @SimplePropertyAttribute(name = "Key")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @SimplePropertyAttribute(name = "ReturnType")
    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    @ComplexPropertyAttribute(name = "ObjectType")
    public ObjectTypeDesc getObjectType() {
        return objectType;
    }

    public void setObjectType(ObjectTypeDesc objectTypeDesc) {
        this.objectType = objectTypeDesc;
    }

    @SimplePropertyAttribute(name = "Concurrency")
    @DefaultValueAttribute("true")
    public boolean isConcurrency() {
        return concurrency;
    }

    public void setConcurrency(boolean concurrency) {
        this.concurrency = concurrency;
    }

    @SimplePropertyAttribute(name = "ConflictHandler")
    public Map<String, Object> getConflictHandler() {
        return conflictHandler;
    }

    public void setConflictHandler(Map<String, Object> conflictHandler) {
        this.conflictHandler = conflictHandler;
    }

    @SimplePropertyAttribute(name = "ConflictMsg")
    public LocaleString getConflictMsg() {
        return conflictMsg;
    }

    public void setConflictMsg(LocaleString conflictMsg) {
        this.conflictMsg = conflictMsg;
    }

    @SimplePropertyAttribute(name = "Description")
    public LocaleString getDescription() {
        return description;
    }

    public void setDescription(LocaleString description) {
        this.description = description;
    }

    /**
     * Filled on first call from all metadata items, not only the root's children, and cached;
     * later changes to the metadata are not seen.
     */
    private List<ParameterAp> params = null;

    public List<ParameterAp> getParams() {
        if (params != null) {
            return params;
        }
        params = new ArrayList<>(10);
        for (AbstractKFlowElement element : this.getMetadata().getItems()) {
            if (element instanceof ParameterAp) {
                params.add((ParameterAp) element);
            }
        }
        return params;
    }

    private final List<AbstractKFlowElement> items = new ArrayList<>();

    @Override
    public List<AbstractKFlowElement> getItems() {
        return items;
    }

    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        String returnType = this.getReturnType();
        int startEvent = 0;
        boolean flag = true;
        // Example: returnType "DataEntity" with no object type set records the KFlowRootAp_0
        // error.
        if ((returnType.equals(ValueType.View.toString()) || returnType.equals(ValueType.DataEntity.toString()) || returnType.equals(ValueType.DataEntityList.toString()))
                && this.getObjectType() == null) {
            String errMsg = ResManager.loadKDString("K流的业务对象不允许为空。", "KFlowRootAp_0", "bos_kflow_metadata");
            this.addBuildError(2, this, errMsg, metadata);
            flag = false;
        }

        // 检查从开始元素出发的每条路径是否以结束元素收尾
        StartEventAp start = metadata.getStart();
        // Without a start event the path walk is skipped; no start event is reported here.
        if (start != null) {
            List<SequenceAp> nextSequences = metadata.getOutSequences(start);
            List<AbstractKFlowElement> invalidItems = new ArrayList<>(10);
            checkSequence(metadata, nextSequences, start, invalidItems, new HashSet<>());
            if (!invalidItems.isEmpty()) {
                for (AbstractKFlowElement element : invalidItems) {
                    String errMsg = String.format(ResManager.loadKDString("%1$s不能作为流的最后一个元素。", "KFlowRootAp_6", "bos_kflow_metadata"),
                            KFlowMetaUtil.getElementTypeName(element));
                    this.addBuildError(2, element, errMsg, metadata);
                }
                flag = false;
            }
        }
        // Only the root's direct children are checked; elements placed under a loop are not.
        List<AbstractKFlowElement> items = this.getItems();
        for (AbstractKFlowElement item : items) {
            // 判断开始事件数量
            if (item instanceof StartEventAp && ++startEvent > 1) {
                String errMsg = ResManager.loadKDString("一个流程只能包含一个开始事件。", "KFlowRootAp_1", "bos_kflow_metadata");
                this.addBuildError(2, item, errMsg, metadata);
                flag = false;
            }
            // Sequences, annotations and parameters are not nodes and need no connections.
            if (item instanceof SequenceAp || item instanceof AnnotationFlowAp || item instanceof ParameterAp || item instanceof AnnotationAp) {
                continue;
            }
            // 判断单个元素流出情况
            List<SequenceAp> inSequences = metadata.getInSequences(item);
            List<SequenceAp> outSequences = metadata.getOutSequences(item);
            // Both lookups return null when nothing is linked, so this catches a fully
            // disconnected element.
            if (inSequences == null && outSequences == null) {
                String errMsg;
                if (item instanceof StartEventAp) {
                    errMsg = String.format(ResManager.loadKDString("存在不完整的K流，请检查开始元素是否连接。", "KFlowRootAp_7", "bos_kflow_metadata"), item.getName());
                } else if (item instanceof EndEventAp) {
                    errMsg = String.format(ResManager.loadKDString("存在不完整的K流，请检查结束元素是否连接。", "KFlowRootAp_8", "bos_kflow_metadata"), item.getName());
                } else {
                    errMsg = String.format(ResManager.loadKDString("存在不完整的K流，请检查%s是否连接。", "KFlowRootAp_2", "bos_kflow_metadata"), item.getName());
                }
                this.addBuildError(2, item, errMsg, metadata);
                flag = false;
                continue;
            }
            if (item instanceof StartEventAp) {
                // A start needs no incoming and exactly one outgoing sequence. Reaching size()
                // means inSequences is null, and since the element is not fully disconnected,
                // outSequences is then non-null.
                if (inSequences != null || outSequences.size() != 1) {
                    String errMsg = ResManager.loadKDString("开始元素逻辑存在问题，请检查。", "KFlowRootAp_3", "bos_kflow_metadata");
                    this.addBuildError(2, item, errMsg, metadata);
                    flag = false;
                }
            } else if (item instanceof EndEventAp) {
                // Mirror of the start rule: no outgoing and exactly one incoming sequence.
                if (outSequences != null || inSequences.size() != 1) {
                    String errMsg = ResManager.loadKDString("结束元素逻辑存在问题，请检查。", "KFlowRootAp_4", "bos_kflow_metadata");
                    this.addBuildError(2, item, errMsg, metadata);
                    flag = false;
                }
            } else if (inSequences == null) {
                String errMsg = ResManager.loadKDString("存在两条或以上的流或元素逻辑问题，请检查。", "KFlowRootAp_5", "bos_kflow_metadata");
                this.addBuildError(2, item, errMsg, metadata);
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Depth-first walk along outgoing sequences. A path is valid only if it ends at an EndEventAp.
     * A non-end element with no outgoing sequence, or an end element with one, is added to
     * invalidItems. Each element is walked once, so a cycle ends and a shared element is reported
     * once.
     */
    private void checkSequence(KFlowMetadata metadata, List<SequenceAp> nextSequences, AbstractKFlowElement element,
                               List<AbstractKFlowElement> invalidItems, Set<AbstractKFlowElement> visited) {
        if (!visited.add(element)) {
            return;
        }
        // Examples: a non-end element with no outgoing sequences, or an end element that still has
        // some, is invalid; an end element with none closes its path.
        if (nextSequences == null || element instanceof EndEventAp) {
            if (nextSequences == null && element instanceof EndEventAp) {
                return;
            } else {
                invalidItems.add(element);
                return;
            }
        }
        for (SequenceAp next : nextSequences) {
            // A sequence with no destination is skipped; one pointing at an unknown id marks the
            // current element, and the walk goes on with its other sequences.
            if (next.getDestId() != null) {
                AbstractKFlowElement outElement = metadata.getElement(next.getDestId());
                if (outElement == null) {
                    invalidItems.add(element);
                    continue;
                }

                List<SequenceAp> outSequences = metadata.getOutSequences(outElement);
                checkSequence(metadata, outSequences, outElement, invalidItems, visited);
            }
        }
    }
}
