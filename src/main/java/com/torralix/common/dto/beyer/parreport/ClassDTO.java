package com.torralix.common.dto.beyer.parreport;

import com.torralix.common.dto.AbstractDTO;

/**
 * Holds one row of class figures as given. Nothing here computes or checks one field against
 * another.
 */
public class ClassDTO extends AbstractDTO
{

	private String name;
	private String priceRange;
	private int size;
	private int averageSpeedFigure;
	private int par;
	/**
	 * Stored as given. It is a double while par and averageSpeedFigure are ints, so it can carry a
	 * fraction that those cannot.
	 */
	private double difference;
	/**
	 * Held as a String, not a number, so it is never used in arithmetic here.
	 */
	private String median;
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * @return the priceRange
	 */
	public String getPriceRange()
	{
		return priceRange;
	}
	/**
	 * @param priceRange the priceRange to set
	 */
	public void setPriceRange(String priceRange)
	{
		this.priceRange = priceRange;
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
	 * @return the averageSpeedFigure
	 */
	public int getAverageSpeedFigure()
	{
		return averageSpeedFigure;
	}
	/**
	 * @param averageSpeedFigure the averageSpeedFigure to set
	 */
	public void setAverageSpeedFigure(int averageSpeedFigure)
	{
		this.averageSpeedFigure = averageSpeedFigure;
	}
	/**
	 * @return the par
	 */
	public int getPar()
	{
		return par;
	}
	/**
	 * @param par the par to set
	 */
	public void setPar(int par)
	{
		this.par = par;
	}
	/**
	 * @return the difference
	 */
	public double getDifference()
	{
		return difference;
	}
	/**
	 * @param difference the difference to set
	 */
	public void setDifference(double difference)
	{
		this.difference = difference;
	}
	/**
	 * @return the median
	 */
	public String getMedian()
	{
		return median;
	}
	/**
	 * @param median the median to set
	 */
	public void setMedian(String median)
	{
		this.median = median;
	}
	
	
	
	
	
	
}
