/*
 * Event carrying one text string; FragmentOrder reloads its order list on receipt and ignores the
 * text.
 */
package com.drarilin.driver.event;

public class RefreshOrderEvent {

	private String text;

	public RefreshOrderEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

}
