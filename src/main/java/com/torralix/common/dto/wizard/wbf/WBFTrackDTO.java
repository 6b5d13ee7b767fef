package com.torralix.common.dto.wizard.wbf;

import com.torralix.common.dto.wizard.common.WizardTrackDTO;

/**
 * One track of the WBF main menu.
 */
public class WBFTrackDTO extends WizardTrackDTO<WBFCardDTO> {

	private static final long serialVersionUID = 8731025649901374216L;
}
