// Part of a stand-in for the app's server, which can't be had: bank cards, fees, bills, new patients.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the 我的 tab's money screens use. Seeds (seeds/money.json): bankCards, payConfigs,
 * payLabels and bills, each row with the userId of its doctor.
 */
class MoneyRoutes {

    /** Rows of one page of bills. */
    static final int PAGE = 10;

    static void register(Map<String, Route> routes) {
        routes.put("0010407", MoneyRoutes::bankList);
        routes.put("0010409", MoneyRoutes::addBankCard);
        routes.put("0010410", MoneyRoutes::deleteBank);
        routes.put("0010411", MoneyRoutes::bin);
        routes.put("0010412", MoneyRoutes::bankNames);
        routes.put("0010413", MoneyRoutes::setDefaultBank);
        routes.put("0020510", MoneyRoutes::paySetting);
        routes.put("0020511", MoneyRoutes::setPay);
        routes.put("0020512", MoneyRoutes::payContacts);
        routes.put("0020513", MoneyRoutes::editLabel);
        routes.put("0020514", MoneyRoutes::deleteLabel);
        routes.put("0030215", MoneyRoutes::billHead);
        routes.put("0030216", MoneyRoutes::billRecords);
        routes.put("0030217", MoneyRoutes::billDetail);
        routes.put("0010116", MoneyRoutes::permit);
        routes.put("0010115", MoneyRoutes::setPermit);
    }

    // ---------------- bank cards ----------------

