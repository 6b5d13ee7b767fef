/*
 * Holds a race date and a URL and defines a natural order on them for sorting.
 */
package com.torralix.common.dto.xpressbet;

import java.util.Date;

public class PromotionDownloadRace implements Comparable<PromotionDownloadRace> {

	private Date raceDate;
	
	private String url;

	public Date getRaceDate() {
		return raceDate;
	}

	public void setRaceDate(Date raceDate) {
		this.raceDate = raceDate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Orders by raceDate first and by url only when the dates are equal: two entries on the same
	 * date with urls "a" and "b" compare negative. Both fields must be non-null on both entries,
	 * or the call throws NullPointerException.
	 */
	@Override
	public int compareTo(PromotionDownloadRace o) {
		int v = raceDate.compareTo(o.raceDate);
		if (v != 0){
			return v;
		} else {
			return url.compareTo(o.url);
		}
	}
	
}
