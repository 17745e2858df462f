/*
 * Boots the Spring application: components are scanned under com.valsalin, MyBatis mappers under
 * com.valsalin.mdm.dao.mapper, and @Async methods are enabled.
 */
package com.valsalin.mdm;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * <p> mdm 服务启动类. </p>
 */
@EnableAsync
@MapperScan("com.valsalin.mdm.dao.mapper")
@SpringBootApplication(scanBasePackages = "com.valsalin")
public class MdmApplication {

    public static void main(String[] args) {
        SpringApplication.run(MdmApplication.class, args);
    }
}
