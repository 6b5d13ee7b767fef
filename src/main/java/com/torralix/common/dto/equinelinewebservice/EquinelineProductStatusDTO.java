/*
 * Carries one product status string, which starts empty rather than null.
 */
package com.torralix.common.dto.equinelinewebservice;

import com.torralix.common.dto.AbstractDTO;

public class EquinelineProductStatusDTO extends AbstractDTO {

	public String status = "";
}
