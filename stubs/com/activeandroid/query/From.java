// Stand-in for ActiveAndroid's From: a where clause with bound arguments, run against a model's table.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

	private final Class<? extends Model> type;
	private String where;
	private String[] whereArgs;

	From(Class<? extends Model> type) {
		this.type = type;
	}

	/**
	 * The clause uses column names and ? placeholders; args are bound in order, never inlined.
	 */
	public From where(String clause, Object... args) {
		where = clause;
		whereArgs = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			whereArgs[i] = String.valueOf(args[i]);
		}
		return this;
	}

	public <T extends Model> List<T> execute() {
		return query(null);
	}

	/**
	 * The first matching row, or null when none matches.
	 */
	public <T extends Model> T executeSingle() {
		List<T> rows = query("1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	@SuppressWarnings("unchecked")
	private <T extends Model> List<T> query(String limit) {
		Cursor cursor = ActiveAndroid.getDatabase(type).query(ActiveAndroid.getTableName(type), null, where,
				whereArgs, null, null, null, limit);
		List<T> rows = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				T row = (T) type.newInstance();
				row.loadFromCursor(cursor);
				rows.add(row);
			}
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return rows;
	}
}
