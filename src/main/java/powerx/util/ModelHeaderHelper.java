/*
 * Builds a fixed sample process-model header for tests, with a generated Id, eight global data
 * types and twenty events attached. getModelHeader puts the header attributes into a raw HashMap
 * and passes it to the ModelHeader constructor. It then attaches the lists returned by
 * getGlobalDataTypes and getEvents. Every method creates new objects on each call and no state is
 * shared, so a caller may change what it gets without affecting later calls. The data-type methods
 * differ only in Id, name and base type, and the event methods only in id, name and type.
 */
package powerx.util;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.EventModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TypeDef;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * a simple class to get one ModelHeader object for test.
 */
public class ModelHeaderHelper {
    /**
     * Builds the header in three steps: the attribute map goes into the constructor, then the data
     * types are set, then the events. Both lists are set after construction, so the map itself
     * carries neither list.
     */
    public static ModelHeader getModelHeader() {
        HashMap hm = new HashMap();
        // The Id is the only attribute not written as a literal here; it comes from
        // Util.getRandomId on each call, while every other value repeats unchanged from call to
        // call.
        hm.put("Id", Util.getRandomId());
        hm.put("Name", "ModelHeader01");
        hm.put("XPDLVersion", "1.0");
        hm.put("SourceVendor", "Examplesoft");
        // CreatedTime is a fixed numeric string rather than a value read from the clock, so it is
        // the same on every call.
        hm.put("CreatedTime", "1239716360782");
        hm.put("Description", "for ModelHeader Test!");
        // PriorityUnit and CostUnit are stored as empty strings, so these keys are present in the
        // map rather than absent.
        hm.put("PriorityUnit", "");
        hm.put("CostUnit", "");
        hm.put("Author", "Alex Morgan");
        hm.put("Version", "1.0");
        // Codepage and Countrykey are stored as plain strings; nothing in this class converts any
        // text with them.
        hm.put("Codepage", "GB2312");
        hm.put("Countrykey", "CN");
        hm.put("PublicationStatus", "UNDER_TEST");
        hm.put("ConformanceClass", "NON_BLOCKED");

        // The map goes to the ModelHeader constructor as a raw HashMap with String keys and String
        // values, unchecked here, so any key spelling changed above reaches the constructor
        // changed.
        ModelHeader header =  new ModelHeader(hm);
        header.setGlobalDataType(ModelHeaderHelper.getGlobalDataTypes());
        header.setEventModel(ModelHeaderHelper.getEvents());
        return header;
    }

    /**
     * Returns the eight data types in Id order, 1 through 8, so the entry at list index i has Id i
     * + 1. Adding a type needs both a new method and a line here.
     */
    public static ArrayList<GlobalDataType> getGlobalDataTypes() {
        ArrayList<GlobalDataType> globalDataTypes = new ArrayList<GlobalDataType>();
        globalDataTypes.add(ModelHeaderHelper.getShortType());
        globalDataTypes.add(ModelHeaderHelper.getIntType());
        globalDataTypes.add(ModelHeaderHelper.getLongType());
        globalDataTypes.add(ModelHeaderHelper.getStringType());
        globalDataTypes.add(ModelHeaderHelper.getCharType());
        globalDataTypes.add(ModelHeaderHelper.getFloatType());
        globalDataTypes.add(ModelHeaderHelper.getDoubleType());
        globalDataTypes.add(ModelHeaderHelper.getBooleanType());
        return globalDataTypes;
    }

    /**
     * Gets 20 events: <br>
     * those with id from 1 to 12 are with type 0; <br>
     * those with id from 13 to 20 are with type 1;
     */
    public static ArrayList<EventModel> getEvents() {
        // Events are added in id order, so index i holds id i + 1. Indexes 0 to 11 therefore carry
        // type 0 and indexes 12 to 19 carry type 1.
        ArrayList<EventModel> events = new ArrayList<EventModel>();
        events.add(ModelHeaderHelper.getEvent1());
        events.add(ModelHeaderHelper.getEvent2());
        events.add(ModelHeaderHelper.getEvent3());
        events.add(ModelHeaderHelper.getEvent4());
        events.add(ModelHeaderHelper.getEvent5());
        events.add(ModelHeaderHelper.getEvent6());
        events.add(ModelHeaderHelper.getEvent7());
        events.add(ModelHeaderHelper.getEvent8());
        events.add(ModelHeaderHelper.getEvent9());
        events.add(ModelHeaderHelper.getEvent10());
        events.add(ModelHeaderHelper.getEvent11());
        events.add(ModelHeaderHelper.getEvent12());
        events.add(ModelHeaderHelper.getEvent13());
        events.add(ModelHeaderHelper.getEvent14());
        events.add(ModelHeaderHelper.getEvent15());
        events.add(ModelHeaderHelper.getEvent16());
        events.add(ModelHeaderHelper.getEvent17());
        events.add(ModelHeaderHelper.getEvent18());
        events.add(ModelHeaderHelper.getEvent19());
        events.add(ModelHeaderHelper.getEvent20());
        return events;
    }

