/*
 * Event value holding one text string, set in the constructor and read through getText.
 */
package com.drarilin.driver.event;

public class RefreshEvent {

	private String text;

	public RefreshEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

}
