package com.torralix.common.dto.freerace;

import com.torralix.common.dto.AbstractDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * One image or video resource offered for free races: its type, label and URL.
 */
@XStreamAlias("freeRaceResource")
public class FreeRaceResourceDTO extends AbstractDTO {

	@XStreamAsAttribute
	private String type;
	@XStreamAsAttribute
	private String label;
	@XStreamAsAttribute
	private String url;

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the url
	 */
	public String getURL() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setURL(String url) {
		this.url = url;
	}

}
