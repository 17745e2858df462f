/*
 * Stand-in for the maker's framework annotation (not to be had; the package is spelt as the code spells it):
 * a field stored encrypted in its column and held plain in memory.
 */
package com.valsalin.framework.model.anntation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnDecryptField {
}
