// Stand-in for the app's backend (not available): the fields a backend derives for a record from what was sent and what it holds.
package com.melmetro.uservices.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Called by RecordStore for a record of the module when it is stored, changed (an item added, a merge, an effect)
 * or read as a detail: sets the fields the app's lists and details read that a backend computes, not those the app
 * sends or the data file's defaults give. One case a module.
 */
final class DerivedFields {
    private DerivedFields() {
    }

    static void apply(RecordStore store, String module, JSONObject record) {
        switch (module) {
            case "customer": // its detail lists what is kept for it: addresses, follow-ups, products, contracts
                if (store.collection(module, "").contains(record)) {
                    String id = record.getString("id");
                    record.put("address", copies(store.collection(module, "address"), "account_id", id, "address_id", "id"));
                    record.put("follow", copies(store.collection(module, "follow"), "account_id", id, null, null));
                    record.put("product", copies(store.collection(module, "product"), "account_id", id, null, null));
                    record.put("contract", copies(store.collection("contract", ""), "customer_id", id, "uuid", "uuid"));
                }
                break;
            case "contract": // the customer's name and phone, the money still due after its income bills (not refused
                // or voided), its products as the detail (product_list) and the draft form (product_info) read them
                for (Object o : copies(store.collection("customer", ""), "id", record.getString("customer_id"), null, null)) {
                    JSONObject customer = (JSONObject) o;
                    record.put("customer_and_phone", customer.getString("account_name") + "-" + customer.getString("mobile"));
                }
                double received = 0;
                for (Object o : copies(store.collection("cost-income", ""), "relation_uuid", record.getString("uuid"), null, null)) {
                    JSONObject bill = (JSONObject) o;
                    JSONArray lines = bill.getJSONArray("detail_params");
                    boolean counts = !"3".equals(bill.getString("status")) && !"4".equals(bill.getString("status"));
                    for (Object line : counts && lines != null ? lines : new JSONArray()) {
                        received += ((JSONObject) line).getDoubleValue("payment_amount");
                    }
                }
                double receivable = record.getDoubleValue("receivable_amount");
                record.put("rest_money", receivable - received);
                Object sent = record.get("product_info");
                JSONArray products = sent instanceof JSONObject ? ((JSONObject) sent).getJSONArray("goods") : (JSONArray) sent;
                products = products == null ? new JSONArray() : products;
                double total = record.getDoubleValue("total_amount");
                record.put("product_info", new JSONObject().fluentPut("goods", products).fluentPut("total_amount", total)
                        .fluentPut("receivable_amount", receivable));
                record.put("product_list", new JSONObject().fluentPut("list", products).fluentPut("total_amount", total)
                        .fluentPut("receivable_amount", receivable).fluentPut("have_receivable", received)
                        .fluentPut("can_receivable", receivable - received).fluentPut("edit_money", 0));
                break;
            case "cost-income": // the state it was sent in (submit_type 2: concluded at once), its type named from the module's
            case "cost-expenditure": // type dictionary
                boolean concluded = record.getIntValue("submit_type") == 2;
                record.putIfAbsent("status", concluded ? "2" : "1");
                record.putIfAbsent("status_desc", concluded ? "已审结" : "待审核");
                for (Object types : store.collection(module, "type")) {
                    JSONArray costTypes = ((JSONObject) types).getJSONArray("costType");
                    costTypes = costTypes == null ? new JSONArray() : costTypes;
                    for (Object type : copies(costTypes, "id", record.getString("bill_type"), null, null)) {
                        record.put("bill_type_desc", ((JSONObject) type).getString("name"));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies of the records whose field holds the value, without uuid and id (a record is found only where it is kept);
     * given a name, the record's from field is kept under it (an address's id as address_id, as the app reads it).
     */
    private static JSONArray copies(JSONArray records, String field, String value, String name, String from) {
        JSONArray copies = new JSONArray();
        for (Object o : records) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                JSONObject copy = ((JSONObject) o).clone();
                copy.remove("uuid");
                copy.remove("id");
                if (name != null) {
                    copy.put(name, ((JSONObject) o).get(from));
                }
                copies.add(copy);
            }
        }
        return copies;
    }
}
