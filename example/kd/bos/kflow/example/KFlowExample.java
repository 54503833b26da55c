/*
 * Builds a small flow in code, wires it with endInit, and then runs each library job on it in
 * turn, printing the results. The jobs are: listing each node's sequences and each element's
 * variables, saving the flow to a base XML and an en_US XML and loading it back, building the
 * designer map, validating, running form actions on a FormView, and looking up the function
 * catalogue. Every read of wiring or variables depends on endInit having run first. The designer
 * JSON from the save step is reused as the second argument of the last validation.
 */
package kd.bos.kflow.example;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormView;
import kd.bos.form.control.Control;
import kd.bos.form.field.FieldEdit;
import kd.bos.kflow.api.IFlowValue;
import kd.bos.kflow.api.enums.ValueType;
import kd.bos.kflow.domain.KFlowMetaSerializer;
import kd.bos.kflow.enums.ExprType;
import kd.bos.kflow.func.HideAction;
import kd.bos.kflow.func.KFunctions;
import kd.bos.kflow.func.LockAction;
import kd.bos.kflow.meta.AbstractKFlowElement;
import kd.bos.kflow.meta.AbstractKFlowNodeElement;
import kd.bos.kflow.meta.IObjectFlag;
import kd.bos.kflow.meta.IteratorLoopAp;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.KFlowRootAp;
import kd.bos.kflow.meta.ObjectTypeDesc;
import kd.bos.kflow.meta.ParameterAp;
import kd.bos.kflow.meta.SequenceAp;
import kd.bos.kflow.meta.VariableDescription;
import kd.bos.kflow.meta.WhileLoopAp;
import kd.bos.kflow.meta.activity.CreateVariableAp;
import kd.bos.kflow.meta.activity.DeleteRecordEntryAp;
import kd.bos.kflow.meta.activity.DeleteRecordEntryConfig;
import kd.bos.kflow.meta.activity.EmptyActionAp;
import kd.bos.kflow.meta.activity.ExprInfo;
import kd.bos.kflow.meta.activity.RetrieveAp;
import kd.bos.kflow.meta.activity.RetrieveContent;
import kd.bos.kflow.meta.event.BreakEventAp;
import kd.bos.kflow.meta.event.ContinueEventAp;
import kd.bos.kflow.meta.event.EndEventAp;
import kd.bos.kflow.meta.event.StartEventAp;
import kd.bos.kflow.meta.validator.common.KFlowValidator;
import kd.bos.kflow.orm.KFlowInstance;
import kd.bos.kflow.orm.KFlowInstanceL;
import kd.bos.kflow.utils.KFlowMetaUtil;
import kd.bos.lang.Lang;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Does the caller's part: builds a small flow in code and runs each job of the library on it.
 */
public class KFlowExample {

