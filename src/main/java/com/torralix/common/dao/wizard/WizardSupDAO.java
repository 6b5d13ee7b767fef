/*
 * Declares an AbstractDAO subclass that adds no members of its own.
 */
package com.torralix.common.dao.wizard;

import com.torralix.common.dao.AbstractDAO;

public class WizardSupDAO extends AbstractDAO {
}
