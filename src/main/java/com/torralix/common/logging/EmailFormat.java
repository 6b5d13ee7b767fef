package com.torralix.common.logging;

import org.apache.log4j.HTMLLayout;

/**
 * For all your HTML email needs.
 */
public class EmailFormat extends HTMLLayout {

	public String getFooter(){
		return "<p>Validation Code TJC</p>";
	}
}
