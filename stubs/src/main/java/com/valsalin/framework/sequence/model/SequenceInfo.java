/*
 * Stand-in for the maker's framework class com.valsalin.framework.sequence.model.SequenceInfo (not to be had): a serial
 * number definition: sequenceRegex is a Thymeleaf text template over the counter value sn; the counter named name
 * runs from startNumber by incrementNumber up to maxNo, restarting each cycleType period (a CycleType name or null).
 */
package com.valsalin.framework.sequence.model;

import lombok.Data;

@Data
public class SequenceInfo {

    private String sequenceRegex;

    private String name;

    private Long startNumber;

    private Long incrementNumber;

    private Long maxNo;

    private String cycleType;
}
