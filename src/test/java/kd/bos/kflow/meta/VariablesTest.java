/*
 * Checks the variables each kind of element declares: their titles, types, entity paths and
 * scopes. A title runs name(type or entity name)(entity path), and the three flags choose which
 * parts appear. Each test builds a new start-end flow and calls endInit where a variable's type
 * depends on another element.
 */
package kd.bos.kflow.meta;

import static kd.bos.kflow.Flows.add;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.kflow.Flows;
import kd.bos.kflow.api.enums.ValueType;
import kd.bos.kflow.enums.ExprType;
import kd.bos.kflow.meta.activity.CreateContent;
import kd.bos.kflow.meta.activity.CreateObjectAp;
import kd.bos.kflow.meta.activity.CreateVariableAp;
import kd.bos.kflow.meta.activity.DeletePageEntryAp;
import kd.bos.kflow.meta.activity.DeletePageEntryConfig;
import kd.bos.kflow.meta.activity.DeleteRecordEntryAp;
import kd.bos.kflow.meta.activity.DeleteRecordEntryConfig;
import kd.bos.kflow.meta.activity.ExprInfo;
import kd.bos.kflow.meta.activity.RetrieveAp;
import kd.bos.kflow.meta.activity.RetrieveContent;

class VariablesTest {

    private static KFlowMetadata meta() {
        return Flows.startEnd();
    }

    /**
     * path may be null, which leaves the parameter without an object type.
     */
    private static ParameterAp param(KFlowMetadata meta, String name, ValueType type, String path) {
        ParameterAp param = add(meta, new ParameterAp(), name, "root");
        param.setVariableName(name);
        param.setValueType(type);
        if (path != null) {
            param.setObjectType(new ObjectTypeDesc());
            param.getObjectType().setEntityPath(path);
        }
        return param;
    }

    /**
     * The element id is always "rt" and the output name "orders", so each test adds at most one.
     */
    private static RetrieveAp retrieve(KFlowMetadata meta, String range) {
        RetrieveAp retrieve = add(meta, new RetrieveAp(), "rt", "root");
        retrieve.setRetrieveContent(new RetrieveContent());
        retrieve.getRetrieveContent().setOutputName("orders");
        retrieve.getRetrieveContent().setEntityNum("kftest_order");
        retrieve.getRetrieveContent().setRetrieveRange(range);
        return retrieve;
    }

    private static List<String> titles(IObjectFlag element) {
        return element.getVarDescriptions().stream().map(v -> v.getExprTitle(true, true, true)).collect(Collectors.toList());
    }

    @Test
    void elementsDeclareTheirVariables() {
        KFlowMetadata meta = meta();
        ParameterAp param = param(meta, "order", ValueType.DataEntity, "kftest_order");
        CreateVariableAp var = add(meta, new CreateVariableAp(), "cv", "root");
        var.setVariableName("count");
        CreateObjectAp create = add(meta, new CreateObjectAp(), "co", "root");
        create.setCreateContent(new CreateContent());
        create.getCreateContent().setObjectName("created");
        create.getCreateContent().setBusinessObjectNum("kftest_order");
        DeletePageEntryAp page = add(meta, new DeletePageEntryAp(), "dp", "root");
        page.setConfig(new DeletePageEntryConfig());
        page.getConfig().setView("order");
        page.getConfig().setEntry("lines");
        meta.endInit();

        assertEquals(Arrays.asList("order(订单)(kftest_order)"), titles(param));
        assertEquals(Arrays.asList("count"), var.getVariableNames());
        // With the last flag false the path part is left out, and a plain variable shows only its
        // type name.
        assertEquals("cv(数值)", var.getVarDescriptions().get(0).getExprTitle(true, true, false));
        assertEquals(Arrays.asList("co(订单)(kftest_order)"), titles(create));
        // The page delete takes its path from the view parameter order, kftest_order, and its
        // entry, lines, giving kftest_order.lines. Its scope is its own id, dp.
        assertEquals(Arrays.asList("所选分录对象(订单行)(kftest_order.lines)"), titles(page));
        assertEquals("dp", page.getVarDescriptions().get(0).getScope());
    }

    @Test
    void retrieveFirstGivesOneEntityOthersAList() {
        KFlowMetadata meta = meta();
        RetrieveAp retrieve = retrieve(meta, "0");
        assertEquals(ValueType.DataEntity, retrieve.getVarDescriptions().get(0).getType());
        retrieve.getRetrieveContent().setRetrieveRange("1");
        assertEquals(ValueType.DataEntityList, retrieve.getVarDescriptions().get(0).getType());
        retrieve.getRetrieveContent().setRetrieveRange(null);
        assertEquals(ValueType.DataEntityList, retrieve.getVarDescriptions().get(0).getType());
    }

    @Test
    void iteratorItemIsTypedFromTheIteratedVariable() {
        KFlowMetadata meta = meta();
        retrieve(meta, "1");
        param(meta, "bill", ValueType.DataEntity, "kftest_order");
        IteratorLoopAp overList = add(meta, new IteratorLoopAp(), "overList", "root");
        overList.setIteratorObjectName("orders");
        overList.setItemName("order");
        overList.setIndexName("i");
        IteratorLoopAp overEntity = add(meta, new IteratorLoopAp(), "overEntity", "root");
        // No index name is set, so only the item variable is declared.
        overEntity.setIteratorObjectName("bill.lines");
        overEntity.setItemName("line");
        meta.endInit();

        assertEquals(Arrays.asList("overList.item(订单)(kftest_order)", "overList.index(整数)"), titles(overList));
        assertEquals(Arrays.asList("overEntity.item(订单行)(kftest_order.lines)"), titles(overEntity));
        assertEquals("overEntity", overEntity.getVarDescriptions().get(0).getScope());

        // With no iterated object, the item still declares its own name, "line", even though its
        // type is unknown.
        overEntity.setIteratorObjectName(null);
        assertEquals(Arrays.asList("line"), overEntity.getVarDescriptions().stream().map(VariableDescription::getVariableName).collect(Collectors.toList()));
    }

    @Test
    void deleteRecordEntryOverAListKeepsItsPathOverAnEntityAddsTheEntry() {
        KFlowMetadata meta = meta();
        retrieve(meta, "1");
        param(meta, "bill", ValueType.DataEntity, "kftest_order");
        DeleteRecordEntryAp overList = add(meta, new DeleteRecordEntryAp(), "d1", "root");
        overList.setConfig(new DeleteRecordEntryConfig());
        overList.getConfig().setEntry(new ExprInfo(ExprType.Expression, "orders.lines"));
        DeleteRecordEntryAp overEntity = add(meta, new DeleteRecordEntryAp(), "d2", "root");
        overEntity.setConfig(new DeleteRecordEntryConfig());
        overEntity.getConfig().setEntry(new ExprInfo(ExprType.Expression, "bill.lines"));
        meta.endInit();

        assertEquals("kftest_order", overList.getVarDescriptions().get(0).getObjectType().getEntityPath());
        assertEquals("kftest_order.lines", overEntity.getVarDescriptions().get(0).getObjectType().getEntityPath());
    }

    @Test
    void missingEntityPathShowsTheErrorMarkAsPath() {
        KFlowMetadata meta = meta();
        ParameterAp param = param(meta, "view", ValueType.View, null);
        assertEquals("view(？？？)", param.getVarDescriptions().get(0).getExprTitle(false, true, false));
    }
}
