/*
 * Maps article image addresses to local cache files and to full URLs.
 */
package com.eldero.android.base.jmportal.activity.util;

import com.eldero.api.AppPaths;
import com.eldero.api.url.ApiUrls;

/**
 * 文章图片：本地缓存路径和完整地址
 */
public class ImageCache {

	public String getImagePath(String picUrl, String resourceId, String infoId) {
		// For "/upload/a.jpg", resource "5" and info "9" the path is imageCacheDir + "/5/9_a.jpg";
		// an address without "/" is used whole.
		String name = picUrl.substring(picUrl.lastIndexOf('/') + 1);
		return AppPaths.imageCacheDir + "/" + resourceId + "/" + infoId + "_" + name;
	}

	public String getImageUrl(String pic) {
		return pic.startsWith("http") ? pic : ApiUrls.serverHost + pic;
	}
}
