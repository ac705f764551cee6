/*
 * Adds nothing to OffLineCollectionData; the constructor passes the context up.
 */
package com.eldero.model.dao;

import android.content.Context;

/**
 * 收藏表：在线文章与离线文章共用 collection 表
 */
public class CollectionData extends OffLineCollectionData {

	public CollectionData(Context context) {
		super(context);
	}
}
