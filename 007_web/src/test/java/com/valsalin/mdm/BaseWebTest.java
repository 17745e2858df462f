package com.valsalin.mdm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.auth.model.LoginUserInfo;
import com.valsalin.stubs.data.StubDataStore;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One application context for every test: the program as {@link MdmApplication} starts it,
 * against the test database and Redis, on a random port.
 */
@ActiveProfiles("test")
@SpringBootTest(classes = MdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class BaseWebTest {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    protected StubDataStore stubData;

    /** The signed-in user the gateway forwards with each request of {@link #post}. */
    protected LoginUserInfo loginUser() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(7L);
        user.setUserId(7L);
        user.setName("tester");
        user.setUserName("tester");
        user.setFullName("测试员");
        return user;
    }

    /** POSTs body as JSON (a String is sent as it is) and answers the JSON body. */
    protected JSONObject post(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        LoginUserInfo user = loginUser();
        if (user != null) {
            headers.set(GateWayWebAuthService.LOGIN_USER_HEADER,
                    URLEncoder.encode(JSON.toJSONString(user), StandardCharsets.UTF_8));
        }
        String json = body == null ? null : body instanceof String s ? s : JSON.toJSONString(body);
        String answer = rest.postForObject(path, new HttpEntity<>(json, headers), String.class);
        return JSON.parseObject(answer);
    }
}
