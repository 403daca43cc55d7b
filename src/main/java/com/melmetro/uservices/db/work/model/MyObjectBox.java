package com.melmetro.uservices.db.work.model;

import io.objectbox.j;

public class MyObjectBox {
  /**
   * Returns a builder with every entity registered; any entity whose _ entity-info class is not
   * added here cannot be stored, even if it is declared in the model below.
   */
  public static io.objectbox.e_2 builder() {
    // The serialized model from getModel() must describe the same set of entities that are
    // registered in the following lines.
    io.objectbox.e_2 builder = new io.objectbox.e_2(getModel());
    builder.a(DBDomainEntity_.__INSTANCE);
    builder.a(DBWorkServerEntity_.__INSTANCE);
    builder.a(DBMasterDataEntity_.__INSTANCE);
    builder.a(DBWorkProgressEntity_.__INSTANCE);
    builder.a(DBWorkProductEntity_.__INSTANCE);
    builder.a(DBWorkInfoEntity_.__INSTANCE);
    builder.a(DBWorkBaseEntity_.__INSTANCE);
    builder.a(DBRoleConfigModel_.__INSTANCE);
    builder.a(DBWorkEntity_.__INSTANCE);
    builder.a(DBWorkSyncEntity_.__INSTANCE);
    builder.a(DBNetReqModel_.__INSTANCE);
    builder.a(DBUIConfigEntity_.__INSTANCE);
    builder.a(DBDomainRoleEntity_.__INSTANCE);
    builder.a(DBWorkLinkEntity_.__INSTANCE);
    builder.a(DBUIReadEntity_.__INSTANCE);
    builder.a(DBWorkSketchEntity_.__INSTANCE);
    builder.a(DBWorkChargeEntity_.__INSTANCE);
    builder.a(DBWorkDynamicEntity_.__INSTANCE);
    return builder;
  }
  
