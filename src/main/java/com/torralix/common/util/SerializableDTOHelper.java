/*
 * Maps each data-transfer object type to a file under a caller-supplied base directory, and writes
 * or reads it with Java serialization. Typed serialize methods build a relative path with a
 * FileHelper method, mostly from the DTO's own key fields. Typed deserialize methods rebuild that
 * path from separate arguments and cast the result, so a read finds a written file only when both
 * sides pass equal key values. All traffic goes through serializeDTO and deserializeDTO, which
 * first check the path with resolveInBaseDirectory and then hand the file to SerializeHelper.
 */
package com.torralix.common.util;

import com.torralix.common.dto.SerializableDTO;
import com.torralix.common.dto.analysis.CardDTO;
import com.torralix.common.dto.cardselector.CardSelectorDTO;
import com.torralix.common.dto.chart.ChartDTO;
import com.torralix.common.dto.clocker.ClockerMenuDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.dailyracing.DailyRacingMainMenuDTO;
import com.torralix.common.dto.easyform.MainMenuDTO;
import com.torralix.common.dto.entry.EntryDTO;
import com.torralix.common.dto.equibase.ProductListDTO;
import com.torralix.common.dto.find.CardIndexDTO;
import com.torralix.common.dto.gameplan.GamePlanMainMenuDTO;
import com.torralix.common.dto.harness.HarnessMainMenuDTO;
import com.torralix.common.dto.newspaper.NewspaperMainMenuDTO;
import com.torralix.common.dto.pastperformance.CloserLooksDTO;
import com.torralix.common.dto.pastperformance.HorseDTO;
import com.torralix.common.dto.pastperformance.RaceDTO;
import com.torralix.common.dto.pastperformance.WinningPostPositionHeadersDTO;
import com.torralix.common.dto.propick.ProPickMenuDTO;
import com.torralix.common.dto.racecondition.RaceConditionDTO;
import com.torralix.common.dto.results.ResultsDTO;
import com.torralix.common.dto.selection.SelectionDTO;
import com.torralix.common.dto.sibling.SiblingSummaryDTO;
import com.torralix.common.dto.sire.SirePatternDTO;
import com.torralix.common.dto.sire.SireSnapshotDTO;
import com.torralix.common.dto.specialevent.SpecialEventsDTO;
import com.torralix.common.dto.trainerpattern.TrainerDTO;
import com.torralix.common.dto.wizard.fcs.FCSMainMenuDTO;
import com.torralix.common.dto.wizard.highlights.HighlightsDTO;
import com.torralix.common.dto.wizard.p346t.P346TMainMenuDTO;
import com.torralix.common.dto.wizard.ppod.PPODMainMenuDTO;
import com.torralix.common.dto.wizard.sbb.SBBMainMenuDTO;
import com.torralix.common.dto.wizard.stk.STKMainMenuDTO;
import com.torralix.common.dto.wizard.wbf.WBFComboMainMenuDTO;
import com.torralix.common.dto.wizard.wbw.WBWMainMenuDTO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Date;

import org.apache.log4j.Logger;

@SuppressWarnings("deprecation")
public class SerializableDTOHelper {
	private static Logger LOG = Logger.getLogger(FileHelper.class);

	private SerializableDTOHelper() {
	}

	/**
	 * Writes dto to path relative to baseDirectory, creating missing parent directories first.
	 */
	public static void serializeDTO(File baseDirectory, String path,
			SerializableDTO dto) throws FileNotFoundException, IOException {
		// Resolving before mkdirs means a path that escapes the base directory fails with
		// FileNotFoundException before any directory is created outside it.
		File file = resolveInBaseDirectory(baseDirectory, path);
		// ensure directories exist
		file.getParentFile().mkdirs();

		// The boolean from mkdirs is not checked, so if the parents could not be created the
		// failure only shows up here, when the output stream cannot be opened; an existing file at
		// this path is replaced.
		SerializeHelper.serializeObject(file, dto);
	}

	public static void serializeTrainerDTO(File baseDirectory, TrainerDTO dto)
			throws FileNotFoundException, IOException {
		// The path depends only on trainerId and trainerType, so deserailizeTrainerDTO must be
		// given these same two values to read the file back.
		serializeDTO(baseDirectory, FileHelper.getTrainerDTOFilePath(
				dto.trainerId, dto.trainerType), dto);
	}

