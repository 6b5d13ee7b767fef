/*
 * Groups a sire's RecordDTO statistics into ten slots: one overall record, then for each of dirt,
 * turf and synthetic an all-distance record plus separate sprint and route records. The slots are
 * independent references with no code linking them. Nothing here checks that the sprint and route
 * figures add up to the surface total, or that any slot is set, so unset slots stay null.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

public class SireRecordDTO extends AbstractSerializableDTO {
	/**
	 * Fixed at 1 so Java serialization keeps the same stream version id when fields are added or
	 * reordered, rather than deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	private RecordDTO all;
	private RecordDTO allDirt;
	private RecordDTO dirtSprint;
	private RecordDTO dirtRoute;
	private RecordDTO allTurf;
	private RecordDTO turfSprint;
	private RecordDTO turfRoute;
	private RecordDTO allSynthetic;
	private RecordDTO syntheticSprint;
	private RecordDTO syntheticRoute;
	
	public RecordDTO getAll() {
		return all;
	}

	public void setAll(RecordDTO all) {
		this.all = all;
	}

	public RecordDTO getAllDirt() {
		return allDirt;
	}

	public void setAllDirt(RecordDTO allDirt) {
		this.allDirt = allDirt;
	}

	public RecordDTO getDirtSprint() {
		return dirtSprint;
	}

	public void setDirtSprint(RecordDTO dirtSprint) {
		this.dirtSprint = dirtSprint;
	}

	public RecordDTO getDirtRoute() {
		return dirtRoute;
	}

	public void setDirtRoute(RecordDTO dirtRoute) {
		this.dirtRoute = dirtRoute;
	}

	public RecordDTO getAllTurf() {
		return allTurf;
	}

	public void setAllTurf(RecordDTO allTurf) {
		this.allTurf = allTurf;
	}

	public RecordDTO getTurfSprint() {
		return turfSprint;
	}

	public void setTurfSprint(RecordDTO turfSprint) {
		this.turfSprint = turfSprint;
	}

	public RecordDTO getTurfRoute() {
		return turfRoute;
	}

	public void setTurfRoute(RecordDTO turfRoute) {
		this.turfRoute = turfRoute;
	}

	public RecordDTO getAllSynthetic() {
		return allSynthetic;
	}

	public void setAllSynthetic(RecordDTO allSynthetic) {
		this.allSynthetic = allSynthetic;
	}

	public RecordDTO getSyntheticSprint() {
		return syntheticSprint;
	}

	public void setSyntheticSprint(RecordDTO syntheticSprint) {
		this.syntheticSprint = syntheticSprint;
	}

	public RecordDTO getSyntheticRoute() {
		return syntheticRoute;
	}

	public void setSyntheticRoute(RecordDTO syntheticRoute) {
		this.syntheticRoute = syntheticRoute;
	}

	/**
	 * LINE_SEPARATOR is not declared in this class, so it comes from AbstractSerializableDTO or
	 * its supertypes. Slots print in the fixed order all, dirt, turf, synthetic, each through
	 * RecordDTO's own toString, and a null slot prints as the text null. Only the last slot lacks
	 * the trailing comma.
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();

		buffer.append("SireRecordDTO: [").append(LINE_SEPARATOR);
		buffer.append("all=").append(this.all).append(", ").append(LINE_SEPARATOR);
		buffer.append("allDirt=").append(this.allDirt).append(", ").append(LINE_SEPARATOR);
		buffer.append("dirtSprint=").append(this.dirtSprint).append(", ").append(LINE_SEPARATOR);
		buffer.append("dirtRoute=").append(this.dirtRoute).append(", ").append(LINE_SEPARATOR);
		buffer.append("allTurf=").append(this.allTurf).append(", ").append(LINE_SEPARATOR);
		buffer.append("turfSprint=").append(this.turfSprint).append(", ").append(LINE_SEPARATOR);
		buffer.append("turfRoute=").append(this.turfRoute).append(", ").append(LINE_SEPARATOR);
		buffer.append("allSynthetic=").append(this.allSynthetic).append(", ").append(LINE_SEPARATOR);
		buffer.append("syntheticSprint=").append(this.syntheticSprint).append(", ").append(LINE_SEPARATOR);
		buffer.append("syntheticRoute=").append(this.syntheticRoute).append(LINE_SEPARATOR);
			
		buffer.append("]").append(LINE_SEPARATOR);
		
		return buffer.toString();
	}

}
