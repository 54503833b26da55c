/*
 * Exercises KFlowValidator.check on flows built in code. node gives an element its id, and the
 * Flows helpers chain, add and seq place elements and link them under a parent id. Every case goes
 * through check, which calls endInit first. Most tests flatten the errors into "itemId message"
 * strings and compare the whole list, so both text and order matter; the expected lists are
 * written in item id order. storeAFlow runs once before all tests and stores a row numbered taken,
 * which keyCheck needs to produce a key collision.
 */
package kd.bos.kflow.meta.validator.common;

import static kd.bos.kflow.Flows.add;
import static kd.bos.kflow.Flows.chain;
import static kd.bos.kflow.Flows.seq;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.kflow.Flows;
import kd.bos.kflow.meta.AbstractKFlowElement;
import kd.bos.kflow.meta.GatewayAp;
import kd.bos.kflow.meta.IteratorLoopAp;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.ParameterAp;
import kd.bos.kflow.meta.WhileLoopAp;
import kd.bos.kflow.meta.activity.*;
import kd.bos.kflow.meta.event.BreakEventAp;
import kd.bos.kflow.meta.event.ContinueEventAp;
import kd.bos.kflow.meta.event.StartEventAp;
import kd.bos.metadata.exception.ErrorInfo;
import kd.bos.servicehelper.QueryServiceHelper;

class KFlowValidatorTest {

    @BeforeAll
    static void storeAFlow() throws Exception {
        try (Connection db = DriverManager.getConnection(QueryServiceHelper.DB_URL); Statement st = db.createStatement()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // script as one string, which runs as a single execute call.
            st.execute(new Scanner(KFlowValidatorTest.class.getResourceAsStream("/kf_instance.sql"), "UTF-8").useDelimiter("\\A").next());
            // MERGE with KEY (id) updates the row with id 1 when it already exists, so the setup
            // does not fail if the database still holds it.
            st.execute("MERGE INTO kf_instance (id, number) KEY (id) VALUES ('1', 'taken')");
        }
    }

    /**
     * Every test passes a null oldContent except keyCheck, which passes the serialized design
     * metadata of an earlier flow.
     */
    private static Map<String, Object> check(KFlowMetadata meta, String oldContent) {
        meta.endInit();
        return KFlowValidator.check(meta, oldContent);
    }

    /**
     * "itemId error" for each error, in the order the check returns them.
     */
    private static List<String> errors(KFlowMetadata meta) {
        return errors(check(meta, null));
    }

    @SuppressWarnings("unchecked")
    private static List<String> errors(Map<String, Object> result) {
        // A result with no errors entry, such as the valid flow's, yields an empty list, so the
        // callers' list comparisons still work.
        List<ErrorInfo> errors = (List<ErrorInfo>) result.getOrDefault("errors", Collections.emptyList());
        // For example, the gateway case gives "gw " followed by the message, so the element id and
        // the text are matched together.
        return errors.stream().map(e -> e.getItemId() + " " + e.getError()).collect(Collectors.toList());
    }

    /**
     * Returns the same element after setting its id, so an element can be built and named inside a
     * chain(...) argument list.
     */
    private static <T extends AbstractKFlowElement> T node(T element, String id) {
        element.setId(id);
        return element;
    }

    @Test
    void validFlowSucceeds() {
        CreateVariableAp var = node(new CreateVariableAp(), "var");
        var.setVariableName("count");
        var.setInitExpr(new ExprInfo());
        Map<String, Object> result = check(chain(var), null);
        assertEquals(true, result.get("success"));
        assertEquals("元数据校验成功。", result.get("message"));
    }

    @Test
    void rootAndPaths() {
        KFlowMetadata noEnd = Flows.startEnd();
        add(noEnd, new EmptyActionAp(), "a", "root");
        // start links to a, but nothing leaves a, so one message is expected on a and one on end.
        seq(noEnd, "start", "a", "root");
        assertEquals(Arrays.asList("a 空操作不能作为流的最后一个元素。", "end 存在不完整的K流，请检查结束元素是否连接。"), errors(noEnd));

        KFlowMetadata twoStarts = chain();
        add(twoStarts, new StartEventAp(), "start2", "root");
        // Only membership is asserted here, so any further messages about the second start event
        // do not matter.
        seq(twoStarts, "start2", "end", "root");
        assertTrue(errors(twoStarts).contains("start2 一个流程只能包含一个开始事件。"));

        KFlowMetadata dangling = chain();
        // x is added with no sequence at all, which gives exactly one message, naming x itself.
        add(dangling, new EmptyActionAp(), "x", "root");
        assertEquals(Arrays.asList("x 存在不完整的K流，请检查x是否连接。"), errors(dangling));

        KFlowMetadata objectReturn = chain();
        // Item 0 is the root, as the root id in the expected messages shows; a key plus a
        // DataEntity return type is expected to give two errors, one on end and one on root.
        objectReturn.getItems().get(0).setKey("flow");
        ((kd.bos.kflow.meta.KFlowRootAp) objectReturn.getItems().get(0)).setReturnType("DataEntity");
        assertEquals(Arrays.asList("end 节点输出返回对象不允许为空。", "root K流的业务对象不允许为空。"), errors(objectReturn));

        GatewayAp gateway = node(new GatewayAp(), "gw");
        gateway.setGatewayConfig(new ExprInfo());
        KFlowMetadata cycleAndJoin = chain(gateway, node(new EmptyActionAp(), "a"));
        // This sequence closes a loop from a back to gw, and gw and a both lead to join; the loop
        // draws no message, and the only error expected is on join, which no sequence leaves.
        seq(cycleAndJoin, "a", "gw", "root");
        add(cycleAndJoin, new EmptyActionAp(), "b", "root");
        add(cycleAndJoin, new EmptyActionAp(), "join", "root");
        seq(cycleAndJoin, "gw", "b", "root");
        seq(cycleAndJoin, "b", "join", "root");
        seq(cycleAndJoin, "a", "join", "root");
        assertEquals(Arrays.asList("join 空操作不能作为流的最后一个元素。"), errors(cycleAndJoin));
    }

