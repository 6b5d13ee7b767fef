/*
 * Exports stored-procedure result sets as DTO lists or as comma-separated text files: track
 * betting rows filtered by a company code, downloaded-track rows, and customer profile rows. Each
 * public method runs one procedure through SQLRunner with a private handler. List handlers copy
 * every row into a new DTO. File handlers write one comma-joined line per row to a file under the
 * given directory, named by export type and the current date. The profile export passes its
 * free-text columns through removeString so embedded commas cannot shift later columns, while the
 * other exports only trim track id and country.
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

public class ZetaEmailMigrationDAO extends AbstractDAO {

	public List<TrackBettingDTO> getTrackBettingInfoold(final XpressBetDAO.CustomerIdType customerType) throws SQLException {
		List<TrackBettingDTO> trackBettingDto = new SQLRunner<List<TrackBettingDTO>>().query(new TrackBettingHandlerold(), "r_drfTracksBettingFileInfo @company_code=? ", new Object[] { customerType.getCustomerIdType() });
        return trackBettingDto;
    }

	/**
	 * Streams the same procedure's rows to a BettingInfo CSV under zetaCSVDirectory; the handler's
	 * empty-string result is discarded.
	 */
	public void getTrackBettingInfo(final File zetaCSVDirectory, final XpressBetDAO.CustomerIdType customerType) throws SQLException {
		new SQLRunner<String>().query(new TrackBettingHandler(zetaCSVDirectory), "r_drfTracksBettingFileInfo @company_code=? ", new Object[] { customerType.getCustomerIdType() });
    }

	public List<DownloadedTrackDTO> getDownloadedTrackInfo_old() throws SQLException {
		List<DownloadedTrackDTO> trackDownloadedDTo = new SQLRunner<List<DownloadedTrackDTO>>().query(new DownloadedTrackHandler_old(), "r_drfDownloadedTracksFile  ");
		return trackDownloadedDTo;
    }

	/**
	 * Writes the downloaded-track rows to a TracksDownloaded CSV under zetaCSVDirectory instead of
	 * returning DTOs.
	 */
	public void getDownloadedTrackInfo(final File zetaCSVDirectory) throws SQLException {
		new SQLRunner<String>().query(new DownloadedTrackHandler(zetaCSVDirectory), "r_drfDownloadedTracksFile");
    }
	/**
	 * The profile procedure takes no parameters; its rows go to a Profile CSV under
	 * zetaCSVDirectory.
	 */
	public  void customerProfile(final File zetaCSVDirectory) throws SQLException {
		new SQLRunner<String>().query(new CustomerProfileHandler(zetaCSVDirectory), "r_drfCustomerProfileInfo");
    }


  /**
   * Applied to the ten email, name and address columns of the profile file. A null, blank or
   * literally "null" value (in any case) is returned unchanged. Otherwise every match of separator
   * becomes a space, so "Smith, Jr" becomes "Smith  Jr" with two spaces. replaceAll treats
   * separator as a regular expression: a comma matches literally, but a metacharacter would take
   * its regex meaning.
   */
  public static String removeString(String param, String separator) {
	  if(param != null && !param.trim().equals("") && !param.trim().equalsIgnoreCase("null"))
		  param = param.replaceAll(separator," ");//replace the column separator by a space
	    return param;
	}


   private static class CustomerProfileHandler implements SQLResultSetHandler<String> {
    	private File filerRoot;

    	/**
    	 * Stores the root directory that handle later passes to FileHelper together with the dated
    	 * file name.
    	 */
    	private  CustomerProfileHandler(File filerRoot){
    		this.filerRoot = filerRoot;
    	}
		@Override
		public String handle(ResultSet rs) throws SQLException {
			String separator = ",";
			FileWriter writer = null;
			CSVWriter csvWriter=null;
			SimpleDateFormat fileformatter = new SimpleDateFormat("yyyyMMdd");
			final String fileDate = fileformatter.format(new java.util.Date());

			// The name is "Profile" plus the local date as eight digits (year, month, day). A
			// same-day rerun reopens this file, and FileWriter truncates it first.
			String fileName = "Profile" +fileDate + ".csv";
			final File file = FileHelper.getZetaCSVDirectory(filerRoot, fileName);

			try {
				writer = new FileWriter(file);
				csvWriter = new CSVWriter(writer);

				// Each row yields 53 fields in the append order below: customer id, ten free-text
				// columns, then 42 flag, amount and category columns. The last field ends with a
				// newline instead of a comma, and no header line is written.
				while (rs.next()) {
					StringBuffer sb = new StringBuffer();
					sb.append(rs.getLong("customer_id") + separator);
					// removeString returns null for a NULL column, and string concatenation writes
					// that as the text null.
					sb.append(removeString(rs.getString("email"), separator)+  separator);
					sb.append(removeString(rs.getString("fname"), separator) + separator);
					sb.append(removeString(rs.getString("mname"), separator) + separator);
					sb.append(removeString(rs.getString("lname"), separator) + separator);
					sb.append(removeString(rs.getString("address1"), separator) + separator);
					sb.append(removeString(rs.getString("address2"), separator) + separator);
					sb.append(removeString(rs.getString("city"), separator) + separator);
					sb.append(removeString(rs.getString("state_o_res"), separator) + separator);
					sb.append(removeString(rs.getString("zip_code"), separator) + separator);
					sb.append(removeString(rs.getString("country"), separator) + separator);

					// From here on, values are appended exactly as getString returns them, with no
					// separator replacement, and a NULL is written as null.
					sb.append(rs.getString("pp_cust_ever") + separator);
					sb.append(rs.getString("pp_cust_year") + separator);
					sb.append(rs.getString("drfpress_cust") + separator);
					sb.append(rs.getString("form_del_cust") + separator);
					sb.append(rs.getString("form_basic_cust") + separator);

					sb.append(rs.getString("classic_cust") + separator);
					sb.append(rs.getString("easy_form_cust") + separator);
					sb.append(rs.getString("daily_sing_cust") + separator);
					sb.append(rs.getString("month_cust") + separator);
					sb.append(rs.getString("quart_cust") + separator);

					sb.append(rs.getString("ann_cust") + separator);
					sb.append(rs.getString("drfplus_cust") + separator);
					sb.append(rs.getString("drfplus_curr_cust") + separator);
					sb.append(rs.getString("qsheets_cust") + separator);
					sb.append(rs.getString("pro_pick_cust") + separator);

					sb.append(rs.getString("today_race_digest_cust") + separator);
					sb.append(rs.getString("wizar_cust") + separator);
					sb.append(rs.getString("horseman_cust") + separator);
					sb.append(rs.getString("horseman_curr_cust") + separator);
					sb.append(rs.getString("acc_creation_year") + separator);

					sb.append(rs.getString("free_del_up_lila") + separator);
					sb.append(rs.getString("cust_age") + separator);
					sb.append(rs.getString("trial_non") + separator);

					sb.append(rs.getString("daily_newsletter") + separator);
					sb.append(rs.getString("marketing_newsletter") + separator);
					sb.append(rs.getString("partner_newsletter") + separator);
					sb.append(rs.getString("amount_funded") + separator);
					sb.append(rs.getString("amount_wagered_year") + separator);

					sb.append(rs.getString("bets_teaser_responder") + separator);
					sb.append(rs.getString("amount_claimed_wager_year") + separator);
					sb.append(rs.getString("awd_claim") + separator);
					sb.append(rs.getString("nhc_player") + separator);

					sb.append(rs.getString("in_owner") + separator);
					sb.append(rs.getString("in_trainer") + separator);
					sb.append(rs.getString("in_breeder") + separator);
					sb.append(rs.getString("in_fan_hand") + separator);
					sb.append(rs.getString("in_other") + separator);

					sb.append(rs.getString("adw_none") + separator);
					sb.append(rs.getString("adw_other") + separator);
					sb.append(rs.getString("adw_twins") + separator);
					sb.append(rs.getString("adw_tvg") + separator);
					sb.append(rs.getString("adw_xbet") + "\n");

					// The line goes straight to the FileWriter rather than through CSVWriter, so
					// opencsv adds no quoting or escaping.
					writer.write(sb.toString());
					csvWriter.flush();
				}

				writer.close();
				csvWriter.close();
			} catch(IOException e) {
				// handle may only throw SQLException, so an IOException from opening or writing
				// the file is wrapped and rethrown.
				throw new SQLException(e);
			} finally {
				// Runs on every exit path so the file handle is released. A failure while closing
				// is only printed, so it cannot mask the exception that caused the exit.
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
				// transaction date and transaction type. A NULL track_id or country throws
				// NullPointerException at trim.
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
			// One DTO per row, copied by column name; a NULL customer_id reads as 0.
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

			SimpleDateFormat fileformatter = new SimpleDateFormat("yyyyMMdd");
			final String fileDate = fileformatter.format(new java.util.Date());

			String fileName = "BettingInfo" +fileDate + ".csv";
			final File file = FileHelper.getZetaCSVDirectory(filerRoot, fileName);

			try {
				writer = new FileWriter(file);
				csvWriter = new CSVWriter(writer);
				// Seven fields per line, in the column order below, with no quoting.
				while (rs.next()) {
					StringBuffer sb = new StringBuffer();
					sb.append(rs.getLong("customer_id") + separator);
					sb.append(rs.getString("track_id").trim() + separator);
					sb.append(rs.getString("track_date") + separator);
					sb.append(rs.getString("country").trim() + separator);
					sb.append(rs.getString("xpress_bet_track") + separator);
					// amount_wagered is read with getDouble and printed by Double.toString: a SQL
					// NULL becomes 0.0, 25 becomes 25.0, and 12345678.0 becomes 1.2345678E7.
					sb.append(rs.getDouble("amount_wagered") + separator);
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

    private static class TrackBettingHandlerold implements SQLResultSetHandler<List<TrackBettingDTO>> {
		@Override
		public List<TrackBettingDTO> handle(ResultSet rs) throws SQLException {
			List<TrackBettingDTO> trackBettingDtoList = new ArrayList<TrackBettingDTO>();
			// getDouble turns a NULL amount_wagered into 0.0, while a NULL track_id or country
			// throws NullPointerException at trim.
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



}
