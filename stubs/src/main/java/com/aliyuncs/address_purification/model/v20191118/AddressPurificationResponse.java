/*
 * Stand-in for the response side of Aliyun's address purification SDK (package
 * com.aliyuncs.address_purification.model.v20191118, not served): what the four action responses share, the
 * Data JSON text.
 */
package com.aliyuncs.address_purification.model.v20191118;

import com.aliyuncs.AcsResponse;
import com.aliyuncs.transform.UnmarshallerContext;
import lombok.Getter;

@Getter
public abstract class AddressPurificationResponse extends AcsResponse {

    private String data;

    @Override
    public AddressPurificationResponse getInstance(UnmarshallerContext context) {
        data = context.stringValue(getClass().getSimpleName() + ".Data");
        return this;
    }
}
