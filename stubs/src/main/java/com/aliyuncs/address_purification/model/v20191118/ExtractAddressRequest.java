/*
 * Stand-in for Aliyun's com.aliyuncs.address_purification.model.v20191118.ExtractAddressRequest (not served): the ExtractAddress call.
 */
package com.aliyuncs.address_purification.model.v20191118;

public class ExtractAddressRequest extends AddressPurificationRequest<ExtractAddressResponse> {

    public ExtractAddressRequest() {
        super("ExtractAddress", ExtractAddressResponse.class);
    }
}
