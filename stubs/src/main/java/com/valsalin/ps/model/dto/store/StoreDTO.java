/*
 * Stand-in for the product centre's client class com.valsalin.ps.model.dto.store.StoreDTO (not to be had): store query.
 */
package com.valsalin.ps.model.dto.store;

import lombok.Data;

import java.io.Serializable;

@Data
public class StoreDTO implements Serializable {

    private Long id;
}
