/*
 * Builds the ObjectBox store builder for this package's 18 stored entity types. builder() calls
 * getModel(), which uses ModelBuilder to declare each entity with its local id and uid. It also
 * declares each entity's properties with their type codes, flags and ids, plus the to-one and
 * to-many relations of DBWorkInfoEntity, and serializes the whole model to bytes. builder() then
 * registers each entity's info instance (the classes whose names end in an underscore) on a new
 * BoxStoreBuilder. Both methods name the same entities in the same order, so an entity added to
 * one must be added to the other. The ids and uids recorded here are what link stored data to this
 * model, so existing ones must stay unchanged; only the last-id markers move forward when
 * something is added.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;

/**
 * Has only static members; the BoxStoreBuilder it returns still has to be configured and built
 * into a BoxStore by the caller.
 */
public class MyObjectBox {
  /**
   * Each call creates a fresh BoxStoreBuilder and serializes the model again; nothing is cached
   * between calls.
   */
  public static BoxStoreBuilder builder() {
    // The model bytes come from getModel(), so the entity registrations that follow have to cover
    // exactly the entities declared there.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    // Registration runs in the same order as the declarations in getModel(), from DBDomainEntity
    // to DBWorkDynamicEntity.
    builder.entity(DBDomainEntity_.__INSTANCE);
    builder.entity(DBWorkServerEntity_.__INSTANCE);
    builder.entity(DBMasterDataEntity_.__INSTANCE);
    builder.entity(DBWorkProgressEntity_.__INSTANCE);
    builder.entity(DBWorkProductEntity_.__INSTANCE);
    builder.entity(DBWorkInfoEntity_.__INSTANCE);
    builder.entity(DBWorkBaseEntity_.__INSTANCE);
    builder.entity(DBRoleConfigModel_.__INSTANCE);
    builder.entity(DBWorkEntity_.__INSTANCE);
    builder.entity(DBWorkSyncEntity_.__INSTANCE);
    builder.entity(DBNetReqModel_.__INSTANCE);
    builder.entity(DBUIConfigEntity_.__INSTANCE);
    builder.entity(DBDomainRoleEntity_.__INSTANCE);
    builder.entity(DBWorkLinkEntity_.__INSTANCE);
    builder.entity(DBUIReadEntity_.__INSTANCE);
    builder.entity(DBWorkSketchEntity_.__INSTANCE);
    builder.entity(DBWorkChargeEntity_.__INSTANCE);
    builder.entity(DBWorkDynamicEntity_.__INSTANCE);
    return builder;
  }
  