    /** 我的银行卡 {} -> [BankListBean] */
    static JsonElement bankList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject card : rows(c, "bankCards")) {
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"cardId", "bankName", "cardType", "cardNo", "def", "logo"}) {
                bean.add(key, card.get(key));
            }
            list.add(bean);
        }
        return list;
    }

    /** 添加银行卡 {userId, name, bankName, bankCode, bankDeposit, cardNo, phone}; the first card is the default. */
    static JsonElement addBankCard(Call c) {
        int userId = userId(c);
        String cardNo = c.need("cardNo");
        if (!luhn(cardNo)) {
            throw new Fail("1006", "银行卡号不正确");
        }
        if (!c.need("phone").matches("1[3-9]\\d{9}")) {
            throw new Fail("1007", "手机号码格式不正确");
        }
        for (JsonObject card : rows(c, "bankCards")) {
            if (cardNo.equals(Store.str(card, "cardNo"))) {
                throw new Fail("1008", "该银行卡已添加");
            }
        }
        JsonObject bank = bank(c, c.need("bankCode"));
        JsonObject card = new JsonObject();
        card.addProperty("userId", userId);
        card.addProperty("cardId", nextId(c.store.table("bankCards"), "cardId"));
        card.addProperty("bankName", c.need("bankName"));
        card.addProperty("bankCode", Store.str(bank, "bankCode"));
        card.addProperty("cardType", "储蓄卡");
        card.addProperty("cardNo", cardNo);
        card.addProperty("def", rows(c, "bankCards").isEmpty() ? 1 : 0);
        card.add("logo", bank.get("logo"));
        card.addProperty("name", c.need("name"));
        card.addProperty("bankDeposit", c.need("bankDeposit"));
        card.addProperty("phone", c.str("phone"));
        c.store.table("bankCards").add(card);
        return null;
    }

    /** 删除银行卡 {cardId}; when the default goes, the first card left becomes the default. */
    static JsonElement deleteBank(Call c) {
        JsonObject card = card(c);
        c.store.table("bankCards").remove(card);
        List<JsonObject> left = rows(c, "bankCards");
        if (card.get("def").getAsInt() == 1 && !left.isEmpty()) {
            left.get(0).addProperty("def", 1);
        }
        return null;
    }

    /** 设置默认银行卡 {cardId} */
    static JsonElement setDefaultBank(Call c) {
        JsonObject chosen = card(c);
        for (JsonObject card : rows(c, "bankCards")) {
            card.addProperty("def", card == chosen ? 1 : 0);
        }
        return null;
    }

    /** 卡号查银行 {cardno} -> BankBINBean, by the banks' card number prefixes. */
    static JsonElement bin(Call c) {
        String cardNo = c.need("cardno");
        for (JsonElement e : c.store.table("banks")) {
            for (JsonElement prefix : e.getAsJsonObject().getAsJsonArray("bins")) {
                if (cardNo.startsWith(prefix.getAsString())) {
                    JsonObject bean = new JsonObject();
                    bean.add("bankName", e.getAsJsonObject().get("name"));
                    bean.add("bankCode", e.getAsJsonObject().get("bankCode"));
                    return bean;
                }
            }
        }
        throw new Fail("1009", "无法识别该卡号的银行");
    }

    /** 银行列表 {} -> [BankNameListBean] */
    static JsonElement bankNames(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.table("banks")) {
            JsonObject bean = new JsonObject();
            bean.add("name", e.getAsJsonObject().get("name"));
            bean.add("bankCode", e.getAsJsonObject().get("bankCode"));
            list.add(bean);
        }
        return list;
    }

    private static JsonObject bank(Call c, String bankCode) {
        for (JsonElement e : c.store.table("banks")) {
            if (bankCode.equals(Store.str(e.getAsJsonObject(), "bankCode"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("1009", "未知的银行");
    }

    private static JsonObject card(Call c) {
        String cardId = c.need("cardId");
        for (JsonObject card : rows(c, "bankCards")) {
            if (cardId.equals(Store.str(card, "cardId"))) {
                return card;
            }
        }
        throw new Fail("1011", "银行卡不存在");
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return sum % 10 == 0;
    }

    // ---------------- consultation fees ----------------

    /**
     * 医生价格设置 {} -> {"1": {configId, price, priceUnit, duration, durationUnit, persons}, "2": {...,
     * explain, url, persons}}; persons are the labelled groups {labelId, labelName, price, priceUnit}.
     */
    static JsonElement paySetting(Call c) {
        JsonObject body = new JsonObject();
        for (String type : new String[]{"1", "2"}) {
            JsonObject config = config(c, type).deepCopy();
            config.remove("userId");
            config.remove("consultType");
            if ("2".equals(type)) {
                config.addProperty("url", "http://" + c.host + "/view/help/price.xhtml");
            } else {
                config.remove("explain");
            }
            JsonArray persons = new JsonArray();
            for (JsonObject label : labels(c, type)) {
                JsonObject bean = new JsonObject();
                bean.add("labelId", label.get("labelId"));
                bean.add("labelName", label.get("labelName"));
                bean.add("price", label.get("price"));
                bean.add("priceUnit", config.get("priceUnit"));
                persons.add(bean);
            }
            config.add("persons", persons);
            body.add(type, config);
        }
        return body;
    }

    /**
     * 设置咨询价格 {consultType, configId, generalPrice, grouped: {labelName, price, persons}}: the general
     * price, and a new labelled group whose patients leave their former group.
     */
    static JsonElement setPay(Call c) {
        JsonObject config = config(c, c.need("consultType"));
        JsonObject grouped = c.body.has("grouped") ? c.body.getAsJsonObject("grouped") : null;
        String general = c.str("generalPrice");
        if (general != null && !general.trim().isEmpty()) {
            config.addProperty("price", price(general, 0));
        } else if (grouped == null) {
            throw new Fail("1001", "缺少参数generalPrice");
        }
        if (grouped != null) {
            String name = Store.str(grouped, "labelName");
            JsonArray persons = grouped.getAsJsonArray("persons");
            if (name == null || name.trim().isEmpty() || persons == null || persons.size() == 0) {
                throw new Fail("1001", "缺少参数grouped");
            }
            JsonObject label = new JsonObject();
            label.addProperty("labelId", nextId(c.store.table("payLabels"), "labelId"));
            label.addProperty("userId", userId(c));
            label.add("consultType", config.get("consultType"));
            label.addProperty("labelName", name);
            label.addProperty("price", price(Store.str(grouped, "price"), 2));
            label.add("persons", new JsonArray());
            c.store.table("payLabels").add(label);
            setPersons(c, label, persons);
        }
        return null;
    }

    /** 付费患者 {consultType} -> {records: [{userId, name, nickName, icon, sex, labelName, isfilter}]} */
    static JsonElement payContacts(Call c) {
        String type = c.need("consultType");
        JsonArray records = new JsonArray();
        for (JsonElement e : c.store.patientsOf(c.doctor())) {
            JsonObject p = e.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.add("userId", p.get("userId"));
            bean.add("name", p.get("name"));
            bean.add("nickName", p.get("name"));
            bean.add("icon", p.get("icon"));
            bean.add("sex", p.get("sex"));
            bean.addProperty("isfilter", 0);
            for (JsonObject label : labels(c, type)) {
                if (has(label.getAsJsonArray("persons"), p.get("userId"))) {
                    bean.add("labelName", label.get("labelName"));
                    bean.addProperty("isfilter", 1);
                }
            }
            records.add(bean);
        }
        JsonObject body = new JsonObject();
        body.add("records", records);
        return body;
    }

    /** 编辑标签 {consultType, configId, labelId, persons}: the group's patients become these. */
    static JsonElement editLabel(Call c) {
        JsonArray persons = c.body.getAsJsonArray("persons");
        setPersons(c, label(c), persons == null ? new JsonArray() : persons);
        return null;
    }

    /** 删除标签 {labelId} */
    static JsonElement deleteLabel(Call c) {
        c.store.table("payLabels").remove(label(c));
        return null;
    }

    /** The doctor's fee setting of this consult type; one with no price is made when there is none. */
    private static JsonObject config(Call c, String type) {
        for (JsonObject config : rows(c, "payConfigs")) {
            if (type.equals(Store.str(config, "consultType"))) {
                return config;
            }
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Fail("1001", "咨询类型不正确");
        }
        JsonObject config = new JsonObject();
        config.addProperty("userId", userId(c));
        config.addProperty("consultType", Integer.parseInt(type));
        config.addProperty("configId", nextId(c.store.table("payConfigs"), "configId"));
        config.addProperty("price", 0);
        config.addProperty("priceUnit", "元/次");
        config.addProperty("duration", 0);
        config.addProperty("durationUnit", "");
        config.addProperty("explain", "");
        c.store.table("payConfigs").add(config);
        return config;
    }

    private static List<JsonObject> labels(Call c, String type) {
        List<JsonObject> list = rows(c, "payLabels");
        list.removeIf(label -> !type.equals(Store.str(label, "consultType")));
        return list;
    }

    private static JsonObject label(Call c) {
        String labelId = c.need("labelId");
        for (JsonObject label : rows(c, "payLabels")) {
            if (labelId.equals(Store.str(label, "labelId"))) {
                return label;
            }
        }
        throw new Fail("1012", "标签不存在");
    }

    /** A patient is in one group of a consult type at most: the others let go of these. */
    private static void setPersons(Call c, JsonObject label, JsonArray persons) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : persons) {
            ids.add(e.getAsInt());
        }
        for (JsonObject other : labels(c, Store.str(label, "consultType"))) {
            JsonArray kept = new JsonArray();
            for (JsonElement id : other.getAsJsonArray("persons")) {
                if (!has(ids, id)) {
                    kept.add(id);
                }
            }
            other.add("persons", kept);
        }
        label.add("persons", ids);
    }

    /** A price in 元 as sent, not below 0, with at most this many decimals. */
    private static BigDecimal price(String text, int decimals) {
        try {
            BigDecimal price = new BigDecimal(text == null ? "" : text.trim());
            if (price.signum() >= 0 && price.scale() <= decimals) {
                return price;
            }
        } catch (NumberFormatException e) {
            // not a number: refused below
        }
        throw new Fail("1013", "价格格式不正确");
    }

    private static boolean has(JsonArray ids, JsonElement id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id.getAsInt()) {
                return true;
            }
        }
        return false;
    }

    // ---------------- bills ----------------

    /** 账户余额 {userId} -> {balance: settled income, settleAmt: income still to settle} */
    static JsonElement billHead(Call c) {
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal pending = BigDecimal.ZERO;
        for (JsonObject bill : rows(c, "bills")) {
            BigDecimal amount = new BigDecimal(Store.str(bill, "income"));
            if (bill.get("direction").getAsInt() <= 0) {
                amount = amount.negate();
            }
            if (bill.get("status").getAsInt() == 0) {
                balance = balance.add(amount);
            } else {
                pending = pending.add(amount);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("balance", balance.setScale(2).toPlainString());
        body.addProperty("settleAmt", pending.setScale(2).toPlainString());
        return body;
    }

    /** 账单流水 {userId, pageNo (from 0), status (1 待结算, 0 已结算)} -> [MyBillBean], newest first. */
    static JsonElement billRecords(Call c) {
        String status = c.need("status");
        int pageNo = Integer.parseInt(c.need("pageNo"));
        List<JsonObject> bills = rows(c, "bills");
        bills.removeIf(bill -> !status.equals(Store.str(bill, "status")));
        JsonArray page = new JsonArray();
        for (int i = pageNo * PAGE; i >= 0 && i < bills.size() && i < (pageNo + 1) * PAGE; i++) {
            JsonObject bean = bills.get(i).deepCopy();
            bean.remove("detail");
            bean.remove("userId");
            page.add(bean);
        }
        return page;
    }

    /** 账单详情 {businessId, income} -> MyBillDetailBean */
    static JsonElement billDetail(Call c) {
        String id = c.need("businessId");
        for (JsonObject bill : rows(c, "bills")) {
            if (id.equals(Store.str(bill, "businessId")) && bill.has("detail")) {
                return bill.getAsJsonObject("detail").deepCopy();
            }
        }
        throw new Fail("1014", "账单没有详情");
    }

    // ---------------- new patients ----------------

    /** 是否接收新病人 {userId} -> {permit: 1 yes, 0 no} */
    static JsonElement permit(Call c) {
        JsonObject doctor = c.doctor();
        JsonObject body = new JsonObject();
        body.addProperty("permit", doctor.has("permit") ? doctor.get("permit").getAsInt() : 1);
        return body;
    }

    /** 设置是否接收新病人 {userId, permit} */
    static JsonElement setPermit(Call c) {
        String permit = c.need("permit");
        if (!permit.equals("0") && !permit.equals("1")) {
            throw new Fail("1001", "permit只能是0或1");
        }
        c.doctor().addProperty("permit", Integer.parseInt(permit));
        return null;
    }

    // ----------------

    private static int userId(Call c) {
        return c.doctor().get("userId").getAsInt();
    }

    /** The live rows of a table that belong to the logged-in doctor, in the stored order. */
    private static List<JsonObject> rows(Call c, String table) {
        int userId = userId(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.table(table)) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static int nextId(JsonArray table, String key) {
        int max = 0;
        for (JsonElement e : table) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }
}
