/*
 * Mutable holder handed to the host; getOverlay returns null until setOverlay is called.
 */
package com.tencent.street.overlay;

/**
 * The scene's request for the host's markers; the host answers by setting the overlay.
 */
public class OverlayRequest {

	private Overlay overlay;

	public void setOverlay(Overlay overlay) {
		this.overlay = overlay;
	}

	public Overlay getOverlay() {
		return overlay;
	}
}
