package com.torralix.common.dto.beyer.parreport;

import com.torralix.common.dto.AbstractDTO;

import java.util.Date;
import java.util.List;

/**
 * A whole par report: the request, its distances and the pooled categories over all of them.
 */
public class BeyerReportDTO extends AbstractDTO
{

	private String trackId;
	private Date startDate;
	private Date endDate;
	private String category;
	private String surface;
	private Date runDate;
	private List<DistanceDTO> distances;
	private List<CategoryDTO> totalCategories;
	private int size;
	private double averageDifference;

	/**
	 * @return the trackId
	 */
	public String getTrackId()
	{
		return trackId;
	}
	/**
	 * @param trackId the trackId to set
	 */
	public void setTrackId(String trackId)
	{
		this.trackId = trackId;
	}
	/**
	 * @return the startDate
	 */
	public Date getStartDate()
	{
		return startDate;
	}
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
	}
	/**
	 * @return the endDate
	 */
	public Date getEndDate()
	{
		return endDate;
	}
	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate)
	{
		this.endDate = endDate;
	}
	/**
	 * @return the category
	 */
	public String getCategory()
	{
		return category;
	}
	/**
	 * @param category the category to set
	 */
	public void setCategory(String category)
	{
		this.category = category;
	}
	/**
	 * @return the surface
	 */
	public String getSurface()
	{
		return surface;
	}
	/**
	 * @param surface the surface to set
	 */
	public void setSurface(String surface)
	{
		this.surface = surface;
	}
	/**
	 * @return the runDate
	 */
	public Date getRunDate()
	{
		return runDate;
	}
	/**
	 * @param runDate the runDate to set
	 */
	public void setRunDate(Date runDate)
	{
		this.runDate = runDate;
	}
	/**
	 * @return the distances
	 */
	public List<DistanceDTO> getDistances()
	{
		return distances;
	}
	/**
	 * @param distances the distances to set
	 */
	public void setDistances(List<DistanceDTO> distances)
	{
		this.distances = distances;
	}
	/**
	 * @return the totalCategories
	 */
	public List<CategoryDTO> getTotalCategories()
	{
		return totalCategories;
	}
	/**
	 * @param totalCategories the totalCategories to set
	 */
	public void setTotalCategories(List<CategoryDTO> totalCategories)
	{
		this.totalCategories = totalCategories;
	}
	/**
	 * @return the size
	 */
	public int getSize()
	{
		return size;
	}
	/**
	 * @param size the size to set
	 */
	public void setSize(int size)
	{
		this.size = size;
	}
	/**
	 * @return the averageDifference
	 */
	public double getAverageDifference()
	{
		return averageDifference;
	}
	/**
	 * @param averageDifference the averageDifference to set
	 */
	public void setAverageDifference(double averageDifference)
	{
		this.averageDifference = averageDifference;
	}

}
