/*
 * Reads per-race tote XML files from an "Autotote" directory under the configured filer root and
 * turns them into DTOs. getToteData parses a race's file into a ToteDTO with one runner per Runner
 * element. isToteData only checks whether the race's file exists on disk.
 */
package com.torralix.common.service;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.tote.ToteDTO;
import com.torralix.common.dto.tote.ToteRunnerDTO;
import com.torralix.common.util.FileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Class to define non-static methods to retrieve info
 */
public class ToteManager
    extends AbstractManager {

  /**
   * Directory under the filer root holding the "tote" XML files
   */
  private final static File FILER_TOTE_DIRECTORY = new File(CommonConfiguration.getInstance().getFilerRoot(), "Autotote");

  /**
   * Returns null, after a warning, when the race's file is missing, while other read or parse
   * errors propagate. The root must contain an Odds element, and each runner's Number and Odd
   * attributes are copied as raw strings in document order.
   */
  @SuppressWarnings("unchecked")
public ToteDTO getToteData(RaceKeyDTO race)
      throws IOException, JDOMException {
    log.debug("Retreiving tote data for race: " + race);
    final ToteDTO ret = new ToteDTO();
    ret.race = race;
    Document toteDocument = null;
    try {
      toteDocument = FileHelper.readToteXmlFile(FILER_TOTE_DIRECTORY, race.trackId, race.raceDate, race.raceNumber);
    } catch (FileNotFoundException fnfe) {
      log.warn("Tote File Not Found: " + fnfe.getMessage());
      return null;
    }

    final Element root = toteDocument.getRootElement();
    final List<Element> runnerElements = root.getChild("Odds").getChildren("Runner");

    for (Element element : runnerElements) {
      final ToteRunnerDTO tmpRunner = new ToteRunnerDTO();
      tmpRunner.programNumber = element.getAttributeValue("Number");
      tmpRunner.odds = element.getAttributeValue("Odd");
      ret.runners.add(tmpRunner);
    }

    log.debug("Tote data retrieved for race: " + race + " -- " + ret);
    return ret;
  }

  public boolean isToteData(RaceKeyDTO race) {
    // Resolves the race's file name relative to the tote directory without parsing it, so a
    // present but malformed file still yields true.
    final String toteFileName = FileHelper.getToteXmlFilePath(race.trackId, race.raceDate, race.raceNumber);
    final File toteFile = new File(FILER_TOTE_DIRECTORY, toteFileName);
    return toteFile.exists();
  }
}
