// Stand-in for the app's backend (not available): the records behind StubServer, kept per module and collection and read back by the actions the app names.
package com.melmetro.uservices.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * An action ("add_product", "room_list", "detail", "get_service_type", "update_basic", "product_del",
 * or a path's last segment) reads as a verb and a collection: add/save/submit/upload store a record (into
 * the record named by uuid/id when there is one, or over it when it is one of the collection's own and
 * not named as a parent), edit/update/set merge into it (or, naming none, into the stored records that
 * match the sent fields, or the collection's one object when none are stored; an item sent for one of its arrays,
 * update_product's product_info, replaces the one there it names by uuid, id or <collection>_id; a list sent for one,
 * edit_product's productParams, joins it), delete/del remove
 * it (or the item of its array that the sent id names: detail_delete), detail/view/info return it with its fields but lists also as base_info/basic/basic_info (not stored back
 * when sent with a merge; a uuid list names no record), or its array named like the collection (auth_data_view:
 * auth_data); "list" actions
 * answer {list, total, page, domain_ids} (a page of page_size records, 20 when only page is sent; only the list
 * for the data file's bare_lists; a dictionary, the one object stored there, as it is: type_list), as do the data
 * file's paged_reads; other reads answer what DerivedFields derives for them from the records the sent fields name
 * (relation_product; a list or paged read too: a room picker's rooms, 库房's rooms and a room's products, the product picker's for a room, 查看库房's rooms holding a product; a get_<items> of a record holding no such list: a contract's
 * get_product; a get_ read naming no record, of a collection holding no list: get_auth_info; an info read whose uuid names
 * no record of its module but another's: reschedule/work-info, an order's), else the collection as an array (or the one object stored there;
 * *_option reads, a form's options, that object or an empty one); any other action merges into the
 * named record; an item of unknown uuid whose <module>_id names a record (work_order_id) goes into that
 * record's array, one whose old_uuid names an item of a record's array (update_product splitting a product) goes
 * beside it, one whose uuid names another module's record (sign-in/index for an order; also a read of the data file's stored_posts: order/get_pay_code, a payment) is stored in its
 * collection, as does one of the data file's stored_posts naming none (a clock-in without an order, a
 * technician/feedback); an action with no verb and no uuid names its record by <last word>_uuid when that names
 * one (approval_progress: progress_uuid), an added item without uuid by <module>_uuid (add_product: contract_uuid),
 * an action of the data file's record_namers by <its namer>_uuid (edit_delivery: depot_uuid, the depot-out it sets the shipper of;
 * update_progress: progress_uuid, the progress step it edits). Depot lines a backend would not keep (DerivedFields.refusal:
 * sent, or held by a record an action approves) are refused (REJECTED, with the reason as message) before anything is stored.
 * syn_* exports the main records as a file and answers its url. New records
 * take the data file's defaults for their module where not sent, then the effects of the action that adds them (a new work
 * order is 待服务 whatever state it was sent with: a child order sends its parent's), then the fields DerivedFields computes (also on each change or
 * read of a record); its effects name the fields an action (e.g.
 * work-order/begin_service) sets on its record; a verb-less action that sends nothing but the record's name and
 * has no effect (sign, audit_successful) stamps the record with <action>_time. The data file's renamed_collections
 * name the collection an action's words stand for when the app reads it under another (add_delivery adds to
 * delivery_user); its renamed_fields name the fields a record keeps an action's sent fields as (re_assign, 改约: its
 * plantime as the order's plan_time, its reason, remark, as change_remark, apart from the order's 备注). An add of
 * the data file's relating_adds that sends the uuid of the record it is made for (an invoice
 * posted with its contract's or order's fields) makes a new record: the sent uuid kept as its relation_uuid (when none
 * is sent), that record's id, state and base_info/basic/basic_info not taken. Records of the data file's unnumbered
 * modules and the items added to them take no id (the app reads work orders straight into ObjectBox entities, where an
 * id names a stored row).
 */
final class RecordStore {
    private static final Set<String> ADD = set("add", "create", "save", "submit", "upload");
    private static final Set<String> UPDATE = set("edit", "update", "modify", "set", "up");
    private static final Set<String> DELETE = set("delete", "del", "remove");
    private static final Set<String> GET = set("detail", "view", "info", "get");
    /** The page size the app's lists send (page_size 20), for reads that send only page. */
    private static final int PAGE_SIZE = 20;
    private static final Set<String> NOT_FILTERS = set("page", "page_size", "pageSize", "keyword", "action", "uuid", "id");

