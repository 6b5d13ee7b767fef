/*
 * Asserts fixed inputs against the outputs of the static parse, format, math, odds, fraction and
 * servlet-parameter helpers, and of the shared DTO classes. Each test stands alone, and most take
 * their date from the one DAY constant. Only checksRequestParameters starts a server: an embedded
 * Jetty on a free loopback port, which it stops in a finally block.
 */
package com.torralix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.thoughtworks.xstream.XStream;
import com.torralix.common.dto.DTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.FractionDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.racereplay.VideoPlayerDTO;
import com.torralix.common.dto.sweep.HorseDTO;
import com.torralix.common.enumeration.PlanLevelEnum;
import com.torralix.common.enumeration.WizardWagerType;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

/** Value utilities (INF-19) and the shared DTO vocabulary (INF-20). */
public class ValueHelpersTest
{
	/**
	 * The date 7 June 2015, used by most of the tests.
	 */
	private static final DayDTO DAY = new DayDTO("20150607");

	/** INF-19: race and card file names are written and parsed back; numbers, dates, odds, parameters and times parse. */
	@Test
	public void parsesAndFormatsValues() throws Exception
	{
		// Layout: track, country, yyyyMMdd, day/evening letter, two-digit race number, so race 3
		// becomes D03.
		assertEquals("AQUUSA20150607D03", FormatHelper.formatRaceFileName(new RaceKeyDTO("AQU", "USA", DAY, "D", 3)));
		// Two-letter track and country codes each get a trailing underscore; a card key has no
		// race number, so the name ends at its day/evening letter.
		assertEquals("AB_PR_20150607E", FormatHelper.formatRaceFileName(new RaceKeyDTO("AB", "PR", DAY, "E")));
		// The folder prefix and the .ser extension are ignored, and 11 is read as the race number.
		assertEquals(new RaceKeyDTO("AB", "PR", DAY, "D", 11), ParseHelper.parseRaceName("pp/AB_PR_20150607D11.ser"));
		assertEquals(new RaceKeyDTO("AQU", "USA", DAY, "E"), ParseHelper.parseCardName("AQUUSA20150607E.pdf"));
		assertEquals("AB_PR_20150607D.xml", ParseHelper.convertFilename("ABPR20150607D.xml"));
		// A name that does not match the layout gives null rather than an exception.
		assertNull(ParseHelper.parseRaceName("readme.txt"));

		assertEquals(12, ParseHelper.parseInt("12", -1));
		// No trimming: the leading space makes the parse fail, so the default -1 comes back.
		assertEquals(-1, ParseHelper.parseInt(" 12", -1));
		assertEquals(-1, ParseHelper.parseInt("x", -1));
		// The value is trimmed and "yes" counts as true, but "1" does not.
		assertTrue(ParseHelper.parseBoolean(" yes "));
		assertFalse(ParseHelper.parseBoolean("1"));
		// The month comes first in this format: 06/07/2015 is 7 June.
		assertEquals(DAY.toDate(), ParseHelper.parseDate("06/07/2015", FormatHelper.FORMAT_NORMAL_DATE));
		assertEquals("20150607", FormatHelper.formatDate(DAY.toDate(), FormatHelper.FORMAT_CONDENSED_DATE));
		// 5-2 is read as 5 divided by 2.
		assertEquals(2.5, ParseHelper.parseOdds("5-2"), 0.0);
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("a", "1");
		parameters.put("b", "2");
		// The same separators round-trip the map, and the LinkedHashMap keeps a then b.
		assertEquals("a=1,b=2", CollectionHelper.toString(parameters, "=", ","));
		assertEquals(parameters, ParseHelper.parseParameterString("a=1,b=2", "=", ","));
		// The digits of 10315 split into 1, 03 and 15, and the minutes are padded to two digits.
		assertEquals("01:03.15", ParseHelper.parseTime(10315));
		assertEquals("************1111", ParseHelper.fillCreditCardNumber("4111111111111111"));
		// 7.5 lies halfway between 5 and 10 and rounds up to 10.
		assertEquals(10.0, MathHelper.roundByIncrement(7.5, 5), 0.0);
		assertTrue(MathHelper.isComputedDividendFirstBelow(30, 0.1, 3));
		assertEquals(28.57, OddsHelper.getOddsValue("5-2"), 0.0);
		assertTrue(NetworkHelper.isReachable("127.0.0.1", 2000));
	}

