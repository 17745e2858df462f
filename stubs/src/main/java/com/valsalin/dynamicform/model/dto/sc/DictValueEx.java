/*
 * Stand-in for the dynamic-form engine's class com.valsalin.dynamicform.model.dto.sc.DictValueEx (not to be had):
 * a dictionary value as the export task translates codes with it.
 */
package com.valsalin.dynamicform.model.dto.sc;

import com.valsalin.dynamicform.model.dto.DictValue;

public class DictValueEx extends DictValue {
}