    private final Map<String, Object> collections = new HashMap<>();
    private final JSONObject defaults;
    private final JSONObject effects;
    private final JSONObject renamedCollections;
    private final JSONObject renamedFields;
    private final JSONObject recordNamers;
    private final List<Object> bareLists;
    private final List<Object> pagedReads;
    private final List<Object> storedPosts;
    private final List<Object> unnumbered;
    private final List<Object> relatingAdds;
    private final StubServer server;
    private long nextId = 1;
    /** The logged-in account the request being handled comes from (null on the open paths), as StubServer sets it. */
    JSONObject user;

    /** The data file's store (records held from the start), defaults, effects and lists, as StubServer reads it. */
    RecordStore(JSONObject data, StubServer server) {
        if (data.getJSONObject("store") != null) {
            collections.putAll(data.getJSONObject("store"));
        }
        this.defaults = orEmpty(data.getJSONObject("defaults"));
        this.effects = orEmpty(data.getJSONObject("effects"));
        this.renamedCollections = orEmpty(data.getJSONObject("renamed_collections"));
        this.renamedFields = orEmpty(data.getJSONObject("renamed_fields"));
        this.recordNamers = orEmpty(data.getJSONObject("record_namers"));
        this.bareLists = orEmpty(data.getJSONArray("bare_lists"));
        this.pagedReads = orEmpty(data.getJSONArray("paged_reads"));
        this.storedPosts = orEmpty(data.getJSONArray("stored_posts"));
        this.unnumbered = orEmpty(data.getJSONArray("unnumbered"));
        this.relatingAdds = orEmpty(data.getJSONArray("relating_adds"));
        this.server = server;
    }

    /** The id of the account reading what DerivedFields derives for it (null for one sent without login). */
    String reader() {
        return user == null ? null : user.getString("id");
    }

    JSONArray collection(String module, String name) {
        String key = name == null || name.isEmpty() ? module : module + "/" + name;
        Object c = collections.get(key);
        if (c instanceof JSONObject) {
            return new JSONArray(new ArrayList<>(Arrays.asList(c)));
        }
        if (c == null) {
            collections.put(key, c = new JSONArray());
        }
        return (JSONArray) c;
    }

    /** The one object kept under the collection (an answer that is an object, not a list), made on first use. */
    JSONObject object(String module, String name) {
        String key = name == null || name.isEmpty() ? module : module + "/" + name;
        if (!(collections.get(key) instanceof JSONObject)) {
            collections.put(key, new JSONObject());
        }
        return (JSONObject) collections.get(key);
    }

