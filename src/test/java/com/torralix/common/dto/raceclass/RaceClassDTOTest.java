/*
 * Checks the race-class text that RaceClassDTO derives from its constructor values, one race type
 * per case. The race helper fixes breed TB, country USA, a sixth value of 0, the flag false, and
 * an alias map of N1X to itself.
 */
package com.torralix.common.dto.raceclass;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class RaceClassDTOTest
{
	private static final Map<String, String> NO_ALIAS = Collections.emptyMap();

	private static RaceClassDTO race(String raceType, double purse, double reverts, double available, double maxClaim, double minClaim, String stakes,
			String claimed, String conditions, String grade)
	{
		return new RaceClassDTO("TB", raceType, purse, reverts, available, 0, maxClaim, minClaim, stakes, "USA", claimed, conditions, grade, false,
				Collections.singletonMap("N1X", "N1X"));
	}

	/** RAC-19: a trial race is an allowance; its purse becomes the net available money and empty conditions become "NC". */
	@Test
	public void buildsTheRaceClassText() throws Exception
	{
		// Worked example: available 50000 less reverts 10000 gives the 40000 purse, and empty
		// conditions give "NC".
		RaceClassDTO race = race("TRL", 0, 10000, 50000, 0, 0, "", "N", "", "");

		assertEquals("Alw 40000NC", race.getRaceClass());
		assertEquals("ALW", race.getRaceType());
		assertEquals(40000, race.getPurse(), 0.0);
		assertEquals("NC", race.getConditions());
	}

	/** Claiming ranges, claimed races, optional claimers, graded stakes and SOC races. */
	@Test
	public void coversTheRaceTypes() throws Exception
	{
		assertEquals("Clm 25000(25-20)", race("CLM", 30000, 0, 0, 25000, 20000, "", "N", "", "").getRaceClass());
		// A claimed race ("Y") swaps the claiming price for "c-" before the same range.
		assertEquals("Clm c-(25-20)", race("CLM", 30000, 0, 0, 25000, 20000, "", "Y", "", "").getRaceClass());
		// Available money 42500 is expected as "42k".
		assertEquals("Md Sp Wt 42k", race("MSW", 0, 0, 42500, 0, 0, "", "N", "", "").getRaceClass());
		assertEquals("OC 62k/N1X -N", race("AOC", 0, 0, 0, 62500, 0, "", "N", "N1X", "").getRaceClass());
		assertEquals("Derby-G1", race("STK", 0, 0, 0, 0, 0, "DerbyG1", "N", "", "1").getRaceClass());
		assertEquals("OC50k/SAL25k", race("SOC", 0, 0, 0, 50000, 25000, "Derby", "N", "", "").getRaceClass());
		// With the flag true, purse 60000 less reverts 10000 is shown as 50k after the stakes
		// name.
		RaceClassDTO reverting = new RaceClassDTO("TB", "ALW", 60000, 10000, 0, 0, 0, 0, "Gotham", "USA", "N", "", "", true, NO_ALIAS);
		assertEquals("Gotham50k", reverting.getRaceClass());
		RaceClassDTO foreign = new RaceClassDTO("QH", "STR", 0, 0, 0, 0, 0, 0, "", "GB", "N", "", "", false, NO_ALIAS);
		assertEquals("Trial", foreign.getRaceClass());
	}
}
