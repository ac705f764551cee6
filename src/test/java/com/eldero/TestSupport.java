package com.eldero;

import java.lang.reflect.Field;

import com.eldero.model.dao.DatabaseOpenHelper;

/** Test helpers shared by the suites. */
public class TestSupport {

	/** Each Robolectric test has a new database file; drop the helper that points at the last one. */
	public static void freshDatabase() throws Exception {
		Field field = DatabaseOpenHelper.class.getDeclaredField("dbHelper2");
		field.setAccessible(true);
		field.set(null, null);
	}
}
