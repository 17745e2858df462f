/*
 * Boots the whole web application through the shared base test and checks that a path with no
 * mapping is answered with HTTP 404.
 */
package com.valsalin.mdm;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MdmApplicationTest extends BaseWebTest {

    @Test
    void startsAndAnswersHttp() {
        ResponseEntity<String> answer = rest.getForEntity("/no-such-path", String.class);
        assertEquals(404, answer.getStatusCode().value());
    }
}
