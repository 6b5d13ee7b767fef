/*
 * Tests FileHelper, SerializableDTOHelper and JDOMHelper against the filer root that
 * CommonConfiguration reports once TestEnvironment is running. Path builders are checked as
 * strings relative to that root. Writers and readers are checked through real files under it:
 * chart XML in ISO-8859-1, CSV with an MD5 file beside it, serialized DTOs, and XML parsing.
 * Parsing must leave external entities unexpanded, and deserializing must refuse paths that climb
 * out of the base directory. All tests share the same root and write to distinct paths.
 */
package com.torralix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;
import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dto.chart.ChartDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.pastperformance.RaceDTO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.SAXException;

/** Files under the filer root: paths, XML, CSV, MD5 (INF-16), the serialized DTO cache (INF-17) and XML parsing (INF-18). */
public class FileHelperTest
{
	/**
	 * The race day for every test; it appears as 20150607 in file names and as 201506 in the
	 * monthly folders.
	 */
	private static final DayDTO DAY = new DayDTO("20150607");
	private static TestEnvironment env;
	/**
	 * Read in start after the environment is created, and used as the base for every file below.
	 */
	private static File root;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		root = CommonConfiguration.getInstance().getFilerRoot();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** INF-16: race-key paths under the filer root; XML written in ISO-8859-1 and read back; CSV, MD5 and upsale email. */
	@Test
	public void storesFilesUnderTheFilerRoot() throws Exception
	{
		RaceKeyDTO race = new RaceKeyDTO("AQU", "USA", DAY, "D", 3);
		// Track, country, date, day flag and a two-digit race number: AQU, USA, 20150607, D and 3
		// give AQUUSA20150607D03.
		assertEquals("pastperformances/race/AQUUSA20150607D03.ser", FileHelper.getRaceDTOFilePath("AQU", DAY, 3, "D", "USA"));
		// The arguments AB, 11, E and PR give AB_PR_20150607E11: track, then the last argument,
		// then date, the E flag and race 11.
		assertEquals("closerlooks/AB_PR_20150607E11.ser", FileHelper.getCloserLooksFilePath("AB", DAY.toDate(), 11, "E", "PR"));
		assertEquals("find/AQUUSA20150607D.ser", FileHelper.getFindCardDIndexTOFilePath("AQU", DAY, "D", "USA"));
		assertEquals(new File(root, "EasyForm/PDF/AQUUSA20150607D03.pdf"), FileHelper.getEasyFormPDF(root, race));
		assertEquals("download/pastperformance/pp/ppAQU0799.pdf", FileHelper.getBasicPDFFilePath(new RaceKeyDTO("AQU", "USA", DAY, "D")));
		// Horse 12345 names the folder, and the file name is padded with underscores to eight
		// characters.
		assertEquals("pastperformances/horse/12345/12345___.ser", FileHelper.getHorseDTOFilePath("12345"));
		// Trainer 1234 is zero-padded to eight digits and followed by the type letter X.
		assertEquals("trainerpatterns/00001/00001234X.ser", FileHelper.getTrainerDTOFilePath(1234, "X"));
		assertEquals("DRF AQU 2015-06-07 cycle race 03.xml", FileHelper.getToteXmlFilePath("AQU", DAY, 3));

		Element chart = new Element("chart").setAttribute("track", "AQU");
		chart.addContent(new Element("winner").setText("Caf\u00e9 Society"));
		// Written under xml/charts/201506/ with the race-key name. The é has to survive as a
		// single ISO-8859-1 byte and read back unchanged.
		FileHelper.writeChartXmlFile(root, "AQU", DAY, 3, "D", "USA", new Document(chart));
		File xml = new File(root, "xml/charts/201506/AQUUSA20150607D03.xml");
		byte[] bytes = Files.readAllBytes(xml.toPath());
		assertTrue(new String(bytes, "ISO-8859-1").startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
		assertTrue(new String(bytes, "ISO-8859-1").contains("Caf\u00e9 Society"));
		assertEquals("Caf\u00e9 Society", FileHelper.readChartXmlFile(root, "AQU", DAY, 3, "D", "USA").getRootElement().getChildText("winner"));

		// The dated folder is not created first, so writeCSVFile has to create it.
		File csv = new File(root, "zeta/csv/20150607/list.csv");
		// One element per line, written as its string form: the comma inside "a,1" is kept without
		// quoting, and 2 becomes "2".
		FileHelper.writeCSVFile(Arrays.<Object>asList("a,1", 2), csv);
		assertEquals(Arrays.asList("a,1", "2"), Files.readAllLines(csv.toPath()));
		// Writes list.md5 next to the CSV, containing only the hex digest of the file's bytes.
		FileHelper.writeMd5File(csv);
		assertEquals(md5(Files.readAllBytes(csv.toPath())), new String(Files.readAllBytes(new File(root, "zeta/csv/20150607/list.md5").toPath())));

		// The upsaleEmail folder and file are made by hand, since only the reader is under test
		// here.
		new File(root, "upsaleEmail").mkdirs();
		Files.write(new File(root, "upsaleEmail/upgrade-email.html").toPath(), "<p>Upgrade</p>".getBytes());
		assertEquals("<p>Upgrade</p>", FileHelper.readUpsaleUpgradeEmail(root));
	}

	/** INF-17: a DTO serialized elsewhere is read from its race-key path; serializers and readers agree on paths. */
	@Test
	public void readsSerializedDTOs() throws Exception
	{
		// Serialized with plain Java serialization at the path the helper derives, so the reading
		// side is checked on its own.
		RaceDTO race = new RaceDTO();
		race.race = new RaceKeyDTO("SAR", "USA", DAY, "D", 9);
		race.raceName = "Travers";
		File file = new File(root, "pastperformances/race/SARUSA20150607D09.ser");
		file.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
		{
			out.writeObject(race);
		}
		RaceDTO read = SerializableDTOHelper.deserializeRaceDTO(root, "SAR", DAY, 9, "D", "USA");
		assertEquals("Travers", read.raceName);
		assertEquals(race.race, read.race);
		// raceDTOExists resolves the same path as the deserializer.
		assertTrue(FileHelper.raceDTOExists(root, "SAR", DAY, 9, "D", "USA"));

		ChartDTO chart = new ChartDTO();
		chart.raceKey = new RaceKeyDTO("WO", "CAN", DAY, "E", 2);
		// Chart files go under charts/data/<yyyyMM>/, and a two-letter track is padded with an
		// underscore: WO gives WO_CAN20150607E02.
		SerializableDTOHelper.serializeChartDTO(root, chart);
		assertTrue(new File(root, "charts/data/201506/WO_CAN20150607E02.ser").isFile());
		assertEquals(chart.raceKey, SerializableDTOHelper.deserializeChartDTO(root, "WO", DAY, 2, "E", "CAN").raceKey);
	}

	/** A path that leaves the base directory is refused like a missing file. */
	@Test
	public void refusesPathsOutsideTheBase() throws Exception
	{
		// Two paths climb above the root with "..", and one simply does not exist; all three must
		// throw FileNotFoundException.
		for (String path : new String[] { "../outside.ser", "charts/../../outside.ser", "missing.ser" })
		{
			try
			{
				SerializableDTOHelper.deserializeDTO(root, path);
				fail(path);
			} catch (FileNotFoundException expected)
			{
				// Only the two escaping paths carry the "File is outside of base directory"
				// message; the missing file gets a different one.
				assertEquals(path.startsWith("missing"), !expected.getMessage().startsWith("File is outside of base directory"));
			}
		}
		// Nothing was created beside the root.
		assertFalse(new File(root.getParentFile(), "outside.ser").exists());
	}

	/** INF-18: documents from a path, a string, a file with a charset or a trimmed stream; typed child text; validation against an XSD URL. */
	@Test
	public void parsesAndValidatesXml() throws Exception
	{
		File file = new File(root, "xml/race.xml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "<race n=\"3\"><purse>42500.5</purse><date>2015-06-07</date><live>Y</live></race>".getBytes("ISO-8859-1"));
		Element race = JDOMHelper.buildDocument(file.getPath()).getRootElement();
		assertEquals(3, JDOMHelper.getAttributeValueAsInt(race, "n"));
		// A missing attribute gives the default -1, and a missing child gives 7.
		assertEquals(-1, JDOMHelper.getAttributeValueAsInt(race, "x", -1));
		assertEquals(42500.5, JDOMHelper.getChildTextAsDouble(race, "purse"), 0.0);
		assertEquals(7, JDOMHelper.getChildTextAsInt(race, "none", 7));
		// The text "Y" reads as true.
		assertTrue(JDOMHelper.getChildTextABoolean(race, "live"));
		assertEquals(DAY.toDate(), JDOMHelper.getChildTextAsDate(race, "date", "yyyy-MM-dd"));
		// An explicit charset is given here; the next assertion relies on the file's XML
		// declaration instead.
		assertEquals("race", JDOMHelper.build(file, "ISO-8859-1").getRootElement().getName());
		// without a charset the parser reads the file in the encoding that its declaration names
		Files.write(file.toPath(), "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><r>Caf\u00e9</r>".getBytes("ISO-8859-1"));
		assertEquals("Caf\u00e9", JDOMHelper.build(file).getRootElement().getText());
		// Leading and trailing whitespace is stripped from the stream, so the document parses even
		// though it begins with a newline.
		assertEquals("feed", JDOMHelper.trimStream(new ByteArrayInputStream("\n  <feed/>  \n".getBytes())).getRootElement().getName());
		Element parent = new Element("p");
		JDOMHelper.addContent(parent, new Element("c"));
		assertEquals("c", ((Element) parent.getChildren().get(0)).getName());

		// external entities are not resolved
		File secret = new File(root, "secret.txt");
		Files.write(secret.toPath(), "top secret".getBytes());
		// The entity points at a local file. An empty root text shows the reference was not
		// expanded, both when parsing a string and when reading a file with readXMLFile.
		String doctype = "<!DOCTYPE r [<!ENTITY s SYSTEM \"" + secret.toURI() + "\">]><r>&s;</r>";
		assertEquals("", JDOMHelper.buildDocumentFromString(doctype).getRootElement().getText());
		Files.write(file.toPath(), doctype.getBytes());
		assertEquals("", FileHelper.readXMLFile(file).getRootElement().getText());

		File xsd = new File(root, "race.xsd");
		// A schema in which attribute n must be an xs:int.
		Files.write(xsd.toPath(), ("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"race\">"
				+ "<xs:complexType><xs:attribute name=\"n\" type=\"xs:int\"/></xs:complexType></xs:element></xs:schema>").getBytes());
		// Valid input returns normally.
		JDOMHelper.validateDocument(xsd.toURI().toURL(), "<race n=\"3\"/>".getBytes());
		try
		{
			JDOMHelper.validateDocument(xsd.toURI().toURL(), "<race n=\"three\"/>".getBytes());
			fail("invalid");
		} catch (SAXException expected)
		{
			// The SAXException message names the value that failed the int check.
			assertTrue(expected.getMessage(), expected.getMessage().contains("three"));
		}
	}

	/** Numeric character references become their characters. */
	@Test
	public void replacesNumericCharacterReferences()
	{
		// Decimal references such as &#233;, &#8216; and &#8217; become é and curly quotes, while
		// a bare & is left as it is.
		assertEquals("Caf\u00e9 \u2018Noir\u2019 & co", JDOMHelper.replaceEscapedChars("Caf&#233; &#8216;Noir&#8217; & co"));
		assertEquals("plain", JDOMHelper.replaceEscapedChars("plain"));
		// Input without references, including the empty string, comes back unchanged.
		assertEquals("", JDOMHelper.replaceEscapedChars(""));
	}

	/**
	 * Zero-padded to 32 lowercase hex digits, the form the .md5 file is compared against.
	 */
	private static String md5(byte[] bytes) throws Exception
	{
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
	}
}