    /**
     * Runs the stages in a fixed order, and each stage prints a "==" header first. An exception
     * from any stage, such as the database step, ends the run.
     */
    public static void main(String[] args) throws Exception {
        KFlowMetadata meta = buildFlow("demo_flow", "bill", true);
        // endInit fills in parents, in and out sequences and loop start elements. Without it, the
        // wiring and variable reads below see unwired elements.
        meta.endInit();

        System.out.println("== wiring");
        for (AbstractKFlowElement item : meta.getItems()) {
            // The root is skipped because it is only the container. Sequences and events are
            // skipped too, since they do not extend the node class.
            if (item instanceof AbstractKFlowNodeElement && !(item instanceof KFlowRootAp)) {
                AbstractKFlowNodeElement node = (AbstractKFlowNodeElement) item;
                // For the start element, in= prints "-", because its in-sequence list stays null
                // after endInit.
                System.out.printf("%-8s %-6s in=%s out=%s%n", item.getId(), KFlowMetaUtil.getElementTypeName(item),
                        ids(node.getInSequences()), ids(node.getOutSequences()));
            }
        }
        WhileLoopAp loop = (WhileLoopAp) meta.getElement("loop");
        // Inside the loop, only body -> cont is wired, so the start element is body, the child
        // that no sequence points to.
        System.out.println("loop start element: " + loop.getStartElementId());

        System.out.println("== variables");
        for (AbstractKFlowElement item : meta.getItems()) {
            // Only elements that implement IObjectFlag declare variables, for example the
            // parameter, count, orders, the loop and the delete.
            if (item instanceof IObjectFlag) {
                for (VariableDescription var : ((IObjectFlag) item).getVarDescriptions()) {
                    // Passing true for all three flags gives the full title: name, then type or
                    // entity name, then entity path.
                    System.out.println(var.getVariableName() + ": " + var.getExprTitle(true, true, true));
                }
            }
        }

        System.out.println("== save and load");
        // The serializer is keyed by the flow's own model type, so it reads and writes the same
        // model.
        KFlowMetaSerializer<KFlowMetadata> serializer = new KFlowMetaSerializer<>(meta.getModelType());
        KFlowInstance instance = new KFlowInstance();
        // With no base and false, this is the full XML, built before the locale switch below so
        // that it holds the default texts.
        instance.setData(serializer.buildDiffXml(meta, null, false));
        // The locale must be switched before the next call, because the locale-only XML takes its
        // texts from the binder's current locale.
        serializer.getBinder().setLCId(Lang.en_US.toString());
        // With true, only the texts and the ids that locate them are written, stored as the en_US
        // row of the instance.
        instance.getLocaleCollection().add(new KFlowInstanceL(Lang.en_US.toString(), serializer.buildDiffXml(meta, null, true)));
        // Loads the base XML and lays each locale row's texts over it.
        KFlowMetadata loaded = KFlowMetaUtil.convertInstance2Meta(instance);
        for (AbstractKFlowElement item : loaded.getItems()) {
            // The first part prints the default text, and the second prints the en_US text that
            // add set, for example "loop (en)".
            System.out.println(item.getId() + ": " + item.getName() + " / " + item.getName().get(Lang.en_US.toString()));
        }
        // Kept as designMeta, because the second validation receives it.
        String designMeta = SerializationUtils.toJsonString(meta.buildDesignMeta(Lang.en_US.toString()));
        System.out.println("designer map: " + designMeta);

        System.out.println("== validation");
        // Checks the wired demo flow with no designer map and prints the whole result.
        System.out.println(KFlowValidator.check(meta, null));
        // Creates the kf_instance table from the bundled script and stores a flow numbered
        // taken_flow. The second flow, keyed taken_flow, is then checked while that number already
        // exists.
        try (Connection db = DriverManager.getConnection(QueryServiceHelper.DB_URL); Statement st = db.createStatement()) {
            st.execute(resource("/kf_instance.sql"));
            st.execute("INSERT INTO kf_instance (id, number) VALUES ('1', 'taken_flow')");
        }
        // This flow has a blank parameter name, and with false the last sequence, iterate -> end,
        // is left out, so end has no incoming line.
        KFlowMetadata broken = buildFlow("taken_flow", " ", false);
        broken.endInit();
        // The check returns a map, and each entry is printed as key: value.
        KFlowValidator.check(broken, designMeta).forEach((k, v) -> System.out.println(k + ": " + v));

        System.out.println("== form view actions and functions");
        FormView view = new FormView();
        // amount is a field editor and remark a plain control. The tests show that both kinds can
        // be hidden and locked.
        view.addControl(new FieldEdit("amount"));
        view.addControl(new Control("remark"));
        Map<String, Object> context = new HashMap<>();
        // The context maps "view" to a flow value that returns the view. The "viewName" parameter
        // below names this entry.
        context.put("view", (IFlowValue) () -> view);
        Map<String, Object> params = new HashMap<>();
        params.put("viewName", "view");
        // trueValue holds a JSON array of control keys as text. The tests show that "amount$1"
        // acts on the control amount.
        params.put("params", java.util.Collections.singletonMap("trueValue", "[\"amount$1\", \"remark\"]"));
        HideAction hide = new HideAction();
        // The same params map drives both actions, so both act on amount and remark.
        hide.setParameter(params);
        hide.execute(context);
        LockAction lock = new LockAction();
        lock.setParameter(params);
        lock.execute(context);
        for (String key : new String[] { "amount", "remark" }) {
            Control ctl = view.getControl(key);
            // Following the action tests, both controls should print visible=false and
            // enabled=false.
            System.out.println(key + ": visible=" + ctl.isVisible() + " enabled=" + ctl.isEnabled());
        }
        // With true, the list holds the K-flow functions first and the BOS functions after them.
        KFunctions.getKFunctions(true).getFunctionTypes().forEach(f -> System.out.print(f.getId() + " "));
        System.out.println();
        // The lookup returns null for an unknown id, so this prints whether LockAction is
        // registered.
        System.out.println("LockAction found: " + (KFunctions.getFuncById("LockAction") != null));
    }

