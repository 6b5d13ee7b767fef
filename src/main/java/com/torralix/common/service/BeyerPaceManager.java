/*
 * Builds Beyer par reports. For each requested distance it fetches distance data from
 * BeyerPaceDAO, then folds that distance's categories into the full category list from
 * dao.getCategories(), summing sizes and forming size-weighted average differences. getBeyerReport
 * repeats that fold across all distances and then collapses the totals into one report-wide size
 * and average. The two mapping methods translate between category labels and short category codes,
 * and the report converts its category label to a code before querying.
 */
package com.torralix.common.service;

import com.torralix.common.dao.BeyerPaceDAO;
import com.torralix.common.dto.beyer.parreport.BeyerReportDTO;
import com.torralix.common.dto.beyer.parreport.CategoryDTO;
import com.torralix.common.dto.beyer.parreport.DistanceDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeyerPaceManager extends AbstractManager {

	private BeyerPaceDAO dao;

	public BeyerPaceManager() {
		dao = new BeyerPaceDAO();
	}

	/**
	 * Flattens each distance's totalCategories into one list and aggregates that list again.
	 * getBeyerDistance must already have set those totals, or addAll fails on null. Each
	 * distance's per-category average is weighted by its size. Example: one category with size 2
	 * and average 4 in one distance, and size 6 and average 8 in another, gives size 8, sum
	 * 2*4+6*8=56 and average 7.
	 */
	private ArrayList<CategoryDTO> buildDummyDistancesCategories(List<DistanceDTO> distances) throws SQLException {
		ArrayList<CategoryDTO> totalCategories = new ArrayList<CategoryDTO>();
		for (DistanceDTO distance : distances)
			totalCategories.addAll(distance.getTotalCategories());

		return buildDummyCategories(totalCategories);
	}

	/**
	 * Giving a list of category
	 * 
	 * @param categories
	 * @return
	 * @throws SQLException
	 */
	private ArrayList<CategoryDTO> buildDummyCategories(List<CategoryDTO> categories) throws SQLException {
		// Holds one entry per category from dao.getCategories(), in that order, whether or not an
		// input matches it; an input category that matches no DAO category is dropped.
		ArrayList<CategoryDTO> dummyCategories = new ArrayList<CategoryDTO>();

		// Matched DAO categories are changed in place. Their averageDifference holds a running sum
		// of size times average until the second loop turns it back into an average.
		for (CategoryDTO cat : dao.getCategories()) {
			for (CategoryDTO category : categories) {
				log.debug(String.format("cat ageRestriction=%s, sexRestriction=%s, restirctionType=%s, size=%s, avgDiff=%s", cat.getAgeRestriction(), cat.getSexRestriction(), cat.getRestrictionType(), cat.getSize(), cat.getAverageDifference()));
				log.debug(String.format("category ageRestriction=%s, sexRestriction=%s, restirctionType=%s, size=%s, avgDiff=%s", category.getAgeRestriction(), category.getSexRestriction(),
						category.getRestrictionType(), category.getSize(), category.getAverageDifference()));
				// A match needs equal age restriction, sex restriction and restriction type.
				// equals is called on the input category's values, so a null there throws
				// NullPointerException.
				if (category.getAgeRestriction().equals(cat.getAgeRestriction()) && category.getSexRestriction().equals(cat.getSexRestriction())
						&& category.getRestrictionType().equals(cat.getRestrictionType())) {
					// we found the category, increase the size and compute
					// avg
					cat.setSize(cat.getSize() + category.getSize());
					// Example: inputs of size 3 with average 2 and size 1 with average 6, added to
					// a category that starts at zero, give size 4 and sum 3*2+1*6=12; the second
					// loop then divides to 12/4=3.
					cat.setAverageDifference(cat.getAverageDifference() + (category.getSize() * category.getAverageDifference()));
				}
			}
			dummyCategories.add(cat);
		}

		// now that we build the totalCategories, we compute avg

		for (CategoryDTO cat : dummyCategories) {
			// A category that nothing matched keeps size 0 and gets average 0 instead of a
			// division by zero.
			if (cat.getSize() == 0)
				cat.setAverageDifference(0);
			else
				cat.setAverageDifference(cat.getAverageDifference() / cat.getSize());

			log.debug(String.format("dummy category ageRestriction=%s, sexRestriction=%s, restirctionType=%s, size=%s, avgDiff=%s", cat.getAgeRestriction(), cat.getSexRestriction(), cat.getRestrictionType(),
					cat.getSize(), cat.getAverageDifference()));
		}
		return dummyCategories;
	}

	/**
	 * This method map the FigPar's category to the id of the category
	 * 
	 * @param figParCategoryId
	 * @return
	 */
	public String getFigParCategoryId(String figParCategoryId) {
		String categoryName = "";
		if ("All 3yo males".equals(figParCategoryId)) {
			categoryName = "a1";
		} else if ("All 3yo females".equals(figParCategoryId)) {
			categoryName = "a2";
		} else if ("All 3+ males".equals(figParCategoryId)) {
			categoryName = "a3";
		} else if ("All 3+ females".equals(figParCategoryId)) {
			categoryName = "a4";
		} else if ("2yo Males".equals(figParCategoryId)) {
			categoryName = "m2";
		} else if ("3yo Males".equals(figParCategoryId)) {
			categoryName = "m3";
		} else if ("3yo and Up Males".equals(figParCategoryId)) {
			categoryName = "mu";
		} else if ("2yo Fillies".equals(figParCategoryId)) {
			categoryName = "f2";
		} else if ("3yo Fillies".equals(figParCategoryId)) {
			categoryName = "f3";
		} else if ("3yo and Up Fillies and Mares".equals(figParCategoryId)) {
			categoryName = "fu";
		} else if ("State Bred - 2yo Males".equals(figParCategoryId)) {
			categoryName = "s2";
		} else if ("State Bred - 3yo Males".equals(figParCategoryId)) {
			categoryName = "s5";
		} else if ("State Bred - 3yo and Up Males".equals(figParCategoryId)) {
			categoryName = "s6";
		} else if ("State Bred - 2yo Fillies".equals(figParCategoryId)) {
			categoryName = "s1";
		} else if ("State Bred - 3yo Fillies".equals(figParCategoryId)) {
			categoryName = "s3";
		} else if ("State Bred - 3yo and Up Fillies and Mares".equals(figParCategoryId)) {
			categoryName = "s4";
		} else {
			// Any other value, null included, is returned unchanged, so codes pass straight
			// through.
			categoryName = figParCategoryId;
		}

		return categoryName;
	}

	/**
	 * map an id of the category to a user readable name
	 * 
	 * @param categoryId
	 * @return
	 */
	public String getFigParCategoryName(String categoryId) {
		String figParCategory = "";

		if ("a1".equals(categoryId)) {
			figParCategory = "All 3yo males";
		} else if ("a2".equals(categoryId)) {
			figParCategory = "All 3yo females";
		} else if ("a3".equals(categoryId)) {
			figParCategory = "All 3+ males";
		} else if ("a4".equals(categoryId)) {
			figParCategory = "All 3+ females";
		} else if ("m2".equals(categoryId)) {
			figParCategory = "2yo Males";
		} else if ("m3".equals(categoryId)) {
			// The names for m3, mu, f3 and fu differ from the labels getFigParCategoryId accepts,
			// so passing them back there returns them unchanged rather than the code.
			figParCategory = "Males 3yo";
		} else if ("mu".equals(categoryId)) {
			figParCategory = "Males 3yo and Up";
		} else if ("f2".equals(categoryId)) {
			figParCategory = "2yo Fillies";
		} else if ("f3".equals(categoryId)) {
			figParCategory = "Females 3yo";
		} else if ("fu".equals(categoryId)) {
			figParCategory = "Fillies and Mares 3yo and Up";
		} else if ("s2".equals(categoryId)) {
			figParCategory = "State Bred - 2yo Males";
		} else if ("s5".equals(categoryId)) {
			figParCategory = "State Bred - 3yo Males";
		} else if ("s6".equals(categoryId)) {
			figParCategory = "State Bred - 3yo and Up Males";
		} else if ("s1".equals(categoryId)) {
			figParCategory = "State Bred - 2yo Fillies";
		} else if ("s3".equals(categoryId)) {
			figParCategory = "State Bred - 3yo Fillies";
		} else if ("s4".equals(categoryId)) {
			figParCategory = "State Bred - 3yo and Up Fillies and Mares";
		} else {
			// Unknown ids, null included, are returned as given.
			figParCategory = categoryId;
		}

		return figParCategory;

	}

	/**
	 * Return a beyer distance for the given filter argument
	 * 
	 * @param trackId
	 * @param from
	 * @param to
	 * @param distanceId
	 * @param distanceUnit
	 * @param aboutDistanceIndicator
	 * @param category
	 * @param surface
	 * @param typeFilter
	 * @return
	 * @throws SQLException
	 */
	public DistanceDTO getBeyerDistance(String trackId, Date from, Date to, String distanceId, String distanceUnit, String aboutDistanceIndicator, String category, String surface, String typeFilter)
			throws SQLException {

		// The DAO result is used directly, so it must not be null; its totalCategories are
		// replaced by the aggregation of its own categories.
		DistanceDTO distance = dao.getBeyerDistance(trackId, from, to, distanceId, distanceUnit, aboutDistanceIndicator, category, surface, typeFilter);

		distance.setTotalCategories(buildDummyCategories(distance.getCategories()));

		return distance;
	}

	/**
	 * Each non-null element of distances only supplies its distance id, unit and about-distance
	 * indicator. The distance is fetched again with the report's track, dates, surface and type
	 * filter, and the category label is first mapped to a code by getFigParCategoryId. typeFilter
	 * is not stored on the report.
	 */
	public BeyerReportDTO getBeyerReport(String trackId, Date from, Date to, String category, String surface, String typeFilter, DistanceDTO... distances)
			throws SQLException {

		BeyerReportDTO report = new BeyerReportDTO();
		ArrayList<DistanceDTO> distanceDTOs = new ArrayList<DistanceDTO>();
		int size = 0;
		double avgDiff = 0;

		report.setTrackId(trackId);
		report.setStartDate(from);
		report.setEndDate(to);
		report.setCategory(category);
		report.setSurface(surface);

		// The run date is the moment of the call.
		report.setRunDate(new Date());

		for (DistanceDTO distance : distances) {
			if (distance != null) {
				distanceDTOs.add(getBeyerDistance(trackId, from, to, distance.getDistanceId(), distance.getDistanceUnit(), distance.getAboutDistanceIndicator(), getFigParCategoryId(category), surface,
						typeFilter));
			}
		}

		report.setDistances(distanceDTOs);

		// Built from the per-distance totals that getBeyerDistance set, not from the raw
		// categories.
		report.setTotalCategories(buildDummyDistancesCategories(distanceDTOs));
		
		// iterate through all categories, increase the size
		// compute in passing the avgDiff
		for (CategoryDTO catgory : report.getTotalCategories()) {
			size += catgory.getSize();
			// Weighted by size again: totals of size 4 with average 3 and size 1 with average 8
			// give size 5 and sum 20, so the report average is 20/5=4.
			avgDiff += (catgory.getAverageDifference() * catgory.getSize()); 
		}
		
		report.setSize(size);
		// With no matched categories the size is 0, and the average is set to 0 rather than
		// divided.
		if (size == 0)
			report.setAverageDifference(0);
		else
		report.setAverageDifference(avgDiff/size);

		return report;
	}

}
