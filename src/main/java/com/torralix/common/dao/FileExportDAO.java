/*
 * Looks up file export format definitions by setting: either one definition for a given file type,
 * or every definition for the setting. Both public methods call the same stored procedure, adding
 * the file type parameter only for the single lookup, and each uses its own handler. The two
 * handlers map the same eight columns and pass every value through FormatHelper.trim before
 * storing it.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.fileexport.FileExportDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @purpose to get information about file export formats  
 * 
 */
public class FileExportDAO extends AbstractDAO{
	/**
	 * @param setting
	 * @param fileType
	 * @return FileExportDTO
	 * @throws SQLException
	 * @purpose get file details for a setting and type
	 */
	public FileExportDTO getFileDetails(String setting, String fileType) throws SQLException{
		// Returns null when the procedure finds no row for the setting and file type.
		FileExportDTO fileExport =  new SQLRunner<FileExportDTO>()
		.query(new FileExportHandler(),
				"r_drfFileExportFormats @setting =?,@file_type =?",
				setting, fileType);
		return fileExport;
	}

	/**
	 * @param setting
	 * @return List<FileExportDTO>
	 * @throws SQLException
	 * @purpose get list of all file types for a specified setting
	 */
	public List<FileExportDTO> getFileTypes(String setting) throws SQLException{
		// Returns an empty list, not null, when the setting has no file types.
		List<FileExportDTO> fileExport =  new SQLRunner<List<FileExportDTO>>()
		.query(new FileTypesHandler(),
				"r_drfFileExportFormats @setting =?",
				setting);
		return fileExport;
	}
	
	private static class FileTypesHandler implements SQLResultSetHandler<List<FileExportDTO>>{

		@Override
		public List<FileExportDTO> handle(ResultSet rs) throws SQLException {
			FileExportDTO fileExport = null;
			List<FileExportDTO> fileExports = new ArrayList<FileExportDTO>();
			// A new DTO is created for each row, so list entries never share an object even though
			// the variable is reused.
			while(rs.next()){
				fileExport = new FileExportDTO();
				fileExport.setSetting(FormatHelper.trim(rs.getString("setting")));
				fileExport.setFileType(FormatHelper.trim(rs.getString("file_type")));
				fileExport.setHeader(FormatHelper.trim(rs.getString("header")));
				fileExport.setInputFilePattern(FormatHelper.trim(rs.getString("input_file_pattern")));
				fileExport.setOutFilePattern(FormatHelper.trim(rs.getString("output_file_pattern")));
				fileExport.setRowProcessorClass(FormatHelper.trim(rs.getString("row_processor_class")));
				// Here and in the lines nearby, column and setter names differ: combined_columns
				// feeds setCombineColumns, excluded_columns feeds setExcludeColumns and
				// output_file_pattern feeds setOutFilePattern.
				fileExport.setCombineColumns(FormatHelper.trim(rs.getString("combined_columns")));
				fileExport.setExcludeColumns(FormatHelper.trim(rs.getString("excluded_columns")));
				
				fileExports.add(fileExport);
			}
			return fileExports;
		}
		
	}
	private static class FileExportHandler implements SQLResultSetHandler<FileExportDTO>{

		@Override
		public FileExportDTO handle(ResultSet rs) throws SQLException {
			FileExportDTO fileExport = null;
			// Only the first row is mapped and any further rows are ignored; with no row, the
			// handler returns null.
			if(rs.next()){
				fileExport = new FileExportDTO();
				fileExport.setSetting(FormatHelper.trim(rs.getString("setting")));
				fileExport.setFileType(FormatHelper.trim(rs.getString("file_type")));
				fileExport.setHeader(FormatHelper.trim(rs.getString("header")));
				fileExport.setInputFilePattern(FormatHelper.trim(rs.getString("input_file_pattern")));
				fileExport.setOutFilePattern(FormatHelper.trim(rs.getString("output_file_pattern")));
				fileExport.setRowProcessorClass(FormatHelper.trim(rs.getString("row_processor_class")));
				fileExport.setCombineColumns(FormatHelper.trim(rs.getString("combined_columns")));
				fileExport.setExcludeColumns(FormatHelper.trim(rs.getString("excluded_columns")));
			
			}
			return fileExport;
		}
		
	}
	


}
