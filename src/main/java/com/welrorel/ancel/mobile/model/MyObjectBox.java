/*
 * Assembles the ObjectBox schema for the BondedDevice, DetectRecord, Setting and User entities and
 * returns a store builder for it. builder first calls getModel, which feeds each entity's ids,
 * unique ids, properties and indexes into one ModelBuilder and serializes it to bytes. builder
 * then registers each entity's EntityInfo instance. The numbers here have to agree with the
 * Property ids and entity ids in the matching underscore classes, since both describe the same
 * columns.
 */
package com.welrorel.ancel.mobile.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the ObjectBox model of the app's entities and a store builder for it via {@link #builder()}.
 */
public class MyObjectBox {
      public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BondedDevice_.__INSTANCE);
        builder.entity(DetectRecord_.__INSTANCE);
        builder.entity(Setting_.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        return builder;
    }
    
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each last id repeats the highest id in use together with its unique id: entity 4 is User
        // and index 4 is User's email index, both with the same unique ids as below. No relations
        // exist, hence 0, 0.
        modelBuilder.lastEntityId(4, 415622831708179020L);
        modelBuilder.lastIndexId(4, 3486477368898150885L);
        modelBuilder.lastRelationId(0, 0);
        buildEntityBondedDevice(modelBuilder);
        buildEntityDetectRecord(modelBuilder);
        buildEntitySetting(modelBuilder);
        buildEntityUser(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityBondedDevice(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BondedDevice");
        entityBuilder.id(1, 8663604222170110675L).lastPropertyId(8, 4601625655285445582L);
        entityBuilder.flags(1);
        // The first argument is the stored name, secondaryName is the field name, and the second
        // argument is the property type. The types agree with the Java types in BondedDevice_: 6
        // for the longs, 9 for the strings and 5 for the int bindType.
        entityBuilder.property("id", 6).id(1, 5309780552304001938L).flags(1);
        entityBuilder.property("userid", 6).secondaryName("userId").id(2, 3380989264112465111L);
        entityBuilder.property("ble_name", 9).secondaryName("bleName").id(3, 6147814660715164008L);
        entityBuilder.property("ble_address", 9).secondaryName("bleAddress").id(4, 4659235194765245208L);
        entityBuilder.property("wifi_name", 9).secondaryName("wifiName").id(5, 745386472620702212L);
        // serial_number is the only BondedDevice property with flags and an index id. Index ids 1
        // to 4 are handed out across all four entities, so a new index would take 5, and
        // lastIndexId would have to follow.
        entityBuilder.property("serial_number", 9).secondaryName("serialNumber").id(6, 4476988434367995271L).flags(34848).indexId(1, 8904413500999119218L);
        entityBuilder.property("bind_type", 5).secondaryName("bindType").id(7, 3529088991701336250L);
        entityBuilder.property("last_connection_time", 9).secondaryName("lastConnectionTime").id(8, 4601625655285445582L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDetectRecord(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DetectRecord");
        // lastPropertyId is 9 even though only eight properties exist, and its unique id matches
        // idle_speed_limit_info, the property holding id 9.
        entityBuilder.id(2, 2143847014656944220L).lastPropertyId(9, 500984599626352755L);
        entityBuilder.property("id", 6).id(1, 1262241443374963020L).flags(1);
        entityBuilder.property("userid", 6).id(2, 6669698423565630457L);
        entityBuilder.property("car_model", 9).secondaryName("carModel").id(3, 7571885547348605833L);
        entityBuilder.property("serial_number", 9).secondaryName("serialNumber").id(4, 1157761169835129837L);
        entityBuilder.property("item_info", 9).secondaryName("itemInfo").id(6, 5748396880205462550L);
        entityBuilder.property("child_info", 9).secondaryName("childInfo").id(8, 1637771523091727062L);
        entityBuilder.property("idle_speed_limit_info", 9).secondaryName("idleSpeedLimitInfo").id(9, 500984599626352755L);
        entityBuilder.property("detect_time", 9).secondaryName("detectTime").id(7, 1086761284813482278L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySetting(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Setting");
        entityBuilder.id(3, 6451532893758747996L).lastPropertyId(3, 5532720748471430470L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8578406388991988093L).flags(1);
        entityBuilder.property("userid", 6).secondaryName("userId").id(2, 2913018794815651854L).flags(32808).indexId(2, 8568603331365011577L);
        // Type 1 here matches the Boolean type of Setting_.allowNotification.
        entityBuilder.property("allow_notification", 1).secondaryName("allowNotification").id(3, 5532720748471430470L);
        entityBuilder.entityDone();
    }

    private static void buildEntityUser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("User");
        entityBuilder.id(4, 415622831708179020L).lastPropertyId(4, 4293882602728406101L);
        entityBuilder.property("id", 6).id(1, 6505572837426135284L).flags(1);
        entityBuilder.property("userid", 6).id(2, 9074248309384971176L).flags(32808).indexId(3, 7851962337567883888L);
        entityBuilder.property("username", 9).id(3, 8385757364760098653L);
        entityBuilder.property("email", 9).id(4, 4293882602728406101L).flags(2048).indexId(4, 3486477368898150885L);
        entityBuilder.entityDone();
    }
}
