/*
 * Reads export format definitions through FileExportManager from a two-row r_drfFileExportFormats
 * table for setting S1, rebuilt in a fresh environment before each test. The expectations show the
 * manager trimming padded text, splitting the header on commas and parsing the column lists into
 * int arrays.
 */
package com.torralix.common.service.fileexport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.fileexport.FileExportDTO;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FileExportManagerTest
{
	private TestEnvironment env;

	@Before
	public void start() throws Exception
	{
		env = new TestEnvironment();
		// The PP row pads its input pattern and processor class with spaces and leaves
		// excluded_columns empty; the WK row has empty combined_columns instead.
		env.primary().execute("create table r_drfFileExportFormats(setting varchar(10), file_type varchar(5), header varchar(50),"
				+ " input_file_pattern varchar(30), output_file_pattern varchar(30), row_processor_class varchar(60), combined_columns varchar(20),"
				+ " excluded_columns varchar(20));"
				+ "insert into r_drfFileExportFormats values ('S1', 'PP', 'track,race,horse', ' *.pp ', 'out_%s.csv', ' RowProcessor ', '1,2', ''),"
				+ " ('S1', 'WK', 'track,work', '*.wk', 'wk_%s.csv', 'WorkProcessor', '', '3')");
	}

	@After
	public void stop() throws Exception
	{
		env.stop();
	}

	/** FEED-20: one export format by setting and file type (null without a row), and all file types of a setting. */
	@Test
	public void readsExportFormatDefinitions() throws Exception
	{
		FileExportManager manager = new FileExportManager();
		FileExportDTO pp = manager.getFileDetails("S1", "PP");
		assertEquals("S1 PP *.pp out_%s.csv RowProcessor", pp.getSetting() + " " + pp.getFileType() + " " + pp.getInputFilePattern() + " "
				+ pp.getOutFilePattern() + " " + pp.getRowProcessorClass());
		assertArrayEquals(new String[] { "track", "race", "horse" }, pp.getHeader());
		// '1,2' becomes {1, 2}, and the empty string becomes an empty array rather than null.
		assertArrayEquals(new int[] { 1, 2 }, pp.getCombineColumns());
		assertArrayEquals(new int[0], pp.getExcludeColumns());
		// A file type without a row gives null rather than an exception.
		assertNull(manager.getFileDetails("S1", "XX"));

		List<FileExportDTO> types = manager.getFileTypes("S1");
		assertEquals(2, types.size());
		// Both S1 types come back, PP before WK.
		assertEquals("PP WK WorkProcessor", types.get(0).getFileType() + " " + types.get(1).getFileType() + " " + types.get(1).getRowProcessorClass());
	}
}
