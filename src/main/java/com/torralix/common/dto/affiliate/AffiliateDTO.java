/*
 * Bundles id, login, status and limit values as public fields, read and written directly.
 */
package com.torralix.common.dto.affiliate;

import com.torralix.common.dto.AbstractDTO;

public class AffiliateDTO extends AbstractDTO{
	public int id;
	public String username;
	public String password;
	public String type;
	public boolean active;
	public int maxTimestampDifference;
	public String description;
}
