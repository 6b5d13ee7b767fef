package com.torralix.common.dto;

/**
 * These sentinels mark unset fields. Because NaN never equals itself, DOUBLE_NO_VALUE must be
 * tested with Double.isNaN.
 */
public interface DTO
{
	/**
	 * To be used only to designate no value has been set (would represent an object that has not initialized in
	 * most cases.
	 */
	final int INT_NO_VALUE = -1;
	
	/**
	 * To be used only to designate no value has been set (would represent an object that has not initialized in
	 * most cases.
	 */
	final double DOUBLE_NO_VALUE = Double.NaN;
}