    @Test
    void sequencesNeedBothEnds() {
        KFlowMetadata meta = chain();
        // seq returns the sequence, so setId names it. s1 ends at a missing element, s2 starts at
        // one, s3 has both ends missing, and s4 has a blank source, which is reported as empty
        // rather than missing.
        seq(meta, "start", "nowhere", "root").setId("s1");
        seq(meta, "nowhere", "end", "root").setId("s2");
        seq(meta, "gone", "lost", "root").setId("s3");
        seq(meta, " ", "end", "root").setId("s4");
        List<String> errors = errors(meta);
        assertTrue(errors.contains("s1 顺序流节点输出元素不存在。"));
        assertTrue(errors.contains("s2 顺序流节点输入元素不存在。"));
        assertTrue(errors.contains("s3 顺序流节点输入、输出元素不存在。"));
        assertTrue(errors.contains("s4 顺序流输入节点为空。"));
    }

    @Test
    void parameterAndVariableNames() {
        // The same six names go to variables v0-v5 and parameters p0-p5. Index 3, ok, is the first
        // use and passes; index 4 repeats it and is reported as the duplicate, so p3 and v3 appear
        // in no message.
        String[] names = { "a-b", "_a", "9a", "ok", "ok", " " };
        CreateVariableAp[] vars = new CreateVariableAp[names.length];
        for (int i = 0; i < names.length; i++) {
            vars[i] = node(new CreateVariableAp(), "v" + i);
            vars[i].setVariableName(names[i]);
            vars[i].setInitExpr(new ExprInfo());
        }
        KFlowMetadata meta = chain(vars);
        for (int i = 0; i < names.length; i++) {
            ParameterAp param = add(meta, new ParameterAp(), "p" + i, "root");
            param.setVariableName(names[i]);
            param.setValueType(kd.bos.kflow.api.enums.ValueType.Long);
        }
        // p6 has a valid name but, unlike p0-p5, no Long value type; the only message expected for
        // it concerns its business object.
        add(meta, new ParameterAp(), "p6", "root").setVariableName("view");
        Map<String, Object> result = check(meta, null);
        assertEquals(false, result.get("success"));
        assertEquals(Arrays.asList("p0 参数名必须由字母、数字或下划线构成。", "p1 参数名不能以下划线开头或结尾。", "p2 参数名必须以字母开头。",
                "p4 参数名ok已经存在。", "p5 参数名不允许为空。", "p6 业务对象不允许为空。", "v0 变量名必须由字母、数字或下划线构成。",
                "v1 变量名不能以下划线开头或结尾。", "v2 变量名必须以字母开头。", "v4 变量名ok已经存在。", "v5 变量名不允许为空。"), errors(result));
    }

    @Test
    void loops() {
        IteratorLoopAp iterator = node(new IteratorLoopAp(), "it");
        iterator.setItemName("a-b");
        iterator.setIndexName("_i");
        WhileLoopAp loop = node(new WhileLoopAp(), "wl");
        KFlowMetadata meta = chain(iterator, loop, node(new BreakEventAp(), "brk"));
        // brk sits in the main chain and cont directly under root, so both are outside any loop;
        // inner is a start event placed under the while loop's id.
        add(meta, new ContinueEventAp(), "cont", "root");
        add(meta, new StartEventAp(), "inner", "wl");
        // Messages containing K流 are filtered out before comparing. The iterator's item name a-b
        // and index name _i break the same naming rules as the variables above.
        assertEquals(Arrays.asList("brk 中断事件只能在循环内使用。", "cont 继续事件只能在循环内使用。",
                "inner 开始不能作为流的最后一个元素。", "inner 开始元素不能存在循环中。",
                "it 循环对象不允许为空。", "it 循环对象名必须由字母、数字或下划线构成。", "it 循环序号名不能以下划线开头或结尾。"),
                errors(meta).stream().filter(e -> !e.contains("K流")).collect(Collectors.toList()));

        WhileLoopAp noCondition = node(new WhileLoopAp(), "wl");
        assertEquals(Arrays.asList("wl 循环条件不允许为空。"), errors(chain(noCondition)));
    }

