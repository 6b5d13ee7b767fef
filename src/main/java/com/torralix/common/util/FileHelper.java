/*
 * Maps trainer, horse, race and card identifiers to relative paths or File objects under a base
 * directory the caller supplies, and reads or writes the XML, CSV, HTML and MD5 files kept there.
 * Most path builders either format a RaceKeyDTO's toString() into a fixed folder, or spell out
 * track, country, an eight-digit year-month-day date, the dayEvening flag and a two-digit race
 * number. The exists, read and write helpers resolve one of those paths against the base
 * directory, then test it, parse it or write it. Every XML read goes through readXMLFile, and
 * every XML write goes through writeXMLFile. No state is shared apart from the logger, and every
 * member is static.
 */
package com.torralix.common.util;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.harness.FileDataDTO;
import com.torralix.common.dto.harness.FileTypeEnum;
import com.torralix.common.dto.harness.JobCodeEnum;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

public class FileHelper
{
    /**
     * Used only by writeMd5File, to log the digest and the target path at debug level.
     */
    private static Logger LOG = Logger.getLogger(FileHelper.class);

    /**
     * Private so the class cannot be instantiated; it is used only through its static methods.
     */
    private FileHelper()
    {

    }

    /**
     * Builds a two-level path. The first five characters of the zero-padded file name form a
     * bucket folder, which spreads trainer files across subdirectories. Example: trainerId 1234
     * with suffix "x" formats to "00001234x.ser", giving "trainerpatterns/00001/00001234x.ser".
     * Because of the padding, the name is always at least eight characters, so substring(0, 5)
     * cannot fail.
     */
    public static String getTrainerDTOFilePath(int trainerId, String suffix)
    {
        String fileName = String.format("%1$08d%2$s.ser", trainerId, suffix);
        return "trainerpatterns/" + fileName.substring(0, 5) + "/" + fileName;
    }

    /**
     * The file name is whatever RaceKeyDTO.toString() returns for the five fields set here.
     * Changing that toString moves every race file, and also the closer-looks, find, analysis,
     * selection and PDF files built the same way.
     */
    public static String getRaceDTOFilePath(String trackId, DayDTO raceDate, int raceNumber, String dayEvening, String country)
    {
        RaceKeyDTO raceKeyDTO = new RaceKeyDTO();
        raceKeyDTO.trackId = trackId;
        raceKeyDTO.country = country;
        raceKeyDTO.raceDate = raceDate;
        raceKeyDTO.dayEvening = dayEvening;
        raceKeyDTO.raceNumber = raceNumber;

        return String.format("pastperformances/race/%s.ser", raceKeyDTO);
    }

    /**
     * The id is padded to 8 characters with '_' so that its first five characters can serve as a
     * bucket folder, as in the trainer path. substring(0, 5) throws
     * StringIndexOutOfBoundsException if the padded value is ever shorter than five characters.
     */
    public static String getHorseDTOFilePath(String horseId)
    {
        String paddedId = FormatHelper.padWithCharacters(horseId, 8, '_');
        return "pastperformances/horse/" + paddedId.substring(0, 5) + "/" + paddedId + ".ser";
    }

    /**
     * Uses the same padding and bucketing as getHorseDTOFilePath, so a horse's serialized file and
     * its XML file sit in matching bucket folders under different roots.
     */
    public static String getHorseXMLFilePath(String horseId)
    {
        String paddedId = FormatHelper.padWithCharacters(horseId, 8, '_');
        return "xml/horsePastperformances/" + paddedId.substring(0, 5) + "/" + paddedId + ".xml";
    }

    /**
     * Takes a java.util.Date rather than a DayDTO and wraps it in a new DayDTO. The resulting key
     * then stringifies the same way as the other race keys.
     */
    public static String getCloserLooksFilePath(String trackId, Date date, int raceNumber, String dayEvening, String country)
    {
        RaceKeyDTO raceKeyDTO = new RaceKeyDTO();
        raceKeyDTO.trackId = trackId;
        raceKeyDTO.country = country;
        raceKeyDTO.raceDate = new DayDTO(date);
        raceKeyDTO.dayEvening = dayEvening;
        raceKeyDTO.raceNumber = raceNumber;

        return String.format("closerlooks/%s.ser", raceKeyDTO);
    }

