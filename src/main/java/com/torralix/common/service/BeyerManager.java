/*
 * Builds Beyer par reports and speed figure outputs on top of BeyerDAO. A report fetches one
 * DistanceDTO per requested distance range and gives each a pair of pooled 3yo-and-up male and
 * female categories. It then pools those pairs again across distances and totals them into
 * size-weighted averages. Category labels and short ids are mapped both ways by hard-coded tables.
 * Stakes and speed figure lists are written through FileHelper.writeCSVFile under the configured
 * filer root. Speed factor audits are split between rows handed back to the DAO and rows listed in
 * an HTML email body, and then the last audit id read is stored.
 */
package com.torralix.common.service;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dao.BeyerDAO;
import com.torralix.common.dto.beyer.parreport.BeyerReportDTO;
import com.torralix.common.dto.beyer.parreport.CategoryDTO;
import com.torralix.common.dto.beyer.parreport.DistanceDTO;
import com.torralix.common.dto.beyer.speedfigure.AuditDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class BeyerManager extends AbstractManager {
	private BeyerDAO beyerDao = new BeyerDAO();


	public BeyerManager() {
		this(new BeyerDAO());
	}

	public BeyerManager(BeyerDAO beyerDao) {
		this.beyerDao = beyerDao;
	}
	
	/**
	 * The getBeyerReport will populate all the distances and the categories for the distances.  This 
	 * method will combine the total categories of all the distances in the list into dummy categories
	 * 
	 * @param distances List of distances that need to be calculated.
	 * @return An ArrayList of the dummy categories generated.
	 */
	private ArrayList<CategoryDTO> buildDummyDistancesCategories(List<DistanceDTO> distances){
		ArrayList<CategoryDTO> dCats = new ArrayList<CategoryDTO>();
		
		// loop through each distance and get the categories and add to report lists
		for(DistanceDTO d:distances){
			// Each distance's totalCategories are the two pooled categories set by
			// getBeyerDistance, so pooling them again merges the male and female pairs of every
			// distance into one pair for the whole report.
			dCats.addAll(d.getTotalCategories());
		}
		
		return buildDummyCategories(dCats);
	}
	
	/**
	 * buildDummyCategories will combine the categories restricted to 3yo and up males into one dummy
	 * category and those restricted to 3yo and up females into another.
	 * 
	 * @param categories  Current list of categories
	 * @return  Array of combined categories
	 */
	private ArrayList<CategoryDTO> buildDummyCategories(List<CategoryDTO> categories){
		// Pooling keeps a running sum of size times average in averageDifference and divides only
		// after the loop. For example, 10 runs at 2.0 and 30 at 4.0 give a sum of 140 and a pooled
		// average of 140 / 40 = 3.5.
		ArrayList<CategoryDTO> c = new ArrayList<CategoryDTO>();

		CategoryDTO maleDum = new CategoryDTO();
		maleDum.setId("mu");
		maleDum.setLabel("Males 3yo and Up (Includes State Bred)");
		maleDum.setAgeRestriction("3U");
		maleDum.setSexRestriction("M");
		
		CategoryDTO femaleDum = new CategoryDTO();
		femaleDum.setId("fu");
		femaleDum.setLabel("Fillies and Mares 3yo and Up (Includes State Bred)");
		femaleDum.setAgeRestriction("3U");
		femaleDum.setSexRestriction("F");
		
		
		// loop through categories and build the male and female dummies
		for(CategoryDTO cat:categories){
			
			log.debug(String.format("category ageRestriction=%s, sexRestriction=%s, restirctionType=%s, size=%s, avgDiff=%s", 
					cat.getAgeRestriction(),cat.getSexRestriction(),cat.getRestrictionType(),cat.getSize(),cat.getAverageDifference()));		
			// Only categories whose age restriction is exactly "3U" and whose sex is "M" or "F"
			// are pooled; all others are left out of the result. A null age or sex restriction
			// throws NullPointerException.
			if(cat.getAgeRestriction().equals("3U") && cat.getSexRestriction().equals("M")){
				maleDum.setSize(maleDum.getSize() + cat.getSize());
				maleDum.setAverageDifference(maleDum.getAverageDifference() + (cat.getSize() * cat.getAverageDifference()));
			} else if (cat.getAgeRestriction().equals("3U") && cat.getSexRestriction().equals("F")) {
				femaleDum.setSize(femaleDum.getSize() + cat.getSize());
				femaleDum.setAverageDifference(femaleDum.getAverageDifference() + (cat.getSize() * cat.getAverageDifference()));
			}
		}
		
		// The result always holds two entries, male first and then female, even when nothing
		// matched.
		c.add(maleDum);
		c.add(femaleDum);

		// workout the average difference
		for(CategoryDTO cats:c){
			// An empty pool gets average 0 instead of dividing by a zero size.
			if(cats.getSize() == 0){
				cats.setAverageDifference(0);
			} else {
				cats.setAverageDifference(cats.getAverageDifference()/cats.getSize());
			}
			log.debug(String.format("dummy category ageRestriction=%s, sexRestriction=%s, restirctionType=%s, size=%s, avgDiff=%s", 
					cats.getAgeRestriction(),cats.getSexRestriction(),cats.getRestrictionType(),cats.getSize(),cats.getAverageDifference()));
		}
		
		return c;
	}
	
	/**
	 * Maps a display label to its short category id. Any label not listed, including null, is
	 * returned unchanged, so a caller may pass an id directly.
	 */
	public String getFigParCategoryId(String catName){
		String id = "";
		
		if("All 3yo males".equals(catName)) {
			id = "a1";
		} else if ("All 3yo females".equals(catName)) {
			id = "a2";
		} else if ("All 3+ males".equals(catName)) {
			id = "a3";
		} else if ("All 3+ females".equals(catName)) {
			id = "a4";
		} else if ("2yo Males".equals(catName)) {
			id = "m2";
		} else if ("3yo Males".equals(catName)) {
			id = "m3";
		} else if ("3yo and Up Males".equals(catName)) {
			id = "mu";
		} else if ("2yo Fillies".equals(catName)) {
			id = "f2";
		} else if ("3yo Fillies".equals(catName)) {
			id = "f3";
		} else if ("3yo and Up Fillies and Mares".equals(catName)) {
			id = "fu";
		} else if ("State Bred - 2yo Males".equals(catName)) {
			id = "s2";
		} else if ("State Bred - 3yo Males".equals(catName)) {
			id = "s5";
		} else if ("State Bred - 3yo and Up Males".equals(catName)) {
			id = "s6";
		} else if ("State Bred - 2yo Fillies".equals(catName)) {
			id = "s1";
		} else if ("State Bred - 3yo Fillies".equals(catName)) {
			id = "s3";
		} else if ("State Bred - 3yo and Up Fillies and Mares".equals(catName)) {
			id = "s4";
		} else {
			id = catName;
		}

		
		return id;
	}
	
	/**
	 * Maps a short id back to a label, and unknown ids are returned as given. For m3, mu, f3 and
	 * fu the labels differ from those getFigParCategoryId accepts; for example "m3" gives "Males
	 * 3yo", while getFigParCategoryId expects "3yo Males".
	 */
	public String getFigParCategoryName(String catId){
		String name = "";
		
		if("a1".equals(catId)) {
			name = "All 3yo males";
		} else if ("a2".equals(catId)) {
			name = "All 3yo females";
		} else if ("a3".equals(catId)) {
			name = "All 3+ males";
		} else if ("a4".equals(catId)) {
			name = "All 3+ females";
		} else if ("m2".equals(catId)) {
			name = "2yo Males";
		} else if ("m3".equals(catId)) {
			name = "Males 3yo";
		} else if ("mu".equals(catId)) {
			name = "Males 3yo and Up";
		} else if ("f2".equals(catId)) {
			name = "2yo Fillies";
		} else if ("f3".equals(catId)) {
			name = "Females 3yo";
		} else if ("fu".equals(catId)) {
			name = "Fillies and Mares 3yo and Up";
		} else if ("s2".equals(catId)) {
			name = "State Bred - 2yo Males";
		} else if ("s5".equals(catId)) {
			name = "State Bred - 3yo Males";
		} else if ("s6".equals(catId)) {
			name = "State Bred - 3yo and Up Males";
		} else if ("s1".equals(catId)) {
			name = "State Bred - 2yo Fillies";
		} else if ("s3".equals(catId)) {
			name = "State Bred - 3yo Fillies";
		} else if ("s4".equals(catId)) {
			name = "State Bred - 3yo and Up Fillies and Mares";
		} else {
			name = catId;
		}

		
		return name;
	}

	
	public DistanceDTO getBeyerDistance(String trackId, Date startDate,
			Date endDate, int startDistanceId, int endDistanceId,
			String categoryId, String surface) throws SQLException {
			// A null result from the DAO throws NullPointerException on the next line. Its
			// totalCategories become the two pooled 3yo-and-up entries, while the categories list
			// stays as the DAO filled it.
			DistanceDTO d = beyerDao.getBeyerDistance(trackId, startDate,
					endDate, startDistanceId, endDistanceId, categoryId, surface);
			d.setTotalCategories(buildDummyCategories(d.getCategories()));
			return d;
	}


	public void getBeyer50000Stakes(HttpServletResponse response)
			throws SQLException, IOException {
		List<Object> stakes = new ArrayList<Object>();
		stakes.addAll(beyerDao.getBeyer50000Stakes());
		// The file name carries a minute-precision stamp (yyMMddHHmm), so two calls in the same
		// minute target the same path.
		FileHelper.writeCSVFile(stakes, new File(CommonConfiguration.getInstance().getFilerRoot(), String.format("/Download/beyer50000stakesreport/DR_%s.csv", FormatHelper.formatDate(new Date(), "yyMMddHHmm"))));
	}

	public void getBeyerSpeedFigrues(HttpServletResponse response)
			throws SQLException, IOException {
		List<Object> figures = new ArrayList<Object>();
		figures.addAll(beyerDao.getBeyerStakesFigures());
		// Speed figures go to a .fil file stamped only by day (yyyyMMdd), so repeated runs on one
		// day target the same path.
		FileHelper.writeCSVFile(figures, new File(CommonConfiguration.getInstance().getFilerRoot(), String.format("/Download/beyerSpeedFigureReport/Beyer_%s.fil", FormatHelper.formatDate(new Date(), "yyyyMMdd"))));
	}


	public BeyerReportDTO getBeyerReport(String trackId, Date startDate, Date endDate, String category, String surface, DistanceDTO...report) throws SQLException
	{
		BeyerReportDTO beyerReportDTO = new BeyerReportDTO();
		ArrayList<DistanceDTO> distances = new ArrayList<DistanceDTO>();
		int totalSize = 0;
		double totalDifferenceTotal = 0;

		beyerReportDTO.setTrackId(trackId);
		beyerReportDTO.setStartDate(startDate);
		beyerReportDTO.setEndDate(endDate);
		beyerReportDTO.setCategory(category);
		beyerReportDTO.setSurface(surface);
		beyerReportDTO.setRunDate(new Date());

		for (DistanceDTO r : report)
		{
			// Only the start and end distance ids of each report entry are used. Each range
			// becomes a fresh DAO query, with the category translated through getFigParCategoryId,
			// so either a label or an id works.
			distances.add(getBeyerDistance(trackId, startDate, endDate, r.getStartDistanceId(), r.getEndDistanceId(), getFigParCategoryId(category), surface));
		}
		beyerReportDTO.setDistances(distances);
		beyerReportDTO.setTotalCategories(buildDummyDistancesCategories(distances));

		// The grand total re-weights the pooled averages by size. For example, 40 male runs at 3.5
		// and 20 female runs at 2.0 give (140 + 40) / 60 = 3.0.
		for(CategoryDTO a:beyerReportDTO.getTotalCategories())
		{
			totalSize += a.getSize();
			totalDifferenceTotal += (a.getAverageDifference()*a.getSize());
		}



		beyerReportDTO.setSize(totalSize);
		// With no runs at all the average is set to 0 rather than dividing by zero.
		if(totalSize == 0){
			beyerReportDTO.setAverageDifference(0);
		} else {
			beyerReportDTO.setAverageDifference(totalDifferenceTotal/totalSize);
		}

		return beyerReportDTO;
	}

	public String getBeyerSpeedFigureRecalculation(HttpServletResponse response) throws SQLException
	{
		List<AuditDTO> audits = beyerDao.getBeyerSpeedFigureRecalculation();
		String html = null;

		// Returns null when the DAO reports no audits; otherwise it returns the HTML from
		// splitList.
		if (audits.size() > 0)
		{
			html = splitList(audits);

			//Update the last key read
			beyerDao.updateSpeedFactorAuditLastKey(audits.get(audits.size() - 1).id);
		}

		return html;
	}

	public Map<String, String> getBeyerSpeedFigureRecalculationEmailInfo() throws SQLException
	{
		return beyerDao.getSpeedFactorAuditEmailInfo();
	}

	/**
	 * Audits whose column is "winning_time" are collected for the email table, and every other
	 * audit is passed to updateSpeedFigure one at a time, in list order. The result always has the
	 * html wrapper and is just "<html></html>" when there are no winning_time audits.
	 */
	private String splitList(List<AuditDTO> audits) throws SQLException
	{
		StringBuilder html = new StringBuilder();
		List<AuditDTO> notRecalculated = new ArrayList<AuditDTO>();
		List<AuditDTO> recalculated = new ArrayList<AuditDTO>();

		html.append("<html>");

		for (AuditDTO a : audits)
		{
			// A null column throws NullPointerException here.
			if (a.column.equals("winning_time"))
			{
				recalculated.add(a);
			}
			else
			{
				notRecalculated.add(a);
			}
		}

		if (notRecalculated.size() > 0)
		{
			for (AuditDTO a : notRecalculated)
			{
				beyerDao.updateSpeedFigure(a);
			}
		}

		//Build the list that was changed, but did not trigger recalculation
		if (recalculated.size() > 0)
		{
			buildAuditEmail(html, "The following changes were made but did not trigger the Beyer Speed Figure to be recalculated.", recalculated);
		}

		html.append("</html>");

		return html.toString();
	}

	/**
	 * Appends a bold heading, then a bordered table with a grey header row. Each audit becomes one
	 * row whose ten cells follow the header order. The audit date is formatted with the pattern
	 * yyyy-MM-dd HH:mm:ss.S, and the other fields are appended in their string form, so null
	 * references appear as "null".
	 */
	private void buildAuditEmail(StringBuilder html, String heading, List<AuditDTO> audits)
	{
		html.append("<b style='font-size:125%'>").append(heading).append("</b>");

		html.append("<table border='1'>");

		html.append("<tr bgcolor='#E0E0E0'>");
		html.append("<th>").append("Audit Date").append("</th>");
		html.append("<th>").append("Table").append("</th>");
		html.append("<th>").append("Column").append("</th>");
		html.append("<th>").append("Track").append("</th>");
		html.append("<th>").append("Country").append("</th>");
		html.append("<th>").append("Race Date").append("</th>");
		html.append("<th>").append("Race Number").append("</th>");
		html.append("<th>").append("Horse Name").append("</th>");
		html.append("<th>").append("Old Value").append("</th>");
		html.append("<th>").append("New Value").append("</th>");
		html.append("</tr>");

		for (AuditDTO a : audits)
		{
			html.append("<tr>");
			html.append("<td>").append(FormatHelper.formatDate(a.auditDate, "yyyy-MM-dd HH:mm:ss.S")).append("</td>");
			html.append("<td>").append(a.tableName).append("</td>");
			html.append("<td>").append(a.column).append("</td>");
			html.append("<td>").append(a.trackId).append("</td>");
			html.append("<td>").append(a.country).append("</td>");
			html.append("<td>").append(a.raceDate).append("</td>");
			html.append("<td>").append(a.raceNumber).append("</td>");
			html.append("<td>").append(a.horseName).append("</td>");
			html.append("<td>").append(a.oldValue).append("</td>");
			html.append("<td>").append(a.newValue).append("</td>");
			html.append("</tr>");
		}

		html.append("</table>");
	}
}
