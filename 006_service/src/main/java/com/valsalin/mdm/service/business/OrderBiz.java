/*
 * Empty Spring service bean with an Slf4j logger and no members.
 */
package com.valsalin.mdm.service.business;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class OrderBiz {

}
