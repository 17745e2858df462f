/*
 * Stand-in for Aliyun's com.aliyuncs.address_purification.model.v20191118.ExtractPhoneRequest (not served): the ExtractPhone call.
 */
package com.aliyuncs.address_purification.model.v20191118;

public class ExtractPhoneRequest extends AddressPurificationRequest<ExtractPhoneResponse> {

    public ExtractPhoneRequest() {
        super("ExtractPhone", ExtractPhoneResponse.class);
    }
}
