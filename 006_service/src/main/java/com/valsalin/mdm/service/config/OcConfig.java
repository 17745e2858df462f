/*
 * Holds no fields, so Lombok's @Data adds only equals, hashCode and toString.
 */
package com.valsalin.mdm.service.config;

import lombok.Data;

@Data
public class OcConfig {
}
