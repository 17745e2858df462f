/*
 * Stand-in for Aliyun's com.aliyuncs.address_purification.model.v20191118.GetAddressDivisionCodeRequest (not served): the GetAddressDivisionCode call.
 */
package com.aliyuncs.address_purification.model.v20191118;

public class GetAddressDivisionCodeRequest extends AddressPurificationRequest<GetAddressDivisionCodeResponse> {

    public GetAddressDivisionCodeRequest() {
        super("GetAddressDivisionCode", GetAddressDivisionCodeResponse.class);
    }
}
