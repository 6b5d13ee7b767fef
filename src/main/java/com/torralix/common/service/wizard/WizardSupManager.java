/*
 * Holds a wizard SUP DAO, an entry DAO and an entry manager, supplied through the second
 * constructor or created by the no-argument one, and defines no operations of its own.
 */
package com.torralix.common.service.wizard;

import com.torralix.common.dao.EntryDAO;
import com.torralix.common.dao.wizard.WizardSupDAO;
import com.torralix.common.service.AbstractManager;
import com.torralix.common.service.EntryManager;

public class WizardSupManager extends AbstractManager {

	private WizardSupDAO wizardSupDAO;
	private EntryDAO     entryDAO;
	private EntryManager entryManager;
	
	public WizardSupManager() {
		this(new WizardSupDAO(), new EntryDAO(), new EntryManager());
	}
	
	public WizardSupManager(WizardSupDAO wizardSupDAO, EntryDAO entryDAO, EntryManager entryManager) {
		this.wizardSupDAO = wizardSupDAO;
		this.entryDAO = entryDAO;
		this.entryManager = entryManager;
	}
}
