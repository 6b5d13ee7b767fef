/*
 * Reads a track-and-card selector from a stored procedure, starts the selector scheduling
 * procedure, and filters a selector saved in a file down to the cards running on one day.
 * CardSelectorHandler walks the result rows in order, opening a new TrackDTO each time track_id
 * changes and adding one CardDTO per row. For every card it runs a second query for that card's
 * race numbers. getRunningTracks does not touch the database: it deserializes a CardSelectorDTO
 * from the given file and pairs each track with its matching card.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.cardselector.CardDTO;
import com.torralix.common.dto.cardselector.CardSelectorDTO;
import com.torralix.common.dto.cardselector.TrackCardDTO;
import com.torralix.common.dto.cardselector.TrackDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.sql.FieldValue;
import com.torralix.common.sql.ListFieldValueHandler;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.ParseHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardSelectorDAO {

	public CardSelectorDTO getCardSelector() throws SQLException {

		CardSelectorDTO result = new SQLRunner<CardSelectorDTO>()
				.query(new CardSelectorHandler(), "r_drfFormWebTrackSelector");

		return result;

	}

	/**
	 * Runs the scheduling procedure as an update with no parameters and reads no result.
	 */
	public void scheduleCardSelector() throws SQLException {

		new SQLRunner<FieldValue>().update("c_drfFWebSchedCardSelector");

	}

	/**
	 * Tracks whose findCard returns null are left out, and the remaining tracks keep the order
	 * they have in the file. Read and deserialization errors propagate to the caller.
	 */
	public List<TrackCardDTO> getRunningTracks(DayDTO date, String dayEvening, File changesFile) throws FileNotFoundException,
			IOException, ClassNotFoundException {
		CardSelectorDTO cardSelector = SerializableDTOHelper.deserializeCardSelectorDTO(changesFile);
		List<TrackCardDTO> results = new ArrayList<TrackCardDTO>();

		for (TrackDTO track : cardSelector.tracks) {
			CardDTO card = track.findCard(date, dayEvening);

			if (card != null) {
				TrackCardDTO trackCardDTO = new TrackCardDTO();

				trackCardDTO.track = track;
				trackCardDTO.card = card;
				results.add(trackCardDTO);
			}

		}

		return results;
	}

	private static class CardSelectorHandler implements
			SQLResultSetHandler<CardSelectorDTO> {

		/**
		 * Called once per card row, so a selector with N cards costs N + 1 database calls. The
		 * race numbers come back in the order the procedure returns them.
		 */
		private List<Integer> getRaceList(RaceKeyDTO raceKey)
				throws SQLException {
			SQLRunner<List<Map<String, FieldValue>>> runner = new SQLRunner<List<Map<String, FieldValue>>>();
			List<Integer> results = new ArrayList<Integer>();

			List<Map<String, FieldValue>> dbResults = runner.query(
					new ListFieldValueHandler(),
					"r_drfFormWebGetRaces @track_id=?, @country=?, @race_date=?, @day_evening=?",
					raceKey.trackId, raceKey.country, raceKey.raceDate
							.toSQLDate(), raceKey.dayEvening);

			for (Map<String, FieldValue> result : dbResults) {
				results.add(result.get("race_number").asInt());
			}

			return results;
		}

		/**
		 * The rows must arrive grouped by track_id. If rows for one track are not contiguous, that
		 * track is emitted as two separate TrackDTOs. An empty result yields a selector with an
		 * empty track list.
		 */
		@Override
		public CardSelectorDTO handle(ResultSet results) throws SQLException {
			CardSelectorDTO result = new CardSelectorDTO();
			result.tracks = new ArrayList<TrackDTO>();

			TrackDTO track = null;
			String prevTrack = null;

			while (results.next()) {

				// prevTrack holds the raw, untrimmed value, so the comparison uses the raw column
				// too. On the first row prevTrack is null, and equals(null) is false, so a track
				// is always opened there. A null track_id would throw here.
				if (!results.getString("track_id").equals(prevTrack)) {
					// Adds the finished track before it is replaced; the last track is added after
					// the loop.
					if (track != null) {
						result.tracks.add(track);

					}
					
					prevTrack = results.getString("track_id");
					track = new TrackDTO();
					track.trackId = results.getString("track_id").trim();
					track.country = results.getString("country").trim();
					track.trackName = results.getString("track_name").trim();
					// Any non-null stream name counts as live video, including an empty string.
					track.hasLiveVideo = results.getString("live_video_stream_name") != null;
					track.trackImportanceType = results.getString("track_importance_type");
					track.newspaperIndicator = results.getString("newspaper_indicator");
					track.cards = new ArrayList<CardDTO>();
				}

				
				CardDTO card = new CardDTO();

				card.raceKey = new RaceKeyDTO();
				// The key reuses the trimmed track id and country, so getRaceList queries with
				// trimmed values.
				card.raceKey.trackId = track.trackId;
				card.raceKey.country = track.country;
				card.raceKey.raceDate = new DayDTO(results.getDate("race_date"));
				card.raceKey.dayEvening = results.getString("day_evening");

				// Only an exact "Y" sets a flag. A null indicator column throws
				// NullPointerException.
				card.hasSelections = results.getString("selections_indicator").equals("Y");
				card.hasCloserLooks = results.getString("closer_looks_indicator").equals("Y");
				card.hasGradedAnalysis = results.getString("graded_analysis_indicator").equals("Y");
				card.hasRaceInfo = results.getString("race_info_indicator").equals("Y");
				card.hasTrainerJockeyCombo = results.getString("trainer_jockey_combo_indicator").equals("Y");
				card.hasTrainerForm = results.getString("trainer_form_indicator").equals("Y");
				card.hasJockeyForm = results.getString("jockey_form_indicator").equals("Y");
				card.hasBeyerGraph = results.getString("beyer_graph_indicator").equals("Y");
				card.hasPastPerformances = results.getString("past_performance_indicator").equals("Y");
				// isFinal depends on "F", not "Y", unlike the indicator flags above.
				card.isFinal = results.getString("overnight_final").equals("F");
				card.offBreedIndicator =  results.getString("off_breed_indicator").equals("Y");
				card.isBreedersCupCard = ParseHelper.parseBoolean(results.getString("bc_indicator"));
				card.isNormalDownloadIncluded = ParseHelper.parseBoolean(results.getString("normal_download_included"));
				// Runs a nested query while the outer result set is still being read.
				card.raceList = getRaceList(card.raceKey);
				
				track.cards.add(card);

			}

			// Adds the last open track, which the change check inside the loop never adds.
			if (track != null) {
				result.tracks.add(track);

			}

			return result;
		}
	}
}
