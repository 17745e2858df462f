/*
 * Stand-in for Aliyun's com.aliyuncs.address_purification.model.v20191118.ExtractAddressResponse (not served): the ExtractAddress answer.
 */
package com.aliyuncs.address_purification.model.v20191118;

public class ExtractAddressResponse extends AddressPurificationResponse {
}
