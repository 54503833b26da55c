/*
 * Holds a flow's elements as one flat list and, when endInit runs, derives its lookups: id to
 * element, sequences by origin and by destination, the start event and the root. endInit also
 * hangs each element under its parent, either the root or a loop, and marks each loop's first
 * node. The lookup methods dereference maps that only endInit creates, so they must not be called
 * before it; beginInit only clears the initialized flag. sortItems reorders the list by id, and
 * buildDesignMeta serializes the whole model for the designer.
 */
package kd.bos.kflow.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.kflow.domain.KFlowMetaSerializer;
import kd.bos.kflow.domain.KFlowStringComparator;
import kd.bos.kflow.meta.event.StartEventAp;
import kd.bos.metadata.AbstractMetadata;

/**
 * K流元数据
 *
 */
public final class KFlowMetadata extends  AbstractMetadata {

    private boolean isInitialized;

    private List<AbstractKFlowElement> items = new ArrayList<>(10);

    /**
     * Keyed by the origin id of each sequence; inFlowDict below is keyed by destination id.
     */
    private Map<String, List<SequenceAp>> outFlowDict;

    private Map<String, List<SequenceAp>> inFlowDict;

    private Map<String, AbstractKFlowElement> elementMap;

    private KFlowRootAp root;

    private StartEventAp start;

    @CollectionPropertyAttribute(name = "Items", collectionItemPropertyType = AbstractKFlowElement.class)
    public List<AbstractKFlowElement> getItems() {
        return items;
    }

    public void setItems(List<AbstractKFlowElement> items) {
        this.items = items;
    }

    /**
     * Incoming sequences here and outgoing ones below. Both return null, not an empty list, when
     * there are none, and both need endInit to have run.
     */
    List<SequenceAp> getInSequences(AbstractKFlowElement element) {
        return inFlowDict.get(element.getId());
    }

    List<SequenceAp> getOutSequences(AbstractKFlowElement element) {
        return outFlowDict.get(element.getId());
    }

    /**
     * Returns null for an unknown id.
     */
    public AbstractKFlowElement getElement(String id) {
        return elementMap.get(id);
    }

    /**
     * 初始化完成，进行最后的加工处理
     */
    public void endInit() {
        // Each call builds fresh maps; with duplicate ids the later element replaces the earlier
        // one in elementMap.
        elementMap = new HashMap<>(items.size());
        inFlowDict = new HashMap<>(10);
        outFlowDict = new HashMap<>(10);

        Map<String, List<AbstractKFlowElement>> childMapping = new HashMap<>(5);
        List<LoopActionElement> loopElements = new ArrayList<>(10);
        for (AbstractKFlowElement item : this.items) {
            item.setMetadata(this);
            // Groups every element by parent id; HashMap accepts a null key, so elements without a
            // parent share one group.
            childMapping.putIfAbsent(item.getParentId(), new ArrayList<>(10));
            childMapping.get(item.getParentId()).add(item);

            elementMap.put(item.getId(), item);
            // If the list holds more than one start event or root, the last one wins.
            if (item instanceof StartEventAp) {
                start = (StartEventAp) item;
            } else if (item instanceof SequenceAp) {
                SequenceAp flow = (SequenceAp) item;
                outFlowDict.putIfAbsent(flow.getOriginId(), new ArrayList<>());
                outFlowDict.get(flow.getOriginId()).add(flow);
                inFlowDict.putIfAbsent(flow.getDestId(), new ArrayList<>());
                inFlowDict.get(flow.getDestId()).add(flow);
            } else if (item instanceof KFlowRootAp) {
                root = (KFlowRootAp) item;
            } else if (item instanceof LoopActionElement) {
                loopElements.add((LoopActionElement) item);
            }
        }
        // 添加根
        root.getItems().addAll(childMapping.getOrDefault(root.getId(), Collections.emptyList()));

        // 将子元素挂到所属的循环节点下
        for (LoopActionElement loop : loopElements) {
            String loopId = loop.getId();
            List<AbstractKFlowElement> childs = childMapping.getOrDefault(loopId, Collections.emptyList());
            if (childs.isEmpty()) {
                continue;
            }
            loop.getItems().addAll(childs);
            // 获得循环节点的起始
            for (AbstractKFlowElement element : childs) {
                if (element instanceof AbstractKFlowNodeElement) {
                    AbstractKFlowNodeElement node = (AbstractKFlowNodeElement) element;
                    if (inFlowDict.get(node.getId()) == null || inFlowDict.get(node.getId()).isEmpty()) {
                        loop.setStartElementId(node.getId());
                        break;
                    }
                }
            }
        }
        isInitialized = true;
    }

    public void beginInit() {
        isInitialized = false;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public IDataEntityType getDesingerMetaType() {
        return null;
    }

    @Override
    public IDataEntityType getDesingerMetaLType() {
        return null;
    }

    /**
     * Sorts a copy, then swaps the contents under a lock on this, keeping the same list object so
     * holders of getItems see the new order.
     */
    public void sortItems() {

        List<AbstractKFlowElement> oldList = new ArrayList<>(items.size());
        oldList.addAll(items);

        List<AbstractKFlowElement> sortedList = oldList.stream()
                .sorted((a, b) -> KFlowStringComparator.get().compare(a.getId(), b.getId()))
                .collect(Collectors.toList());

        synchronized (this) {
            items.clear();
            items.addAll(sortedList);
        }
    }

    public StartEventAp getStart() {
        return start;
    }

    public KFlowRootAp getRoot() {
        return root;
    }

    /**
     * The serializer binds to the "KFlowModel" type and the given language id; the map is returned
     * under the key "kflowmeta".
     */
    public Map<String, Object> buildDesignMeta(String lang) {
        Map<String, Object> clientMeta = new HashMap<>(16);
        KFlowMetaSerializer ser = new KFlowMetaSerializer<>(getModelType());
        ser.getBinder().setLCId(lang);
        clientMeta.put("kflowmeta", ser.serializeToMap(this));
        return clientMeta;
    }

    @Override
    public String getModelType() {
        return "KFlowModel";
    }
}