  // Serialized model: every entity and property with its local id and uid.
  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Entity id 20 and its uid are those of DBUIReadEntity, the highest entity id in use. Ids 8
    // and 9 belong to none of the 18 entities, so a new entity takes id 21 rather than filling
    // that gap.
    modelBuilder.lastEntityId(20, 6056542840109110673L);
    // Only index ids 1, 2 and 5 are used below, by the three to-one properties of
    // DBWorkInfoEntity. Ids 3, 4, 6 and 7 stay retired, so a new index takes id 8.
    modelBuilder.lastIndexId(7, 8786748182528380810L);
    // Relation ids in use are 3, 6, 8, 9 and 10, all on DBWorkInfoEntity. Id 10 and this uid
    // belong to its "progress" relation, so the next relation takes id 11.
    modelBuilder.lastRelationId(10, 3852082578758246409L);
    // modelBuilder.entity(name) opens an entity; every property(...) call until entityDone() is
    // attached to it.
    EntityBuilder entityBuilder = modelBuilder.entity("DBDomainEntity");
    // lastPropertyId repeats the id and uid of the highest property, here host_url with id 3. A
    // new property on this entity would take id 4.
    entityBuilder.id(13, 8926387750151764091L).lastPropertyId(3, 4187364047783009506L);
    // Entity-level flags form a separate bitmask from property flags; every entity in this model
    // sets the value 1.
    entityBuilder.flags(1);
    // Every entity's key property is declared first, with flag 1 (ID; the 2.9.1 native rejects
    // the NOT_NULL bit the older generator added) and property id 1. Keys use several names
    // (_id, db_id, role_id, _dId), so code elsewhere must use each entity's own name.
    entityBuilder.property("_id", 6).id(1, 214881427485792898L).flags(1);
    // The second argument is the ObjectBox property type code. In this file 9 is a String, 6 a
    // long, 5 an int, 8 a double, 7 a float, 1 a boolean, and 11 a to-one relation target id.
    entityBuilder.property("domain_id", 9).id(2, 2194243637059233523L);
    entityBuilder.property("host_url", 9).id(3, 4187364047783009506L);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBWorkServerEntity");
    // lastPropertyId is 12, matching view_json below. Ids 4 and 10 are absent here and must not be
    // given to new properties, so the next one takes 13.
    entityBuilder.id(7, 7740250616879633726L).lastPropertyId(12, 755892871484421916L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 7076708180307384858L).flags(1);
    entityBuilder.property("start_time", 9).id(2, 1639780950990936863L);
    entityBuilder.property("finish_time", 9).id(3, 3184629959737489960L);
    // remark has id 8 although it is declared fourth. The id, not the position, links a property
    // to its stored values, so declaration order may differ from id order.
    entityBuilder.property("remark", 9).id(8, 4597528009627224381L);
    entityBuilder.property("signature_url", 9).id(5, 3006549650258461846L);
    entityBuilder.property("pic", 9).id(6, 4786419387717294373L);
    entityBuilder.property("technician_list", 9).id(7, 8621627296941397887L);
    entityBuilder.property("diy_info", 9).id(9, 6657835268515105282L);
    entityBuilder.property("edit_json", 9).id(11, 6358844329690882479L);
    entityBuilder.property("view_json", 9).id(12, 755892871484421916L);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBMasterDataEntity");
    entityBuilder.id(16, 8373752714057708631L).lastPropertyId(9, 6096491993314843356L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 8933138819326058089L).flags(1);
    // Flag 4 (not-null) appears in this file only on numeric and boolean properties. Strings never
    // carry it.
    entityBuilder.property("lat", 8).id(2, 6326080123470539259L).flags(4);
    entityBuilder.property("lon", 8).id(3, 889876211714321709L).flags(4);
    entityBuilder.property("tecName", 9).id(4, 1195323992544281201L);
    entityBuilder.property("tecId", 9).id(5, 330949161753037611L);
    entityBuilder.property("address", 9).id(6, 3143429216440912679L);
    entityBuilder.property("remark", 9).id(7, 7762684066545274758L);
    // timeLong is a non-null long, unlike the String dateTime that follows it.
    entityBuilder.property("timeLong", 6).id(8, 7809325461995299664L).flags(4);
    entityBuilder.property("dateTime", 9).id(9, 6096491993314843356L);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBWorkProgressEntity");
    entityBuilder.id(19, 5557260034864738832L).lastPropertyId(7, 4333178507491574605L);
    entityBuilder.flags(1);
    // The key here is named db_id, but it still takes property id 1 with flag 1 like the other
    // keys.
    entityBuilder.property("db_id", 6).id(1, 8099685034066094620L).flags(1);
    entityBuilder.property("uuid", 9).id(2, 2602855173917983818L);
    entityBuilder.property("action_name", 9).id(3, 2300107757111645462L);
    entityBuilder.property("action_uuid", 9).id(4, 5586993090681975730L);
    entityBuilder.property("create_identity_alias", 9).id(5, 7907382799572392389L);
    entityBuilder.property("approval_status_desc", 9).id(6, 6060134697811111323L);
    entityBuilder.property("create_time", 9).id(7, 4333178507491574605L);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBWorkProductEntity");
    // lastPropertyId is 23 (product_warning_info). Ids 5, 13, 15 and 17 are not used, so a new
    // property takes 24.
    entityBuilder.id(6, 3464901834734589692L).lastPropertyId(23, 4860105050043813066L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 8881172300023384528L).flags(1);
    entityBuilder.property("uuid", 9).id(2, 1939952470240347548L);
    entityBuilder.property("product_name", 9).id(3, 2087915474253911566L);
    // num and type_id are non-null ints. The remaining fields of this entity are Strings.
    entityBuilder.property("num", 5).id(4, 6787463811133256781L).flags(4);
    entityBuilder.property("type_id", 5).id(19, 8669766416238869675L).flags(4);
    entityBuilder.property("type_name", 9).id(20, 1895961477875022456L);
    entityBuilder.property("brand", 9).id(6, 4206972087028137628L);
    entityBuilder.property("is_scope", 9).id(7, 2059266460220583182L);
    entityBuilder.property("scope_status", 9).id(8, 33649077791529752L);
    entityBuilder.property("model", 9).id(9, 8236457750778991631L);
    entityBuilder.property("buy_time", 9).id(10, 2709111407823169248L);
    entityBuilder.property("warranty", 9).id(11, 7600597771023671523L);
    entityBuilder.property("diy_info", 9).id(12, 4501765152746952892L);
    entityBuilder.property("serial", 9).id(21, 1235354231667622132L);
    entityBuilder.property("remark", 9).id(14, 964895953846309275L);
    entityBuilder.property("process", 9).id(18, 8955801716159566403L);
    entityBuilder.property("pic", 9).id(16, 432173401661134557L);
    entityBuilder.property("entities", 9).id(22, 1328131611937888906L);
    entityBuilder.property("product_warning_info", 9).id(23, 4860105050043813066L);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBWorkInfoEntity");
    // lastPropertyId is 14 (progress_button). Property id 7 is absent, and ids 5, 6 and 8 go to
    // the relation properties declared below.
    entityBuilder.id(4, 7397317996648090849L).lastPropertyId(14, 3507887334324856164L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 4132550431910998549L).flags(1);
    entityBuilder.property("domain_id", 9).id(2, 5311473639917622093L);
    entityBuilder.property("uuid", 9).id(3, 8032881211518755529L);
    entityBuilder.property("work_nu", 9).id(4, 6628469066692008334L);
    // cost_account is a non-null double. isSign, wxPay and aliPay that follow are non-null ints.
    entityBuilder.property("cost_account", 8).id(9, 8757551284079331128L).flags(4);
    entityBuilder.property("cost_pay_method", 9).id(10, 5321870420602694503L);
    entityBuilder.property("isSign", 5).id(11, 2815543823549498159L).flags(4);
    entityBuilder.property("wxPay", 5).id(12, 5963082037821224764L).flags(4);
    entityBuilder.property("aliPay", 5).id(13, 5036959264699792112L).flags(4);
    entityBuilder.property("progress_button", 9).id(14, 3507887334324856164L);
    // To-one relation to DBWorkBaseEntity stored in basic_infoId. The trailing indexId(1, ...) is the
    // index id backing it, and it shares the index id space counted in line 34.
    entityBuilder.property("basic_infoId", "DBWorkBaseEntity", "basic_info", 11).id(5, 5042370163112925681L).flags(1548).indexId(1, 5722038908228064613L);
    // This to-one points at DBWorkServerEntity, and the server_info name is its field. Flags 1548
    // = 1024 + 512 + 8 + 4, meaning virtual, index skipping zero values, indexed and not-null.
    // Index id 2 comes from the same pool as the other indexes.
    entityBuilder.property("server_infoId", "DBWorkServerEntity", "server_info", 11).id(6, 7439550943861482247L).flags(1548).indexId(2, 5091223125281377990L);
    // This to-one points at DBWorkLinkEntity and uses index id 5. Its property id 8 falls between
    // the plain properties' ids.
    entityBuilder.property("parent_infoId", "DBWorkLinkEntity", "parent_info", 11).id(8, 2762826547440233389L).flags(1548).indexId(5, 7705512993075300196L);
    // relation takes a name, the relation id and uid, then the target entity's id and uid. Here 3
    // with uid 1341126484587918352 is DBWorkChargeEntity, declared further down. The target pair
    // must equal that entity's own id(...) call.
    entityBuilder.relation("charge", 8, 7666975276897373541L, 3, 1341126484587918352L);
    // Target entity 6 with uid 3464901834734589692 is DBWorkProductEntity.
    entityBuilder.relation("product_info", 6, 4635630321338124454L, 6, 3464901834734589692L);
    // Target entity 1 is DBWorkEntity, so sub_order_info links work-info records to DBWorkEntity
    // rows.
    entityBuilder.relation("sub_order_info", 3, 4700822886349986372L, 1, 8564459684989682496L);
    // Target entity 15 is DBWorkDynamicEntity.
    entityBuilder.relation("dynamic", 9, 7527423689033373037L, 15, 8054767335291143018L);
    // Target entity 19 is DBWorkProgressEntity. Relation id 10 and its uid are the values recorded
    // by lastRelationId at the top.
    entityBuilder.relation("progress", 10, 3852082578758246409L, 19, 5557260034864738832L);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBWorkBaseEntity");
    // lastPropertyId is 34 (view_json), and the 34 properties below use every id from 1 to 34 with
    // no gaps.
    entityBuilder.id(2, 7073266782681642429L).lastPropertyId(34, 4079708560508893121L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 5440773683389634704L).flags(1);
    entityBuilder.property("domain_id", 9).id(2, 3905325893370386668L);
    entityBuilder.property("uuid", 9).id(3, 6444181087576755383L);
    entityBuilder.property("work_nu", 9).id(4, 7895299249556926418L);
    entityBuilder.property("server_type", 9).id(5, 2473440407512277785L);
    entityBuilder.property("server_type_id", 9).id(6, 2584346625763022473L);
    entityBuilder.property("theme", 9).id(7, 1895743293529205898L);
    entityBuilder.property("plan_time", 9).id(8, 6051505165077462124L);
    entityBuilder.property("contact", 9).id(9, 1696065794442098245L);
    entityBuilder.property("contact_phone", 9).id(10, 2862785746261251782L);
    entityBuilder.property("address", 9).id(11, 4819598462060283552L);
    // lon and lat are Strings here, while DBMasterDataEntity stores them as non-null doubles. Code
    // that copies between the two has to convert.
    entityBuilder.property("lon", 9).id(12, 4428962105988093711L);
    entityBuilder.property("lat", 9).id(13, 7168993955177489301L);
    entityBuilder.property("remark", 9).id(14, 167946759368063888L);
    entityBuilder.property("diy_info", 9).id(15, 3842668855381205964L);
    entityBuilder.property("status_name", 9).id(16, 5154784941278376877L);
    entityBuilder.property("status", 9).id(17, 6816667307193659475L);
    // is_self and the other is_ flags in this entity are non-null ints rather than booleans.
    entityBuilder.property("is_self", 5).id(18, 1932066004570547757L).flags(4);
    entityBuilder.property("self_name", 9).id(19, 8229765348848642042L);
    entityBuilder.property("radius", 8).id(20, 5443684061695559491L).flags(4);
    // chief_id has id 27 while the next properties have 29, 30 and 28. The ids stay fixed whatever
    // order the lines appear in.
    entityBuilder.property("chief_id", 9).id(27, 44133155371791743L);
    entityBuilder.property("is_appoint_next", 5).id(29, 8017337062343928205L).flags(4);
    entityBuilder.property("is_comment", 5).id(30, 3693084880295335038L).flags(4);
    entityBuilder.property("is_assign", 5).id(28, 7892437014921600913L).flags(4);
    entityBuilder.property("pic", 9).id(21, 7180468428853348815L);
    entityBuilder.property("create_order_person", 9).id(22, 6330772874367566559L);
    entityBuilder.property("organization_name", 9).id(23, 5746557954302763267L);
    entityBuilder.property("third_work_nu", 9).id(24, 8032311420933725469L);
    entityBuilder.property("add_time", 9).id(25, 8916055314311149510L);
    entityBuilder.property("marks", 9).id(26, 6357680330851787723L);
    entityBuilder.property("customer_id", 9).id(31, 3274588054490379374L);
    entityBuilder.property("process", 9).id(32, 9145813968580182269L);
    entityBuilder.property("hasShowProcess", 5).id(33, 5125899954317402828L).flags(4);
    entityBuilder.property("view_json", 9).id(34, 4079708560508893121L);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBRoleConfigModel");
    entityBuilder.id(17, 4595385060564398076L).lastPropertyId(5, 669294821763128549L);
    entityBuilder.flags(1);
    // The key is role_id. The "id" property on the next line is an ordinary String and not the
    // entity key.
    entityBuilder.property("role_id", 6).id(1, 556760263821957712L).flags(1);
    entityBuilder.property("id", 9).id(2, 8493747030027292026L);
    entityBuilder.property("name", 9).id(3, 393212968503386679L);
    entityBuilder.property("describe", 9).id(4, 7722596266084692692L);
    entityBuilder.property("permission", 5).id(5, 669294821763128549L).flags(4);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBWorkEntity");
    // Entity id 1 and its uid are the target of the sub_order_info relation above. lastPropertyId
    // 41 belongs to technican_string, and all 41 ids are used.
    entityBuilder.id(1, 8564459684989682496L).lastPropertyId(41, 6619619586104340743L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 3949265353385276156L).flags(1);
    // domain_id holds id 26 even though it is declared second. It is one of several properties
    // whose ids differ from their positions.
    entityBuilder.property("domain_id", 9).id(26, 2484323969000412283L);
    entityBuilder.property("uuid", 9).id(2, 2208500241404459000L);
    entityBuilder.property("work_nu", 9).id(3, 9045338515033715389L);
    entityBuilder.property("third_work_nu", 9).id(4, 5390439972147351771L);
    entityBuilder.property("server_type", 9).id(5, 8015479576141435653L);
    entityBuilder.property("server_type_id", 9).id(6, 2994518740303553958L);
    entityBuilder.property("theme", 9).id(7, 8866510241796136923L);
    // plan_order, add_time_order and update_time are non-null longs, kept next to the String
    // plan_time.
    entityBuilder.property("plan_order", 6).id(8, 1549731888393162471L).flags(4);
    entityBuilder.property("add_time_order", 6).id(29, 4010264605750595481L).flags(4);
    entityBuilder.property("update_time", 6).id(30, 4941407664666523941L).flags(4);
    entityBuilder.property("plan_time", 9).id(9, 4347332753260531547L);
    entityBuilder.property("plan_time_type", 9).id(10, 1691890443229616955L);
    entityBuilder.property("contact", 9).id(11, 1921469508807184120L);
    entityBuilder.property("contact_phone", 9).id(12, 7002940133524465586L);
    entityBuilder.property("address", 9).id(13, 193531005905320813L);
    entityBuilder.property("lon", 9).id(14, 3169790787754948139L);
    entityBuilder.property("lat", 9).id(15, 2017781312207644748L);
    entityBuilder.property("remark", 9).id(16, 830512819480748935L);
    entityBuilder.property("diy_info", 9).id(17, 2108298589691400881L);
    entityBuilder.property("group_id", 9).id(18, 3337606969130514529L);
    entityBuilder.property("chief_id", 9).id(19, 1699217324348248357L);
    entityBuilder.property("help_id", 9).id(20, 1648422641000307172L);
    entityBuilder.property("status_name", 9).id(21, 5075782305650487949L);
    entityBuilder.property("status", 9).id(22, 2994939049103464363L);
    entityBuilder.property("is_self", 5).id(23, 8123875838187346613L).flags(4);
    entityBuilder.property("self_name", 9).id(24, 4314045065937824101L);
    entityBuilder.property("product_title", 9).id(25, 2081450623890380693L);
    entityBuilder.property("radius", 8).id(27, 5813295737089133477L).flags(4);
    // discount is the only float (type 7) in the model.
    entityBuilder.property("discount", 7).id(28, 7081589502710237370L).flags(4);
    entityBuilder.property("technican_string", 9).id(41, 6619619586104340743L);
    entityBuilder.property("marks", 9).id(31, 2431018679061923517L);
    entityBuilder.property("mark_order", 6).id(32, 1865790515078145518L).flags(4);
    entityBuilder.property("is_op", 5).id(33, 8337884934967056134L).flags(4);
    entityBuilder.property("finish_time_order", 6).id(34, 5134858096740157577L).flags(4);
    // sync_type and the my_ properties below are non-null ints.
    entityBuilder.property("sync_type", 5).id(35, 6375014609431874325L).flags(4);
    entityBuilder.property("process", 9).id(36, 6261292114122729701L);
    entityBuilder.property("my_enter", 5).id(37, 7305897117830770792L).flags(4);
    entityBuilder.property("my_sub_enter", 5).id(38, 653108406081884575L).flags(4);
    entityBuilder.property("my_department", 5).id(39, 6318567854582547701L).flags(4);
    entityBuilder.property("my_author", 5).id(40, 2374778993926204484L).flags(4);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBWorkSyncEntity");
    // lastPropertyId is 7 (status), and ids 1 to 7 are all used.
    entityBuilder.id(18, 3923141989089566984L).lastPropertyId(7, 7980190480587017107L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 633840402496802035L).flags(1);
    // create_time is a non-null long here but a String in DBWorkProgressEntity.
    entityBuilder.property("create_time", 6).id(2, 1255642146155997651L).flags(4);
    entityBuilder.property("count", 6).id(3, 5507724976895666183L).flags(4);
    entityBuilder.property("local_file_path", 9).id(4, 6245197103902336777L);
    entityBuilder.property("net_file_path", 9).id(5, 6677099243257628762L);
    entityBuilder.property("sync_desc", 9).id(6, 2049119606574485294L);
    entityBuilder.property("status", 5).id(7, 7980190480587017107L).flags(4);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBNetReqModel");
    // lastPropertyId 9 belongs to only_activity; the nine properties use ids 1 to 9.
    entityBuilder.id(11, 87167552866400436L).lastPropertyId(9, 9129966629767757995L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 3762961447386651410L).flags(1);
    entityBuilder.property("action", 9).id(2, 8477325229462457852L);
    entityBuilder.property("uuid", 9).id(3, 6914032205546905037L);
    entityBuilder.property("urlPath", 9).id(4, 4991531616264230306L);
    entityBuilder.property("netJsonReq", 9).id(5, 7693235127989650297L);
    entityBuilder.property("domain_id", 9).id(6, 8945248230745408539L);
    entityBuilder.property("desc", 9).id(7, 4586397346608039592L);
    // time is the only non-String field besides the key.
    entityBuilder.property("time", 6).id(8, 6453437708071077781L).flags(4);
    entityBuilder.property("only_activity", 9).id(9, 9129966629767757995L);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBUIConfigEntity");
    // lastPropertyId is 7 (config_ext). Ids 1 to 7 are all used, though declared in the order 1,
    // 2, 6, 3, 4, 7, 5.
    entityBuilder.id(12, 8726175445584063988L).lastPropertyId(7, 480686811275066179L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 1389855075111224156L).flags(1);
    // config_type is a non-null int; every other field except the key is a String.
    entityBuilder.property("config_type", 5).id(2, 5235142689176902579L).flags(4);
    entityBuilder.property("domain_id", 9).id(6, 1068690334728484046L);
    entityBuilder.property("config_id", 9).id(3, 8264199927821534885L);
    entityBuilder.property("config_desc", 9).id(4, 1007516774753844123L);
    entityBuilder.property("config_ext", 9).id(7, 480686811275066179L);
    entityBuilder.property("data", 9).id(5, 7068970979783190554L);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBDomainRoleEntity");
    // lastPropertyId 5 belongs to type, the only non-null int in this entity.
    entityBuilder.id(14, 1070190983996017826L).lastPropertyId(5, 8566562451671121165L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 7597270594540789109L).flags(1);
    entityBuilder.property("domain_id", 9).id(2, 7638418742501918240L);
    entityBuilder.property("roleId", 9).id(3, 1393372396257767944L);
    entityBuilder.property("roleName", 9).id(4, 6369916526944191530L);
    entityBuilder.property("type", 5).id(5, 8566562451671121165L).flags(4);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBWorkLinkEntity");
    // DBWorkLinkEntity is the target of the parent_info to-one in DBWorkInfoEntity, so its id 5
    // and uid must stay as they are.
    entityBuilder.id(5, 1960838065022344781L).lastPropertyId(5, 5004474482924240060L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 692514387973442022L).flags(1);
    entityBuilder.property("uuid", 9).id(2, 6064417775460264674L);
    entityBuilder.property("work_nu", 9).id(3, 7521699599165433866L);
    entityBuilder.property("server_type", 9).id(4, 1199498531110720132L);
    entityBuilder.property("server_type_id", 9).id(5, 5004474482924240060L);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBUIReadEntity");
    // Id 20 and this uid match lastEntityId, making this the most recently numbered entity.
    entityBuilder.id(20, 6056542840109110673L).lastPropertyId(6, 3800055183340365343L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 7830686083243297731L).flags(1);
    entityBuilder.property("config_id", 9).id(2, 5561243549377791517L);
    entityBuilder.property("desc", 9).id(3, 8616939346522145949L);
    entityBuilder.property("group", 9).id(4, 1812950240607070800L);
    // domain_flag and ext_flag are non-null booleans (type 1), the only booleans in the model.
    entityBuilder.property("domain_flag", 1).id(5, 6378223631366274590L).flags(4);
    entityBuilder.property("ext_flag", 1).id(6, 3800055183340365343L).flags(4);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBWorkSketchEntity");
    // lastPropertyId 4 (type); ids 1 to 4 are all used.
    entityBuilder.id(10, 9164735867939407521L).lastPropertyId(4, 104250508367706676L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 2503273588855307206L).flags(1);
    // wuuid, content and the int type are the whole payload besides the key.
    entityBuilder.property("wuuid", 9).id(2, 3618138097781599626L);
    entityBuilder.property("content", 9).id(3, 784112603788968827L);
    entityBuilder.property("type", 5).id(4, 104250508367706676L).flags(4);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBWorkChargeEntity");
    // lastPropertyId is 25 (product_num). Ids 21 and 22 are absent, so a new property takes 26.
    entityBuilder.id(3, 1341126484587918352L).lastPropertyId(25, 5241795476642229697L);
    entityBuilder.flags(1);
    entityBuilder.property("_id", 6).id(1, 2651386443957323237L).flags(1);
    entityBuilder.property("work_order_id", 9).id(2, 7310638920826062949L);
    entityBuilder.property("uuid", 9).id(3, 247016076152065583L);
    entityBuilder.property("pay_person", 9).id(4, 4556363145456502363L);
    entityBuilder.property("product_name", 9).id(5, 9154319014881553643L);
    entityBuilder.property("product_id", 9).id(6, 2217025477378194530L);
    // product_num is a String, while num further down is a non-null int.
    entityBuilder.property("product_num", 9).id(25, 5241795476642229697L);
    entityBuilder.property("brand", 9).id(7, 5873833583754511459L);
    entityBuilder.property("model", 9).id(8, 3545559731549234907L);
    entityBuilder.property("serial", 9).id(9, 1891945318262650940L);
    // unit_price and cost_amount are non-null doubles; num and cost_type are non-null ints.
    entityBuilder.property("unit_price", 8).id(10, 1437064408036444924L).flags(4);
    entityBuilder.property("num", 5).id(11, 4195511228941368992L).flags(4);
    entityBuilder.property("cost_amount", 8).id(12, 2436131974590256352L).flags(4);
    entityBuilder.property("unit", 9).id(13, 7048188272430975845L);
    entityBuilder.property("is_recycle", 9).id(14, 9158674678946224042L);
    entityBuilder.property("recycle_product_id", 9).id(15, 136020901369302319L);
    entityBuilder.property("recycle_product_name", 9).id(16, 8752261518594249152L);
    entityBuilder.property("remark", 9).id(17, 1256009284640693429L);
    entityBuilder.property("pay_item", 9).id(18, 7207477885740269193L);
    entityBuilder.property("cost_type", 5).id(19, 7911861830925546265L).flags(4);
    entityBuilder.property("pic", 9).id(20, 7060241825361427919L);
    // type_id (23) and type_name (24) are declared after pic but before product_num (25) in id
    // terms.
    entityBuilder.property("type_id", 5).id(23, 8531159287041054209L).flags(4);
    entityBuilder.property("type_name", 9).id(24, 5272194111782533673L);
    entityBuilder.entityDone();
    entityBuilder = modelBuilder.entity("DBWorkDynamicEntity");
    // Entity id 15 and this uid are the target of the dynamic relation in DBWorkInfoEntity.
    // lastPropertyId 12 belongs to desc, and id 5 is absent.
    entityBuilder.id(15, 8054767335291143018L).lastPropertyId(12, 4704856146642214161L);
    entityBuilder.flags(1);
    // The key property is _dId, with property id 1 and flag 1.
    entityBuilder.property("_dId", 6).id(1, 1106177644106870684L).flags(1);
    entityBuilder.property("work_order_id", 9).id(2, 7616277499806897546L);
    entityBuilder.property("operate_type", 9).id(3, 1872721655021510419L);
    entityBuilder.property("operate_type_desc", 9).id(4, 7532157255033691748L);
    // desc has id 12 although it is declared fifth, after id 4.
    entityBuilder.property("desc", 9).id(12, 4704856146642214161L);
    entityBuilder.property("add_time", 9).id(6, 6717523587541285126L);
    entityBuilder.property("lon", 9).id(7, 1415721530641922232L);
    entityBuilder.property("lat", 9).id(8, 6332985433599702042L);
    entityBuilder.property("position", 9).id(9, 5734411993731377238L);
    entityBuilder.property("remark", 9).id(10, 2329106709434531933L);
    // pic is the last property of the last entity; a new entity would be declared after the
    // entityDone() below.
    entityBuilder.property("pic", 9).id(11, 1257335954496800369L);
    // Closes DBWorkDynamicEntity, the last open entity, before the model is serialized.
    entityBuilder.entityDone();
    // Serializes all entities declared above. Each entityBuilder.entityDone() must run before the next
    // modelBuilder.entity(name) call and before this one, or the entity is not closed off.
    return modelBuilder.build();
  }
}
