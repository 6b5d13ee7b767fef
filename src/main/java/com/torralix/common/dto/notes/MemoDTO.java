/*
 * Holds a customer's note on a horse, keyed by customer id and registration number, together with
 * the horse name and the note text.
 */
package com.torralix.common.dto.notes;

import com.torralix.common.dto.AbstractSerializableDTO;

public class MemoDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 5654425160378468082L;

	private String customerId;
	private String registrationNumber;
	private String horseName;
	private String horseNote;
	
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	
	public String getRegistrationNumber() {
		return registrationNumber;
	}
	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}
	
	public String getHorseNote() {
		return horseNote;
	}
	public void setHorseNote(String horseNote) {
		this.horseNote = horseNote;
	}
	
	public String getHorseName() {
		return horseName;
	}
	public void setHorseName(String horseName) {
		this.horseName = horseName;
	}
	
	/**
	 * Returns a fresh two-element array holding only the name and then the note; the customer id
	 * and registration number are left out, and unset fields appear as null entries.
	 */
	public String[] toArray() {
		return new String[] {
				horseName,
				horseNote
		};
	}
	
}