    /**
     * Every data-type method follows the same pattern. A map with Id, Name and an empty
     * Description goes to the GlobalDataType constructor, and then a one-element TypeDef list is
     * set. Here the Id is 1 and the base type is the string "1".
     */
    public static GlobalDataType getShortType() {
        HashMap hm = new HashMap();
        hm.put("Id", 1);
        hm.put("Name", "short");
        hm.put("Description", "");
        GlobalDataType shortType = new GlobalDataType(hm);

        TypeDef typeDef = new TypeDef();
        // The base type is the text form of this type's Id, as in every data-type method here: Id
        // 1 pairs with "1" and Id 8 with "8".
        typeDef.setBaseType("1");
        // The variable name is set to an empty string rather than left unset.
        typeDef.setVariableName("");
        // setTypeDef takes a list, but each type here gets exactly one TypeDef.
        ArrayList<TypeDef> al = new ArrayList<TypeDef>();
        al.add(typeDef);
        shortType.setTypeDef(al);
        
        return shortType;
    }

    /**
     * Same pattern as getShortType, with Id 2 and base type "2".
     */
    public static GlobalDataType getIntType() {
        HashMap hm = new HashMap();
        hm.put("Id", 2);
        hm.put("Name", "int");
        hm.put("Description", "");
        GlobalDataType intType = new GlobalDataType(hm);

        TypeDef typeDef = new TypeDef();
        typeDef.setBaseType("2");
        typeDef.setVariableName("");
        ArrayList<TypeDef> al = new ArrayList<TypeDef>();
        al.add(typeDef);
        intType.setTypeDef(al);
        
        return intType;
    }

    public static GlobalDataType getLongType() {
        HashMap hm = new HashMap();
        hm.put("Id", 3);
        hm.put("Name", "long");
        hm.put("Description", "");
        GlobalDataType longType = new GlobalDataType(hm);

        TypeDef typeDef = new TypeDef();
        typeDef.setBaseType("3");
        typeDef.setVariableName("");
        ArrayList<TypeDef> al = new ArrayList<TypeDef>();
        al.add(typeDef);
        longType.setTypeDef(al);
        
        return longType;
    }

    /**
     * The name is "String" with a capital S, while the other seven names are all lower case.
     */
    public static GlobalDataType getStringType() {
        HashMap hm = new HashMap();
        hm.put("Id", 4);
        hm.put("Name", "String");
        hm.put("Description", "");
        GlobalDataType stringType = new GlobalDataType(hm);

        TypeDef typeDef = new TypeDef();
        typeDef.setBaseType("4");
        typeDef.setVariableName("");
        ArrayList<TypeDef> al = new ArrayList<TypeDef>();
        al.add(typeDef);
        stringType.setTypeDef(al);
        
        return stringType;
    }

    public static GlobalDataType getCharType() {
        HashMap hm = new HashMap();
        hm.put("Id", 5);
        hm.put("Name", "char");
        hm.put("Description", "");
        GlobalDataType charType = new GlobalDataType(hm);

        TypeDef typeDef = new TypeDef();
        typeDef.setBaseType("5");
        typeDef.setVariableName("");
        ArrayList<TypeDef> al = new ArrayList<TypeDef>();
        al.add(typeDef);
        charType.setTypeDef(al);
        
        return charType;
    }

    public static GlobalDataType getFloatType() {
        HashMap hm = new HashMap();
        hm.put("Id", 6);
        hm.put("Name", "float");
        hm.put("Description", "");
        GlobalDataType floatType = new GlobalDataType(hm);

        TypeDef typeDef = new TypeDef();
        typeDef.setBaseType("6");
        typeDef.setVariableName("");
        ArrayList<TypeDef> al = new ArrayList<TypeDef>();
        al.add(typeDef);
        floatType.setTypeDef(al);
        
        return floatType;
    }

    public static GlobalDataType getDoubleType() {
        HashMap hm = new HashMap();
        hm.put("Id", 7);
        hm.put("Name", "double");
        hm.put("Description", "");
        GlobalDataType doubleType = new GlobalDataType(hm);

        TypeDef typeDef = new TypeDef();
        typeDef.setBaseType("7");
        typeDef.setVariableName("");
        ArrayList<TypeDef> al = new ArrayList<TypeDef>();
        al.add(typeDef);
        doubleType.setTypeDef(al);
        
        return doubleType;
    }

