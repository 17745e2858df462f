/*
 * Stand-in for the maker's framework bean com.valsalin.framework.auth.GateWayWebAuthService (not to be had), which
 * reads the sign-in the gateway forwards: here the URL-encoded JSON LoginUserInfo in request header x-login-user.
 * null when there is no current request or no such header.
 */
package com.valsalin.framework.auth;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.auth.model.LoginUserInfo;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class GateWayWebAuthService {

    public static final String LOGIN_USER_HEADER = "x-login-user";

    public LoginUserInfo getCurrentLoginUserInfo() {
        if (!(RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes attributes)) {
            return null;
        }
        String header = attributes.getRequest().getHeader(LOGIN_USER_HEADER);
        return header == null || header.isBlank() ? null
                : JSON.parseObject(URLDecoder.decode(header, StandardCharsets.UTF_8), LoginUserInfo.class);
    }
}
