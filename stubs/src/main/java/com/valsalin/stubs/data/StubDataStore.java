/*
 * Stand-in data of the other services (cus, ps, st, fc, nc, sg, system centre, dynamic form) and of the DingTalk and
 * FeiShu hosts, which can't be had: one in-memory store shared by every stand-in, loaded at start from the JSON file
 * named by the setting `stubs.data-file` (default classpath:stubs-data.json). The file is one JSON object holding a
 * list of records per kind, e.g. {"brands":[{"id":1,"code":"B1","name":"x","status":2}], "customers":[...]}.
 * Queries read copies of the records; side effects add or change records, so later queries see them.
 */
package com.valsalin.stubs.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import lombok.extern.slf4j.Slf4j;
import org.springframework.core.io.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

@Slf4j
public class StubDataStore {

    /** Kinds of record (top-level keys of the data file). */
    public static final String BRANDS = "brands", CUSTOMERS = "customers", CUSTOMER_SALESMEN = "customerSalesmen",
            CUSTOMER_TAGS = "customerTags", BRAND_SUBSCRIBES = "brandSubscribes", SKU_SUBSCRIBES = "skuSubscribes",
            STORES = "stores", SHOP_STRATEGIES = "shopStrategies", FUND_ACCOUNTS = "fundAccounts", MESSAGES = "messages",
            GOODS_OWNERS = "goodsOwners", ACCOUNTS = "accounts", MENU_GRANTS = "menuGrants",
            FORM_LAYOUTS = "formLayouts", PERMISSION_RELOADS = "permissionReloads", DICT_VALUES = "dictValues",
            DING_TALK_DEPARTMENTS = "dingTalkDepartments", DING_TALK_USERS = "dingTalkUsers",
            FEI_SHU_DEPARTMENTS = "feiShuDepartments", FEI_SHU_USERS = "feiShuUsers";

    private final Map<String, List<JSONObject>> data = new ConcurrentHashMap<>();

    public StubDataStore(Resource file) {
        try (InputStream in = file.getInputStream()) {
            JSONObject root = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (root != null) {
                root.forEach((kind, list) -> ((JSONArray) list).forEach(r -> add(kind, r)));
            }
            log.info("stub data loaded from {}: {}", file, data.keySet());
        } catch (IOException e) {
            throw new UncheckedIOException("stub data file " + file + " unreadable", e);
        }
    }

    /** Copies of the records of a kind (a new mutable list, never null). */
    public synchronized List<JSONObject> list(String kind) {
        List<JSONObject> copy = new ArrayList<>();
        data.getOrDefault(kind, List.of()).forEach(r -> copy.add(r.clone()));
        return copy;
    }

    /** The records of a kind as objects of the given type (a new mutable list, never null). */
    public <T> List<T> list(String kind, Class<T> type) {
        return find(kind, type, r -> true);
    }

    /** The records of a kind matching the filter, as objects of the given type (a new mutable list, never null). */
    public <T> List<T> find(String kind, Class<T> type, Predicate<JSONObject> filter) {
        List<T> found = new ArrayList<>();
        list(kind).stream().filter(filter).forEach(r -> found.add(r.toJavaObject(type)));
        return found;
    }

    /** Adds a record (a bean, map or JSON object; stored as a JSON copy) and returns the stored copy. */
    public synchronized JSONObject add(String kind, Object record) {
        JSONObject json = record instanceof JSONObject j ? j.clone() : (JSONObject) JSON.toJSON(record);
        data.computeIfAbsent(kind, k -> new ArrayList<>()).add(json);
        return json.clone();
    }

    /** Adds a record like add, giving it the next free numeric "id" when it has none. */
    public synchronized JSONObject insert(String kind, Object record) {
        JSONObject json = record instanceof JSONObject j ? j.clone() : (JSONObject) JSON.toJSON(record);
        json.putIfAbsent("id", nextId(kind));
        return add(kind, json);
    }

    /** Changes the records of a kind matching the filter; returns how many were changed. */
    public synchronized int update(String kind, Predicate<JSONObject> filter, Consumer<JSONObject> change) {
        List<JSONObject> hits = data.getOrDefault(kind, List.of()).stream().filter(filter).toList();
        hits.forEach(change);
        return hits.size();
    }

    /** Removes the records of a kind matching the filter; returns how many were removed. */
    public synchronized int remove(String kind, Predicate<JSONObject> filter) {
        List<JSONObject> records = data.getOrDefault(kind, new ArrayList<>());
        int before = records.size();
        records.removeIf(filter);
        return before - records.size();
    }

    /** The next free numeric id of a kind (largest "id" + 1). */
    public synchronized long nextId(String kind) {
        return data.getOrDefault(kind, List.of()).stream().map(r -> r.getLong("id")).filter(id -> id != null)
                .mapToLong(Long::longValue).max().orElse(0L) + 1;
    }
}
