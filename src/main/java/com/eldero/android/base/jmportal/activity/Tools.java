/*
 * Static helpers: a client-variant check that looks for "xiangcheng" in the package name, and the
 * current time as yyyy-MM-dd HH:mm in the device's default time zone.
 */
package com.eldero.android.base.jmportal.activity;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;

/**
 * 小工具
 */
public class Tools {

	/** 是否为相城版的客户端（按应用包名） */
	public static boolean isXiangcheng(Context context) {
		return context.getPackageName().contains("xiangcheng");
	}

	/** 当前时间，yyyy-MM-dd HH:mm */
	public static String getNowTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
