package com.torralix.common.dto.wizard.wbw;

import com.torralix.common.dto.wizard.common.WizardTrackDTO;

/**
 * One track of the WBW main menu.
 */
public class WBWTrackDTO extends WizardTrackDTO<WBWCardDTO> {

	private static final long serialVersionUID = -2479316084553170915L;
}
