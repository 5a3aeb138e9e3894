// Stand-in for the ActiveAndroid ORM: opens the app's SQLite database and creates model tables on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {

	private static SQLiteDatabase database;
	private static final Set<Class<?>> createdTables = new HashSet<Class<?>>();

	private ActiveAndroid() {
	}

	/**
	 * Opening a database again forgets which tables were created, so they are checked again.
	 */
	public static synchronized void initialize(Context context) {
		database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
		createdTables.clear();
	}

	/**
	 * Used by Model and the query classes: the database, once the model's table exists. The table
	 * is created on the model class's first use, so no model list has to be registered.
	 */
	public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
		if (createdTables.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(type))
					.append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : getColumnFields(type)) {
				sql.append(", ").append(field.getAnnotation(Column.class).name())
						.append(field.getType() == String.class ? " TEXT" : " INTEGER");
			}
			database.execSQL(sql.append(")").toString());
		}
		return database;
	}

	public static String getTableName(Class<? extends Model> type) {
		return type.getAnnotation(Table.class).name();
	}

	static List<Field> getColumnFields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
