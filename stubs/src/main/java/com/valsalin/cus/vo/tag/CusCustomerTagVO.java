/*
 * Stand-in for the customer centre's client class com.valsalin.cus.vo.tag.CusCustomerTagVO (not to be had): a customer's tag (no member is read).
 */
package com.valsalin.cus.vo.tag;

import java.io.Serializable;

public class CusCustomerTagVO implements Serializable {
}