    /**
     * start -> count -> orders -> loop(body -> cont) -> iterate(del -> brk) -> end
     */
    private static KFlowMetadata buildFlow(String key, String paramName, boolean endConnected) {
        // Elements are added in the order shown, and the root's item list keeps that order.
        KFlowMetadata meta = new KFlowMetadata();
        // The root has no parent. Every top-level element names "root" as its parent, and loop
        // bodies name their loop.
        KFlowRootAp root = add(meta, new KFlowRootAp(), "root", "示例流", null);
        root.setKey(key);
        add(meta, new StartEventAp(), "start", "开始", "root");
        ParameterAp param = add(meta, new ParameterAp(), "param", "单据", "root");
        // main passes "bill" for the demo flow and a single space for the broken flow.
        param.setVariableName(paramName);
        param.setValueType(ValueType.DataEntity);
        param.setObjectType(new ObjectTypeDesc());
        param.getObjectType().setEntityPath("kfdemo_bill");
        CreateVariableAp count = add(meta, new CreateVariableAp(), "count", "计数", "root");
        count.setVariableName("count");
        // A constant initial value of "0" for the counter variable.
        count.setInitExpr(new ExprInfo(ExprType.Constant, "0"));
        RetrieveAp retrieve = add(meta, new RetrieveAp(), "orders", "获取单据", "root");
        retrieve.setRetrieveContent(new RetrieveContent());
        retrieve.getRetrieveContent().setEntityNum("kfdemo_bill");
        // Range "1" makes orders a list of kfdemo_bill entities, which the iterator walks. Range
        // "0" would give a single entity.
        retrieve.getRetrieveContent().setRetrieveRange("1");
        retrieve.getRetrieveContent().setOutputName("orders");
        WhileLoopAp loop = add(meta, new WhileLoopAp(), "loop", "循环", "root");
        loop.setLoopCondition(new ExprInfo(ExprType.Expression, "count < 3"));
        // body and cont have "loop" as their parent, so they belong to the loop, not the root.
        add(meta, new EmptyActionAp(), "body", "循环体", "loop");
        add(meta, new ContinueEventAp(), "cont", "继续", "loop");
        IteratorLoopAp iterate = add(meta, new IteratorLoopAp(), "iterate", "遍历", "root");
        iterate.setIteratorObjectName("orders");
        iterate.setItemName("order");
        iterate.setIndexName("idx");
        DeleteRecordEntryAp delete = add(meta, new DeleteRecordEntryAp(), "del", "删除明细", "iterate");
        delete.setConfig(new DeleteRecordEntryConfig());
        // The entry path "order.items" uses the iterator's item variable, named "order" on the
        // loop.
        delete.getConfig().setEntry(new ExprInfo(ExprType.Expression, "order.items"));
        add(meta, new BreakEventAp(), "brk", "中断", "iterate");
        add(meta, new EndEventAp(), "end", "结束", "root");
        // Each row holds the origin, the destination and the container the sequence belongs to.
        // The last row must stay last, because endConnected false drops it.
        String[][] flows = { { "start", "count", "root" }, { "count", "orders", "root" }, { "orders", "loop", "root" },
                { "loop", "iterate", "root" }, { "body", "cont", "loop" }, { "del", "brk", "iterate" }, { "iterate", "end", "root" } };
        // With endConnected true all 7 rows are added, as seq0 to seq6. With false, 6 rows are
        // added and iterate -> end is missing.
        for (int i = 0; i < (endConnected ? flows.length : flows.length - 1); i++) {
            SequenceAp seq = add(meta, new SequenceAp(), "seq" + i, "连线" + i, flows[i][2]);
            seq.setOriginId(flows[i][0]);
            seq.setDestId(flows[i][1]);
        }
        return meta;
    }

    /**
     * Fills in the id, a two-locale name and the parent, then appends the element to the flow. The
     * element comes back with its own type so the caller can keep setting it up.
     */
    private static <T extends AbstractKFlowElement> T add(KFlowMetadata meta, T element, String id, String name, String parentId) {
        element.setId(id);
        LocaleString text = new LocaleString(name);
        // The default text is the given name, and the en_US text is derived from the id: "loop"
        // gives "loop (en)".
        text.put(Lang.en_US.toString(), id + " (en)");
        element.setName(text);
        element.setParentId(parentId);
        meta.getItems().add(element);
        return element;
    }

    private static String ids(java.util.List<SequenceAp> sequences) {
        // A null list prints "-". Otherwise the sequence ids are joined with commas, for example
        // "seq0,seq1".
        return sequences == null ? "-" : String.join(",", sequences.stream().map(SequenceAp::getId).toArray(String[]::new));
    }

    private static String resource(String path) throws java.io.IOException {
        try (InputStream in = KFlowExample.class.getResourceAsStream(path)) {
            // The \A delimiter makes the whole stream one token, so next() returns the full file.
            // An empty file makes next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
