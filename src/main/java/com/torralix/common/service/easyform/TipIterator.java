/*
 * Iterator that never ends: hasNext always returns true, and next walks the given list in shuffled
 * order. When it runs past the end it reshuffles and starts again, so each tip appears once per
 * pass. The shuffles reorder the caller's list in place.
 */
package com.torralix.common.service.easyform;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TipIterator implements Iterator<String> {
	private List<String> tips;
	private int tipIndex;
	
	TipIterator(List<String> tips) {
		this.tips = tips;
		this.tipIndex = 0;
		Collections.shuffle(tips);
	}

	public boolean hasNext() {
		return true;
	}

	public String next() {
		if (tipIndex >= tips.size()) {
			Collections.shuffle(tips);
			tipIndex = 0;
		}
		String tip = tips.get(tipIndex);
		tipIndex++;
		return tip;
	}

	public void remove() {
		throw new UnsupportedOperationException("The remove method is not supported.");
	}

}
