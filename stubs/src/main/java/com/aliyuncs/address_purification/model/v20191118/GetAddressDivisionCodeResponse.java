/*
 * Stand-in for Aliyun's com.aliyuncs.address_purification.model.v20191118.GetAddressDivisionCodeResponse (not served): the GetAddressDivisionCode answer.
 */
package com.aliyuncs.address_purification.model.v20191118;

public class GetAddressDivisionCodeResponse extends AddressPurificationResponse {
}
