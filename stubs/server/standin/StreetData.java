package standin;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the street-view servers: the key server (it refuses every key), the street
 * lookup (the nearest of its own streets to a place, or one street by id, with its neighbours)
 * and the panorama pictures. Replies are GBK text, as the street library reads them.
 */
public class StreetData {

	/** id → {latitude, longitude, neighbours "id:heading,…", picture colour} */
	public final Map<String, Object[]> streets = new LinkedHashMap<String, Object[]>();

	StreetData() {
		streets.put("s1", new Object[] { 32.050, 118.780, "s2:90", "87ceeb" });
		streets.put("s2", new Object[] { 32.050, 118.790, "s1:270,s3:0", "98fb98" });
		streets.put("s3", new Object[] { 32.060, 118.790, "s2:180", "f4a460" });
	}

	Object answer(String name, Map<String, String> p) throws IOException {
		switch (name) {
		case "key":
			return "error=key refused".getBytes("GBK");
		case "street":
			String id = p.containsKey("id") ? p.get("id") : nearest(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng")));
			Object[] street = id == null ? null : streets.get(id);
			return (street == null ? "" : "id=" + id + "&links=" + street[2]).getBytes("GBK");
		case "pic":
			Object[] shown = streets.get(p.get("id"));
			return shown == null ? null : PortalServer.picture((String) shown[3]);
		default:
			return null;
		}
	}

	/** The nearest street within 0.05 degrees, or null. */
	private String nearest(double lat, double lng) {
		String best = null;
		double bestDistance = 0.05;
		for (Map.Entry<String, Object[]> street : streets.entrySet()) {
			double d = Math.hypot(lat - (Double) street.getValue()[0], lng - (Double) street.getValue()[1]);
			if (d <= bestDistance) {
				best = street.getKey();
				bestDistance = d;
			}
		}
		return best;
	}
}
