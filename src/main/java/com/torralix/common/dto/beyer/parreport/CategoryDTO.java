package com.torralix.common.dto.beyer.parreport;

import com.torralix.common.dto.AbstractDTO;

import java.util.List;

/**
 * One category of a par report with its class rows. The par report fills id and label; the
 * category list fills category and category_name.
 */
public class CategoryDTO extends AbstractDTO
{

	private String id;
	private String label;
	private String sexRestriction;
	private String ageRestriction;
	private String restrictionType;
	private int size;
	private double averageDifference;
	private List<ClassDTO> classes;
	private String category;
	private String category_name;

	/**
	 * @return the id
	 */
	public String getId()
	{
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id)
	{
		this.id = id;
	}
	/**
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label)
	{
		this.label = label;
	}
	/**
	 * @return the sexRestriction
	 */
	public String getSexRestriction()
	{
		return sexRestriction;
	}
	/**
	 * @param sexRestriction the sexRestriction to set
	 */
	public void setSexRestriction(String sexRestriction)
	{
		this.sexRestriction = sexRestriction;
	}
	/**
	 * @return the ageRestriction
	 */
	public String getAgeRestriction()
	{
		return ageRestriction;
	}
	/**
	 * @param ageRestriction the ageRestriction to set
	 */
	public void setAgeRestriction(String ageRestriction)
	{
		this.ageRestriction = ageRestriction;
	}
	/**
	 * @return the restrictionType
	 */
	public String getRestrictionType()
	{
		return restrictionType;
	}
	/**
	 * @param restrictionType the restrictionType to set
	 */
	public void setRestrictionType(String restrictionType)
	{
		this.restrictionType = restrictionType;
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
	/**
	 * @return the classes
	 */
	public List<ClassDTO> getClasses()
	{
		return classes;
	}
	/**
	 * @param classes the classes to set
	 */
	public void setClasses(List<ClassDTO> classes)
	{
		this.classes = classes;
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
	 * @return the category_name
	 */
	public String getCategory_name()
	{
		return category_name;
	}
	/**
	 * @param category_name the category_name to set
	 */
	public void setCategory_name(String category_name)
	{
		this.category_name = category_name;
	}

}
