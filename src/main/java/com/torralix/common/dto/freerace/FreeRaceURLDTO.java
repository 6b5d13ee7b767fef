package com.torralix.common.dto.freerace;

import com.torralix.common.dto.AbstractDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("freeRaceURL")
public class FreeRaceURLDTO extends AbstractDTO {

	/**
	 * Defaults to the text "null", not Java null, so XStream still writes the attribute when no
	 * URL is set. Setting Java null drops the attribute.
	 */
	@XStreamAsAttribute
	private String pdfURL = "null";
	
	@XStreamAsAttribute
	private String formulatorWebURL = "null";

	/**
	 * @return the pdfURL
	 */
	public String getPdfURL() {
		return pdfURL;
	}

	/**
	 * @param pdfURL the pdfURL to set
	 */
	public void setPdfURL(String pdfURL) {
		this.pdfURL = pdfURL;
	}

	/**
	 * @return the formulatorWebURL
	 */
	public String getFormulatorWebURL() {
		return formulatorWebURL;
	}

	/**
	 * @param formulatorWebURL the formulatorWebURL to set
	 */
	public void setFormulatorWebURL(String formulatorWebURL) {
		this.formulatorWebURL = formulatorWebURL;
	}
		
}