    /**
     * Pads trackId and country to three characters with '_' so the fixed-width name can be split
     * by position. Argument index 3 (the date) is reused five times: twice for the monthly folder
     * and three times for the day in the name. For example, track "AB", country "XYZ", flag "D"
     * and race 3 give "charts/data/<yyyyMM>/AB_XYZ<yyyyMMdd>D03.ser", assuming the padding appends
     * the underscore.
     */
    public static String getChartDTOFilePath(String trackId, DayDTO raceDate, int raceNumber, String dayEvening, String country)
    {
        trackId = FormatHelper.padWithCharacters(trackId, 3, '_');
        country = FormatHelper.padWithCharacters(country, 3, '_');

        return String.format("charts/data/%3$tY%3$tm/%1$s%2$s%3$tY%3$tm%3$td%4$s%5$02d.ser", trackId, country, raceDate.toDate(), dayEvening, raceNumber);
    }

    public static String getRaceConditionDTOFilePath(RaceKeyDTO raceKeyDTO)
    {
        // Has no race number, so there is one conditions file per track, country, date and
        // dayEvening. Unlike the chart path, these fields are not padded.
        return String.format("raceConditions/raceConditions%1$s%2$s%3$tY%3$tm%3$td%4$s.ser", raceKeyDTO.trackId, raceKeyDTO.country, raceKeyDTO.raceDate.toDate(), raceKeyDTO.dayEvening);
    }

    public static String getSiblingSummaryDTOFilePath(RaceKeyDTO raceKeyDTO)
    {
        // Uses the same name pattern as the sire pattern and sire stats paths. Only the folder
        // tells the three apart, so a given race key maps to one file in each folder.
        return String.format("sibling/%1$s%2$s%3$tY%3$tm%3$td%4$s%5$02d.ser", raceKeyDTO.trackId, raceKeyDTO.country, raceKeyDTO.raceDate.toDate(), raceKeyDTO.dayEvening, raceKeyDTO.raceNumber);
    }

    public static String getSirePatternDTOFilePath(RaceKeyDTO raceKeyDTO)
    {
        return String.format("sire/pattern/%1$s%2$s%3$tY%3$tm%3$td%4$s%5$02d.ser", raceKeyDTO.trackId, raceKeyDTO.country, raceKeyDTO.raceDate.toDate(), raceKeyDTO.dayEvening, raceKeyDTO.raceNumber);
    }

    public static String getSireSnapshotDTOFilePath(RaceKeyDTO raceKeyDTO)
    {
        return String.format("sire/stats/%1$s%2$s%3$tY%3$tm%3$td%4$s%5$02d.ser", raceKeyDTO.trackId, raceKeyDTO.country, raceKeyDTO.raceDate.toDate(), raceKeyDTO.dayEvening, raceKeyDTO.raceNumber);
    }

    /**
     * Only the race date is used. Every track on the same day therefore shares one special-events
     * file.
     */
    public static String getSpecialEventsDTOFilePath(RaceKeyDTO raceKeyDTO)
    {
        return String.format("specialEvents/%1$tY%1$tm%1$td.ser", raceKeyDTO.raceDate.toDate());
    }

    /**
     * raceNumber is never assigned, so the key keeps whatever value RaceKeyDTO gives it by
     * default. All races on the card map to the same find-index file.
     */
    public static String getFindCardDIndexTOFilePath(String trackId, DayDTO raceDate, String dayEvening, String country)
    {
        RaceKeyDTO raceKeyDTO = new RaceKeyDTO();
        raceKeyDTO.trackId = trackId;
        raceKeyDTO.country = country;
        raceKeyDTO.raceDate = raceDate;
        raceKeyDTO.dayEvening = dayEvening;

        return String.format("find/%s.ser", raceKeyDTO);
    }

    public static String getCardSelector()
    {
        return "cardSelector.ser";
    }

    /**
     * The date is formatted through FormatHelper with the pattern yyyyMMdd instead of the %t
     * conversions used elsewhere, and trackId and country are not padded.
     */
    public static String getPastPerformanceExportFilePath(String trackId, String country, Date date, String dayEvening)
    {
        return String.format("xml/pastPerformancesExport/%1$s%2$s%3$s%4$s.xml", trackId, country, FormatHelper.formatDate(date, "yyyyMMdd"), dayEvening);
    }

