/*
 * A GLSurfaceView with only the context constructor, used by StreetViewLayout as its drawing
 * surface.
 */
package com.tencent.street;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class StreetGLSurfaceView extends GLSurfaceView {
	public StreetGLSurfaceView(Context context) {
		super(context);
	}
}
