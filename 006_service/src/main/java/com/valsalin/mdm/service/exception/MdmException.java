/*
 * Unchecked exception carrying an Integer error code; the three-argument form appends the trade
 * order number in brackets, so message "x" with order "T1" becomes "x[T1]".
 */
package com.valsalin.mdm.service.exception;

public class MdmException extends RuntimeException {

    private final Integer code;

    private String tradeOrderNo;

    public MdmException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public MdmException(Integer code, String message, String tradeOrderNo) {
        super(message + "[" + tradeOrderNo + "]");
        this.code = code;
        this.tradeOrderNo = tradeOrderNo;
    }

    public Integer getCode() {
        return code;
    }
}
