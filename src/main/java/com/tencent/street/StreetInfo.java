/*
 * Carries a street lookup's result, which is only the street id.
 */
package com.tencent.street;

/**
 * A street found by the lookup.
 */
public class StreetInfo {

	public String streetId;
}