    /**
     * Last of the eight types: Id 8 with base type "8" completes the run from 1 to 8 that
     * getGlobalDataTypes returns in order.
     */
    public static GlobalDataType getBooleanType() {
        HashMap hm = new HashMap();
        hm.put("Id", 8);
        hm.put("Name", "boolean");
        hm.put("Description", "");
        GlobalDataType booleanType = new GlobalDataType(hm);

        TypeDef typeDef = new TypeDef();
        typeDef.setBaseType("8");
        typeDef.setVariableName("");
        ArrayList<TypeDef> al = new ArrayList<TypeDef>();
        al.add(typeDef);
        booleanType.setTypeDef(al);
        
        return booleanType;
    }

    /**
     * Each event method builds a new EventModel with only id, name and type set. The names come in
     * pairs that share a stem: each odd id ends in one two-character suffix, and the next even id
     * ends in another.
     */
    public static EventModel getEvent1() {
        EventModel event1 = new EventModel();
        event1.setId(1);
        event1.setName("创建过程实例之前");
        // Type 0 marks the first group, ids 1 to 12.
        event1.setType(0);
        return event1;
    }

    public static EventModel getEvent2() {
        EventModel event2 = new EventModel();
        event2.setId(2);
        event2.setName("创建过程实例之后");
        event2.setType(0);
        return event2;
    }

    public static EventModel getEvent3() {
        EventModel event3 = new EventModel();
        event3.setId(3);
        event3.setName("启动过程实例之前");
        event3.setType(0);
        return event3;
    }

    public static EventModel getEvent4() {
        EventModel event4 = new EventModel();
        event4.setId(4);
        event4.setName("启动过程实例之后");
        event4.setType(0);
        return event4;
    }

    public static EventModel getEvent5() {
        EventModel event5 = new EventModel();
        event5.setId(5);
        event5.setName("挂起过程实例之前");
        event5.setType(0);
        return event5;
    }

    public static EventModel getEvent6() {
        EventModel event6 = new EventModel();
        event6.setId(6);
        event6.setName("挂起过程实例之后");
        event6.setType(0);
        return event6;
    }

    public static EventModel getEvent7() {
        EventModel event7 = new EventModel();
        event7.setId(7);
        event7.setName("恢复过程实例之前");
        event7.setType(0);
        return event7;
    }

    public static EventModel getEvent8() {
        EventModel event8 = new EventModel();
        event8.setId(8);
        event8.setName("恢复过程实例之后");
        event8.setType(0);
        return event8;
    }

    public static EventModel getEvent9() {
        EventModel event9 = new EventModel();
        event9.setId(9);
        event9.setName("终止过程实例之前");
        event9.setType(0);
        return event9;
    }

    public static EventModel getEvent10() {
        EventModel event10 = new EventModel();
        event10.setId(10);
        event10.setName("终止过程实例之后");
        event10.setType(0);
        return event10;
    }

    public static EventModel getEvent11() {
        EventModel event11 = new EventModel();
        event11.setId(11);
        event11.setName("完成过程实例之前");
        event11.setType(0);
        return event11;
    }

    public static EventModel getEvent12() {
        EventModel event12 = new EventModel();
        event12.setId(12);
        event12.setName("完成过程实例之后");
        event12.setType(0);
        return event12;
    }

    /**
     * First event of the type-1 group: the type changes from 0 to 1 between ids 12 and 13.
     */
    public static EventModel getEvent13() {
        EventModel event13 = new EventModel();
        event13.setId(13);
        event13.setName("产生工作项之前");
        event13.setType(1);
        return event13;
    }

    public static EventModel getEvent14() {
        EventModel event14 = new EventModel();
        event14.setId(14);
        event14.setName("产生工作项之后");
        event14.setType(1);
        return event14;
    }

    public static EventModel getEvent15() {
        EventModel event15 = new EventModel();
        event15.setId(15);
        event15.setName("启动工作项之前");
        event15.setType(1);
        return event15;
    }

    public static EventModel getEvent16() {
        EventModel event16 = new EventModel();
        event16.setId(16);
        event16.setName("启动工作项之后");
        event16.setType(1);
        return event16;
    }

    public static EventModel getEvent17() {
        EventModel event17 = new EventModel();
        event17.setId(17);
        event17.setName("挂起工作项之前");
        event17.setType(1);
        return event17;
    }

    public static EventModel getEvent18() {
        EventModel event18 = new EventModel();
        event18.setId(18);
        event18.setName("挂起工作项之后");
        event18.setType(1);
        return event18;
    }

    public static EventModel getEvent19() {
        EventModel event19 = new EventModel();
        event19.setId(19);
        event19.setName("完成工作项之前");
        event19.setType(1);
        return event19;
    }

    /**
     * Last event; getEvents adds it at index 19, making twenty in all.
     */
    public static EventModel getEvent20() {
        EventModel event20 = new EventModel();
        event20.setId(20);
        event20.setName("完成工作项之后");
        event20.setType(1);
        return event20;
    }
}
