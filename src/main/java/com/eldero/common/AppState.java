package com.eldero.common;

/**
 * 全局状态
 */
public class AppState {

	/** 列表页已打开 */
	public static boolean listOpened = false;

	/** 从列表页按了返回 */
	public static boolean backPressed = false;

	/** 需要登录 */
	public static boolean needLogin = true;

	/** 站点状态已取到 */
	public static boolean siteLoaded = false;
}
