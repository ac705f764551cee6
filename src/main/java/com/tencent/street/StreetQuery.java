/*
 * Bundles the lookup inputs: center is optional and sent only when non-null, while the level is
 * always sent.
 */
package com.tencent.street;

import com.tencent.street.map.basemap.GeoPoint;

/**
 * What the street lookup asks for: the place and the lookup options.
 */
class StreetQuery {

	static class Options {
		int level;
	}

	GeoPoint center;
	final Options options = new Options();
}