	public static void serializeRaceDTO(File baseDirectory, RaceDTO dto)
			throws FileNotFoundException, IOException {
		// Keyed on the fields of dto.race; deserializeRaceDTO rebuilds the path from its own
		// arguments, so those must equal these fields for the read to find this file.
		serializeDTO(baseDirectory, FileHelper.getRaceDTOFilePath(
				dto.race.trackId, dto.race.raceDate,
				dto.race.raceNumber, dto.race.dayEvening, dto.race.country),
				dto);
	}

	public static void serializeCloserLooksDTO(File baseDirectory,
			CloserLooksDTO dto, String trackId, Date raceDate, int raceNumber,
			String dayEvening, String country) throws FileNotFoundException,
			IOException {
		// The race date is a Date here, while deserializeCloserLooksDTO passes DayDTO.toDate(), so
		// a write and a read meet only when the two dates convert to the same path.
		serializeDTO(baseDirectory, FileHelper.getCloserLooksFilePath(trackId,
				raceDate, raceNumber, dayEvening, country), dto);
	}

	public static void serializeHorseDTO(File baseDirectory, HorseDTO dto)
			throws FileNotFoundException, IOException {
		serializeDTO(baseDirectory,
				FileHelper.getHorseDTOFilePath(dto.registrationNumber),
				dto);
	}

	public static void serializeChartDTO(File baseDirectory, ChartDTO dto)
			throws FileNotFoundException, IOException {
		// Keyed on dto.raceKey rather than on a race field, unlike serializeRaceDTO.
		serializeDTO(baseDirectory, FileHelper.getChartDTOFilePath(
		        dto.raceKey.trackId, dto.raceKey.raceDate,
				dto.raceKey.raceNumber, dto.raceKey.dayEvening, dto.raceKey.country), dto);

	}

	public static void serializeFindCardIndexDTO(File baseDirectory,
			CardIndexDTO dto) throws FileNotFoundException, IOException {
		// No race number goes into this path, so there is one index file per card (track, date,
		// day/evening, country), and each write replaces it.
		serializeDTO(baseDirectory, FileHelper.getFindCardDIndexTOFilePath(
				dto.card.trackId, dto.card.raceDate, dto.card.dayEvening,
				dto.card.country), dto);

	}

	public static void serializeCardSelectorDTO(File baseDirectory,
			CardSelectorDTO dto) throws FileNotFoundException, IOException {
		// The path takes no key, so each base directory holds a single card selector file and
		// every call overwrites it.
		serializeDTO(baseDirectory, FileHelper.getCardSelector(), dto);
	}

	public static void serializeRaceConditionDTO(File baseDirectory,
			RaceKeyDTO raceKey, RaceConditionDTO raceCondition)
			throws FileNotFoundException, IOException {
		// The path comes from the separate raceKey argument, not from the DTO, so the caller
		// decides which race the condition is filed under.
		serializeDTO(baseDirectory,
				FileHelper.getRaceConditionDTOFilePath(raceKey), raceCondition);

	}

	public static void serializeSpecialEventsDTO(File baseDirectory,
			RaceKeyDTO raceKey, SpecialEventsDTO specialEvents)
			throws FileNotFoundException, IOException {
		serializeDTO(baseDirectory,
				FileHelper.getSpecialEventsDTOFilePath(raceKey), specialEvents);

	}

	/**
	 * Like every typed reader here, the cast throws ClassCastException if the file at this path
	 * holds a different DTO type.
	 */
	public static TrainerDTO deserailizeTrainerDTO(File baseDirectory,
			int trainerId, String trainerType) throws FileNotFoundException,
			IOException, ClassNotFoundException {
		return (TrainerDTO) deserializeDTO(baseDirectory,
				FileHelper.getTrainerDTOFilePath(trainerId, trainerType));
	}

	public static RaceDTO deserializeRaceDTO(File baseDirectory,
                                             String trackId,
                                             DayDTO raceDate,
                                             int raceNumber,
                                             String dayEvening,
                                             String country) throws FileNotFoundException,
            IOException, ClassNotFoundException {
		return (RaceDTO) deserializeDTO(baseDirectory,
				FileHelper.getRaceDTOFilePath(trackId, raceDate, raceNumber,
                        dayEvening, country));
	}