    /**
     * Each exists method only checks that the file is present on disk. It does not check that the
     * file is complete or readable.
     */
    public static boolean trainerDTOExists(File baseDirectory, int trainerId, String suffix)
    {
        File file = new File(baseDirectory, getTrainerDTOFilePath(trainerId, suffix));
        return file.exists();
    }

    public static boolean raceDTOExists(File baseDirectory, String trackId, DayDTO raceDate, int raceNumber, String dayEvening, String country)
    {
        File file = new File(baseDirectory, getRaceDTOFilePath(trackId, raceDate, raceNumber, dayEvening, country));
        return file.exists();
    }

    public static boolean horseDTOExists(File baseDirectory, String horseId)
    {
        File file = new File(baseDirectory, getHorseDTOFilePath(horseId));
        return file.exists();
    }

    /**
     * Converts the DayDTO to a Date, because getCloserLooksFilePath takes a Date and builds its
     * own DayDTO from it.
     */
    public static boolean closerLooksDTOExists(File baseDirectory, String trackId, DayDTO raceDate, int raceNumber, String dayEvening, String country)
    {
        File file = new File(baseDirectory, getCloserLooksFilePath(trackId, raceDate.toDate(), raceNumber, dayEvening, country));
        return file.exists();
    }

    public static boolean chartDTOExists(File baseDirectory, String trackId, DayDTO raceDate, int raceNumber, String dayEvening, String country)
    {
        File file = new File(baseDirectory, getChartDTOFilePath(trackId, raceDate, raceNumber, dayEvening, country));
        return file.exists();
    }

    public static boolean horseXMLExists(File baseDirectory, String horseId)
    {
        File file = new File(baseDirectory, getHorseXMLFilePath(horseId));
        return file.exists();
    }

    /**
     * Writing creates any missing bucket folder, because writeXMLFile calls mkdirs on the parent
     * first.
     */
    public static void writeHorseXMLFile(File baseDirectory, String horseId, Document document) throws IOException
    {
        File file = new File(baseDirectory, getHorseXMLFilePath(horseId));
        writeXMLFile(document, file);
    }

    public static Document readHorseXMLFile(File baseDirectory, String horseId) throws JDOMException, FileNotFoundException
    {
        File file = new File(baseDirectory, getHorseXMLFilePath(horseId));
        return readXMLFile(file);
    }

    /**
     * The path starts with '/', but java.io.File treats a child path as relative to its parent.
     * The file is therefore looked up inside baseDirectory, not at the filesystem root. The two
     * follow-up readers below behave the same way.
     */
    public static String readUpsaleUpgradeEmail(File baseDirectory) throws IOException
    {
        File file = new File(baseDirectory, "/upsaleEmail/upgrade-email.html");
        return FileUtils.readFileToString(file);
    }

    public static String readUpsale1stFollowUpEmail(File baseDirectory) throws IOException
    {
        File file = new File(baseDirectory, "/upsaleEmail/1st-follow-up-email.html");
        return FileUtils.readFileToString(file);
    }

    public static String readUpsale2ndFollowUpEmail(File baseDirectory) throws IOException
    {
        File file = new File(baseDirectory, "/upsaleEmail/2nd-follow-up-email.html");
        return FileUtils.readFileToString(file);
    }

