/*
 * Stand-in for Aliyun's com.aliyuncs.address_purification.model.v20191118.ExtractNameRequest (not served): the ExtractName call.
 */
package com.aliyuncs.address_purification.model.v20191118;

public class ExtractNameRequest extends AddressPurificationRequest<ExtractNameResponse> {

    public ExtractNameRequest() {
        super("ExtractName", ExtractNameResponse.class);
    }
}