	public static HorseDTO deserializeHorseDTO(File baseDirectory,
			String registrationNumber) throws FileNotFoundException,
			IOException, ClassNotFoundException {
		return (HorseDTO) deserializeDTO(baseDirectory,
				FileHelper.getHorseDTOFilePath(registrationNumber));
	}

	public static CloserLooksDTO deserializeCloserLooksDTO(
			File baseDirectory, String trackId, DayDTO raceDate,
			int raceNumber, String dayEvening, String country) throws FileNotFoundException,
			IOException, ClassNotFoundException {
		// Converting with toDate() mirrors serializeCloserLooksDTO, which receives a Date for the
		// same path segment.
		return (CloserLooksDTO) deserializeDTO(baseDirectory,
				FileHelper.getCloserLooksFilePath(trackId, raceDate.toDate(),
						raceNumber, dayEvening, country));
	}

	public static ChartDTO deserializeChartDTO(File baseDirectory,
                                               String trackId,
                                               DayDTO raceDate,
                                               int raceNumber,
                                               String dayEvening,
                                               String country) throws FileNotFoundException,
            IOException, ClassNotFoundException {
		return (ChartDTO) deserializeDTO(baseDirectory,
				FileHelper.getChartDTOFilePath(trackId, raceDate, raceNumber,
                        dayEvening, country));
	}

	public static CardIndexDTO deserializeFindCardIndexDTO(
			File baseDirectory, String trackId, DayDTO raceDate,
			String dayEvening, String country) throws FileNotFoundException,
			IOException, ClassNotFoundException {
		return (CardIndexDTO) deserializeDTO(baseDirectory,
				FileHelper.getFindCardDIndexTOFilePath(trackId, raceDate,
						dayEvening, country));
	}

	public static CardSelectorDTO deserializeCardSelectorDTO(File baseDirectory)
			throws FileNotFoundException, IOException, ClassNotFoundException {
		return (CardSelectorDTO) deserializeDTO(baseDirectory,
				FileHelper.getCardSelector());
	}

	public static RaceConditionDTO deserializeRaceConditionDTO(
			File baseDirectory, RaceKeyDTO raceKey)
			throws FileNotFoundException, IOException, ClassNotFoundException {
		return (RaceConditionDTO) deserializeDTO(baseDirectory,
				FileHelper.getRaceConditionDTOFilePath(raceKey));
	}

	public static SiblingSummaryDTO deserializeSiblingSummaryDTO(
			File baseDirectory, RaceKeyDTO raceKey)
			throws FileNotFoundException, IOException, ClassNotFoundException {
	    // Prints the relative path to standard output, then builds it a second time for the actual
	    // read.
	    System.out.println("FileHelper.getSiblingSummaryDTOFilePath "
                +FileHelper.getSiblingSummaryDTOFilePath(raceKey));

		return (SiblingSummaryDTO) deserializeDTO(baseDirectory,
				FileHelper.getSiblingSummaryDTOFilePath(raceKey));
	}

	public static SirePatternDTO deserialzeSirePatternDTO(File baseDirectory,
			RaceKeyDTO raceKey) throws FileNotFoundException, IOException,
			ClassNotFoundException {
        System.out.println("FileHelper.getSirePatternDTOFilePath "
                +FileHelper.getSirePatternDTOFilePath(raceKey));
		return (SirePatternDTO) deserializeDTO(baseDirectory,
				FileHelper.getSirePatternDTOFilePath(raceKey));
	}

	public static SireSnapshotDTO deserialzeSireSnapshotnDTO(File baseDirectory,
	        RaceKeyDTO raceKey) throws FileNotFoundException, IOException,
	        ClassNotFoundException {
        System.out.println("FileHelper.getSireStatsDTOFilePath "
                +FileHelper.getSireSnapshotDTOFilePath(raceKey));
        return (SireSnapshotDTO) deserializeDTO(baseDirectory,
                FileHelper.getSireSnapshotDTOFilePath(raceKey));
	}

