// Stand-in for the app's backend (not available): the fields a backend derives for a record from what was sent and what it holds.
package com.melmetro.uservices.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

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
            case "depot-purchase-plan": {
                submitted(record, "草稿", "待审核");
                record.put("product", lines(record.get("product_info")));
                boolean ordered = false;
                for (Object order : store.collection("depot-purchase", "")) {
                    ordered |= madeFrom((JSONObject) order, record);
                }
                record.put("hasCreatePurchase", "2".equals(record.getString("status")) && !ordered ? 1 : 0);
                break;
            }
            case "depot-purchase": {
                // no payments or invoices are kept for an order here: nothing paid or invoiced, all of it still to pay
                JSONObject product = lines(record.get("product_info"));
                product.fluentPut("receivable_amount", product.get("total_amount")).put("total_bill", 0);
                record.put("product", product);
                record.put("payList", new JSONObject().fluentPut("list", new JSONArray()).fluentPut("havePay", 0)
                        .fluentPut("receivable_amount", product.get("total_amount")).fluentPut("restPay", product.get("total_amount")));
                for (Object plan : store.collection("depot-purchase-plan", "")) {
                    if (madeFrom(record, (JSONObject) plan)) {
                        apply(store, "depot-purchase-plan", (JSONObject) plan);
                    }
                }
                break;
            }
            case "depot-purchase-returns":
                submitted(record, "草稿", "待审核", "审核通过");
                record.put("product", lines(record.get("productParams")).fluentPut("receivable_amount", record.get("real_amount")));
                break;
            case "depot-sales-returns":
                submitted(record, "草稿", "待审核", "审核通过");
                record.put("product_list", lines(record.get("productParams")).fluentPut("receivable_amount", record.get("real_amount")));
                break;
            default:
                break;
        }
    }

    /** A record not yet past draft takes the state its submit_type asks for (0 draft, 1 in review, 2 approved), named from the names. */
    private static void submitted(JSONObject record, String... names) {
        if (record.getString("status") == null || "0".equals(record.getString("status"))) {
            int state = record.getIntValue("submit_type");
            record.put("status", String.valueOf(state));
            record.put("status_desc", names[state]);
        }
    }

    /** Whether the purchase order was made from the plan (its relation_uuid lists the plan). */
    private static boolean madeFrom(JSONObject order, JSONObject plan) {
        return order.get("relation_uuid") instanceof JSONArray && order.getJSONArray("relation_uuid").contains(plan.getString("uuid"));
    }

    /** The sent product lines as details list them: {list, total_num, total_amount}. */
    private static JSONObject lines(Object items) {
        JSONArray list = items instanceof JSONArray ? (JSONArray) items : new JSONArray();
        BigDecimal num = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        for (Object o : list) {
            num = num.add(BigDecimal.valueOf(((JSONObject) o).getDoubleValue("num")));
            amount = amount.add(BigDecimal.valueOf(((JSONObject) o).getDoubleValue("total_price")));
        }
        return new JSONObject().fluentPut("list", list).fluentPut("total_num", num.stripTrailingZeros().toPlainString())
                .fluentPut("total_amount", amount.stripTrailingZeros().toPlainString());
    }
}
