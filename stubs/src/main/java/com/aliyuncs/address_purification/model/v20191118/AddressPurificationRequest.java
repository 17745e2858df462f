/*
 * Stand-in for the request side of Aliyun's address purification SDK (package
 * com.aliyuncs.address_purification.model.v20191118, not served): what the four action requests share, an RPC call
 * of product "address-purification", version 2019-11-18, with ServiceCode, AppKey and Text in the form body.
 */
package com.aliyuncs.address_purification.model.v20191118;

import com.aliyuncs.AcsResponse;
import com.aliyuncs.RpcAcsRequest;
import com.aliyuncs.http.MethodType;

public abstract class AddressPurificationRequest<T extends AcsResponse> extends RpcAcsRequest<T> {

    public static final String PRODUCT = "address-purification";

    private final Class<T> responseClass;

    protected AddressPurificationRequest(String action, Class<T> responseClass) {
        super(PRODUCT, "2019-11-18", action);
        this.responseClass = responseClass;
        setSysMethod(MethodType.POST);
    }

    public void setServiceCode(String serviceCode) {
        putBodyParameter("ServiceCode", serviceCode);
    }

    public void setAppKey(String appKey) {
        putBodyParameter("AppKey", appKey);
    }

    public void setText(String text) {
        putBodyParameter("Text", text);
    }

    @Override
    public Class<T> getResponseClass() {
        return responseClass;
    }
}
