/*
 * Stand-in for the maker's framework annotation (not to be had; the package is spelt as the code spells it):
 * how a field's changes are written to the business log.
 */
package com.valsalin.framework.model.anntation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BizLogField {

    String fieldDesc() default "";

    /** never logged */
    boolean isExclude() default false;

    /** the field's own changes are not logged */
    boolean isIgnore() default false;

    /** the field holds the id of the master row that a child row is logged against */
    boolean isMasterTableIdField() default false;

    String masterTablleName() default "";

    /** name of the parser that turns a code into its label, e.g. "SelectorLogValueParser" */
    String logValueParser() default "";

    String parserParams() default "";
}
