/*
 * Stand-in for Aliyun's address purification service (host program, not to be had): its four actions
 * ExtractAddress, ExtractPhone, ExtractName and GetAddressDivisionCode, answered on this application's own port in
 * the SDK's RPC form ({"RequestId", "Data": JSON text}). The phone is found by pattern, the name and the address by
 * splitting the rest of the text, the division from the district table mdm_district_chn.
 */
package com.valsalin.stubs.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@RestController
@RequiredArgsConstructor
public class AddressPurificationStubController {

    private static final Pattern PHONE = Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})(?!\\d)");

    private static final Pattern SEPARATOR = Pattern.compile("[\\s,，;；:：、|]+");

    private static final Pattern LABEL = Pattern.compile("^(收货人|收件人|联系人|姓名|联系电话|电话|手机号|手机|收货地址|详细地址|地址)");

    private final JdbcTemplate jdbcTemplate;

    /**
     * Only the Action and Text parameters are read here; the signature and access-key parameters
     * that Aliyun's RPC endpoints check on every request are ignored, so any request carrying an
     * Action is answered.
     */
    @PostMapping(value = "/", params = "Action")
    public Map<String, Object> call(@RequestParam("Action") String action,
                                    @RequestParam(value = "Text", required = false) String text) {
        text = StringUtils.defaultString(text);
        JSONObject data = new JSONObject(true);
        data.put("status", "OK");
        switch (action) {
            case "ExtractPhone" -> data.put("phone_extract", extract(text, phone(text)));
            case "ExtractName" -> data.put("person_extract", extract(text, nameAndAddress(text)[0]));
            case "ExtractAddress" -> data.put("location_extract", extract(text, nameAndAddress(text)[1]));
            case "GetAddressDivisionCode" -> data.put("division_info", division(text));
            default -> throw new IllegalArgumentException("unknown Action " + action);
        }
        return Map.of("RequestId", UUID.randomUUID().toString(), "Data", data.toJSONString());
    }

    private static JSONArray extract(String text, String word) {
        JSONArray found = new JSONArray();
        if (StringUtils.isNotEmpty(word)) {
            int start = text.indexOf(word);
            found.add(new JSONObject(Map.of("word", word, "start", start, "end", start + word.length())));
        }
        return found;
    }

    private static String phone(String text) {
        Matcher matcher = PHONE.matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** The parts of the text without the phone and labels: the longest is the address, a short other one the name. */
    private static String[] nameAndAddress(String text) {
        List<String> parts = Arrays.stream(SEPARATOR.split(PHONE.matcher(text).replaceAll(" ")))
                .map(part -> LABEL.matcher(part).replaceFirst("")).filter(StringUtils::isNotBlank)
                .collect(Collectors.toList());
        String address = parts.stream().max(Comparator.comparingInt(String::length)).orElse("");
        String name = parts.stream().filter(part -> part != address && part.length() <= 5).findFirst().orElse("");
        return new String[]{name, address};
    }

    /** Province, city and district named in the text, as names "p;c;d" and the deepest one's code. */
    private JSONObject division(String text) {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                "SELECT id, pid, level, code, name, nickname FROM mdm_district_chn WHERE IFNULL(is_delete, 0) = 0");
        Map<String, Object> province = best(rows, 0, null, text);
        Map<String, Object> city = best(rows, 1, province == null ? null : List.of(province.get("id")), text);
        province = province == null && city != null ? byId(rows, city.get("pid")) : province;
        List<Object> underProvince = province == null ? null : children(rows, List.of(province.get("id")));
        Map<String, Object> district = best(rows, 2, city != null ? List.of(city.get("id")) : underProvince, text);
        if (city == null && district != null) {
            city = byId(rows, district.get("pid"));
            province = province != null || city == null ? province : byId(rows, city.get("pid"));
        }
        List<Map<String, Object>> found = new ArrayList<>(Arrays.asList(province, city, district));
        found.removeIf(Objects::isNull);
        JSONObject info = new JSONObject(true);
        if (!found.isEmpty()) {
            info.put("division_name", found.stream().map(r -> (String) r.get("name")).collect(Collectors.joining(";")));
            info.put("divcode", found.get(found.size() - 1).get("code"));
        }
        return info;
    }

    /** The row of this level (under one of the parents, if given) whose name or nickname appears first in the text. */
    private static Map<String, Object> best(List<Map<String, Object>> rows, int level, List<Object> parents, String text) {
        Map<String, Object> best = null;
        int bestAt = Integer.MAX_VALUE;
        int bestLength = 0;
        for (Map<String, Object> row : rows) {
            if (!(row.get("level") instanceof Number n && n.intValue() == level)
                    || parents != null && !parents.contains(row.get("pid"))) {
                continue;
            }
            for (Object name : new Object[]{row.get("name"), row.get("nickname")}) {
                int at = StringUtils.isBlank((String) name) ? -1 : text.indexOf((String) name);
                if (at >= 0 && (at < bestAt || at == bestAt && ((String) name).length() > bestLength)) {
                    best = row;
                    bestAt = at;
                    bestLength = ((String) name).length();
                }
            }
        }
        return best;
    }

    private static List<Object> children(List<Map<String, Object>> rows, List<Object> parents) {
        return rows.stream().filter(row -> parents.contains(row.get("pid"))).map(row -> row.get("id")).toList();
    }

    private static Map<String, Object> byId(List<Map<String, Object>> rows, Object id) {
        return rows.stream().filter(row -> Objects.equals(row.get("id"), id)).findFirst().orElse(null);
    }
}
