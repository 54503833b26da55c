/*
 * Base class for loop nodes. It holds the child elements placed inside the loop, the id of the
 * loop's starting element, and handler settings that the annotated getters expose as properties.
 * Its constraintVerification checks the children against the connection lookups of the whole flow
 * and records a build error on each child that breaks a rule. Subclasses such as WhileLoopAp run
 * these checks first.
 */
package kd.bos.kflow.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.event.BreakEventAp;
import kd.bos.kflow.meta.event.ContinueEventAp;
import kd.bos.kflow.meta.event.EndEventAp;
import kd.bos.kflow.meta.event.StartEventAp;

public abstract class LoopActionElement extends AbstractKFlowNodeElement implements IFlowContainerElement {

    private String exceptionHandler;

    private Map<String, Object> customHandler;

    private String startElementId;

    public String getStartElementId() {
        return startElementId;
    }

    public void setStartElementId(String startElementId) {
        this.startElementId = startElementId;
    }

    @SimplePropertyAttribute(name = "ExceptionHandler")
    public String getExceptionHandler() {
        return exceptionHandler;
    }

    public void setExceptionHandler(String exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    @SimplePropertyAttribute(name = "CustomHandler")
    public Map<String, Object> getCustomHandler() {
        return customHandler;
    }

    public void setCustomHandler(Map<String, Object> customHandler) {
        this.customHandler = customHandler;
    }

    /**
     * Final, and getItems hands out this same instance, so anything a caller adds or removes
     * changes this loop's contents.
     */
    private final List<AbstractKFlowElement> items = new ArrayList<>();

    @Override
    public List<AbstractKFlowElement> getItems() {
        return items;
    }

    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
        // A failed check does not stop the loop over the children, so all problems are reported in
        // one pass; flag only records whether any check failed.
        boolean flag = true;
        // Counts children that have no incoming line, other than end, continue and break events.
        // The second such child and each one after it gets an error, so two entry points yield a
        // single error on the later one.
        int loopStart = 0;
        List<AbstractKFlowElement> loopItems = getItems();
        for (AbstractKFlowElement loopItem : loopItems) {
            // 连接线不判断
            if (loopItem instanceof SequenceAp || loopItem instanceof ParameterAp) {
                continue;
            }
            List<SequenceAp> inSequences = metadata.getInSequences(loopItem);
            List<SequenceAp> outSequences = metadata.getOutSequences(loopItem);
            // 循环内允许有多个结束、继续、终止事件
            if (loopItem instanceof EndEventAp || loopItem instanceof ContinueEventAp
                || loopItem instanceof BreakEventAp) {
                // A null list is treated as having no lines. An end, continue or break event must
                // have no outgoing line and exactly one incoming line; otherwise it gets an error.
                if (outSequences != null || (inSequences == null || inSequences.size() != 1)) {
                    String errMsg = ResManager.loadKDString("循环内逻辑存在问题，请检查。", "LoopActionElement_0",
                        "bos_kflow_metadata");
                    addBuildError(2, loopItem, errMsg, metadata);
                    flag = false;
                }
            } else if (inSequences == null) {
                loopStart++;
                if (loopStart > 1) {
                    String errMsg = ResManager.loadKDString("循环内不能存在两个及以上起始元素。", "LoopActionElement_2",
                        "bos_kflow_metadata");
                    addBuildError(2, loopItem, errMsg, metadata);
                    flag = false;
                }
            }

            // This check is separate from the branches above, so a start event with no incoming
            // line also counts toward the starting-element limit.
            if (loopItem instanceof StartEventAp) {
                String errMsg =
                    ResManager.loadKDString("开始元素不能存在循环中。", "LoopActionElement_1", "bos_kflow_metadata");
                addBuildError(2, loopItem, errMsg, metadata);
                flag = false;
            }
        }

        return flag;
    }
}
