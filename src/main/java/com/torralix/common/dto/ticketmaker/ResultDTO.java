/*
 * Empty common supertype that lets pick and win results share one type.
 */
package com.torralix.common.dto.ticketmaker;

import com.torralix.common.dto.AbstractDTO;

public class ResultDTO extends AbstractDTO {

}