	/** Ordinals, post times with zone labels, Eastern adjustment, Word quotes, addresses and durations. */
	@Test
	public void formatsTextForPages()
	{
		List<String> ordinals = new ArrayList<String>();
		for (int n : new int[] { 1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 101, 111, 112 })
			ordinals.add(FormatHelper.ordinalize(n));
		// 11 to 13, 111 and 112 take "th" although they end in 1, 2 or 3, while 101 takes "st".
		assertEquals(Arrays.asList("1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "23rd", "101st", "111th", "112th"), ordinals);

		Date post = ParseHelper.parseDate("2015-06-07 13:05", "yyyy-MM-dd HH:mm");
		assertEquals("1:05PM CT", FormatHelper.getFormattedPostTime(post, "C"));
		// Central to Eastern adds one hour, so 1:05PM becomes 2:05PM.
		assertEquals("2:05PM ET", FormatHelper.getFormattedPostTime(FormatHelper.getESTAdjustedDate(post, "C"), "E"));
		// Pacific adds three hours, and Mountain (next line) adds two.
		assertEquals("4:05PM", FormatHelper.formatDate(FormatHelper.getESTAdjustedDate(post, "P"), FormatHelper.FORMAT_SHORT_TIME));
		assertEquals("3:05PM MT", FormatHelper.getFormattedPostTime(FormatHelper.getESTAdjustedDate(post, "M"), "M"));
		// An Eastern or empty zone leaves the date unchanged, and an unknown zone letter has no
		// label.
		assertEquals(post, FormatHelper.getESTAdjustedDate(post, "E"));
		assertEquals(post, FormatHelper.getESTAdjustedDate(post, ""));
		assertEquals("", FormatHelper.getTimeZoneFormatted("X"));

		// Curly apostrophes and quotes become their straight forms.
		assertEquals("it's \"Noir\"", FormatHelper.sanatizeMSWordTxt("it\u2019s \u201CNoir\u201D"));
		// An empty second address line is dropped together with its comma.
		assertEquals("1 Main St, Elmont, NY 11003", FormatHelper.buildAddress("1 Main St", "", "Elmont", "NY", "11003"));
		assertEquals("1 Main St, Apt 2, Elmont, NY 11003", FormatHelper.buildAddress("1 Main St", "Apt 2", "Elmont", "NY", "11003"));
		// 72,400,000,000 ns is 72.4 s, shown as 1 minute and 12 seconds with nine fraction digits.
		assertEquals("1:12.400000000", FormatHelper.formatNanoSeconds(72400000000L));
	}

	/** Rounding up keeps a multiple of the increment; a number between multiples still goes up. */
	@Test
	public void ceilKeepsAMultipleOfTheIncrement()
	{
		// An exact multiple stays as it is, and 7 rises to the next multiple, 10.
		assertEquals(10.0, MathHelper.ceilByIncrement(10, 5), 0.0);
		assertEquals(10.0, MathHelper.ceilByIncrement(7, 5), 0.0);
	}

	/** A long string is cut at a part boundary and keeps its delimiters, which count against the width. */
	@Test
	public void truncatesAtAPartBoundaryKeepingDelimiters()
	{
		// Width 18: "Red Fox|Blue Jay" has 16 characters, and adding "|Green Ash" would make 26,
		// so the cut falls before that delimiter; the delimiter argument is a regex, hence the
		// escaped pipe.
		assertEquals("Red Fox|Blue Jay", ParseHelper.truncatePastDelimiter("Red Fox|Blue Jay|Green Ash", 18, "\\|"));
	}

	/** Odds sort favourites last, ties by natural post position order. */
	@Test
	public void sortsHorsesByOddsThenPostPosition()
	{
		// Each horse is built from a name, a post position and odds.
		List<HorseDTO> horses = new ArrayList<HorseDTO>(Arrays.asList(new HorseDTO("a", "10", 2.0), new HorseDTO("b", "2", 2.0),
				new HorseDTO("c", "1A", 5.0), new HorseDTO("d", "1", 2.0)));
		// OddsComparator is an inner class, so it needs an OddsHelper instance.
		Collections.sort(horses, new OddsHelper().new OddsComparator());
		List<String> order = new ArrayList<String>();
		for (HorseDTO horse : horses)
			order.add(horse.getPostPosition());
		// 1A has the highest odds and comes first; the ties at 2.0 follow 1, 2, 10 in numeric
		// order, where string order would put 10 before 2.
		assertEquals(Arrays.asList("1A", "1", "2", "10"), order);
	}

	/** The fifths of a time are kept as text, none for 0. */
	@Test
	public void namesTheFifths()
	{
		List<String> fifths = new ArrayList<String>();
		for (int ms : new int[] { 72000, 72200, 72400, 72600, 72800, 72999 })
			fifths.add(FractionHelper.buildFractionFromMilliseconds(ms).getStrFifths());
		// Each 200 ms is one fifth and any remainder is dropped, so 72999 ms still gives 4/5, and
		// a whole second gives an empty string.
		assertEquals(Arrays.asList("", "1/5", "2/5", "3/5", "4/5", "4/5"), fifths);
		FractionDTO time = FractionHelper.buildFractionFromFractionTime(11240);
		// The fifths appear as a superscript numerator after the minutes and seconds.
		assertEquals("1:12<sup>2</sup>", time.getTimeInFifths());
		assertEquals("2/5", time.getStrFifths());
	}

	/** A missing or invalid double parameter is refused with its reason, like an int one. */
	@Test
	public void checksRequestParameters() throws Exception
	{
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new HttpServlet()
		{
			protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
			{
				try
				{
					// A bad parameter comes back as body text, so every answer, error or not, has
					// status 200.
					response.getWriter().print(ServletHelper.checkParameterAsDouble(request, "odds") + " "
							+ ServletHelper.checkParameterAsInt(request, "race"));
				} catch (IllegalArgumentException e)
				{
					response.getWriter().print(e.getMessage());
				}
			}
		}), "/check");
		// Port 0 lets the system choose a free port, which getURI reads back below.
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(context);
		server.start();
		try
		{
			String base = "http://127.0.0.1:" + server.getURI().getPort() + "/check";
			assertEquals("2.5 3", get(base + "?odds=2.5&race=3"));
			assertEquals("Parameter 'odds' is required", get(base + "?race=3"));
			assertEquals("Parameter 'odds' is invalid", get(base + "?odds=x&race=3"));
			assertEquals("Parameter 'race' is invalid", get(base + "?odds=1&race=x"));
		} finally
		{
			// Stopping in finally frees the port even when an assertion fails.
			server.stop();
		}
	}

