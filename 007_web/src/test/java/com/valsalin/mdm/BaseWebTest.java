package com.valsalin.mdm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * One application context for every test: the program as {@link MdmApplication} starts it,
 * against the test database and Redis, on a random port.
 */
@ActiveProfiles("test")
@SpringBootTest(classes = MdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class BaseWebTest {

    @Autowired
    protected TestRestTemplate rest;
}
