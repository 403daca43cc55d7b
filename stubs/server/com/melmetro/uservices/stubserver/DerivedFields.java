// Stand-in for the app's backend (not available): the fields a backend derives for a record from what was sent and what it holds, and the reads it derives.
package com.melmetro.uservices.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * Called by RecordStore for a record of the module when it is stored, changed (an item added, a merge, an effect)
 * or read as a detail: sets the fields the app's lists and details read that a backend computes, not those the app
 * sends or the data file's defaults give. One case a module. Also answers the reads a backend derives from the
 * records they name (answer), and says why it refuses depot lines (refusal).
 */
final class DerivedFields {
    private DerivedFields() {
    }

    static void apply(RecordStore store, String module, JSONObject record) {
        switch (module) {
            case "work-order": {
                // The service record that 完成服务/编辑服务信息 send, in the server_info the detail reads it from (as remark).
                JSONObject service = record.getJSONObject("server_info") == null ? new JSONObject() : record.getJSONObject("server_info");
                if (record.containsKey("service_record")) {
                    service.put("remark", record.get("service_record"));
                }
                record.put("server_info", service);
                nameCustomer(store, record); // as its child order's form reads it (客户)
                // Its products' warranty scope (is_scope), as sent with the order (scope), else still to be agreed ("0").
                for (Object o : array(record, "product_info")) {
                    JSONObject product = (JSONObject) o;
                    product.putIfAbsent("is_scope", product.containsKey("scope") ? product.getString("scope") : "0");
                }
                // The orders created as its children, and the progress steps kept for it in its business flow.
                record.put("sub_order_info", related(store.collection("work-order", ""), "parent_id", record.getString("uuid")));
                JSONArray progress = related(store.collection("business", "progress"), "relation_uuid", record.getString("uuid"));
                // Its buttons beside 开始服务/完成服务: unless it carries its own (one not of the flow), those of the company's work-order
                // flow (the data file's work-order/flow) whose role names its state (status_name, as config_work_info_bottom's roles do): 验收 while 待验收.
                JSONArray flow = store.collection("work-order", "flow");
                JSONArray buttons = array(record, "progress_button");
                if (flow.containsAll(buttons)) {
                    record.put("progress_button", buttons = new JSONArray());
                    for (Object button : flow) {
                        if (((JSONObject) button).getString("role").contains(String.valueOf(record.get("status_name")))) {
                            buttons.add(button);
                        }
                    }
                }
                for (Object step : progress) { // named by the title of the order's button it was made with
                    for (Object button : related(buttons, "uuid", ((JSONObject) step).getString("action_uuid"))) {
                        ((JSONObject) step).put("action_name", ((JSONObject) button).get("title"));
                    }
                }
                record.put("progress", progress);
                if (!progress.isEmpty()) {
                    record.put("hasShowProcess", 1);
                }
                // The identities its data is granted to (数据授权 sends their ids), as the picker lists them.
                JSONArray ids = record.getJSONArray("identity_ids");
                JSONArray granted = new JSONArray();
                for (Object o : store.collection("work-order", "assign")) {
                    if (ids != null && ids.contains(((JSONObject) o).getString("id"))) {
                        granted.add(o);
                    }
                }
                record.put("auth_data", granted);
                break;
            }
            case "business": // a progress step: the account that sent it (and its company) and when, shown and edited in the form its action
                // gave (get_form), awaiting approval until approval_progress names its state; the accounts of its company approve it, its maker edits it meanwhile
                record.putIfAbsent("create_user_id", store.reader());
                record.putIfAbsent("create_identity_alias", store.user == null ? null : store.user.get("name"));
                record.putIfAbsent("company_id", store.user == null ? null : store.user.get("company_id"));
                record.putIfAbsent("create_time", record.get("add_time"));
                record.putIfAbsent("view_json", store.object("business", "form").clone());
                record.putIfAbsent("form_json", store.object("business", "form").clone());
                record.putIfAbsent("approval_status", 1);
                record.put("approval_status_desc", new String[]{"", "待审批", "审批通过", "审批驳回"}[record.getIntValue("approval_status")]);
                record.put("need_approval", record.getIntValue("approval_status") == 1 ? 1 : 0);
                record.put("can_edit", record.getIntValue("approval_status") == 1 && String.valueOf(store.reader()).equals(record.getString("create_user_id")) ? 1 : 0);
                if (store.user != null) {
                    record.put("is_approvaler", store.user.getString("company_id").equals(record.getString("company_id")) ? 1 : 0);
                }
                break;
            case "depot-in-warehouse":
                depotDocument(record, "RK");
                awaits(store, record);
                stock(store, record, 1);
                break;
            case "depot-leave-warehouse":
                depotDocument(record, "CK");
                awaits(store, record);
                stock(store, record, -1);
                if (record.containsKey("submit_type") && record.containsKey("name")) { // its shipper (picked for it or set by 编辑提货人) as 编辑提货人 reads it back
                    JSONObject shipper = new JSONObject();
                    for (String k : Arrays.asList("delivery_user_uuid", "name", "mobile", "id_card", "plate_number")) {
                        shipper.put(k, record.get(k));
                    }
                    record.put("deliveryUserArr", shipper);
                }
                break;
            case "depot-allocation":
                depotDocument(record, "DB");
                awaits(store, record);
                transferSteps(store, record);
                break;
            case "inventory":
                for (Object room : store.collection("depot-leave-warehouse", "inventory")) {
                    if (String.valueOf(((JSONObject) room).get("uuid")).equals(record.getString("depot_id"))) {
                        record.put("depot_inventory_name", ((JSONObject) room).getString("name"));
                    }
                }
                if (!record.containsKey("product_list") && record.containsKey("depot_id")) { // made in the app: the room's stock of the picked goods types (all without), to be counted
                    JSONArray goods = new JSONArray();
                    JSONArray types = record.getJSONArray("class_ids");
                    for (Object stock : related(store.collection("depot-leave-warehouse", "inventory"), "uuid", record.getString("depot_id"))) {
                        for (Object o : related(store.collection("spare", "spare_apply"), "id", ((JSONObject) stock).getString("product_id"))) {
                            JSONObject product = (JSONObject) o;
                            if (types == null || types.isEmpty() || types.contains(product.getString("class_id"))) {
                                goods.add(new JSONObject().fluentPut("id", record.getString("id") + "-" + product.get("id")).fluentPut("prod_name", product.get("name"))
                                        .fluentPut("prod_num", product.get("prod_no")).fluentPut("prod_model", product.get("model_name")).fluentPut("prod_brand_name", product.get("brand_name"))
                                        .fluentPut("num", ((JSONObject) stock).get("available_num")).fluentPut("real_num", 0));
                            }
                        }
                    }
                    record.put("product_list", goods);
                }
                break;
            case "depot-purchase-plan": {
                submitted(record, "草稿", "待审核");
                awaits(store, record);
                record.put("product", lines(record.get("product_info")));
                boolean ordered = false;
                for (Object order : store.collection("depot-purchase", "")) {
                    boolean from = madeFrom((JSONObject) order, record);
                    ordered |= from;
                    if (record.getIntValue("cancel") == 1 && from && "1".equals(((JSONObject) order).getString("status"))) {
                        ((JSONObject) order).fluentPut("status", "4").put("status_desc", "已作废"); // a voided plan's orders awaiting review are voided with it
                    }
                }
                record.put("hasCreatePurchase", "2".equals(record.getString("status")) && !ordered ? 1 : 0);
                break;
            }
            case "depot-purchase": {
                // its amount from its lines (a line edited from the detail changes it); paid: the expenditures made for it
                // (relation_uuid), not refused or voided; invoiced (total_bill): the received invoices for it (depot-receipt), likewise;
                // its supplier's name, as the supplier it names (supplier_uuid) is held
                awaits(store, record);
                for (Object supplier : related(store.collection("depot-supplier", ""), "uuid", record.getString("supplier_uuid"))) {
                    record.put("supplier_name", ((JSONObject) supplier).get("name"));
                }
                JSONObject product = lines(record.get("product_info"));
                if (record.get("product_info") instanceof JSONArray) {
                    record.put("total_amount", sum(record.getJSONArray("product_info"), "total_price"));
                }
                product.fluentPut("receivable_amount", product.get("total_amount"))
                        .put("total_bill", sum(standing(related(store.collection("depot-receipt", ""), "relation_uuid", record.getString("uuid"))), "money").stripTrailingZeros().toPlainString());
                record.put("product", product);
                JSONArray bills = standing(related(store.collection("cost-expenditure", ""), "relation_uuid", record.getString("uuid")));
                BigDecimal paid = sum(items(bills, "detail_params"), "payment_amount");
                record.put("payList", new JSONObject().fluentPut("list", bills).fluentPut("havePay", paid.stripTrailingZeros().toPlainString())
                        .fluentPut("receivable_amount", product.get("total_amount"))
                        .fluentPut("restPay", new BigDecimal(product.getString("total_amount")).subtract(paid).stripTrailingZeros().toPlainString()));
                for (Object plan : store.collection("depot-purchase-plan", "")) {
                    if (madeFrom(record, (JSONObject) plan)) {
                        apply(store, "depot-purchase-plan", (JSONObject) plan);
                    }
                }
                break;
            }
            case "depot-purchase-returns":
                submitted(record, "草稿", "待审核", "审核通过");
                awaits(store, record);
                record.put("product", lines(record.get("productParams")).fluentPut("receivable_amount", record.get("real_amount")));
                break;
            case "depot-sales-returns":
                submitted(record, "草稿", "待审核", "审核通过");
                awaits(store, record);
                record.put("product_list", lines(record.get("productParams")).fluentPut("receivable_amount", record.get("real_amount")));
                break;
            case "customer": // its detail lists what is kept for it: addresses, follow-ups, products, contracts, invoices
                if (store.collection(module, "").contains(record)) {
                    String id = record.getString("id");
                    record.put("address", copies(store.collection(module, "address"), "account_id", id, "address_id", "id"));
                    record.put("follow", copies(store.collection(module, "follow"), "account_id", id, null, null));
                    record.put("product", copies(store.collection(module, "product"), "account_id", id, null, null));
                    record.put("contract", copies(store.collection("contract", ""), "customer_id", id, "uuid", "uuid"));
                    JSONArray invoices = new JSONArray(); // the invoices issued for its contracts (开票 tab)
                    for (Object contract : related(store.collection("contract", ""), "customer_id", id)) {
                        invoices.addAll(related(store.collection("depot-invoice", ""), "relation_uuid", ((JSONObject) contract).getString("uuid")));
                    }
                    record.put("invoice", invoiced(invoices));
                }
                if (store.collection(module, "product").contains(record)) { // a product added for it, titled (prod_name) as its catalogue product (prod_id), else as sent; its brand and model as sent (product_brand, prod_series) under the names the order's product picker reads
                    for (Object o : related(store.collection("spare", "spare_apply"), "id", record.getString("prod_id"))) {
                        record.putIfAbsent("prod_name", ((JSONObject) o).get("name"));
                    }
                    record.putIfAbsent("prod_name", record.get("product_name"));
                    record.putIfAbsent("brand_name", record.get("product_brand"));
                    record.putIfAbsent("model", record.get("prod_series"));
                }
                break;
            case "contract": { // the customer's name and phone, its amount from its products (those added from its detail
                // raise it and what is receivable by their price), the money still due after its income bills (not refused
                // or voided), its products as the detail (product_list) and the draft form (product_info) read them, its invoices
                if (record.getIntValue("status") == 1 && record.getIntValue("submit_type") == 3) { // 提交 (submit_type 3) approves it at once; a draft (1) or one sent for review (2) awaits review
                    record.fluentPut("status", 2).put("status_desc", "执行中");
                }
                nameCustomer(store, record);
                double received = sum(items(standing(related(store.collection("cost-income", ""), "relation_uuid", record.getString("uuid"))), "detail_params"), "payment_amount").doubleValue();
                JSONArray products = contractProducts(record);
                double total = products.isEmpty() ? record.getDoubleValue("total_amount") : sum(products, "total_price").doubleValue();
                double receivable = record.getDoubleValue("receivable_amount") + total - record.getDoubleValue("total_amount");
                record.put("total_amount", total);
                record.put("receivable_amount", receivable);
                record.put("rest_money", receivable - received);
                record.put("product_info", new JSONObject().fluentPut("goods", products).fluentPut("total_amount", total)
                        .fluentPut("receivable_amount", receivable));
                record.put("product_list", new JSONObject().fluentPut("list", products).fluentPut("total_amount", total)
                        .fluentPut("receivable_amount", receivable).fluentPut("have_receivable", received)
                        .fluentPut("can_receivable", receivable - received).fluentPut("edit_money", 0));
                record.put("invoice", invoiced(related(store.collection("depot-invoice", ""), "relation_uuid", record.getString("uuid")))); // its 开票 tab
                break;
            }
            case "cost-income": // the state it was sent in (submit_type 2: concluded at once), its type named from the module's
            case "cost-expenditure": // type dictionary; an invoice issued (depot-invoice) or received (depot-receipt) likewise
            case "depot-invoice":
            case "depot-receipt":
                boolean concluded = record.getIntValue("submit_type") == 2;
                record.putIfAbsent("status", concluded ? "2" : "1");
                record.putIfAbsent("status_desc", concluded ? "已审结" : "待审核");
                awaits(store, record);
                if (record.containsKey("hasResponse")) { // its reviewers' actions (审结, 拒绝, editing its lines) are offered where is_op is not 1
                    record.put("is_op", record.getIntValue("hasResponse") == 1 ? 1 : 0);
                }
                for (Object types : store.collection(module, "type")) {
                    JSONArray costTypes = ((JSONObject) types).getJSONArray("costType");
                    costTypes = costTypes == null ? new JSONArray() : costTypes;
                    for (Object type : related(costTypes, "id", record.getString("bill_type"))) {
                        record.put("bill_type_desc", ((JSONObject) type).getString("name"));
                    }
                }
                if (module.equals("cost-expenditure")) { // its lines as its 支出项 tab reads them (expend_list), with their sum and,
                    // for an order's payment, the order's total, paid and payable (as 付款 reads them)
                    JSONArray lines = array(record, "detail_params");
                    JSONObject order = (JSONObject) answer(store, "cost-expenditure/relation_bills", record);
                    record.put("expend_list", new JSONObject().fluentPut("list", lines).fluentPut("payment_amount", sum(lines, "payment_amount").stripTrailingZeros().toPlainString())
                            .fluentPut("amount_payable", order == null ? null : order.get("totalPaymentAmount")).fluentPut("finish_payment", order == null ? null : order.get("totalAmountPaid"))
                            .fluentPut("amount_payable_balance", order == null ? null : order.get("totalAmountPayable")));
                }
                if (module.equals("cost-income")) { // its lines as the detail's 收入明细 tab reads them, with their sum and, for a
                    // contract's bill, the contract's receivable, what its bills (not refused or voided) took and the balance (the tab hides its contract money panel for an unlinked bill, relation_type 0)
                    JSONArray lines = array(record, "detail_params");
                    JSONObject charge = new JSONObject().fluentPut("list", lines).fluentPut("payment_amount", sum(lines, "payment_amount"));
                    for (Object contract : related(store.collection("contract", ""), "uuid", record.getString("relation_uuid"))) {
                        apply(store, "contract", (JSONObject) contract);
                        JSONObject money = ((JSONObject) contract).getJSONObject("product_list");
                        charge.fluentPut("amount_receivable", money.get("receivable_amount")).fluentPut("finish_amount_received", money.get("have_receivable"))
                                .put("amount_receivable_balance", money.get("can_receivable"));
                    }
                    record.put("charge", charge);
                }
                if (module.equals("depot-receipt")) { // its stored lines as its 产品 tab reads them, with its order's (relation_uuid) total, receivable, invoiced and rest
                    JSONObject product = new JSONObject().fluentPut("list", array(record, "product_info"));
                    JSONObject order = (JSONObject) answer(store, "depot-receipt/relation_product", record);
                    for (String k : order == null ? new String[0] : new String[]{"total_amount", "receivable_amount", "total_have_receive", "receivable_amount_rest"}) {
                        product.put(k, ((BigDecimal) order.get(k)).stripTrailingZeros().toPlainString());
                    }
                    record.put("product", product);
                }
                break;
            case "technician": { // 实名认证 sends region codes: the names its form shows (read back by name), the codes beside them as <level>_code
                JSONArray regions = regions();
                for (String level : new String[]{"province", "city", "district"}) {
                    for (Object o : related(regions, "code", record.getString(level))) {
                        record.put(level + "_code", record.get(level));
                        record.put(level, ((JSONObject) o).getString("name"));
                        regions = ((JSONObject) o).getJSONArray("find");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private static JSONArray regions;

    /** The region table a backend holds (province, city and district codes and names), as the app ships it in CityAddress.json. */
    private static synchronized JSONArray regions() {
        try {
            return regions != null ? regions : (regions = JSON.parseArray(new String(Files.readAllBytes(Paths.get("src/main/assets/CityAddress.json")), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * What a backend answers (an object or a list), from the records the sent fields name, for a read of the module's
     * collection that no record holds (e.g. depot-purchase/relation_product: what those records offer to copy into a
     * new document), or null. One case a read. A contract's products for a depot-out made from it (relation_product
     * naming the contract) are single products (materiel_id 0) of good stock (is_defective_product 2, a sale's), each
     * with its stock on hand in the store rooms as available_num, the most that can go out.
     */
    static Object answer(RecordStore store, String read, JSONObject sent) {
        switch (read) {
            case "depot-purchase/relation_product": // the lines of the plans (uuid list) a new order is made from
                return new JSONObject().fluentPut("product_list", linesOf(store.collection("depot-purchase-plan", ""), sent.get("uuid"), "parent"));
            case "apportion/relation_product": // the lines of the ticked orders (relation_uuid list) a cost share splits over
                return linesOf(store.collection("depot-purchase", ""), sent.get("relation_uuid"), "purchase");
            case "depot-purchase-returns/relation_product": // the order a new return is made from and its lines, less what its earlier returns (not refused or voided) took
                for (Object o : related(store.collection("depot-purchase", ""), "uuid", sent.getString("purchase_uuid"))) {
                    return document((JSONObject) o, returnable(copies(((JSONObject) o).get("product_info")),
                            standing(related(store.collection("depot-purchase-returns", ""), "purchase_uuid", sent.getString("purchase_uuid")), "4", "5")));
                }
                return null;
            case "depot-receipt/relation_product": { // an order's lines for a received invoice, with what its stored invoices took (receive_money) and what is left (residue_price)
                JSONArray invoiced = items(related(store.collection("depot-receipt", ""), "relation_uuid", sent.getString("relation_uuid")), "product_info");
                for (Object order : related(store.collection("depot-purchase", ""), "uuid", sent.getString("relation_uuid"))) {
                    JSONArray lines = copies(((JSONObject) order).get("product_info"));
                    for (Object line : lines) {
                        BigDecimal taken = ofProduct(invoiced, (JSONObject) line, "tax_money");
                        ((JSONObject) line).fluentPut("receive_money", taken).put("residue_price",
                                BigDecimal.valueOf(((JSONObject) line).getDoubleValue("total_price")).subtract(taken).stripTrailingZeros().toPlainString());
                    }
                    BigDecimal total = sum(lines, "total_price");
                    BigDecimal received = sum(invoiced, "tax_money");
                    return new JSONObject().fluentPut("product_info", lines).fluentPut("total_amount", total).fluentPut("receivable_amount", total)
                            .fluentPut("total_have_receive", received).fluentPut("receivable_amount_rest", total.subtract(received));
                }
                return null;
            }
            case "cost-expenditure/relation_bills": { // an order's lines for a payment made from it (付款), each left to pay after
                // its earlier expenditures (not refused or voided) as payment_amount, with the order's total, paid and payable
                JSONArray paid = items(standing(related(store.collection("cost-expenditure", ""), "relation_uuid", sent.getString("relation_uuid"))), "detail_params");
                for (Object o : related(store.collection("depot-purchase", ""), "uuid", sent.getString("relation_uuid"))) {
                    JSONObject order = (JSONObject) o;
                    JSONArray lines = copies(order.get("product_info"));
                    for (Object line : lines) {
                        BigDecimal rest = BigDecimal.valueOf(((JSONObject) line).getDoubleValue("total_price"))
                                .subtract(ofProduct(paid, (JSONObject) line, "payment_amount"));
                        ((JSONObject) line).put("payment_amount", rest.stripTrailingZeros().toPlainString());
                    }
                    JSONObject basic = new JSONObject();
                    for (String k : Arrays.asList("uuid", "nu", "theme", "supplier_uuid", "supplier_name")) {
                        basic.put(k, order.get(k));
                    }
                    BigDecimal total = sum(lines, "total_price");
                    return new JSONObject().fluentPut("basicData", basic).fluentPut("productList", lines).fluentPut("totalPaymentAmount", total)
                            .fluentPut("totalAmountPaid", sum(paid, "payment_amount")).fluentPut("totalAmountPayable", total.subtract(sum(paid, "payment_amount")));
                }
                return null;
            }
            case "depot-sales-returns/relation_product": // a contract's products for a sales return made from it, less what its earlier returns (not refused or voided) took
                for (Object contract : related(store.collection("contract", ""), "uuid", sent.getString("contract_uuid"))) {
                    return new JSONObject().fluentPut("uuid", ((JSONObject) contract).get("uuid")).fluentPut("relation_theme", ((JSONObject) contract).get("theme"))
                            .fluentPut("productList", returnable(copies(contractProducts((JSONObject) contract)),
                                    standing(related(store.collection("depot-sales-returns", ""), "contract_uuid", sent.getString("contract_uuid")))));
                }
                return null;
            case "depot-purchase-plan/relation_product": // a plan made for a customer (relation_uuid its id): naming it, its products as the plan's lines
                for (Object o : related(store.collection("customer", ""), "id", sent.getString("relation_uuid"))) {
                    JSONObject customer = (JSONObject) o;
                    return new JSONObject().fluentPut("relation_uuid", customer.get("id")).fluentPut("relation_theme", customer.get("account_name"))
                            .fluentPut("customer_id", customer.get("id"))
                            .fluentPut("productList", copies(store.collection("customer", "product"), "account_id", customer.getString("id"), "product_id", "prod_id"));
                }
                return null;
            case "depot-in-warehouse/relation_product": // a sales return's products marked to go back into storage, for its depot-in;
                // a purchase order's lines still to receive, each with what is left after its depot-ins (not refused or voided) as num and available_num
                for (Object o : related(store.collection("depot-sales-returns", ""), "uuid", sent.getString("relation_uuid"))) {
                    return document((JSONObject) o, related(singles(((JSONObject) o).get("productParams")), "is_in_storage", "1"));
                }
                for (Object o : related(store.collection("depot-purchase", ""), "uuid", sent.getString("relation_uuid"))) {
                    JSONArray received = items(standing(related(store.collection("depot-in-warehouse", ""), "relation_uuid", sent.getString("relation_uuid"))), "product_list");
                    JSONArray lines = singles(((JSONObject) o).get("product_info"));
                    for (Object line : lines) {
                        String left = BigDecimal.valueOf(((JSONObject) line).getDoubleValue("num"))
                                .subtract(ofProduct(received, (JSONObject) line, "num")).stripTrailingZeros().toPlainString();
                        ((JSONObject) line).fluentPut("num", left).put("available_num", left);
                    }
                    lines.removeIf(line -> ((JSONObject) line).getDoubleValue("num") <= 0);
                    return document((JSONObject) o, lines);
                }
                return null;
            case "depot-allocation/relation_product": { // a transfer's products for its depot-out, from its out room with the stock there;
                // once that out is made (not refused or voided), for its depot-in, into its in room, each as much as the out took
                for (Object transfer : related(store.collection("depot-allocation", ""), "uuid", sent.getString("relation_uuid"))) {
                    JSONArray outs = standing(related(store.collection("depot-leave-warehouse", ""), "relation_uuid", sent.getString("relation_uuid")));
                    String room = ((JSONObject) transfer).getString(outs.isEmpty() ? "out_storage_room_uuid" : "in_storage_room_uuid");
                    JSONArray taken = items(outs, "product_list");
                    JSONArray held = related(store.collection("depot-leave-warehouse", "inventory"), "uuid", room);
                    JSONArray products = copies(((JSONObject) transfer).get("productParams"));
                    for (Object o : products) {
                        JSONObject product = ((JSONObject) o).fluentPut("storage_room_uuid", room).fluentPut("available_inventory", 0);
                        for (Object r : held) {
                            product.put("storage_room", ((JSONObject) r).get("name"));
                        }
                        for (Object stock : related(held, "product_id", product.getString("product_id"))) {
                            product.put("available_inventory", ((JSONObject) stock).get("available_num"));
                        }
                        if (!outs.isEmpty()) {
                            String out = ofProduct(taken, product, "num").stripTrailingZeros().toPlainString();
                            product.fluentPut("num", out).put("available_inventory", out);
                        }
                    }
                    return products;
                }
                return null;
            }
            case "depot-leave-warehouse/relation_product": // a purchase return's products for its depot-out, or a contract's (above)
                for (Object o : related(store.collection("depot-purchase-returns", ""), "uuid", sent.getString("relation_uuid"))) {
                    return document((JSONObject) o, new JSONObject().fluentPut("product", singles(((JSONObject) o).get("productParams"))));
                }
                for (Object contract : related(store.collection("contract", ""), "uuid", sent.getString("relation_uuid"))) {
                    JSONArray products = new JSONArray();
                    for (Object o : contractProducts((JSONObject) contract)) {
                        JSONObject product = ((JSONObject) o).clone();
                        product.putIfAbsent("materiel_id", 0);
                        product.putIfAbsent("is_defective_product", 2);
                        products.add(product.fluentPut("available_num",
                                sum(related(store.collection("depot-leave-warehouse", "inventory"), "product_id", product.getString("product_id")), "available_num")));
                    }
                    return new JSONObject().fluentPut("productList", products);
                }
                return null;
            case "customer/product": // the products kept for the customer (account_id) a work order's picker names (customer_id)
                return related(store.collection("customer", "product"), "account_id", sent.getString("customer_id"));
            case "customer/address": // the addresses kept for the customer (account_id) an address picker names (customer_id), as its detail lists them
                return copies(store.collection("customer", "address"), "account_id", sent.getString("customer_id"), "address_id", "id");
            case "work-order/identity": // the identities an order may be made as: the logged-in account's
                return store.user == null ? null : new JSONArray().fluentAdd(new JSONObject().fluentPut("id", store.user.get("identity_id")).fluentPut("alias", store.user.get("name")));
            case "reschedule/work": // 改约's read of the order the uuid names (no reschedule kept for it): its plan time (plan_time, seconds) as the screen shows it, its technician as the order names it (sale_username)
                for (Object o : related(store.collection("work-order", ""), "uuid", sent.getString("uuid"))) {
                    JSONObject order = (JSONObject) o;
                    return new JSONObject().fluentPut("plantime", order.containsKey("plan_time") ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.getLongValue("plan_time") * 1000)) : "")
                            .fluentPut("technicianName", order.get("sale_username"));
                }
                return null;
            case "contract/product": // a contract's products for a work order made from it, named as the order's product picker reads them
                for (Object contract : related(store.collection("contract", ""), "uuid", sent.getString("uuid"))) {
                    JSONArray products = copies(contractProducts((JSONObject) contract));
                    for (Object o : products) {
                        ((JSONObject) o).putIfAbsent("prod_name", ((JSONObject) o).get("product_name"));
                    }
                    return products;
                }
                return null;
            case "technician/auth": { // the identity screen's rows: the state of the technician's real-name form, the skills its services hold
                return new JSONObject().fluentPut("auth_status", store.object("technician", "real_name").getIntValue("status"))
                        .fluentPut("skill_count", items(store.collection("technician", "skill"), "content").size());
            }
            case "depot-leave-warehouse/inventory": { // a room picker: each store room once, with its stock of the product it names (0 where none), else of all products
                JSONArray lines = store.collection("depot-leave-warehouse", "inventory");
                JSONArray rooms = new JSONArray();
                for (Object o : lines) {
                    JSONObject room = ((JSONObject) o).clone();
                    room.remove("product_id");
                    if (related(rooms, "uuid", room.getString("uuid")).isEmpty()) {
                        JSONArray held = related(lines, "uuid", room.getString("uuid"));
                        rooms.add(room.fluentPut("available_num", sent.containsKey("product_id") ? ofProduct(held, sent, "available_num")
                                : sum(held, "available_num").stripTrailingZeros().toPlainString()));
                    }
                }
                return rooms;
            }
            case "inventory/product_num": { // 查看库房: the rooms holding the product (product_id), each with its stock, as a room picker naming it gives them
                JSONArray rooms = (JSONArray) answer(store, "depot-leave-warehouse/inventory", sent);
                rooms.removeIf(room -> ((JSONObject) room).getDoubleValue("available_num") <= 0);
                return rooms;
            }
            case "depot-room/room": // the rooms of 库房 (room_list), as a room picker naming no product lists them
                return answer(store, "depot-leave-warehouse/inventory", new JSONObject());
            case "depot-room/product": { // the products of the room 库房 picked (uuid; all rooms' without), named (product_name) and counted (num) as its stock holds them
                JSONArray products = held(store, sent.getString("uuid"));
                for (Object o : products) {
                    ((JSONObject) o).fluentPut("product_name", ((JSONObject) o).get("name")).put("num", ((JSONObject) o).get("stock"));
                }
                return products;
            }
            case "spare/spare_apply": // the product picker naming a room (storage_room_uuid: a transfer's out room): the products it holds, with their stock
                return sent.containsKey("storage_room_uuid") ? held(store, sent.getString("storage_room_uuid")) : null;
            default:
                return null;
        }
    }

    /** Copies of the catalogue's products the room's stock lines hold (all rooms' without a room), each with the room and its stock there (stock). */
    private static JSONArray held(RecordStore store, String room) {
        JSONArray lines = store.collection("depot-leave-warehouse", "inventory");
        JSONArray products = new JSONArray();
        for (Object o : store.collection("spare", "spare_apply")) {
            BigDecimal stock = sum(related(room == null ? lines : related(lines, "uuid", room), "product_id", ((JSONObject) o).getString("id")), "available_num");
            if (stock.signum() > 0) {
                products.add(((JSONObject) o).clone().fluentPut("storage_room_uuid", room).fluentPut("stock", stock));
            }
        }
        return products;
    }

    /** Copies of the lines (product_info) of the records the uuid list names, each naming its record as <name>_uuid and <name>_theme. */
    private static JSONArray linesOf(JSONArray records, Object uuids, String name) {
        JSONArray lines = new JSONArray();
        for (Object o : records) {
            JSONObject record = (JSONObject) o;
            if (uuids instanceof JSONArray && ((JSONArray) uuids).contains(record.getString("uuid"))) {
                for (Object line : copies(record.get("product_info"))) {
                    lines.add(((JSONObject) line).fluentPut(name + "_uuid", record.get("uuid")).fluentPut(name + "_theme", record.get("theme")));
                }
            }
        }
        return lines;
    }

    /**
     * The lines the returns' products (productParams) of their product leave something of, each offering that quantity as
     * num and available_num, its total_price in proportion.
     */
    private static JSONArray returnable(JSONArray lines, JSONArray returns) {
        JSONArray taken = items(returns, "productParams");
        for (Object o : lines) {
            JSONObject line = (JSONObject) o;
            BigDecimal num = BigDecimal.valueOf(line.getDoubleValue("num"));
            BigDecimal left = num.subtract(ofProduct(taken, line, "num"));
            if (line.containsKey("total_price") && num.signum() > 0) {
                line.put("total_price", BigDecimal.valueOf(line.getDoubleValue("total_price")).multiply(left).divide(num, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
            }
            line.fluentPut("num", left.stripTrailingZeros().toPlainString()).put("available_num", left);
        }
        lines.removeIf(line -> ((JSONObject) line).getDoubleValue("num") <= 0);
        return lines;
    }

    /** Copies of a document's product lines as single products (materiel_id 0, not a package's) of good stock (is_defective_product 2). */
    private static JSONArray singles(Object items) {
        JSONArray products = copies(items);
        for (Object product : products) {
            ((JSONObject) product).putIfAbsent("materiel_id", 0);
            ((JSONObject) product).putIfAbsent("is_defective_product", 2);
        }
        return products;
    }

    /** The document a new one is made from, as its form takes it: its uuid and theme, its products as productList. */
    private static JSONObject document(JSONObject record, Object products) {
        return new JSONObject().fluentPut("uuid", record.get("uuid")).fluentPut("theme", record.get("theme")).fluentPut("productList", products);
    }

    /** The sum of the field over the records. */
    private static BigDecimal sum(JSONArray records, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : records) {
            sum = sum.add(BigDecimal.valueOf(((JSONObject) o).getDoubleValue(field)));
        }
        return sum;
    }

    /** Copies of the records (a record's product lines) without their uuid and id (a record is found only where it is kept). */
    private static JSONArray copies(Object items) {
        JSONArray copies = new JSONArray();
        for (Object line : items instanceof JSONArray ? (JSONArray) items : new JSONArray()) {
            JSONObject copy = ((JSONObject) line).clone();
            copy.remove("uuid");
            copy.remove("id");
            copies.add(copy);
        }
        return copies;
    }

    /** A contract's products: its product_info as sent (a list) or as the draft form reads it ({goods}). */
    private static JSONArray contractProducts(JSONObject contract) {
        Object sent = contract.get("product_info");
        JSONArray products = sent instanceof JSONObject ? ((JSONObject) sent).getJSONArray("goods") : (JSONArray) sent;
        return products == null ? new JSONArray() : products;
    }

    /** A contract's or work order's customer (customer_id) named with its phone, as their forms read it (customer_and_phone). */
    private static void nameCustomer(RecordStore store, JSONObject record) {
        for (Object o : related(store.collection("customer", ""), "id", record.getString("customer_id"))) {
            JSONObject customer = (JSONObject) o;
            record.put("customer_and_phone", customer.getString("account_name") + "-" + customer.getString("mobile"));
        }
    }

    /** The stored records whose field holds the value (none for no value). */
    private static JSONArray related(JSONArray records, String field, String value) {
        JSONArray found = new JSONArray();
        for (Object o : records) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                found.add(o);
            }
        }
        return found;
    }

    /**
     * A depot document the app submitted (submit_type 1 for review, else closed at once): its number, its status,
     * and the products sent and added since (productParams, a package's products one by one) as the product_list its 产品 tab reads.
     */
    private static void depotDocument(JSONObject record, String prefix) {
        if (!record.containsKey("submit_type")) {
            return;
        }
        record.putIfAbsent("nu", prefix + String.format("%04d", record.getIntValue("id")));
        boolean review = record.getIntValue("submit_type") == 1;
        record.putIfAbsent("status", review ? "1" : "2");
        record.putIfAbsent("status_desc", review ? "待审核" : "已审结");
        record.put("add", record.getIntValue("status") == 1 ? 1 : 0); // while in review its products and shipper may change (添加产品, 编辑提货人)
        record.put("edit", record.getIntValue("status") == 1 ? 1 : 0);
        if (record.get("productParams") instanceof JSONArray) {
            record.put("product_list", products(record));
        }
    }

    /** A depot document's products (productParams), a package's products one by one. */
    private static JSONArray products(JSONObject document) {
        JSONArray products = new JSONArray();
        for (Object p : array(document, "productParams")) {
            JSONArray inPackage = ((JSONObject) p).getJSONArray("product_list");
            products.addAll(inPackage == null ? Collections.singletonList(p) : inPackage);
        }
        return products;
    }

    /**
     * Why a backend refuses the lines of a depot-in or depot-out (those sent, or those it holds when approved), or null: a
     * line naming no room, or an out taking more of a product from a room than the room's stock of it (an out takes its
     * stock only when approved, so its approval is checked again against the stock then).
     */
    static String refusal(RecordStore store, String module, JSONObject document) {
        if (document == null || !module.equals("depot-in-warehouse") && !module.equals("depot-leave-warehouse")) {
            return null;
        }
        JSONArray lines = products(document);
        for (Object o : lines) {
            JSONObject line = (JSONObject) o;
            String room = line.getString("storage_room_uuid");
            if (room == null || room.isEmpty()) {
                return line.getString("product_name") + "未选择库房";
            }
            BigDecimal held = ofProduct(related(store.collection("depot-leave-warehouse", "inventory"), "uuid", room), line, "available_num");
            if (module.equals("depot-leave-warehouse") && ofProduct(related(lines, "storage_room_uuid", room), line, "num").compareTo(held) > 0) {
                return line.getString("storage_room") + "的" + line.getString("product_name") + "库存不足，可用" + held.stripTrailingZeros().toPlainString();
            }
        }
        return null;
    }

    /**
     * Whose response the record in review awaits, from the reviewers it names (audit_userid, the last sent, else
     * assign_id) and the account reading it: hasResponse 2 when the reader is one of them (审结/驳回 are theirs), 1 when
     * it awaits another's; a record naming none keeps what it holds.
     */
    private static void awaits(RecordStore store, JSONObject record) {
        Object named = record.get("audit_userid") instanceof JSONArray && !record.getJSONArray("audit_userid").isEmpty()
                ? record.get("audit_userid") : record.get("assign_id");
        if (named instanceof JSONArray && !((JSONArray) named).isEmpty() && store.reader() != null) {
            boolean reader = ((JSONArray) named).stream().map(String::valueOf).anyMatch(store.reader()::equals);
            record.put("hasResponse", reader ? 2 : 1);
        }
    }

    /**
     * The next steps a transfer the app made offers while it is approved (status 2): its depot-out until one is made
     * from it (relation_uuid; a refused or voided one not counted), then its depot-in once that out is approved and
     * until an in is made, and its stop; its void while it is in review or approved and no depot-out is made from it.
     */
    private static void transferSteps(RecordStore store, JSONObject record) {
        if (!record.containsKey("submit_type")) {
            return;
        }
        boolean open = "2".equals(record.getString("status"));
        JSONArray outs = standing(related(store.collection("depot-leave-warehouse", ""), "relation_uuid", record.getString("uuid")));
        JSONArray ins = standing(related(store.collection("depot-in-warehouse", ""), "relation_uuid", record.getString("uuid")));
        record.put("depot_out_button", open && outs.isEmpty() ? 1 : 0);
        record.put("depot_in_button", open && !related(outs, "status", "2").isEmpty() && ins.isEmpty() ? 1 : 0);
        record.put("depot_transfer_stop", open ? 1 : 0);
        record.put("depot_transfer_invalid", (open || "1".equals(record.getString("status"))) && outs.isEmpty() ? 1 : 0);
    }

    /**
     * An approved (status 2) depot document the app made puts its products into (sign 1) or takes them out of (-1) the
     * stock of their rooms (the store rooms' lines a room picker, 库房, 查看库房 and a room's product picker read), once: it is then marked stocked.
     */
    private static void stock(RecordStore store, JSONObject record, int sign) {
        if (!record.containsKey("submit_type") || !"2".equals(record.getString("status")) || record.containsKey("stocked")) {
            return;
        }
        record.put("stocked", 1);
        JSONArray rooms = store.collection("depot-leave-warehouse", "inventory");
        for (Object o : array(record, "product_list")) {
            JSONObject product = (JSONObject) o;
            if (product.getString("storage_room_uuid") == null) {
                continue;
            }
            JSONArray held = related(related(rooms, "uuid", product.getString("storage_room_uuid")), "product_id", product.getString("product_id"));
            if (held.isEmpty()) { // the room's first of the product
                held.add(new JSONObject().fluentPut("uuid", product.get("storage_room_uuid")).fluentPut("name", product.get("storage_room"))
                        .fluentPut("product_id", product.get("product_id")).fluentPut("available_num", 0));
                rooms.addAll(held);
            }
            JSONObject line = held.getJSONObject(0);
            line.put("available_num", BigDecimal.valueOf(line.getDoubleValue("available_num"))
                    .add(BigDecimal.valueOf(sign * product.getDoubleValue("num"))));
        }
    }

    /** Issued invoices as a detail's 开票 tab reads them: {list, totalInvoice}, the total of those not refused or voided. */
    private static JSONObject invoiced(JSONArray invoices) {
        return new JSONObject().fluentPut("list", invoices).fluentPut("totalInvoice", sum(standing(invoices), "money").stripTrailingZeros().toPlainString());
    }

    /** The documents not refused (status 3) or voided (4). */
    private static JSONArray standing(JSONArray documents) {
        return standing(documents, "3", "4");
    }

    /** The documents not refused or voided, in the states their module gives those. */
    private static JSONArray standing(JSONArray documents, String refused, String voided) {
        JSONArray found = new JSONArray();
        for (Object o : documents) {
            if (!refused.equals(((JSONObject) o).getString("status")) && !voided.equals(((JSONObject) o).getString("status"))) {
                found.add(o);
            }
        }
        return found;
    }

    /** The record's array under the key (itself: what is changed in it changes the record), else an empty one. */
    private static JSONArray array(JSONObject record, String key) {
        return record.get(key) instanceof JSONArray ? record.getJSONArray(key) : new JSONArray();
    }

    /** Copies of the items (lines) the documents hold under the key, all together. */
    private static JSONArray items(JSONArray documents, String key) {
        JSONArray items = new JSONArray();
        for (Object o : documents) {
            items.addAll(copies(((JSONObject) o).get(key)));
        }
        return items;
    }

    /** The field summed over the lines of the line's product. */
    private static BigDecimal ofProduct(JSONArray lines, JSONObject line, String field) {
        return sum(related(lines, "product_id", line.getString("product_id")), field);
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
        return new JSONObject().fluentPut("list", list).fluentPut("total_num", sum(list, "num").stripTrailingZeros().toPlainString())
                .fluentPut("total_amount", sum(list, "total_price").stripTrailingZeros().toPlainString());
    }

    /**
     * Copies of the records whose field holds the value, without uuid and id (a record is found only where it is kept);
     * given a name, the record's from field is kept under it (an address's id as address_id, as the app reads it).
     */
    private static JSONArray copies(JSONArray records, String field, String value, String name, String from) {
        JSONArray found = related(records, field, value);
        JSONArray copies = copies(found);
        for (int i = 0; name != null && i < found.size(); i++) {
            copies.getJSONObject(i).put(name, found.getJSONObject(i).get(from));
        }
        return copies;
    }
}