	/** INF-20: race keys format as file names, compare, clone and carry XStream attributes; DTOs print their fields. */
	@Test
	public void usesTheSharedDTOs() throws Exception
	{
		RaceKeyDTO race3 = new RaceKeyDTO("AQU", "USA", DAY, "D", 3);
		// toString is the race file name, so it can be formatted with %s.
		assertEquals("pp/AQUUSA20150607D03.pdf", String.format("pp/%s.pdf", race3));
		RaceKeyDTO copy = (RaceKeyDTO) race3.clone();
		assertEquals(race3, copy);
		assertEquals(race3.hashCode(), copy.hashCode());
		List<RaceKeyDTO> keys = new ArrayList<RaceKeyDTO>(Arrays.asList(race3, new RaceKeyDTO("AQU", "USA", DAY, "D"),
				new RaceKeyDTO("AQU", "USA", new DayDTO("20150606"), "E", 9), new RaceKeyDTO("AQU", "USA", DAY, "D", 1)));
		Collections.sort(keys);
		// Keys sort by date first, then a card key without race number before its races, then by
		// race number.
		assertEquals("[AQUUSA20150606E09, AQUUSA20150607D, AQUUSA20150607D01, AQUUSA20150607D03]", formatAll(keys));
		assertEquals(new DayDTO(DAY.toDate()), DAY);
		assertEquals(java.sql.Date.valueOf("2015-06-07"), DAY.toSQLDate());
		assertTrue(new DayDTO("20150606").compareTo(DAY) < 0);

		XStream xstream = new XStream();
		xstream.processAnnotations(RaceKeyDTO.class);
		xstream.alias("race", RaceKeyDTO.class);
		String xml = xstream.toXML(race3);
		// processAnnotations turns the key fields into attributes, and alias names the element
		// race.
		assertTrue(xml, xml.startsWith("<race trackId=\"AQU\" country=\"USA\" dayEvening=\"D\" raceNumber=\"3\">"));
		// month="5" for June matches Calendar's zero-based months.
		assertTrue(xml, xml.contains("<raceDate day=\"7\" month=\"5\" year=\"2015\"/>"));

		VideoPlayerDTO player = new VideoPlayerDTO();
		player.setLink("r3.flv");
		assertTrue(player.toString(), player.toString().contains("link='r3.flv'"));
		assertEquals(-1, DTO.INT_NO_VALUE);
		// NaN equals nothing, itself included, so it is checked with isNaN.
		assertTrue(Double.isNaN(DTO.DOUBLE_NO_VALUE));
		// The leading space in " 4" is tolerated.
		assertEquals(WizardWagerType.Pick4, WizardWagerType.find(" 4"));
		assertEquals("Pick 4", WizardWagerType.getWagerTypeList().get(1).getDescription());
		assertEquals(PlanLevelEnum.DELUXE, PlanLevelEnum.findByString(PlanLevelEnum.DELUXE.getPlanLevelCode()));
	}

	/**
	 * Formats each key with %s, so the list prints as race file names.
	 */
	private static String formatAll(List<RaceKeyDTO> keys)
	{
		List<String> names = new ArrayList<String>();
		for (RaceKeyDTO key : keys)
			names.add(String.format("%s", key));
		return names.toString();
	}

	/**
	 * No status check here: getInputStream throws on an error status, which the servlet above
	 * never sends.
	 */
	private static String get(String url) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		return IOUtils.toString(connection.getInputStream(), "UTF-8");
	}
}
