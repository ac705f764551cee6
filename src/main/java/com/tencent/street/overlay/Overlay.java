/*
 * Keeps titles and headings in parallel lists that addItem grows together, so index i pairs a
 * title with its heading; an index past size throws IndexOutOfBoundsException.
 */
package com.tencent.street.overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's markers for the panorama: a title at a heading (degrees from north).
 */
public class Overlay {

	private final List<String> titles = new ArrayList<String>();
	private final List<Float> headings = new ArrayList<Float>();

	public void addItem(String title, float heading) {
		titles.add(title);
		headings.add(heading);
	}

	public int size() {
		return titles.size();
	}

	public String getTitle(int index) {
		return titles.get(index);
	}

	public float getHeading(int index) {
		return headings.get(index);
	}
}
