package com.torralix.common.dto.beyer.parreport;

import com.torralix.common.dto.AbstractDTO;

import java.util.List;

/**
 * Each constructor fills its own set of fields and leaves the rest at defaults: null for objects,
 * 0 for ints.
 */
public class DistanceDTO extends AbstractDTO
{

	private int startDistanceId;
	private int endDistanceId;
	private String distanceRange;
	/**
	 * Held apart from totalCategories. Each list is set on its own, and neither is derived from
	 * the other.
	 */
	private List<CategoryDTO> categories;
	private List<CategoryDTO> totalCategories;
	private String distanceId;
	private String distanceUnit;
	private String breedType;
	private String aboutDistanceIndicator;
	
	/**
	 * Leaves every field at its default. Both category lists stay null until set.
	 */
	public DistanceDTO()
	{
		
	}
	
	/**
	 * Sets only the numeric id range. Nothing checks that startDistanceId is not greater than
	 * endDistanceId, and the string fields stay null.
	 */
	public DistanceDTO(final int startDistanceId, final int endDistanceId)
	{
		this.startDistanceId = startDistanceId;
		this.endDistanceId = endDistanceId;
	}
	
	/**
	 * Sets only the descriptive fields. distanceId is a String here, unlike the int start and end
	 * ids. Both ids stay 0.
	 */
	public DistanceDTO(final String distanceId, final String distanceUnit, final String breedType, final String aboutDistanceIndicator)
	{
		this.distanceId = distanceId;
		this.distanceUnit = distanceUnit;
		this.breedType = breedType;
		this.aboutDistanceIndicator = aboutDistanceIndicator;
	}
	/**
	 * @return the startDistanceId
	 */
	public int getStartDistanceId()
	{
		return startDistanceId;
	}
	/**
	 * @param startDistanceId the startDistanceId to set
	 */
	public void setStartDistanceId(int startDistanceId)
	{
		this.startDistanceId = startDistanceId;
	}
	/**
	 * @return the endDistanceId
	 */
	public int getEndDistanceId()
	{
		return endDistanceId;
	}
	/**
	 * @param endDistanceId the endDistanceId to set
	 */
	public void setEndDistanceId(int endDistanceId)
	{
		this.endDistanceId = endDistanceId;
	}
	/**
	 * @return the distanceRange
	 */
	public String getDistanceRange()
	{
		return distanceRange;
	}
	/**
	 * @param distanceRange the distanceRange to set
	 */
	public void setDistanceRange(String distanceRange)
	{
		this.distanceRange = distanceRange;
	}

	/**
	 * @return the categories
	 */
	public List<CategoryDTO> getCategories()
	{
		// Returns the live list, not a copy, so changes by the caller show up here.
		return categories;
	}

	/**
	 * @param categories the categories to set
	 */
	public void setCategories(List<CategoryDTO> categories)
	{
		this.categories = categories;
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
	 * @return the distanceId
	 */
	public String getDistanceId()
	{
		return distanceId;
	}

	/**
	 * @param distanceId the distanceId to set
	 */
	public void setDistanceId(String distanceId)
	{
		this.distanceId = distanceId;
	}

	/**
	 * @return the distanceUnit
	 */
	public String getDistanceUnit()
	{
		return distanceUnit;
	}

	/**
	 * @param distanceUnit the distanceUnit to set
	 */
	public void setDistanceUnit(String distanceUnit)
	{
		this.distanceUnit = distanceUnit;
	}

	/**
	 * @return the breedType
	 */
	public String getBreedType()
	{
		return breedType;
	}

	/**
	 * @param breedType the breedType to set
	 */
	public void setBreedType(String breedType)
	{
		this.breedType = breedType;
	}

	/**
	 * @return the aboutDistanceIndicator
	 */
	public String getAboutDistanceIndicator()
	{
		return aboutDistanceIndicator;
	}

	/**
	 * @param aboutDistanceIndicator the aboutDistanceIndicator to set
	 */
	public void setAboutDistanceIndicator(String aboutDistanceIndicator)
	{
		this.aboutDistanceIndicator = aboutDistanceIndicator;
	}
	
	
	
}
