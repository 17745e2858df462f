/*
 * Stand-in for Aliyun's com.aliyuncs.address_purification.model.v20191118.ExtractNameResponse (not served): the ExtractName answer.
 */
package com.aliyuncs.address_purification.model.v20191118;

public class ExtractNameResponse extends AddressPurificationResponse {
}
