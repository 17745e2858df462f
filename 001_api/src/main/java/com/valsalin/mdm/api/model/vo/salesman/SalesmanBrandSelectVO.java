/*
 * Holds one salesman's link to a brand, with the brand's id, code, name and status; Lombok
 * generates the accessors.
 */
package com.valsalin.mdm.api.model.vo.salesman;

import lombok.Data;

@Data
public class SalesmanBrandSelectVO {

	private Long id;

	/**业务员*/
	private Long mdmSalesmanId;

	/**品牌id*/
	private Long psBrandId;
	/**品牌code*/
	private String psBrandCode;
	/**品牌名称*/
	private String psBrandName;
	/**品牌状态*/
	private String psBrandStatus;

}
