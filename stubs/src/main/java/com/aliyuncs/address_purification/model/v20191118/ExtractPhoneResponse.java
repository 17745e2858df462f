/*
 * Stand-in for Aliyun's com.aliyuncs.address_purification.model.v20191118.ExtractPhoneResponse (not served): the ExtractPhone answer.
 */
package com.aliyuncs.address_purification.model.v20191118;

public class ExtractPhoneResponse extends AddressPurificationResponse {
}
