/*
 * Implements Spring Boot's CommandLineRunner with an empty run method, so a run through it
 * performs no startup work.
 */
package com.valsalin.mdm.service.runner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;

public class SystemConfigRunner implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(SystemConfigRunner.class);

    @Override
    public void run(String... args) {

    }

}
