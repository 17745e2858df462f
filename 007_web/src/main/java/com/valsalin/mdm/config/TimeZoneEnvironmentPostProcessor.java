package com.valsalin.mdm.config;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;

import java.util.TimeZone;

/**
 * Makes {@code valsalin.mdm.time-zone} the JVM's default zone before anything starts, so that the times the program
 * parses and formats itself, its JSON answers and the database session (the JDBC driver follows the JVM's zone) agree
 * on any machine.
 */
public class TimeZoneEnvironmentPostProcessor implements EnvironmentPostProcessor {

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
        TimeZone.setDefault(TimeZone.getTimeZone(environment.getRequiredProperty("valsalin.mdm.time-zone")));
    }
}