	public static SpecialEventsDTO deserializeSpecialEventsDTO(
			File baseDirectory, RaceKeyDTO raceKey)
			throws FileNotFoundException, IOException, ClassNotFoundException {
		return (SpecialEventsDTO) deserializeDTO(baseDirectory,
				FileHelper.getSpecialEventsDTOFilePath(raceKey));
	}

	public static MainMenuDTO deserializeEasyFormMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (MainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getEasyFormMainMenu());
	}

	public static ProPickMenuDTO deserializeProPickMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (ProPickMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getProPickMainMenu());
	}

	/**
	 * Card files are keyed by track, country, date and day/evening flag; the RaceKeyDTO overload
	 * below feeds this one.
	 */
	public static CardDTO deserializeCardDTO(File baseDirectory,
			String trackId, String country, Date raceDate, String dayEvening)
			throws FileNotFoundException, IOException, ClassNotFoundException {
		return (CardDTO) deserializeDTO(
				baseDirectory,
				FileHelper.getAnalysisCardDTOFilePath(trackId, country,
						raceDate, dayEvening));
	}

	public static CardDTO deserializeCardDTO(File baseDirectory,
			RaceKeyDTO raceKey) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		// The race number in raceKey is dropped, so every race of one card resolves to the same
		// CardDTO file.
		return deserializeCardDTO(baseDirectory, raceKey.trackId,
                raceKey.country, raceKey.raceDate.toDate(),
				raceKey.dayEvening);
	}

	public static SelectionDTO deserializeSelectionDTO(File baseDirectory,
			RaceKeyDTO raceKey) throws FileNotFoundException, IOException,
			ClassNotFoundException {

		return (SelectionDTO) deserializeDTO(baseDirectory,
				FileHelper.getSelectionCardDTOFilePath(raceKey));
	}

	// utility

	public static SerializableDTO deserializeDTO(File baseDirectory,
			String path) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		// The same containment check as on writes runs before the file is opened, so a path
		// escaping the base directory fails without reading anything.
		File file = resolveInBaseDirectory(baseDirectory, path);
		return SerializeHelper.deserializeObject(file);
	}

	/**
	 * Joins path onto baseDirectory and rejects results that leave it, comparing absolute paths
	 * after "." and ".." segments are removed; the comparison works on the path text only.
	 */
	private static File resolveInBaseDirectory(File baseDirectory, String path)
			throws FileNotFoundException {
		File file = new File(baseDirectory, path);
		// With a null base, new File(null, path) is just path, relative to the working directory,
		// and no containment check is made.
		if (baseDirectory != null) {
			Path base = baseDirectory.toPath().toAbsolutePath().normalize();
			Path target = file.toPath().toAbsolutePath().normalize();
			// Path.startsWith compares whole name elements: with base /data/base, "../other/x"
			// normalizes to /data/other/x and fails, and /data/base2/x also fails even though its
			// text starts with /data/base.
			if (!target.startsWith(base)) {
				// Using FileNotFoundException keeps the checked exception types of all callers
				// unchanged.
				throw new FileNotFoundException("File is outside of base directory: " + path);
			}
		}
		return file;
	}

	public static void serializeResultsDTO(File baseDirectory,
			RaceKeyDTO raceKey, ResultsDTO results)
			throws FileNotFoundException, IOException {
		serializeDTO(baseDirectory, FileHelper.getResultsDTOFilePath(raceKey),
				results);
	}

	public static ResultsDTO deserializeResultsDTO(File baseDirectory,
			RaceKeyDTO raceKey) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (ResultsDTO) deserializeDTO(baseDirectory,
				FileHelper.getResultsDTOFilePath(raceKey));
	}

	/**
	 * Fully qualified because the easyform MainMenuDTO is imported under the same simple name.
	 */
	public static com.torralix.common.dto.results.MainMenuDTO deserializeResultsMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (com.torralix.common.dto.results.MainMenuDTO) deserializeDTO(
				baseDirectory, FileHelper.getResultsMainMenu());
	}

	public static void serializeEntriesDTO(File baseDirectory,
			RaceKeyDTO raceKey, EntryDTO entries) throws FileNotFoundException,
			IOException {
		serializeDTO(baseDirectory, FileHelper.getEntriesDTOFilePath(raceKey),
				entries);
	}

	public static EntryDTO deserializeEntriesDTO(File baseDirectory,
			RaceKeyDTO raceKey) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (EntryDTO) deserializeDTO(baseDirectory,
				FileHelper.getEntriesDTOFilePath(raceKey));
	}

	public static com.torralix.common.dto.entry.MainMenuDTO deserializeEntriesMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (com.torralix.common.dto.entry.MainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getEntriesMainMenu());
	}

	public static FCSMainMenuDTO deserializeWizardFCSMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (FCSMainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getWizardFCSMainMenu());
	}

	public static HighlightsDTO deserializeWizardHighlightsDTO(
			File baseDirectory, Date date) throws FileNotFoundException,
			IOException, ClassNotFoundException {
		return (HighlightsDTO) deserializeDTO(baseDirectory,
				FileHelper.getWizardHighlights(date));
	}

	public static PPODMainMenuDTO deserializeWizardPPODMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (PPODMainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getWizardPPODMainMenu());
	}

	public static STKMainMenuDTO deserializeWizardSTKMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (STKMainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getWizardSTKMainMenu());
	}

	public static SBBMainMenuDTO deserializeWizardSBBMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (SBBMainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getWizardSBBMainMenu());
	}

	public static P346TMainMenuDTO deserializeWizardP346TMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (P346TMainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getWizardP346TMainMenu());
	}

	public static WBWMainMenuDTO deserializeWizardWBWMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (WBWMainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getWizardWBWMainMenu());
	}

	public static WBFComboMainMenuDTO deserializeWizardWBFMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (WBFComboMainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getWizardBFMainMenu());
	}

	/**
	 * The harness Eye and Program menus share HarnessMainMenuDTO but come from different files.
	 */
	public static HarnessMainMenuDTO deserializeHarnessEyeMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (HarnessMainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getHarnessEyeMainMenu());
	}

	public static HarnessMainMenuDTO deserializeHarnessProgramMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (HarnessMainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getHarnessProgramMainMenu());
	}

	public static DailyRacingMainMenuDTO deserializeDailyRacingMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (DailyRacingMainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getDailyRacingProgramMainMenu());
	}

	public static WinningPostPositionHeadersDTO deserializeWPPPreviousHeaderDTO(
			File baseDirectory, String trackId, String date)
			throws FileNotFoundException, IOException, ClassNotFoundException {
		// The date is a String passed straight into the path, so it must be written exactly as it
		// was when the header file was stored.
		return (WinningPostPositionHeadersDTO) deserializeDTO(baseDirectory,
				FileHelper.getWPPPreviousHeader(trackId, date));
	}

	public static WinningPostPositionHeadersDTO deserializeWPPHeaderDTO(
			File baseDirectory, String trackId, String date)
			throws FileNotFoundException, IOException, ClassNotFoundException {
		return (WinningPostPositionHeadersDTO) deserializeDTO(baseDirectory,
				FileHelper.getWPPHeader(trackId, date));
	}

	public static GamePlanMainMenuDTO deserializeGamePlanMainMenuDTO(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (GamePlanMainMenuDTO) deserializeDTO(baseDirectory,
				FileHelper.getGamePlanMainMenu());
	}

	public static ProductListDTO deserializeEquibaseProductList(
			File baseDirectory) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return (ProductListDTO) deserializeDTO(baseDirectory,
				FileHelper.getEquibaseProductList());
	}

	public static NewspaperMainMenuDTO deserializeNewspaperMainMenu(final File baseDirectory, final String newspaperPath)
			throws FileNotFoundException, IOException,
			ClassNotFoundException {
		// Here the containment check runs against the newspaper directory derived from
		// baseDirectory, so newspaperPath is resolved relative to that directory and may not leave
		// it.
		return (NewspaperMainMenuDTO) deserializeDTO(FileHelper.getNewspaperDirectory(baseDirectory), newspaperPath);
	}
	
	public static ClockerMenuDTO deserializeClockerMenuMenu(File baseDirectory) throws FileNotFoundException, IOException,
	ClassNotFoundException {
        return (ClockerMenuDTO) deserializeDTO(baseDirectory, FileHelper.getClockerReportMainMenu());
	}
}
