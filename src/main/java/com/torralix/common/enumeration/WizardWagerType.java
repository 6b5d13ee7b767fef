/*
 * Defines the wizard wager kinds, each with a short code, a display label and a race count. It
 * finds a kind by its code and builds a shared list of code and label items.
 */
package com.torralix.common.enumeration;

import com.torralix.common.dto.wizard.common.ListItemDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("wagerType")
public enum WizardWagerType {

	Pick3("3","Pick 3",3), 
	Pick4("4","Pick 4",4), 
	Pick5("5","Pick 5",5), 
	Pick6("6","Pick 6",6), 
	/**
	 * Trifecta counts as one race, while each Pick N spans N races.
	 */
	Trifecta("T","Trifecta",1);
	
	private WizardWagerType(String typeStr, String description, int numbOfRaces){	
		wagerType = typeStr;
		wagerTypeDescription=description;
		numberOfRaces=numbOfRaces;
	}

	private String wagerType;
	private String wagerTypeDescription;
	private int numberOfRaces;

	public int getNumberOfRaces() { return numberOfRaces;}
	public String getWagerType() {
		return wagerType;
	}
	public String getWagerTypeDescription() {
		return wagerTypeDescription;
	}
	/**
	 * Trims the argument before comparing, so " T " matches Trifecta. A null code throws
	 * NullPointerException from trim instead of returning null.
	 */
	public static WizardWagerType find(String code) {
		for (WizardWagerType wagerType : WizardWagerType.values()) {
			if (wagerType.getWagerType().equals(code.trim())) {
				return wagerType;
			}
		}
		return null;
	}

	/**
	 * Shared by all callers and filled lazily by getWagerTypeList.
	 */
	private static final List<ListItemDTO> list = new ArrayList<ListItemDTO>();

	/**
	 * Synchronized so that concurrent calls cannot both fill the list. When the list is empty, it
	 * gets one item per constant in declaration order, with listId set to the code and description
	 * set to the label. The same list instance is returned every time, so any change a caller
	 * makes is seen by later callers.
	 */
	public static synchronized List<ListItemDTO> getWagerTypeList() {
		if(list == null || list.size() == 0){
			for (WizardWagerType wagerType : WizardWagerType.values()) {
				ListItemDTO listItem = new ListItemDTO();
				listItem.setDescription(wagerType.getWagerTypeDescription());
				listItem.setListId(wagerType.getWagerType());
				list.add(listItem);
			}
		}
		return list;
	}

}
