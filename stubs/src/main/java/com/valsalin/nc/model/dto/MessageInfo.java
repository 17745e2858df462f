/*
 * Stand-in for the notification centre's client class com.valsalin.nc.model.dto.MessageInfo (not to be had): one message and its receivers.
 */
package com.valsalin.nc.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MessageInfo implements Serializable {

    private String title;

    private String content;

    private List<String> oaUserIdList;
}
