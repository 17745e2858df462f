/*
 * Runtime-retained field annotation carrying a text value and an integer order, so reflective code
 * can read both from annotated fields.
 */
package com.valsalin.mdm.model.dto.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 位置注解 自定义
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface GetHeader {
    String value() default "";

    int order() default 0;
}