  // Serialized model: every entity and property with its local id and uid.
  private static byte[] getModel() {
    j modelBuilder = new j();
    // Last entity id and uid; the pair 20/6056542840109110673 is the one DBUIReadEntity declares
    // below. A new entity must take a higher id, and this line must then point at it.
    modelBuilder.a(20, 6056542840109110673L);
    // Highest index id and its uid used so far. An added index must take a higher id and update
    // this pair.
    modelBuilder.b(7, 8786748182528380810L);
    // Highest relation id and its uid. The pair 10/3852082578758246409 is the "progress" relation
    // on DBWorkInfoEntity, so a new relation must take id 11 or more.
    modelBuilder.c(10, 3852082578758246409L);
    j.a_2 entityBuilder = modelBuilder.a("DBDomainEntity");
    // The first pair is this entity's id and uid. The second pair repeats the last property id and
    // uid declared below (host_url, 3), so adding a property means updating it here too.
    entityBuilder.a(13, 8926387750151764091L).b(3, 4187364047783009506L);
    // Every entity in this model is flagged with 1 right after its header.
    entityBuilder.a(1);
    // Every entity's key property is declared first, with flag 5 and property id 1. Keys use
    // several names (_id, db_id, role_id, _dId), so code elsewhere must use each entity's own
    // name.
    entityBuilder.a("_id", 6).a(1, 214881427485792898L).a(5);
    entityBuilder.a("domain_id", 9).a(2, 2194243637059233523L);
    entityBuilder.a("host_url", 9).a(3, 4187364047783009506L);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBWorkServerEntity");
    // The last property is view_json with id 12. It is not the highest-listed one in source order,
    // because properties appear in field order while this pair tracks the highest id.
    entityBuilder.a(7, 7740250616879633726L).b(12, 755892871484421916L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 7076708180307384858L).a(5);
    entityBuilder.a("start_time", 9).a(2, 1639780950990936863L);
    entityBuilder.a("finish_time", 9).a(3, 3184629959737489960L);
    entityBuilder.a("remark", 9).a(8, 4597528009627224381L);
    entityBuilder.a("signature_url", 9).a(5, 3006549650258461846L);
    entityBuilder.a("pic", 9).a(6, 4786419387717294373L);
    entityBuilder.a("technician_list", 9).a(7, 8621627296941397887L);
    entityBuilder.a("diy_info", 9).a(9, 6657835268515105282L);
    entityBuilder.a("edit_json", 9).a(11, 6358844329690882479L);
    entityBuilder.a("view_json", 9).a(12, 755892871484421916L);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBMasterDataEntity");
    entityBuilder.a(16, 8373752714057708631L).b(9, 6096491993314843356L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 8933138819326058089L).a(5);
    // Properties marked with flag 4 (lat and lon here, and numbers and flags elsewhere) are the
    // non-string primitive ones. String properties carry no flag.
    entityBuilder.a("lat", 8).a(2, 6326080123470539259L).a(4);
    entityBuilder.a("lon", 8).a(3, 889876211714321709L).a(4);
    entityBuilder.a("tecName", 9).a(4, 1195323992544281201L);
    entityBuilder.a("tecId", 9).a(5, 330949161753037611L);
    entityBuilder.a("address", 9).a(6, 3143429216440912679L);
    entityBuilder.a("remark", 9).a(7, 7762684066545274758L);
    entityBuilder.a("timeLong", 6).a(8, 7809325461995299664L).a(4);
    entityBuilder.a("dateTime", 9).a(9, 6096491993314843356L);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBWorkProgressEntity");
    entityBuilder.a(19, 5557260034864738832L).b(7, 4333178507491574605L);
    entityBuilder.a(1);
    entityBuilder.a("db_id", 6).a(1, 8099685034066094620L).a(5);
    entityBuilder.a("uuid", 9).a(2, 2602855173917983818L);
    entityBuilder.a("action_name", 9).a(3, 2300107757111645462L);
    entityBuilder.a("action_uuid", 9).a(4, 5586993090681975730L);
    entityBuilder.a("create_identity_alias", 9).a(5, 7907382799572392389L);
    entityBuilder.a("approval_status_desc", 9).a(6, 6060134697811111323L);
    entityBuilder.a("create_time", 9).a(7, 4333178507491574605L);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBWorkProductEntity");
    // The last property id is 23 (product_warning_info), even though serial (21) and entities (22)
    // come earlier in declaration order.
    entityBuilder.a(6, 3464901834734589692L).b(23, 4860105050043813066L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 8881172300023384528L).a(5);
    entityBuilder.a("uuid", 9).a(2, 1939952470240347548L);
    entityBuilder.a("product_name", 9).a(3, 2087915474253911566L);
    entityBuilder.a("num", 5).a(4, 6787463811133256781L).a(4);
    entityBuilder.a("type_id", 5).a(19, 8669766416238869675L).a(4);
    entityBuilder.a("type_name", 9).a(20, 1895961477875022456L);
    entityBuilder.a("brand", 9).a(6, 4206972087028137628L);
    entityBuilder.a("is_scope", 9).a(7, 2059266460220583182L);
    entityBuilder.a("scope_status", 9).a(8, 33649077791529752L);
    entityBuilder.a("model", 9).a(9, 8236457750778991631L);
    entityBuilder.a("buy_time", 9).a(10, 2709111407823169248L);
    entityBuilder.a("warranty", 9).a(11, 7600597771023671523L);
    entityBuilder.a("diy_info", 9).a(12, 4501765152746952892L);
    entityBuilder.a("serial", 9).a(21, 1235354231667622132L);
    entityBuilder.a("remark", 9).a(14, 964895953846309275L);
    entityBuilder.a("process", 9).a(18, 8955801716159566403L);
    entityBuilder.a("pic", 9).a(16, 432173401661134557L);
    entityBuilder.a("entities", 9).a(22, 1328131611937888906L);
    entityBuilder.a("product_warning_info", 9).a(23, 4860105050043813066L);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBWorkInfoEntity");
    entityBuilder.a(4, 7397317996648090849L).b(14, 3507887334324856164L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 4132550431910998549L).a(5);
    entityBuilder.a("domain_id", 9).a(2, 5311473639917622093L);
    entityBuilder.a("uuid", 9).a(3, 8032881211518755529L);
    entityBuilder.a("work_nu", 9).a(4, 6628469066692008334L);
    entityBuilder.a("cost_account", 8).a(9, 8757551284079331128L).a(4);
    entityBuilder.a("cost_pay_method", 9).a(10, 5321870420602694503L);
    entityBuilder.a("isSign", 5).a(11, 2815543823549498159L).a(4);
    entityBuilder.a("wxPay", 5).a(12, 5963082037821224764L).a(4);
    entityBuilder.a("aliPay", 5).a(13, 5036959264699792112L).a(4);
    entityBuilder.a("progress_button", 9).a(14, 3507887334324856164L);
    // To-one relation to DBWorkBaseEntity stored in basic_infoId. The trailing b(1, ...) is the
    // index id backing it, and it shares the index id space counted in line 34.
    entityBuilder.a("basic_infoId", "DBWorkBaseEntity", "basic_info", 11).a(5, 5042370163112925681L).a(1548).b(1, 5722038908228064613L);
    // Uses index id 2, pointing to DBWorkServerEntity.
    entityBuilder.a("server_infoId", "DBWorkServerEntity", "server_info", 11).a(6, 7439550943861482247L).a(1548).b(2, 5091223125281377990L);
    // Uses index id 5. Ids 3 and 4 do not appear in this model.
    entityBuilder.a("parent_infoId", "DBWorkLinkEntity", "parent_info", 11).a(8, 2762826547440233389L).a(1548).b(5, 7705512993075300196L);
    // To-many relation arguments are the name, relation id, relation uid, target entity id and
    // target uid. Here the target is 3/1341126484587918352, which is DBWorkChargeEntity. A target
    // pair that does not match the target's header would break the model.
    entityBuilder.a("charge", 8, 7666975276897373541L, 3, 1341126484587918352L);
    // Targets entity 6, which is DBWorkProductEntity.
    entityBuilder.a("product_info", 6, 4635630321338124454L, 6, 3464901834734589692L);
    // Targets entity 1, which is DBWorkEntity, so sub-orders are stored as work entities.
    entityBuilder.a("sub_order_info", 3, 4700822886349986372L, 1, 8564459684989682496L);
    // Targets entity 15, which is DBWorkDynamicEntity.
    entityBuilder.a("dynamic", 9, 7527423689033373037L, 15, 8054767335291143018L);
    // Targets entity 19, which is DBWorkProgressEntity. Relation id 10 is the highest, matching
    // line 35.
    entityBuilder.a("progress", 10, 3852082578758246409L, 19, 5557260034864738832L);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBWorkBaseEntity");
    entityBuilder.a(2, 7073266782681642429L).b(34, 4079708560508893121L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 5440773683389634704L).a(5);
    entityBuilder.a("domain_id", 9).a(2, 3905325893370386668L);
    entityBuilder.a("uuid", 9).a(3, 6444181087576755383L);
    entityBuilder.a("work_nu", 9).a(4, 7895299249556926418L);
    entityBuilder.a("server_type", 9).a(5, 2473440407512277785L);
    entityBuilder.a("server_type_id", 9).a(6, 2584346625763022473L);
    entityBuilder.a("theme", 9).a(7, 1895743293529205898L);
    entityBuilder.a("plan_time", 9).a(8, 6051505165077462124L);
    entityBuilder.a("contact", 9).a(9, 1696065794442098245L);
    entityBuilder.a("contact_phone", 9).a(10, 2862785746261251782L);
    entityBuilder.a("address", 9).a(11, 4819598462060283552L);
    // Here lon and lat are strings, whereas DBMasterDataEntity stores them as flagged numeric
    // properties. The two must not be mixed when copying between entities.
    entityBuilder.a("lon", 9).a(12, 4428962105988093711L);
    entityBuilder.a("lat", 9).a(13, 7168993955177489301L);
    entityBuilder.a("remark", 9).a(14, 167946759368063888L);
    entityBuilder.a("diy_info", 9).a(15, 3842668855381205964L);
    entityBuilder.a("status_name", 9).a(16, 5154784941278376877L);
    entityBuilder.a("status", 9).a(17, 6816667307193659475L);
    entityBuilder.a("is_self", 5).a(18, 1932066004570547757L).a(4);
    entityBuilder.a("self_name", 9).a(19, 8229765348848642042L);
    entityBuilder.a("radius", 8).a(20, 5443684061695559491L).a(4);
    entityBuilder.a("chief_id", 9).a(27, 44133155371791743L);
    entityBuilder.a("is_appoint_next", 5).a(29, 8017337062343928205L).a(4);
    entityBuilder.a("is_comment", 5).a(30, 3693084880295335038L).a(4);
    entityBuilder.a("is_assign", 5).a(28, 7892437014921600913L).a(4);
    entityBuilder.a("pic", 9).a(21, 7180468428853348815L);
    entityBuilder.a("create_order_person", 9).a(22, 6330772874367566559L);
    entityBuilder.a("organization_name", 9).a(23, 5746557954302763267L);
    entityBuilder.a("third_work_nu", 9).a(24, 8032311420933725469L);
    entityBuilder.a("add_time", 9).a(25, 8916055314311149510L);
    entityBuilder.a("marks", 9).a(26, 6357680330851787723L);
    entityBuilder.a("customer_id", 9).a(31, 3274588054490379374L);
    entityBuilder.a("process", 9).a(32, 9145813968580182269L);
    entityBuilder.a("hasShowProcess", 5).a(33, 5125899954317402828L).a(4);
    entityBuilder.a("view_json", 9).a(34, 4079708560508893121L);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBRoleConfigModel");
    entityBuilder.a(17, 4595385060564398076L).b(5, 669294821763128549L);
    entityBuilder.a(1);
    entityBuilder.a("role_id", 6).a(1, 556760263821957712L).a(5);
    entityBuilder.a("id", 9).a(2, 8493747030027292026L);
    entityBuilder.a("name", 9).a(3, 393212968503386679L);
    entityBuilder.a("describe", 9).a(4, 7722596266084692692L);
    entityBuilder.a("permission", 5).a(5, 669294821763128549L).a(4);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBWorkEntity");
    // DBWorkEntity has entity id 1. It is also the target of sub_order_info, so changing this
    // header requires updating line 122.
    entityBuilder.a(1, 8564459684989682496L).b(41, 6619619586104340743L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 3949265353385276156L).a(5);
    entityBuilder.a("domain_id", 9).a(26, 2484323969000412283L);
    entityBuilder.a("uuid", 9).a(2, 2208500241404459000L);
    entityBuilder.a("work_nu", 9).a(3, 9045338515033715389L);
    entityBuilder.a("third_work_nu", 9).a(4, 5390439972147351771L);
    entityBuilder.a("server_type", 9).a(5, 8015479576141435653L);
    entityBuilder.a("server_type_id", 9).a(6, 2994518740303553958L);
    entityBuilder.a("theme", 9).a(7, 8866510241796136923L);
    entityBuilder.a("plan_order", 6).a(8, 1549731888393162471L).a(4);
    entityBuilder.a("add_time_order", 6).a(29, 4010264605750595481L).a(4);
    entityBuilder.a("update_time", 6).a(30, 4941407664666523941L).a(4);
    entityBuilder.a("plan_time", 9).a(9, 4347332753260531547L);
    entityBuilder.a("plan_time_type", 9).a(10, 1691890443229616955L);
    entityBuilder.a("contact", 9).a(11, 1921469508807184120L);
    entityBuilder.a("contact_phone", 9).a(12, 7002940133524465586L);
    entityBuilder.a("address", 9).a(13, 193531005905320813L);
    entityBuilder.a("lon", 9).a(14, 3169790787754948139L);
    entityBuilder.a("lat", 9).a(15, 2017781312207644748L);
    entityBuilder.a("remark", 9).a(16, 830512819480748935L);
    entityBuilder.a("diy_info", 9).a(17, 2108298589691400881L);
    entityBuilder.a("group_id", 9).a(18, 3337606969130514529L);
    entityBuilder.a("chief_id", 9).a(19, 1699217324348248357L);
    entityBuilder.a("help_id", 9).a(20, 1648422641000307172L);
    entityBuilder.a("status_name", 9).a(21, 5075782305650487949L);
    entityBuilder.a("status", 9).a(22, 2994939049103464363L);
    entityBuilder.a("is_self", 5).a(23, 8123875838187346613L).a(4);
    entityBuilder.a("self_name", 9).a(24, 4314045065937824101L);
    entityBuilder.a("product_title", 9).a(25, 2081450623890380693L);
    entityBuilder.a("radius", 8).a(27, 5813295737089133477L).a(4);
    entityBuilder.a("discount", 7).a(28, 7081589502710237370L).a(4);
    // The name technican_string is the stored property name; renaming it here without keeping uid
    // 6619619586104340743 would be treated as a different property.
    entityBuilder.a("technican_string", 9).a(41, 6619619586104340743L);
    entityBuilder.a("marks", 9).a(31, 2431018679061923517L);
    entityBuilder.a("mark_order", 6).a(32, 1865790515078145518L).a(4);
    entityBuilder.a("is_op", 5).a(33, 8337884934967056134L).a(4);
    entityBuilder.a("finish_time_order", 6).a(34, 5134858096740157577L).a(4);
    entityBuilder.a("sync_type", 5).a(35, 6375014609431874325L).a(4);
    entityBuilder.a("process", 9).a(36, 6261292114122729701L);
    entityBuilder.a("my_enter", 5).a(37, 7305897117830770792L).a(4);
    entityBuilder.a("my_sub_enter", 5).a(38, 653108406081884575L).a(4);
    entityBuilder.a("my_department", 5).a(39, 6318567854582547701L).a(4);
    entityBuilder.a("my_author", 5).a(40, 2374778993926204484L).a(4);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBWorkSyncEntity");
    entityBuilder.a(18, 3923141989089566984L).b(7, 7980190480587017107L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 633840402496802035L).a(5);
    entityBuilder.a("create_time", 6).a(2, 1255642146155997651L).a(4);
    entityBuilder.a("count", 6).a(3, 5507724976895666183L).a(4);
    entityBuilder.a("local_file_path", 9).a(4, 6245197103902336777L);
    entityBuilder.a("net_file_path", 9).a(5, 6677099243257628762L);
    entityBuilder.a("sync_desc", 9).a(6, 2049119606574485294L);
    entityBuilder.a("status", 5).a(7, 7980190480587017107L).a(4);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBNetReqModel");
    entityBuilder.a(11, 87167552866400436L).b(9, 9129966629767757995L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 3762961447386651410L).a(5);
    entityBuilder.a("action", 9).a(2, 8477325229462457852L);
    entityBuilder.a("uuid", 9).a(3, 6914032205546905037L);
    entityBuilder.a("urlPath", 9).a(4, 4991531616264230306L);
    entityBuilder.a("netJsonReq", 9).a(5, 7693235127989650297L);
    entityBuilder.a("domain_id", 9).a(6, 8945248230745408539L);
    entityBuilder.a("desc", 9).a(7, 4586397346608039592L);
    entityBuilder.a("time", 6).a(8, 6453437708071077781L).a(4);
    entityBuilder.a("only_activity", 9).a(9, 9129966629767757995L);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBUIConfigEntity");
    entityBuilder.a(12, 8726175445584063988L).b(7, 480686811275066179L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 1389855075111224156L).a(5);
    entityBuilder.a("config_type", 5).a(2, 5235142689176902579L).a(4);
    entityBuilder.a("domain_id", 9).a(6, 1068690334728484046L);
    entityBuilder.a("config_id", 9).a(3, 8264199927821534885L);
    entityBuilder.a("config_desc", 9).a(4, 1007516774753844123L);
    entityBuilder.a("config_ext", 9).a(7, 480686811275066179L);
    entityBuilder.a("data", 9).a(5, 7068970979783190554L);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBDomainRoleEntity");
    entityBuilder.a(14, 1070190983996017826L).b(5, 8566562451671121165L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 7597270594540789109L).a(5);
    entityBuilder.a("domain_id", 9).a(2, 7638418742501918240L);
    entityBuilder.a("roleId", 9).a(3, 1393372396257767944L);
    entityBuilder.a("roleName", 9).a(4, 6369916526944191530L);
    entityBuilder.a("type", 5).a(5, 8566562451671121165L).a(4);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBWorkLinkEntity");
    entityBuilder.a(5, 1960838065022344781L).b(5, 5004474482924240060L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 692514387973442022L).a(5);
    entityBuilder.a("uuid", 9).a(2, 6064417775460264674L);
    entityBuilder.a("work_nu", 9).a(3, 7521699599165433866L);
    entityBuilder.a("server_type", 9).a(4, 1199498531110720132L);
    entityBuilder.a("server_type_id", 9).a(5, 5004474482924240060L);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBUIReadEntity");
    // This header matches the last-entity pair in line 33, so this is the highest entity id.
    entityBuilder.a(20, 6056542840109110673L).b(6, 3800055183340365343L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 7830686083243297731L).a(5);
    entityBuilder.a("config_id", 9).a(2, 5561243549377791517L);
    entityBuilder.a("desc", 9).a(3, 8616939346522145949L);
    entityBuilder.a("group", 9).a(4, 1812950240607070800L);
    // domain_flag and ext_flag are the only properties declared with type code 1.
    entityBuilder.a("domain_flag", 1).a(5, 6378223631366274590L).a(4);
    entityBuilder.a("ext_flag", 1).a(6, 3800055183340365343L).a(4);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBWorkSketchEntity");
    entityBuilder.a(10, 9164735867939407521L).b(4, 104250508367706676L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 2503273588855307206L).a(5);
    entityBuilder.a("wuuid", 9).a(2, 3618138097781599626L);
    entityBuilder.a("content", 9).a(3, 784112603788968827L);
    entityBuilder.a("type", 5).a(4, 104250508367706676L).a(4);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBWorkChargeEntity");
    // The last property is product_num with id 25. Ids 21 and 22 are absent from this entity.
    entityBuilder.a(3, 1341126484587918352L).b(25, 5241795476642229697L);
    entityBuilder.a(1);
    entityBuilder.a("_id", 6).a(1, 2651386443957323237L).a(5);
    entityBuilder.a("work_order_id", 9).a(2, 7310638920826062949L);
    entityBuilder.a("uuid", 9).a(3, 247016076152065583L);
    entityBuilder.a("pay_person", 9).a(4, 4556363145456502363L);
    entityBuilder.a("product_name", 9).a(5, 9154319014881553643L);
    entityBuilder.a("product_id", 9).a(6, 2217025477378194530L);
    entityBuilder.a("product_num", 9).a(25, 5241795476642229697L);
    entityBuilder.a("brand", 9).a(7, 5873833583754511459L);
    entityBuilder.a("model", 9).a(8, 3545559731549234907L);
    entityBuilder.a("serial", 9).a(9, 1891945318262650940L);
    entityBuilder.a("unit_price", 8).a(10, 1437064408036444924L).a(4);
    entityBuilder.a("num", 5).a(11, 4195511228941368992L).a(4);
    entityBuilder.a("cost_amount", 8).a(12, 2436131974590256352L).a(4);
    entityBuilder.a("unit", 9).a(13, 7048188272430975845L);
    entityBuilder.a("is_recycle", 9).a(14, 9158674678946224042L);
    entityBuilder.a("recycle_product_id", 9).a(15, 136020901369302319L);
    entityBuilder.a("recycle_product_name", 9).a(16, 8752261518594249152L);
    entityBuilder.a("remark", 9).a(17, 1256009284640693429L);
    entityBuilder.a("pay_item", 9).a(18, 7207477885740269193L);
    entityBuilder.a("cost_type", 5).a(19, 7911861830925546265L).a(4);
    entityBuilder.a("pic", 9).a(20, 7060241825361427919L);
    entityBuilder.a("type_id", 5).a(23, 8531159287041054209L).a(4);
    entityBuilder.a("type_name", 9).a(24, 5272194111782533673L);
    entityBuilder.b();
    entityBuilder = modelBuilder.a("DBWorkDynamicEntity");
    entityBuilder.a(15, 8054767335291143018L).b(12, 4704856146642214161L);
    entityBuilder.a(1);
    // The key is named _dId, unlike the _id used by most other entities.
    entityBuilder.a("_dId", 6).a(1, 1106177644106870684L).a(5);
    entityBuilder.a("work_order_id", 9).a(2, 7616277499806897546L);
    entityBuilder.a("operate_type", 9).a(3, 1872721655021510419L);
    entityBuilder.a("operate_type_desc", 9).a(4, 7532157255033691748L);
    entityBuilder.a("desc", 9).a(12, 4704856146642214161L);
    entityBuilder.a("add_time", 9).a(6, 6717523587541285126L);
    entityBuilder.a("lon", 9).a(7, 1415721530641922232L);
    entityBuilder.a("lat", 9).a(8, 6332985433599702042L);
    entityBuilder.a("position", 9).a(9, 5734411993731377238L);
    entityBuilder.a("remark", 9).a(10, 2329106709434531933L);
    entityBuilder.a("pic", 9).a(11, 1257335954496800369L);
    entityBuilder.b();
    // Serializes all entities declared above. Each entityBuilder.b() must run before the next
    // modelBuilder.a(name) call and before this one, or the entity is not closed off.
    return modelBuilder.a();
  }
}