    @Test
    void gatewayNeedsAConditionAndTwoWays() {
        // A bare gateway, with no condition set and only the chain's path, is expected to give two
        // messages on gw.
        assertEquals(Arrays.asList("gw 判断条件不允许为空。", "gw 判断元素逻辑不完整，请重新确认。"), errors(chain(node(new GatewayAp(), "gw"))));
    }

    @Test
    void activitiesNeedTheirContent() {
        // Seventeen activities with nothing set: a5 and a9 each give two messages, so nineteen are
        // expected.
        KFlowMetadata meta = chain(node(new AddPageEntryAp(), "a1"), node(new AddRecordEntryAp(), "a2"), node(new ChangeObjectAp(), "a3"),
                node(new ChangePageDataAp(), "a4"), node(new ChangeVariableAp(), "a5"), node(new CloseFormActionAp(), "a6"),
                node(new CommitObjectAp(), "a7"), node(new CreateObjectAp(), "a8"), node(new CreateVariableAp(), "a9"),
                node(new DeleteObjectAp(), "b1"), node(new DeletePageEntryAp(), "b2"), node(new DeleteRecordEntryAp(), "b3"),
                node(new FormActionAp(), "b4"), node(new OpenFormActionAp(), "b5"), node(new OperateActionAp(), "b6"),
                node(new RetrieveAp(), "b7"), node(new ShowMsgActionAp(), "b8"));
        assertEquals(Arrays.asList("a1 新增内容不允许为空。", "a2 新增内容不允许为空。", "a3 更新内容不允许为空。", "a4 更新内容不允许为空。",
                "a5 目标变量不允许为空。", "a5 改变内容不允许为空。", "a6 目标对象不允许为空。", "a7 目标对象不允许为空。", "a8 创建内容不允许为空。",
                "a9 变量名不允许为空。", "a9 默认值不允许为空。", "b1 目标对象不允许为空。", "b2 删除内容不允许为空。", "b3 删除内容不允许为空。",
                "b4 改变内容不允许为空。", "b5 目标对象不允许为空。", "b6 操作不允许为空。", "b7 获取内容不允许为空。", "b8 提示内容不允许为空。"),
                errors(meta));
    }

    @Test
    void repeatedAndBlankNames() {
        CreateObjectAp create = node(new CreateObjectAp(), "co");
        create.setCreateContent(new CreateContent());
        create.getCreateContent().setObjectName("obj");
        RetrieveAp retrieve = node(new RetrieveAp(), "rt");
        retrieve.setRetrieveContent(new RetrieveContent());
        retrieve.getRetrieveContent().setOutputName("obj");
        // co creates an object named obj and rt outputs one under the same name; the duplicate is
        // reported on rt.
        KFlowMetadata meta = chain(create, retrieve);
        // Item 1 is the start event and item 0 the root: a blank title and a null name are both
        // rejected, each with its own message.
        meta.getItems().get(1).setName(new LocaleString(" "));
        meta.getItems().get(0).setName(null);
        assertEquals(Arrays.asList("root 名称不允许为空。", "rt 对象名obj已经存在。", "start 元素标题不允许为空。"), errors(meta));
    }

    @Test
    void keyCheck() {
        KFlowMetadata old = chain();
        old.endInit();
        // The old flow, serialized as zh_CN design metadata, is the stored content for every check
        // below.
        String oldContent = SerializationUtils.toJsonString(old.buildDesignMeta("zh_CN"));

        KFlowMetadata taken = chain();
        taken.getItems().get(0).setKey("taken");
        // taken matches the number storeAFlow inserted, so the first error reports that key as
        // already existing; free passes the same check.
        Map<String, Object> result = check(taken, oldContent);
        assertEquals(false, result.get("success"));
        assertEquals("K流标识taken已存在。", ((List<ErrorInfo>) result.get("errors")).get(0).getError());

        KFlowMetadata free = chain();
        free.getItems().get(0).setKey("free");
        assertEquals(true, check(free, oldContent).get("success"));

        KFlowMetadata unchanged = chain();
        unchanged.getItems().get(0).setKey("taken");
        // Rewriting the stored JSON lets the key taken pass in both cases: one rewrite swaps the
        // type entry for KFlowNumber taken, the other adds saved true beside that entry.
        assertEquals(true, check(unchanged, oldContent.replace("\"_Type_\":\"KFlowMetadata\"", "\"KFlowNumber\":\"taken\"")).get("success"));
        KFlowMetadata saved = chain();
        saved.getItems().get(0).setKey("taken");
        assertEquals(true, check(saved, oldContent.replace("\"_Type_\":\"KFlowMetadata\"", "\"_Type_\":\"KFlowMetadata\",\"saved\":true")).get("success"));
    }
}
