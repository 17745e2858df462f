/*
 * Stand-in for the maker's framework annotation com.valsalin.framework.bizlog.annotation.LogAnnotation (not to be
 * had): the business-log rows made during the annotated call are written when it returns, dropped when it throws.
 */
package com.valsalin.framework.bizlog.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LogAnnotation {
}
