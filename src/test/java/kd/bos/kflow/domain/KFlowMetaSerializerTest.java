/*
 * Checks the flow serializer on a shared fixture flow: XML round trips, the sort order of ids and
 * properties, locale-only XML, diffs against a base flow, loading a stored instance with a locale
 * row, and reading back the designer map. Each test builds its own copy of the fixture, so changes
 * in one test do not reach the others.
 */
package kd.bos.kflow.domain;

import static kd.bos.kflow.Flows.add;
import static kd.bos.kflow.Flows.seq;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.filter.SortType;
import kd.bos.kflow.Flows;
import kd.bos.kflow.api.enums.ValueType;
import kd.bos.kflow.enums.ExprType;
import kd.bos.kflow.meta.KFlowMetadata;
import kd.bos.kflow.meta.ParameterAp;
import kd.bos.kflow.meta.WhileLoopAp;
import kd.bos.kflow.meta.activity.CreateContent;
import kd.bos.kflow.meta.activity.CreateObjectAp;
import kd.bos.kflow.meta.activity.ExprInfo;
import kd.bos.kflow.meta.activity.FilterRowData;
import kd.bos.kflow.meta.activity.ObjectPropSetting;
import kd.bos.kflow.meta.activity.RetrieveAp;
import kd.bos.kflow.meta.activity.RetrieveContent;
import kd.bos.kflow.meta.activity.SortSetting;
import kd.bos.kflow.meta.event.EndEventAp;
import kd.bos.kflow.orm.KFlowInstance;
import kd.bos.kflow.orm.KFlowInstanceL;
import kd.bos.kflow.utils.KFlowMetaUtil;

class KFlowMetaSerializerTest {

    /**
     * start -> loop -> co -> end, with a parameter and, in the loop, a retrieve with a filter and a
     * sort; every name in zh_CN and en_US.
     */
    private static KFlowMetadata flow() {
        // startEnd adds root, start and end in that order, so index 1 is start. Its position x=10
        // is checked after the round trip.
        KFlowMetadata meta = Flows.startEnd();
        meta.getItems().get(1).setPosition(Collections.singletonMap("x", 10));
        ParameterAp param = add(meta, new ParameterAp(), "param", "root");
        param.setVariableName("bill");
        param.setValueType(ValueType.DataEntityList);
        // A disabled DataEntityList parameter, so the round trip must keep both the enum and the
        // flag.
        param.setEnable(false);
        WhileLoopAp loop = add(meta, new WhileLoopAp(), "loop", "root");
        loop.setLoopCondition(new ExprInfo(ExprType.Expression, "a < 3"));
        // rt's parent is the loop, and nothing points to it there, so once wired it becomes the
        // loop's start element.
        RetrieveAp retrieve = add(meta, new RetrieveAp(), "rt", "loop");
        retrieve.setRetrieveContent(new RetrieveContent());
        FilterRowData filter = new FilterRowData();
        filter.setSeq(1);
        filter.setExpr(new ExprInfo(ExprType.Constant, "5"));
        retrieve.getRetrieveContent().getFilters().add(filter);
        SortSetting sort = new SortSetting();
        sort.setFieldNum("billno");
        sort.setSortType(SortType.Desc);
        retrieve.getRetrieveContent().getSortSets().add(sort);
        CreateObjectAp create = add(meta, new CreateObjectAp(), "co", "root");
        create.setCreateContent(new CreateContent());
        create.getCreateContent().getPropSettings().add(new ObjectPropSetting());
        seq(meta, "start", "loop", "root");
        seq(meta, "loop", "co", "root");
        seq(meta, "co", "end", "root");
        // Runs after the sequences are added, so every item, lines included, gets an en_US name
        // "en <id>".
        for (int i = 0; i < meta.getItems().size(); i++) {
            meta.getItems().get(i).getName().put("en_US", "en " + meta.getItems().get(i).getId());
        }
        return meta;
    }

    private static KFlowMetaSerializer<KFlowMetadata> serializer(String lcid) {
        // lcid picks the locale whose texts the binder reads and writes.
        KFlowMetaSerializer<KFlowMetadata> ser = new KFlowMetaSerializer<>("KFlowModel");
        ser.getBinder().setLCId(lcid);
        return ser;
    }

    /**
     * Rewriting the deserialized flow must give the same XML. Deserializing must also wire the
     * start, the loop start and the nested settings.
     */
    @Test
    void xmlRoundTripGivesAnEqualWiredFlow() {
        KFlowMetadata meta = flow();
        String xml = serializer("zh_CN").buildDiffXml(meta, null, false);
        KFlowMetadata read = serializer("zh_CN").deserializeFromXml(xml, null);

        // Equal XML shows that no serialized property was lost or changed.
        assertEquals(xml, serializer("zh_CN").buildDiffXml(read, null, false));
        assertEquals("start", read.getStart().getId());
        assertEquals("rt", ((WhileLoopAp) read.getElement("loop")).getStartElementId());
        ParameterAp param = (ParameterAp) read.getElement("param");
        assertEquals(ValueType.DataEntityList, param.getValueType());
        assertFalse(param.isEnable());
        assertEquals(10, read.getElement("start").getPosition().get("x"));
        RetrieveContent content = ((RetrieveAp) read.getElement("rt")).getRetrieveContent();
        assertEquals("5", content.getFilters().get(0).getExpr().getValue());
        assertEquals(SortType.Desc, content.getSortSets().get(0).getSortType());
        assertEquals(1, ((CreateObjectAp) read.getElement("co")).getCreateContent().getPropSettings().size());
    }

