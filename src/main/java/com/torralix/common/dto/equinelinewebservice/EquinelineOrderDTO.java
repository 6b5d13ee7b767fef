/*
 * Carries an order's status and process id as public strings.
 */
package com.torralix.common.dto.equinelinewebservice;

import com.torralix.common.dto.AbstractDTO;

public class EquinelineOrderDTO extends AbstractDTO {
	public String status;
	public String processID;

}
