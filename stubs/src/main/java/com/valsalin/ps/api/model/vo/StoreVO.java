/*
 * Stand-in for the product centre's client class com.valsalin.ps.api.model.vo.StoreVO (not to be had): a store's details (no member is read).
 */
package com.valsalin.ps.api.model.vo;

import java.io.Serializable;

public class StoreVO implements Serializable {
}
