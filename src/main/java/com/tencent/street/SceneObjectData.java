/*
 * An immutable wrapper for the decoded picture, carried in the event 13 payload that SceneManager
 * builds.
 */
package com.tencent.street;

import android.graphics.Bitmap;

/**
 * What a scene object shows: the decoded panorama picture.
 */
final class SceneObjectData {

	final Bitmap bitmap;

	SceneObjectData(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
