// Stand-in for ActiveAndroid's Model: a row of the table named by the subclass's @Table, columns from its @Column fields.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {

	// Row id (column "Id"); null until the row is first saved. Not named id: subclasses use that.
	private Long mId;

	/**
	 * Inserts the row the first time, and updates the same row afterwards.
	 */
	public final void save() {
		SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
		String table = ActiveAndroid.getTableName(getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field field : ActiveAndroid.getColumnFields(getClass())) {
				String column = field.getAnnotation(Column.class).name();
				Object value = field.get(this);
				if (value == null) {
					values.putNull(column);
				} else if (value instanceof String) {
					values.put(column, (String) value);
				} else if (value instanceof Integer) {
					values.put(column, (Integer) value);
				} else if (value instanceof Long) {
					values.put(column, (Long) value);
				} else {
					throw new IllegalArgumentException("Unsupported column type: " + field);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		if (mId == null) {
			mId = db.insertOrThrow(table, null, values);
		} else {
			db.update(table, values, "Id = ?", new String[] { mId.toString() });
		}
	}

	public final void delete() {
		ActiveAndroid.getDatabase(getClass()).delete(ActiveAndroid.getTableName(getClass()), "Id = ?",
				new String[] { String.valueOf(mId) });
	}

	/**
	 * Used by the query classes to fill a new instance from the cursor's current row.
	 */
	public final void loadFromCursor(Cursor cursor) {
		mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
		try {
			for (Field field : ActiveAndroid.getColumnFields(getClass())) {
				int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
				Class<?> type = field.getType();
				if (cursor.isNull(index)) {
					continue;
				} else if (type == String.class) {
					field.set(this, cursor.getString(index));
				} else if (type == int.class || type == Integer.class) {
					field.set(this, cursor.getInt(index));
				} else if (type == long.class || type == Long.class) {
					field.set(this, cursor.getLong(index));
				} else {
					throw new IllegalArgumentException("Unsupported column type: " + field);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
