package com.torralix.common.dto.wizard.fcs;

import com.torralix.common.dto.wizard.common.WizardTrackDTO;

/**
 * One track of the FCS main menu.
 */
public class FCSTrackDTO extends WizardTrackDTO<FCSCardDTO> {

	private static final long serialVersionUID = 3825609514117632081L;
}
