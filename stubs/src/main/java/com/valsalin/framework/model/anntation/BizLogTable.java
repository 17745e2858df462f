/*
 * Stand-in for the maker's framework annotation (not to be had; the package is spelt as the code spells it):
 * marks an entity whose changes are written to the business log table logTableName.
 */
package com.valsalin.framework.model.anntation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BizLogTable {

    String logTableName() default "mdm_log";

    String operateTableDesc() default "";

    boolean isInsertEnabled() default false;
}
