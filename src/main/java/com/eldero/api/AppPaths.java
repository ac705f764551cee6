/*
 * Static device id and local paths, all derived from one root. The static initializer sets a
 * default root; init recomputes every path, e.g. init("/r") gives downloadDir "/r/download/".
 */
package com.eldero.api;

/**
 * 设备标识与本地目录；WeimenHuApp 启动时按存储位置设定
 */
public class AppPaths {

	public static String deviceUuid = "";

	public static String ROOT_PATH;
	public static String cacheRoot;
	public static String imageDir;
	public static String cacheDir;
	public static String imageCacheDir;
	public static String dataDir;
	public static String splashDir;
	public static String jsonDir;
	/** 离线包下载目录，以 "/" 结尾 */
	public static String downloadDir;

	static {
		init("/mnt/sdcard/jmp_njgs");
	}

	public static void init(String root) {
		ROOT_PATH = root;
		cacheRoot = root + "/cache";
		imageDir = root;
		cacheDir = root + "/cache";
		imageCacheDir = root + "/imagecache";
		dataDir = root + "/data";
		splashDir = root + "/splash";
		jsonDir = root + "/json";
		downloadDir = root + "/download/";
	}
}
