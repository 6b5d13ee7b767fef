/*
 * Exports two stored-procedure result sets, track betting rows filtered by a company code and
 * downloaded-track rows, either as lists of DTOs or as comma-separated text files. Each public
 * method runs its procedure through SQLRunner with a private handler whose handle method walks the
 * ResultSet. The list handlers copy each row into a new DTO. The file handlers write one line per
 * row to a dated file under the directory they were built with. A new handler is created for every
 * query, so nothing is shared between calls.
 */
package com.torralix.common.dao;

import au.com.bytecode.opencsv.CSVWriter;

import com.torralix.common.dto.zeta.DownloadedTrackDTO;
import com.torralix.common.dto.zeta.TrackBettingDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FileHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ZetaEmaikMigrationDAO extends AbstractDAO {
	
	public List<TrackBettingDTO> getTrackBettingInfoold(final XpressBetDAO.CustomerIdType customerType) throws SQLException {
		List<TrackBettingDTO> trackBettingDto = new SQLRunner<List<TrackBettingDTO>>().query(new TrackBettingHandlerold(), "r_drfTracksBettingFileInfo @company_code=? ", new Object[] { customerType.getCustomerIdType() });
        return trackBettingDto;
    }
	
	/**
	 * Runs the same procedure but streams the rows to a BettingInfo CSV under zetaCSVDirectory;
	 * the handler's empty-string result is discarded, so callers get nothing back.
	 */
	public void getTrackBettingInfo(final File zetaCSVDirectory, final XpressBetDAO.CustomerIdType customerType) throws SQLException {
		new SQLRunner<String>().query(new TrackBettingHandler(zetaCSVDirectory), "r_drfTracksBettingFileInfo @company_code=? ", new Object[] { customerType.getCustomerIdType() });
    }

	public List<DownloadedTrackDTO> getDownloadedTrackInfo_old() throws SQLException {
		List<DownloadedTrackDTO> trackDownloadedDTo = new SQLRunner<List<DownloadedTrackDTO>>().query(new DownloadedTrackHandler_old(), "r_drfDownloadedTracksFile  ");		
		return trackDownloadedDTo;
    }
	
	/**
	 * Rows go to a TracksDownloaded CSV under zetaCSVDirectory instead of being returned as DTOs.
	 */
	public void getDownloadedTrackInfo(final File zetaCSVDirectory) throws SQLException {						 
		new SQLRunner<String>().query(new DownloadedTrackHandler(zetaCSVDirectory), "r_drfDownloadedTracksFile");
    }   
    
    private static class TrackBettingHandler implements SQLResultSetHandler<String> {
    	private File filerRoot;
    	
    	public TrackBettingHandler(File filerRoot){
    		this.filerRoot = filerRoot;
    	}
		@Override
		public String handle(ResultSet rs) throws SQLException {
			String separator = ",";
			FileWriter writer = null;
			CSVWriter csvWriter=null;
			
			// The name is fixed per calendar day: "BettingInfo" plus the local date as eight
			// digits (year, month, day). A second run on the same day opens the same file, and new
			// FileWriter(file) truncates it.
			SimpleDateFormat fileformatter = new SimpleDateFormat("yyyyMMdd");
			final String fileDate = fileformatter.format(new java.util.Date());			
				
			String fileName = "BettingInfo" +fileDate + ".csv";	
			final File file = FileHelper.getZetaCSVDirectory(filerRoot, fileName);
			
			try {
				writer = new FileWriter(file); 	
				csvWriter = new CSVWriter(writer);
				// Each row becomes one line of seven unquoted fields joined by commas and ended by
				// a newline. A SQL NULL customer_id is written as 0, and a NULL in an untrimmed
				// getString column becomes the text null. A NULL track_id or country throws
				// NullPointerException at trim.
				while (rs.next()) {
					StringBuffer sb = new StringBuffer();
					sb.append(rs.getLong("customer_id") + separator);						
					sb.append(rs.getString("track_id").trim() + separator);					 
					sb.append(rs.getString("track_date") + separator);					 
					sb.append(rs.getString("country").trim() + separator); 					 
					sb.append(rs.getString("xpress_bet_track") + separator);					 
					sb.append(rs.getString("amount_wagered") + separator);					 
					sb.append(rs.getString("transaction_type") + "\n"); 						
										
					// The line is written straight to the FileWriter, not through the CSVWriter,
					// so opencsv quoting is not applied.
					writer.write(sb.toString());
					csvWriter.flush();
				}
				
				writer.close();
				csvWriter.close();
			} catch(IOException e) {
				throw new SQLException(e);
			} finally {
				// Runs on every exit path, including a SQLException from rs.next, so the file is
				// closed; an error while closing is only printed and does not replace the
				// exception already in flight.
				try {
				if (writer != null) writer.close();
				if (csvWriter != null) csvWriter.close();				
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
			return "";
		}
    }
    
    private static class TrackBettingHandlerold implements SQLResultSetHandler<List<TrackBettingDTO>> {
		@Override
		public List<TrackBettingDTO> handle(ResultSet rs) throws SQLException {
			List<TrackBettingDTO> trackBettingDtoList = new ArrayList<TrackBettingDTO>();
			// Columns are copied by name into a fresh DTO per row. getDouble turns a NULL
			// amount_wagered into 0.0, and trim throws on a NULL track_id or country.
			while (rs.next()) {
				TrackBettingDTO dto = new TrackBettingDTO();
				dto.setCustomerId(rs.getLong("customer_id"));
				dto.setTrackId(rs.getString("track_id").trim());
				dto.setTrackDate(rs.getString("track_date"));
				dto.setCountry(rs.getString("country").trim());
				dto.setXpressBetTrack(rs.getString("xpress_bet_track"));
				dto.setAmountWagered(rs.getDouble("amount_wagered"));
				dto.setTransactionType(rs.getString("transaction_type"));
				trackBettingDtoList.add(dto);
			}
			return trackBettingDtoList;
		}
    }

    
   private static class DownloadedTrackHandler implements SQLResultSetHandler<String> {
    	private File filerRoot;
    	
    	private  DownloadedTrackHandler(File filerRoot){
    		this.filerRoot = filerRoot;
    	}
		@Override
		public String handle(ResultSet rs) throws SQLException {
			String separator = ",";
			FileWriter writer = null;
			CSVWriter csvWriter=null;
			SimpleDateFormat fileformatter = new SimpleDateFormat("yyyyMMdd");
			final String fileDate = fileformatter.format(new java.util.Date());			
			
			String fileName = "TracksDownloaded" +fileDate + ".csv";	
			final File file = FileHelper.getZetaCSVDirectory(filerRoot, fileName);
			
			try {				
				writer = new FileWriter(file); 		
				csvWriter = new CSVWriter(writer);	
				
				// Six fields per line: customer id, trimmed track id, race date, trimmed country,
				// transaction date and transaction type. NULLs are handled as in the betting file.
				while (rs.next()) {
					StringBuffer sb = new StringBuffer();
					sb.append(rs.getLong("customer_id") + separator);					
					sb.append(rs.getString("track_id").trim() + separator);					
					sb.append(rs.getString("race_date") + separator);					
					sb.append(rs.getString("country").trim() + separator);					
					sb.append(rs.getString("transaction_date") + separator);					
					sb.append(rs.getString("transaction_type") + "\n");	
					
					writer.write(sb.toString());
					csvWriter.flush();
				}				
				writer.close();	
				csvWriter.close();	
			} catch(IOException e) {
				throw new SQLException(e);
			} finally {
				try {
					if (writer != null) writer.close();	
					if (csvWriter != null) csvWriter.close();	
				} catch(IOException e) {
					e.printStackTrace();
				}
			}				
			return "";
		}
    }

    private static class DownloadedTrackHandler_old implements SQLResultSetHandler<List<DownloadedTrackDTO>> {
		@Override
		public List<DownloadedTrackDTO> handle(ResultSet rs) throws SQLException {
			List<DownloadedTrackDTO> downloadedTrackDto = new ArrayList<DownloadedTrackDTO>();
			while (rs.next()) {
				DownloadedTrackDTO dto = new DownloadedTrackDTO();
				dto.setCustomerId(rs.getLong("customer_id"));
				dto.setTrackId(rs.getString("track_id").trim());
				dto.setRaceDate(rs.getString("race_date"));
				dto.setCountry(rs.getString("country").trim());
				dto.setTransactionDate(rs.getString("transaction_date"));
				dto.setTransactionType(rs.getString("transaction_type"));
				downloadedTrackDto.add(dto);
			}
			return downloadedTrackDto;
		}
    }
    
}
