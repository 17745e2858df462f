/*
 * Stand-in for the notification centre's client class com.valsalin.nc.model.dto.MessageRecordDTO (not to be had): messages to send with a template code.
 */
package com.valsalin.nc.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MessageRecordDTO implements Serializable {

    private String msgCode;

    private List<MessageInfo> messageInfoList;
}
