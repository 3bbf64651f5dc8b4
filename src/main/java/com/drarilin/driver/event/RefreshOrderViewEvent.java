/*
 * Event value holding one text string, set in the constructor and read through getText.
 */
package com.drarilin.driver.event;

public class RefreshOrderViewEvent {

	private String text;

	public RefreshOrderViewEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

}
