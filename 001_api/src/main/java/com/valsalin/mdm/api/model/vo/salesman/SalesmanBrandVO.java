/*
 * Holds one salesman-to-brand link, with the salesman's and brand's ids, codes and names plus a
 * status; Lombok @Data generates getters, setters, equals, hashCode and toString.
 */
package com.valsalin.mdm.api.model.vo.salesman;

import lombok.Data;

@Data
public class SalesmanBrandVO {

	private Long id;

	/**业务员*/
	private Long mdmSalesmanId;
	/**业务员名字*/
	private String mdmSalesmanName;
	/**业务员code*/
	private String mdmSalesmanCode;

	/**品牌id*/
	private Long psBrandId;
	/**品牌code*/
	private String psBrandCode;
	/**品牌名称*/
	private String psBrandName;
	/**状态*/
	private String status;
}