    /**
     * The declared encoding and the writer's charset must both be ISO-8859-1. If they differed,
     * the XML declaration would describe the bytes wrongly, and readXMLFile would decode
     * characters outside ASCII incorrectly.
     */
    public static void writeXMLFile(Document document, File file) throws IOException
    {
        XMLOutputter xmlOutputter = new XMLOutputter();
        xmlOutputter.setEncoding("ISO-8859-1");

        // Creates the whole folder chain (for example a horse bucket or a chart month) so that
        // opening the FileOutputStream does not fail for a missing directory. An existing file is
        // overwritten.
        file.getParentFile().mkdirs();

        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "ISO-8859-1"));
        try
        {
            xmlOutputter.output(document, writer);
        }
        finally
        {
            // Closing the writer in finally flushes the buffer and releases the file even when
            // output throws. Without the close, a truncated or empty file could be left on disk.
            writer.close();
        }
    }

    public static Document readXMLFile(File file) throws JDOMException, FileNotFoundException
    {
        // Configures the parser so that a file cannot pull in external content while it is being
        // read.
        SAXBuilder saxBuilder = new SAXBuilder();
        // do not resolve external entities
        saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Any DTD or entity the parser still tries to load resolves to an empty stream, so
        // references to external systems produce no content and no network or file access.
        saxBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

        // Opening the stream here throws FileNotFoundException before the try block is entered, so
        // a missing file never reaches the finally block.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
        try
        {
            return saxBuilder.build(in);
        }
        finally
        {
            // The stream is closed whether build succeeds or throws. closeQuietly ignores errors
            // on close, so they cannot hide the parse exception.
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Writes one line per element using its toString(). An empty list produces an empty file, a
     * null element throws NullPointerException, and an existing file is truncated. The writer is
     * closed in finally so partial output is flushed.
     */
    public static void writeCSVFile(List<Object> objectList, File file) throws IOException
    {
        file.getParentFile().mkdirs();

        PrintWriter writer = new PrintWriter(new FileWriter(file));
        try
        {
            for (Object object : objectList)
            {
                writer.println(object.toString());
            }
        }
        finally
        {
            writer.close();
        }
    }

    /**
     * Hashes the file's text and writes the lowercase hex digest next to it, using the same base
     * name with a .md5 extension.
     */
    public static void writeMd5File(File file) throws NoSuchAlgorithmException, IOException
    {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(FileUtils.readFileToString(file).getBytes());
        byte[] byteArray = md.digest();

        StringBuffer hexString = new StringBuffer();
        for (byte element : byteArray)
        {
            // Masking with 0xFF stops a negative byte from sign-extending. For example, byte -1
            // becomes 255 and prints as "ff" rather than a long run of f's. Each of the 16 digest
            // bytes gives two characters, for 32 in total.
            hexString.append(String.format("%02x", 0xFF & element));
        }
        String md5String = hexString.toString();
        LOG.debug("md5 string: " + md5String);

        // removeExtension drops only the last extension, so "out/card.xml" becomes "out/card.md5".
        // A name with no extension just gets ".md5" appended. An existing .md5 file is
        // overwritten.
        File md5File = new File(new StringBuilder(FilenameUtils.removeExtension(file.getPath())).append(".md5").toString());
        LOG.debug("md5File: " + md5File);

        FileUtils.writeStringToFile(md5File, md5String);
    }

    public static String getChartXmlFilePath(String trackId, DayDTO raceDate, int raceNumber, String dayEvening, String country)
    {
        RaceKeyDTO raceKeyDTO = new RaceKeyDTO();
        raceKeyDTO.trackId = trackId;
        raceKeyDTO.country = country;
        raceKeyDTO.raceDate = raceDate;
        raceKeyDTO.dayEvening = dayEvening;
        raceKeyDTO.raceNumber = raceNumber;

        // Argument 1 (the date) supplies the yyyyMM folder, and argument 2 (the key's toString)
        // supplies the file name. Charts are thereby grouped into monthly folders.
        return String.format("xml/charts/%1$tY%1$tm/%2$s.xml", raceDate.toDate(), raceKeyDTO);
    }

    public static void writeChartXmlFile(File baseDirectory, String trackId, DayDTO raceDate, int raceNumber, String dayEvening, String country, Document document) throws IOException
    {
        File file = new File(baseDirectory, getChartXmlFilePath(trackId, raceDate, raceNumber, dayEvening, country));
        writeXMLFile(document, file);
    }

    public static Document readChartXmlFile(File baseDirectory, String trackId, DayDTO raceDate, int raceNumber, String dayEvening, String country) throws IOException, JDOMException
    {
        File file = new File(baseDirectory, getChartXmlFilePath(trackId, raceDate, raceNumber, dayEvening, country));
        return readXMLFile(file);
    }

    public static String getToteXmlFilePath(String trackId, DayDTO raceDate, int raceNumber)
    {
        // The name contains spaces and has no folder part, so the file is expected directly under
        // the base directory passed to readToteXmlFile. The race number is zero-padded to two
        // digits.
        return String.format("DRF %1$s %2$tY-%2$tm-%2$td cycle race %3$02d.xml", trackId, raceDate.toDate(), raceNumber);
    }

    public static Document readToteXmlFile(File baseDirectory, String trackId, DayDTO raceDate, int raceNumber) throws IOException, JDOMException
    {
        File file = new File(baseDirectory, getToteXmlFilePath(trackId, raceDate, raceNumber));
        return readXMLFile(file);
    }

    public static String getTicketMakerXmlFilePath(int ticketMakerId)
    {
        // Stamps the name with the current time to the second. The path cannot be rebuilt later,
        // so callers must keep the returned value. Two calls for the same id within one second
        // give the same name.
        return String.format("formulatorWeb/publish/%1$s.ticket-maker.%2$tY%2$tm%2$td-%2$tH%2$tM%2$tS.xml", ticketMakerId, new Date());
    }

    public static String getQuickSheetXMLFilePath(String trackId, String country, DayDTO raceDate)
    {
        // Uses track, country and date only; dayEvening is not part of the name, unlike most
        // card-level paths.
        return String.format("xml/quicksheet/quicksheet%1$s%2$s%3$tY%3$tm%3$td.xml", trackId, country, raceDate.toDate());
    }

    /**
     * Only the track is padded to three characters. Only the day of the month (%td) is included,
     * so the same track and race on the same day of different months share a name.
     */
    public static String getBasicPDFFilePath(RaceKeyDTO raceKeyDTO)
    {
        String trackId = FormatHelper.padWithCharacters(raceKeyDTO.trackId, 3, '_');

        int raceNumber = raceKeyDTO.raceNumber;
        // A race number of -1 becomes 99, so that case still formats as a valid two-digit number.
        // Any other value is used as given, so race 5 prints as "05".
        if (raceNumber == -1)
        {
            raceNumber = 99;
        }

        return String.format("download/pastperformance/pp/pp%1$s%2$td%3$02d.pdf", trackId, raceKeyDTO.raceDate.toDate(), raceNumber);
    }

    public static String getDataBundleXMLPath(RaceKeyDTO raceKeyDTO)
    {
        // Has one file per card (track, country, date and dayEvening), with no race number.
        return String.format("xml/pastperformances/%1$s%2$s%3$tY%3$tm%3$td%4$s.xml", raceKeyDTO.trackId, raceKeyDTO.country, raceKeyDTO.raceDate.toDate(), raceKeyDTO.dayEvening);
    }

    public static File getEasyFormPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/EasyForm/PDF");
    }

    public static File getEasyFormRaceOfTheDayPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/EasyForm/RaceOfTheDayPDF");
    }

    public static String getEasyFormMainMenu()
    {
        return "/EasyForm/MainMenu.ser";
    }

    public static String getProPickMainMenu()
    {
        return "/ProPick/menu.ser";
    }

    /**
     * The PDF name is the race key's toString with ".pdf" added, inside the directory returned by
     * getEasyFormPDFDirectory. The Wizard helpers that take a RaceKeyDTO follow the same pattern.
     */
    public static File getEasyFormPDF(File staticBaseDirectory, RaceKeyDTO raceKeyDTO)
    {
        return new File(getEasyFormPDFDirectory(staticBaseDirectory), String.format("%s.pdf", raceKeyDTO));
    }

    public static File getEasyFormRaceOfTheDayPDF(File staticBaseDirectory, RaceKeyDTO raceKeyDTO)
    {
        return new File(getEasyFormRaceOfTheDayPDFDirectory(staticBaseDirectory), String.format("%s.pdf", raceKeyDTO));
    }

    /**
     * Builds a key without a race number and delegates to the RaceKeyDTO overload. Both overloads
     * therefore always produce the same folder and format.
     */
    public static String getAnalysisCardDTOFilePath(String trackId, String country, Date date, String dayEvening)
    {
        RaceKeyDTO raceKeyDTO = new RaceKeyDTO();
        raceKeyDTO.trackId = trackId;
        raceKeyDTO.country = country;
        raceKeyDTO.raceDate = new DayDTO(date);
        raceKeyDTO.dayEvening = dayEvening;

        return getAnalysisCardDTOFilePath(raceKeyDTO);
    }

    public static String getAnalysisCardDTOFilePath(RaceKeyDTO raceKeyDTO)
    {
        return String.format("DataCache/Analysis/%s.ser", raceKeyDTO);
    }

    public static boolean doesAnalysisCardDTOExists(File baseDIrectory, RaceKeyDTO raceKeyDTO)
    {
        return new File(baseDIrectory, getAnalysisCardDTOFilePath(raceKeyDTO)).exists();
    }

    public static String getSelectionCardDTOFilePath(RaceKeyDTO raceKeyDTO)
    {
        return String.format("DataCache/Selection/%s.ser", raceKeyDTO);
    }

    public static boolean doesSelectionDTOExists(File baseDIrectory, RaceKeyDTO raceKeyDTO)
    {
        return new File(baseDIrectory, getSelectionCardDTOFilePath(raceKeyDTO)).exists();
    }

    public static boolean doesSpecialEventsDTOExists(File baseDIrectory, RaceKeyDTO raceKeyDTO)
    {
        return new File(baseDIrectory, getSpecialEventsDTOFilePath(raceKeyDTO)).exists();
    }

    public static String getResultsDTOFilePath(RaceKeyDTO raceKeyDTO)
    {
        // Returns a string with a leading '/', unlike the relative DataCache paths. When it is
        // combined through new File(base, path), it still resolves inside base.
        return String.format("/Results/Card/%s.ser", raceKeyDTO);
    }

    public static File getResultsDirectory(File baseDirectory)
    {
        return new File(baseDirectory, "/Results/Card");
    }

    public static String getResultsMainMenu()
    {
        return "/Results/MainMenu.ser";
    }

    public static String getEntriesDTOFilePath(RaceKeyDTO raceKeyDTO)
    {
        return String.format("/Entries/Card/%s.ser", raceKeyDTO);
    }

    public static File getEntriesDirectory(File baseDirectory)
    {
        return new File(baseDirectory, "/Entries/Card");
    }

    /**
     * The dateString is used verbatim as the folder name, so its format decides how the CSV
     * folders sort and are found.
     */
    public static File getZetaCSVDirectory(File baseDirectory, String dateString)
    {
        return new File(baseDirectory, "/zeta/csv/" + dateString);
    }

    public static String getEntriesMainMenu()
    {
        return "/Entries/MainMenu.ser";
    }

    public static String getChangesFilePath(RaceKeyDTO raceKeyDTO)
    {
        // The two-digit day is used twice: once as the folder and once as the file suffix. For
        // example, day 7 and track "ABC" give "07/cABC07.html". Neither month nor year appears, so
        // the same day number in different months maps to the same file.
        return String.format("%1$02d/c%2$s%1$02d.html", raceKeyDTO.raceDate.day, raceKeyDTO.trackId);
    }

    public static File getChangesFile(File baseDirectory, RaceKeyDTO raceKeyDTO)
    {
        String changesFilePath = getChangesFilePath(raceKeyDTO);
        // Places the day folder under static/changes inside baseDirectory. changesFileExists
        // relies on this exact composition.
        return new File(baseDirectory, "/static/changes/" + changesFilePath);
    }

    public static boolean changesFileExists(File baseDirectory, RaceKeyDTO raceKeyDTO)
    {
        File file = getChangesFile(baseDirectory, raceKeyDTO);
        return file.exists();
    }

    public static String getXpressBetAccountSignupFilePath(Date date)
    {
        // These CSV names put month, day and four-digit year in that order, unlike the year-first
        // names used elsewhere. The four account file names differ only in their prefix.
        return String.format("Account_Signups_%1$tm%1$td%1$tY.csv", date);
    }

    public static String getXpressBetAccountWagerFilePath(Date date)
    {
        return String.format("Account_Wagers_%1$tm%1$td%1$tY.csv", date);
    }

    public static String getXpressBetAccountDepositFilePath(Date date)
    {
        return String.format("Account_Deposits_%1$tm%1$td%1$tY.csv", date);
    }

    public static String getXpressBetAccountStatusFilePath(Date date)
    {
        return String.format("Account_Status_%1$tm%1$td%1$tY.csv", date);
    }

    public static String getXpressBetAccountFileArchiveFolder()
    {
        return "/XpressBet/accountFiles/archive";
    }

    public static File getWizardPPPODPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/Wizard/PlatinumPlayOfTheDay/PDF");
    }

    public static String getWizardFCSMainMenu()
    {
        return "/Wizard/FullCardSelections/MainMenu.ser";
    }

    public static String getWizardHighlights(Date date)
    {
        return String.format("/Wizard/Highlights/Highlights%1$tY%1$tm%1$td.ser", date);
    }

    public static File getWizardFCSPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/Wizard/FullCardSelections/PDF");
    }

    public static File getWizardFCSPDF(File staticBaseDirectory, RaceKeyDTO raceKeyDTO)
    {
        return new File(getWizardFCSPDFDirectory(staticBaseDirectory), String.format("%s.pdf", raceKeyDTO));
    }

    public static String getWizardPPODMainMenu()
    {
        return "/Wizard/PlatinumPlayOfTheDay/MainMenu.ser";
    }

    public static File getWizardPPODPDF(File staticBaseDirectory, DayDTO raceDate)
    {
        // Names the PDF after the eight-digit race date alone, so there is one file per day
        // regardless of track. The SBB and P346T PDFs below follow the same rule.
        return new File(getWizardPPPODPDFDirectory(staticBaseDirectory), String.format("%1$tY%1$tm%1$td.pdf", raceDate.toDate()));
    }

    public static String getWizardSTKMainMenu()
    {
        return "/Wizard/Stakes/MainMenu.ser";
    }

    public static File getWizardSTKPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/Wizard/Stakes/PDF");
    }

    public static File getWizardSTKPDF(File staticBaseDirectory, RaceKeyDTO raceKeyDTO)
    {
        return new File(getWizardSTKPDFDirectory(staticBaseDirectory), String.format("%s.pdf", raceKeyDTO));
    }

    public static String getWizardSUPRMainMenu()
    {
        return "/Wizard/Superfecta/MainMenu.ser";
    }

    public static String getWizardSBBMainMenu()
    {
        return "/Wizard/SimulcastBestBets/MainMenu.ser";
    }

    public static File getWizardSBBPDF(File staticBaseDirectory, DayDTO raceDate)
    {
        return new File(getWizardSBBPDFDirectory(staticBaseDirectory), String.format("%1$tY%1$tm%1$td.pdf", raceDate.toDate()));
    }

    public static File getWizardSBBPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/Wizard/SimulcastBestBets/PDF");
    }

    public static String getWizardP346TMainMenu()
    {
        return "/Wizard/Pick346Trifecta/MainMenu.ser";
    }

    public static File getWizardP346TPDF(File staticBaseDirectory, DayDTO raceDate)
    {
        return new File(getWizardP346TPDFDirectory(staticBaseDirectory), String.format("%1$tY%1$tm%1$td.pdf", raceDate.toDate()));
    }

    public static File getWizardP346TPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/Wizard/Pick346Trifecta/PDF");
    }

    public static File getWizardWBWPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/Wizard/BettingWindow/PDF");
    }

    public static String getWizardWBWMainMenu()
    {
        return "/Wizard/BettingWindow/MainMenu.ser";
    }

    public static File getWizardWBWPDF(File staticBaseDirectory, RaceKeyDTO raceKeyDTO)
    {
        return new File(getWizardWBWPDFDirectory(staticBaseDirectory), String.format("%s.pdf", raceKeyDTO));
    }

    public static File getWizardBFPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/Wizard/BWFCSCombo/PDF");
    }

    public static String getWizardBFMainMenu()
    {
        return "/Wizard/BWFCSCombo/MainMenu.ser";
    }

    public static File getWizardBFPDF(File staticBaseDirectory, RaceKeyDTO raceKeyDTO)
    {
        return new File(getWizardBFPDFDirectory(staticBaseDirectory), String.format("%s.pdf", raceKeyDTO));
    }

    public static File getProPickPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/ProPick/PDF");
    }

    public static File getProPickPDF(File staticBaseDirectory, RaceKeyDTO raceKeyDTO)
    {
        // Prefixes the race key with "propick". The email-attachment variant builds the identical
        // name in a separate Email/PDF folder.
        return new File(getProPickPDFDirectory(staticBaseDirectory), String.format("%s%s.pdf", "propick", raceKeyDTO));
    }

    public static File getProPickEmailPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/ProPick/Email/PDF");
    }

    public static File getProPickPDFforEmailAttchments(File staticBaseDirectory, RaceKeyDTO raceKeyDTO)
    {
        return new File(getProPickEmailPDFDirectory(staticBaseDirectory), String.format("%s%s.pdf", "propick", raceKeyDTO));
    }

    public static File getHarnessPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/harness/PDF");
    }

    public static File getHarnessPDF(File staticBaseDirectory, String raceKey)
    {
        // Takes a ready-made key string instead of a RaceKeyDTO, so the caller decides the exact
        // file name.
        return new File(getHarnessPDFDirectory(staticBaseDirectory), String.format("%s.pdf", raceKey));
    }

    public static String getHarnessEyeMainMenu()
    {
        return "/harness/HarnessEyeMainMenu.ser";
    }

    public static String getHarnessProgramMainMenu()
    {
        return "/harness/HarnessProgramMainMenu.ser";
    }

    public static String getGamePlanMainMenu()
    {
        return "/GamePlan/GamePlanMainMenu.ser";
    }

    public static File getGamePlanPDF(File staticBaseDirectory, String dateString)
    {
        return new File(getGamePlanPDFDirectory(staticBaseDirectory), String.format("%s.pdf", dateString));
    }

    public static File getGamePlanPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/GamePlan/PDF");
    }

    public static String getWPPPreviousHeader(String trackId, String dayEvening)
    {
        // Built by plain concatenation, so a null trackId or dayEvening appears as the text "null"
        // in the name.
        return "/Download/premiumPP/winningPosts/wppHeaderPreviousMeet" + trackId + dayEvening + ".ser";
    }

    public static String getWPPHeader(String trackId, String dayEvening)
    {
        return "/Download/premiumPP/winningPosts/wppHeader" + trackId + dayEvening + ".ser";
    }

    public static String getFileName(JobCodeEnum jobCodeEnum, FileTypeEnum fileTypeEnum, String track, DayDTO race, FileDataDTO fileData)
    {
        // A track shorter than three characters gets exactly one '_'. "AB" becomes "AB_", but "A"
        // becomes only "A_". The name starts with month and day but has no year.
        String trackStr = track.length() < 3 ? track + "_" : track;

        return String.format("%1$tm%1$td%2$s%3$s%4$s%5$s", race.toDate(), jobCodeEnum.getJobCode(), trackStr, fileTypeEnum.getFileType(), fileData.getFilePageCount());
    }

    public static String getHarnessFileName(JobCodeEnum jobCodeEnum, FileTypeEnum fileTypeEnum, String track, DayDTO race, FileDataDTO fileData)
    {
        String trackStr = track.length() < 3 ? track + "_" : track;

        // Uses the same parts as getFileName in a different order. The start page follows the job
        // code, and the track comes after the file type instead of before it.
        return String.format("%1$tm%1$td%2$s%3$s%4$s%5$s%6$s", race.toDate(), jobCodeEnum.getJobCode(), fileData.getStartPage(), fileTypeEnum.getFileType(), trackStr, fileData.getFilePageCount());
    }

    public static String getGamePlanFileName(DayDTO race)
    {
        String gamePlan = "GamePlan";

        // Argument 2 is placed before argument 1, giving "GamePlan" followed by the eight-digit
        // date with no extension. Callers add their own extension.
        return String.format("%2$s%1$tY%1$tm%1$td", race.toDate(), gamePlan);
    }

    public static File DailyRacingPDF(File staticBaseDirectory, String dateString)
    {
        // The PDF is named after the caller's dateString inside the Download/drp/PDF folder.
        return new File(getDailyRacingPDFDirectory(staticBaseDirectory), String.format("%s.pdf", dateString));
    }

    public static File getDailyRacingPDFDirectory(File staticBaseDirectory)
    {
        return new File(staticBaseDirectory, "/Download/drp/PDF");
    }

    public static String getDailyRacingProgramMainMenu()
    {
        return "/Download/drp/DailyRacingProgramMainMenu.ser";
    }

    public static String getEquibaseProductList()
    {
        return "/Download/menus/EquibaseProducts.ser";
    }

    public static File getNewspaperDirectory(File staticBaseDirectory)
    {
        // The trailing '/' makes no difference to the File, because java.io.File normalizes the
        // separator away.
        return new File(staticBaseDirectory, "/static/drfDigital/");
    }

    public static String getClockerReportMainMenu()
    {
        return "/Download/clockerReports/MainMenu.ser";
    }
    
    public static File getClockerPDFDirectory(File staticBaseDirectory)
    {
        // The folder is resolved inside staticBaseDirectory, beside the MainMenu.ser path returned
        // by getClockerReportMainMenu.
        return new File(staticBaseDirectory, "/Download/clockerReports/PDF");
    }
    
}
