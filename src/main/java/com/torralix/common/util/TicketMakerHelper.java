/*
 * Picks the races and odds for a multi-race ticket. getRaces combines getRaceNumberIndex, which
 * finds where the starting race sits in the input's race list, with getHowManyRaces, which maps
 * the wager type to a leg count. It returns that run of consecutive list entries. getToteOdds
 * separately looks up one horse's odds in a tote snapshot.
 */
package com.torralix.common.util;

import com.torralix.common.dto.ticketmaker.HorseDTO;
import com.torralix.common.dto.ticketmaker.RaceDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;
import com.torralix.common.dto.tote.ToteDTO;
import com.torralix.common.dto.tote.ToteRunnerDTO;

import java.util.ArrayList;
import java.util.List;

public class TicketMakerHelper {

    public static int getHowManyRaces(final TicketMakerInputDTO ticketMaker) {
        int howManyRaces = 0;
        // Calling equals on the constant means a null wager type gives 0 rather than a
        // NullPointerException; any type other than Pick_3 to Pick_6 also gives 0.
        if (TicketMakerInputDTO.WagerType.Pick_3.equals(ticketMaker.getWagerType())){
            howManyRaces = 3;
        } else if (TicketMakerInputDTO.WagerType.Pick_4.equals(ticketMaker.getWagerType())) {
            howManyRaces = 4;
        } else if (TicketMakerInputDTO.WagerType.Pick_5.equals(ticketMaker.getWagerType())) {
            howManyRaces = 5;
        } else if (TicketMakerInputDTO.WagerType.Pick_6.equals(ticketMaker.getWagerType())) {
            howManyRaces = 6;
        }
        return howManyRaces;
    }

    public static int getRaceNumberIndex(final TicketMakerInputDTO ticketMaker) {
        int raceNumberIndex = -1;
        // Returns the list position of the first race whose number equals the race key's number,
        // or -1 when none matches.
        for (int ii = 0; ii < ticketMaker.getRaces().size(); ii++) {
            if (ticketMaker.getRaces().get(ii).getRaceNumber() == ticketMaker.getRaceKey().getRaceNumber()) {
                raceNumberIndex = ii;
                break;
            }
        }
        return raceNumberIndex;
    }

    public static List<RaceDTO> getRaces(final TicketMakerInputDTO ticketMaker) {
        List<RaceDTO> races = new ArrayList<RaceDTO>();

        final int raceNumberIndex = getRaceNumberIndex(ticketMaker);
        final int howManyRaces = getHowManyRaces(ticketMaker);

        // Example: races numbered 1 to 9 in order, race key 4, Pick_4 gives index 3 and copies
        // positions 3 to 6, races 4 to 7. A count of 0 yields an empty list; an index of -1, or
        // too few races after the start, makes get throw IndexOutOfBoundsException.
        for (int rr = raceNumberIndex; rr < (raceNumberIndex+howManyRaces); rr++) {
            races.add(ticketMaker.getRaces().get(rr));
        }

        return races;
    }

    public static String getToteOdds(final ToteDTO toteDTO, final String defaultOdds, final HorseDTO horse){
        String toteOdds = defaultOdds;
        // Only the first runner whose program number matches is used; with no match the default
        // odds are returned.
        for (final ToteRunnerDTO runner : toteDTO.runners) {
            if (!runner.programNumber.equals(horse.getProgramNumber())) {
                continue;
            } else {
                // "--" is turned into "99", "SCR" leaves the default in place, and any other text
                // is returned as the odds.
                if (runner.odds.equals("--")) {
                    toteOdds = "99";
                } else if (!runner.odds.equals("SCR")) {
                    toteOdds = runner.odds;
                }
                break;
            }
        }

        return toteOdds;
    }
}
