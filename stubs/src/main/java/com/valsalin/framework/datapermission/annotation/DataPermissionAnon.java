/*
 * Stand-in for the maker's framework annotation (not to be had) that restricts a query to the rows the system
 * centre's data permissions allow; here the annotation alone, so no rows are filtered.
 */
package com.valsalin.framework.datapermission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataPermissionAnon {

    String dataPermissionCode();
}
