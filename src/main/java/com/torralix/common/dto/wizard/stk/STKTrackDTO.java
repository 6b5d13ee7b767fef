package com.torralix.common.dto.wizard.stk;

import com.torralix.common.dto.wizard.common.WizardTrackDTO;

/**
 * One track of the STK main menu.
 */
public class STKTrackDTO extends WizardTrackDTO<STKCardDTO> {

	private static final long serialVersionUID = -6204938170235127754L;
}
