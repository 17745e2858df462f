/*
 * Stand-in wiring for the other services' client libraries and the DingTalk/FeiShu hosts (not to be had): declares the
 * shared stub data store and one in-process bean per remote interface, instead of Feign clients.
 */
package com.valsalin.stubs.config;

import com.valsalin.stubs.data.StubDataStore;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.ResourceLoader;

@AutoConfiguration
public class PeerStubAutoConfiguration {

    @Bean
    public StubDataStore stubDataStore(@Value("${stubs.data-file:classpath:stubs-data.json}") String file,
                                       ResourceLoader resourceLoader) {
        return new StubDataStore(resourceLoader.getResource(file));
    }
}