    JSONObject handle(String module, String action, JSONObject params) {
        if (action.startsWith("syn_")) {
            String url = server.saveFile(action + ".json", collection(module, "").toJSONString().getBytes(StandardCharsets.UTF_8));
            return ok(new JSONObject().fluentPut("url", url));
        }
        List<String> words = new ArrayList<>(Arrays.asList(action.split("_")));
        boolean get = words.size() > 1 && words.get(0).equals("get");
        if (get) {
            words.remove(0);
        }
        boolean options = words.get(words.size() - 1).startsWith("option");
        String verb = "";
        for (Set<String> verbs : Arrays.asList(ADD, UPDATE, DELETE, GET, set("list"))) {
            if (!options && (verbs.contains(words.get(0)) || verbs.contains(words.get(words.size() - 1)))) {
                verb = verbs.contains(words.get(0)) ? words.remove(0) : words.remove(words.size() - 1);
                break;
            }
        }
        int by = words.indexOf("by");
        String coll = String.join("_", by < 0 ? words : words.subList(0, by));
        coll = renamedCollections.getString(module + "/" + coll) == null ? coll : renamedCollections.getString(module + "/" + coll);
        String key = coll.isEmpty() ? module : module + "/" + coll;
        JSONObject fields = params.clone();
        fields.remove("action");
        JSONObject renames = orEmpty(renamedFields.getJSONObject(module + "/" + action));
        for (String k : renames.keySet()) {
            if (fields.containsKey(k)) {
                fields.put(renames.getString(k), fields.remove(k));
            }
        }
        if (isEmpty(fields.getString("uuid"))) {
            fields.remove("uuid");
        }
        String ref = !isEmpty(params.getString("uuid")) && !(params.get("uuid") instanceof List) ? params.getString("uuid") : params.getString("id");
        String namer = recordNamers.containsKey(module + "/" + action) ? recordNamers.getString(module + "/" + action)
                : verb.isEmpty() && !get ? words.get(words.size() - 1)
                : ADD.contains(verb) && !coll.isEmpty() ? module.replace('-', '_') : "";
        if (isEmpty(ref) && !namer.isEmpty()) {
            String named = params.getString(namer + "_uuid");
            ref = find(module, named) != null ? named : ref;
        }
        Object[] found = find(module, ref);
        JSONObject target = found == null ? null : (JSONObject) found[1];
        String refusal = DerivedFields.refusal(this, module, fields.containsKey("productParams") ? fields // the lines sent, else those an approval (审结) takes
                : target != null && "2".equals(orEmpty(effects.getJSONObject(module + "/" + action)).getString("status")) ? target : null);
        if (refusal != null) {
            return StubServer.reply(StubServer.REJECTED, refusal, null);
        }

        if (ADD.contains(verb) || isEmpty(ref) && storedPosts.contains(module + "/" + action)) {
            if (!coll.isEmpty() && target != null) {
                JSONObject item = addInto(module, target, coll, fields);
                DerivedFields.apply(this, module, target);
                return ok(item);
            }
            if (target != null) {
                fields.remove("uuid");
                fields.remove("id");
                if (key.equals(found[2]) && !fields.containsValue(ref)) {
                    target.putAll(fields);
                    return ok(target);
                }
            }
            if (relatingAdds.contains(module + "/" + action) && fields.containsKey("uuid")) {
                fields.putIfAbsent("relation_uuid", fields.get("uuid"));
                fields.keySet().removeAll(Arrays.asList("uuid", "id", "status", "status_desc", "base_info", "basic", "basic_info"));
            }
            JSONObject preset = defaults.getJSONObject(module);
            for (String k : preset == null ? new ArrayList<String>() : preset.keySet()) {
                fields.putIfAbsent(k, preset.get(k));
            }
            fields.putAll(orEmpty(effects.getJSONObject(module + "/" + action)));
            collection(module, coll).add(stamp(module, fields));
            DerivedFields.apply(this, module, fields);
            return ok(fields);
        }
        if (verb.equals("list") && target == null && collections.get(key) instanceof JSONObject) {
            return ok(collections.get(key));
        }
        if (verb.equals("list") || pagedReads.contains(module + "/" + action)) {
            boolean nested = target != null && !coll.isEmpty();
            Object derived = nested ? null : DerivedFields.answer(this, key, params);
            JSONArray records = nested ? target.getJSONArray(fieldFor(target, coll, fields)) : derived instanceof JSONArray ? (JSONArray) derived : collection(module, coll);
            JSONObject page = page(filter(records == null ? new JSONArray() : records, nested ? null : ref, params), params);
            return ok(bareLists.contains(module + "/" + action) ? page.get("list") : page);
        }
        Object[] owner = target != null || isEmpty(ref) || coll.isEmpty() || DELETE.contains(verb) || GET.contains(verb) || get
                ? null : find(module, params.getString(module.replace('-', '_') + "_id"));
        if (owner != null) {
            JSONObject item = addInto(module, (JSONObject) owner[1], coll, fields);
            item.put("uuid", ref);
            return ok(item);
        }
        Object[] sibling = target == null && !isEmpty(ref) && !coll.isEmpty() ? find(module, params.getString("old_uuid")) : null;
        if (sibling != null && sibling[2] == null) {
            ((JSONArray) sibling[0]).add(stamp(module, fields));
            return ok(fields);
        }
        if (target == null && (verb.isEmpty() && !get || storedPosts.contains(module + "/" + action)) && !coll.isEmpty() && find(null, ref) != null) {
            collection(module, coll).add(stamp(module, fields));
            return ok(fields);
        }
        if (target == null && !isEmpty(ref)) {
            Object derived = GET.contains(verb) ? DerivedFields.answer(this, key, params) : null; // an info read naming another module's record
            return derived != null ? ok(derived) : StubServer.reply(StubServer.REJECTED, "数据不存在", null);
        }
        if (target == null && UPDATE.contains(verb) && collections.get(key) instanceof JSONArray
                && !((JSONArray) collections.get(key)).isEmpty()) {
            JSONArray matched = filter((JSONArray) collections.get(key), null, params);
            for (Object r : matched) {
                ((JSONObject) r).putAll(fields);
            }
            return ok(matched);
        }
        if (target == null && UPDATE.contains(verb)) {
            JSONObject settings = collections.get(key) instanceof JSONObject ? (JSONObject) collections.get(key) : new JSONObject();
            settings.putAll(fields);
            settings.putAll(orEmpty(effects.getJSONObject(module + "/" + action)));
            DerivedFields.apply(this, module, settings);
            collections.put(key, settings);
            return ok(settings);
        }
        Object answer = target == null && verb.isEmpty() && !get || get && !((target == null ? collections.get(key) : target.get(coll)) instanceof JSONArray)
                ? DerivedFields.answer(this, key, params) : null;
        if (answer != null) {
            return ok(answer);
        }
        if (target == null) {
            Object stored = collections.get(key);
            return ok(stored instanceof JSONObject ? stored : options ? new JSONObject() : filter(collection(module, coll), null, params));
        }
        if (DELETE.contains(verb)) {
            if (!coll.isEmpty() && found[2] != null && !found[2].equals(key)) {
                Object items = target.get(fieldFor(target, coll, fields));
                String id = params.getString("id");
                boolean gone = items instanceof JSONArray && !isEmpty(id)
                        && ((JSONArray) items).removeIf(item -> item instanceof JSONObject && id.equals(((JSONObject) item).getString("id")));
                DerivedFields.apply(this, module, target);
                return gone ? ok(null) : StubServer.reply(StubServer.REJECTED, "数据不存在", null);
            }
            ((JSONArray) found[0]).remove(target);
            return ok(null);
        }
        if (!GET.contains(verb) && !get) {
            fields.remove("uuid");
            fields.remove("id");
            for (String k : Arrays.asList("base_info", "basic", "basic_info")) {
                if (!target.containsKey(k)) {
                    fields.remove(k);
                }
            }
            if (UPDATE.contains(verb) && !coll.isEmpty()) {
                replaceItem(target, coll, fields);
            }
            target.putAll(fields);
            JSONObject effect = effects.getJSONObject(module + "/" + action);
            if (effect != null) {
                target.putAll(effect);
            } else if (verb.isEmpty() && fields.isEmpty()) {
                target.put(action + "_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
        }
        DerivedFields.apply(this, module, target);
        boolean inner = (GET.contains(verb) || get) && !coll.isEmpty() && target.get(coll) instanceof JSONArray;
        return ok(inner ? target.get(coll) : detail(target));
    }

    /**
     * Appends to the record's array named like the collection (e.g. product_info for "product"; when that field is an
     * object, the array it holds: a contract's product_info {goods, totals}), from that field when sent.
     */
    private JSONObject addInto(String module, JSONObject target, String coll, JSONObject fields) {
        String field = fieldFor(target, coll, fields);
        Object sent = fields.containsKey(field) ? fields.get(field) : fields;
        if (sent == fields) {
            fields.remove("uuid");
            if (String.valueOf(fields.get("id")).equals(target.getString("id")) || String.valueOf(fields.get("id")).equals(target.getString("uuid"))) {
                fields.remove("id");
            }
        }
        Object held = target.get(field);
        if (held instanceof JSONObject) {
            held = ((JSONObject) held).values().stream().filter(JSONArray.class::isInstance).findFirst().orElse(held);
        }
        if (!(held instanceof JSONArray)) {
            target.put(field, held = new JSONArray());
        }
        JSONArray items = (JSONArray) held;
        JSONObject last = null;
        for (Object o : sent instanceof JSONArray ? (JSONArray) sent : Arrays.asList(sent)) {
            if (o instanceof JSONObject) {
                last = stamp(module, (JSONObject) o);
                items.add(last);
            }
        }
        return last;
    }

    /** Puts the sent item (update_product's product_info) in place of the record's item that it names by uuid, id or <collection>_id; adds a sent list (edit_product's productParams) to the record's. */
    private static void replaceItem(JSONObject target, String coll, JSONObject fields) {
        String field = fieldFor(target, coll, fields);
        JSONArray items = target.get(field) instanceof JSONArray ? target.getJSONArray(field) : new JSONArray();
        if (fields.get(field) instanceof JSONArray && target.get(field) instanceof JSONArray) {
            items.addAll((JSONArray) fields.remove(field));
        }
        for (String name : fields.get(field) instanceof JSONObject ? Arrays.asList("uuid", "id", coll + "_id") : new ArrayList<String>()) {
            String value = fields.getJSONObject(field).getString(name);
            for (int i = 0; i < items.size() && !isEmpty(value); i++) {
                if (items.get(i) instanceof JSONObject && value.equals(items.getJSONObject(i).getString(name))) {
                    items.set(i, fields.remove(field));
                    return;
                }
            }
        }
    }

    private static String fieldFor(JSONObject target, String coll, JSONObject fields) {
        for (String k : fields.keySet()) {
            if (k.startsWith(coll) && (fields.get(k) instanceof JSONObject || fields.get(k) instanceof JSONArray)) {
                return k;
            }
        }
        for (String k : target.keySet()) {
            if (k.startsWith(coll) && target.get(k) instanceof JSONArray) {
                return k;
            }
        }
        return coll;
    }

    /** Records whose fields match the sent scalars they have, that mention the named record, and contain the keyword. */
    private static JSONArray filter(JSONArray records, String ref, JSONObject params) {
        JSONArray out = new JSONArray();
        for (Object o : records) {
            if (!(o instanceof JSONObject)) {
                out.add(o);
                continue;
            }
            JSONObject r = (JSONObject) o;
            boolean keep = isEmpty(ref) || (r.containsValue(ref) && !ref.equals(r.getString("uuid"))
                    && !ref.equals(r.getString("id")));
            for (Map.Entry<String, Object> p : params.entrySet()) {
                Object v = p.getValue();
                if (!NOT_FILTERS.contains(p.getKey()) && r.containsKey(p.getKey()) && v != null
                        && !(v instanceof Map) && !(v instanceof List) && !String.valueOf(v).isEmpty()) {
                    keep &= String.valueOf(v).equals(r.getString(p.getKey()));
                }
            }
            String keyword = params.getString("keyword");
            keep &= isEmpty(keyword) || r.toJSONString().contains(keyword);
            if (keep) {
                out.add(r);
            }
        }
        return out;
    }

    private static JSONObject page(JSONArray all, JSONObject params) {
        int page = params.getIntValue("page");
        int size = params.containsKey("page_size") ? params.getIntValue("page_size")
                : params.containsKey("pageSize") ? params.getIntValue("pageSize") : PAGE_SIZE;
        List<Object> shown = all;
        if (page > 0 && size > 0) {
            shown = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        }
        Set<String> domains = new LinkedHashSet<>();
        for (Object o : all) {
            if (!isEmpty(((JSONObject) o).getString("domain_id"))) {
                domains.add(((JSONObject) o).getString("domain_id"));
            }
        }
        return new JSONObject().fluentPut("list", new JSONArray(new ArrayList<>(shown))).fluentPut("total", all.size())
                .fluentPut("page", page).fluentPut("domain_ids", new ArrayList<>(domains));
    }

    private static JSONObject detail(JSONObject record) {
        JSONObject base = new JSONObject();
        for (Map.Entry<String, Object> e : record.entrySet()) {
            if (!(e.getValue() instanceof List)) {
                base.put(e.getKey(), e.getValue());
            }
        }
        JSONObject view = record.clone();
        for (String k : Arrays.asList("base_info", "basic", "basic_info")) {
            view.putIfAbsent(k, base);
        }
        return view;
    }

    /** {array holding it, the record, its collection key or null when it sits in another record's array} for uuid or id ref, in any module for null. */
    private Object[] find(String module, String ref) {
        if (isEmpty(ref)) {
            return null;
        }
        for (Map.Entry<String, Object> e : collections.entrySet()) {
            if (!(e.getValue() instanceof JSONArray) || module != null && !(e.getKey().equals(module) || e.getKey().startsWith(module + "/"))) {
                continue;
            }
            for (Object o : (JSONArray) e.getValue()) {
                if (!(o instanceof JSONObject)) {
                    continue;
                }
                JSONObject record = (JSONObject) o;
                if (ref.equals(record.getString("uuid")) || ref.equals(record.getString("id"))) {
                    return new Object[]{e.getValue(), record, e.getKey()};
                }
                for (Object v : record.values()) {
                    for (Object item : v instanceof JSONArray ? (JSONArray) v : new JSONArray()) {
                        if (item instanceof JSONObject && (ref.equals(((JSONObject) item).getString("uuid"))
                                || ref.equals(((JSONObject) item).getString("id")))) {
                            return new Object[]{v, item, null};
                        }
                    }
                }
            }
        }
        return null;
    }

    private JSONObject stamp(String module, JSONObject record) {
        record.putIfAbsent("uuid", UUID.randomUUID().toString());
        if (!unnumbered.contains(module)) {
            record.putIfAbsent("id", String.valueOf(nextId++));
        }
        record.putIfAbsent("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return record;
    }

    private static JSONObject orEmpty(JSONObject o) {
        return o == null ? new JSONObject() : o;
    }

    private static JSONArray orEmpty(JSONArray a) {
        return a == null ? new JSONArray() : a;
    }

    private static JSONObject ok(Object data) {
        return StubServer.reply(StubServer.OK, "成功", data);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Set<String> set(String... words) {
        return new LinkedHashSet<>(Arrays.asList(words));
    }
}