    @Test
    void xmlIsSortedByIdAndPropertyName() {
        String xml = serializer("zh_CN").buildDiffXml(flow(), null, false);
        List<String> ids = matches(xml, "<Id>([^<]*)</Id>");
        List<String> sorted = new java.util.ArrayList<>(ids);
        sorted.sort(KFlowStringComparator.get());
        assertEquals(sorted, ids);
        // Starting one character past "<SequenceAp>" leaves that opening tag without its "<". The
        // regex then captures only the child tags, and closing tags never match because "/" is not
        // a word character.
        String sequence = xml.substring(xml.indexOf("<SequenceAp>") + 1, xml.indexOf("</SequenceAp>"));
        List<String> names = matches(sequence, "<(\\w+)>");
        List<String> sortedNames = new java.util.ArrayList<>(names);
        sortedNames.sort(KFlowStringComparator.get());
        assertEquals(sortedNames, names);
    }

    @Test
    void localeOnlyXmlHoldsTheTextsAndTheIdsThatLocateThem() {
        String xml = serializer("en_US").buildDiffXml(flow(), null, true);
        assertTrue(xml.contains("<Name>en loop</Name>"));
        assertTrue(xml.contains("<Id>loop</Id>"));
        assertFalse(xml.contains("<Name>loop</Name>"));
        assertFalse(xml.contains("ExprValue"));
        assertFalse(xml.contains("<In>"));
    }

    @Test
    void diffAgainstBaseHoldsOnlyWhatDiffers() {
        // Two separate copies of the fixture, so only the changes below differ from the base.
        KFlowMetadata base = flow();
        KFlowMetadata meta = flow();
        ((WhileLoopAp) meta.getItems().get(4)).getLoopCondition().setValue("a < 4");
        meta.getItems().get(4).getName().put("zh_CN", "循环");
        // The changed expression (with "<" escaped), the changed name and the loop's id are
        // written. The unchanged start and the unchanged ExprType are not.
        String xml = serializer("zh_CN").buildDiffXml(meta, base, false);
        assertTrue(xml.contains("<ExprValue>a &lt; 4</ExprValue>"));
        assertTrue(xml.contains("<Name>循环</Name>"));
        assertTrue(xml.contains("<Id>loop</Id>"));
        assertFalse(xml.contains("<Id>start</Id>"));
        assertFalse(xml.contains("ExprType"));

        // The two-argument form gives a diff of the texts only: the name is there, the expression
        // value is not.
        String localeDiff = serializer("zh_CN").buildDiffXml(meta, base);
        assertTrue(localeDiff.contains("<Name>循环</Name>"));
        assertFalse(localeDiff.contains("ExprValue"));
    }

    @Test
    void storedFlowLoadsWithItsTranslations() {
        KFlowMetadata meta = flow();
        KFlowInstance instance = new KFlowInstance();
        instance.setData(serializer("zh_CN").buildDiffXml(meta, null, false));
        // ghost is added after the base XML is built, so it exists only in the locale XML. Loading
        // must ignore it, which leaves one item fewer.
        add(meta, new CreateObjectAp(), "ghost", "root").getName().put("en_US", "en ghost");
        instance.getLocaleCollection().add(new KFlowInstanceL("en_US", serializer("en_US").buildDiffXml(meta, null, true)));

        KFlowMetadata loaded = KFlowMetaUtil.convertInstance2Meta(instance);
        // The base XML supplies the default text "loop", and the en_US row adds "en loop".
        assertEquals("loop", loaded.getElement("loop").getName().getLocaleValue());
        assertEquals("en loop", loaded.getElement("loop").getName().get("en_US"));
        assertEquals(meta.getItems().size() - 1, loaded.getItems().size());
        assertNull(loaded.getElement("ghost"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void designerMapReadsBackToTheSameWiredFlow() {
        KFlowMetadata meta = flow();
        // The designer map carries the texts of the locale it is built for.
        assertTrue(SerializationUtils.toJsonString(meta.buildDesignMeta("en_US")).contains("\"en loop\""));
        String json = SerializationUtils.toJsonString(meta.buildDesignMeta("zh_CN"));
        // The flow data sits under the "kflowmeta" key of the designer map.
        Map<String, Object> map = (Map<String, Object>) SerializationUtils.fromJsonString(json, Map.class).get("kflowmeta");
        KFlowMetadata read = serializer("zh_CN").deserializeFromMap(map, null);

        assertEquals(serializer("zh_CN").buildDiffXml(meta, null, false), serializer("zh_CN").buildDiffXml(read, null, false));
        // After reading the map back, end's only in-sequence comes from co, so the wiring is
        // restored.
        assertEquals("co", ((EndEventAp) read.getElement("end")).getInSequences().get(0).getOriginId());
    }

    private static List<String> matches(String text, String regex) {
        List<String> found = new java.util.ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(text);
        // Collects capture group 1 of each match, in document order.
        while (m.find()) {
            found.add(m.group(1));
        }
        return found;
    }
}
