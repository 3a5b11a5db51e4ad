/*
 * Turns annotated classes into SQLite tables and objects into rows through reflection. DBColumn
 * decides which fields become columns and gives their names, types and stored values. create,
 * insert, query and update all take their columns from getColumnFields, so they agree on the same
 * column list. The caller supplies the open SQLiteDatabase, and each where clause is passed in as
 * raw SQL.
 */
package com.zalritor.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalritor.sqlite.annotation.Column;
import com.zalritor.sqlite.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps classes to tables and objects to rows.<br>
 * 表名: @Table 的 name(), 否则为类的简单名称.<br>
 * 字段: 类自身声明的非 static 字段, 除去 @Column(no = true) 的和 SQLite 无对应类型(DBColumn.ColumnType.NULL)的;
 * 列名与类型由 DBColumn 给出, 约束由 @Column 的 key, auto, notNull, nocase 给出, upper/lower 在写入时转换大小写.<br>
 * 插入时, 值为默认值的 auto 字段不写入, 由 SQLite 分配.
 */
public class DBTable {

	private static final String TAG = DBTable.class.getSimpleName();

	private static String getTableName(Class clazz) {
		Table table = (Table) clazz.getAnnotation(Table.class);
		return table != null && !DBColumn.isEmptyString(table.name()) ? table.name() : clazz.getSimpleName();
	}

	/**
	 * The list keeps the order of DBColumn.joinFields, and that order becomes the column order of
	 * CREATE TABLE. Synthetic fields, which the compiler can add (such as the outer-instance
	 * reference of an inner class), are also dropped.
	 */
	private static List<Field> getColumnFields(Class clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Object object : DBColumn.joinFields(clazz)) {
			Field field = (Field) object;
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && !DBColumn.isNo(field)
					&& DBColumn.javaType2SQLiteType(field.getType()) != DBColumn.ColumnType.NULL) {
				// Made accessible here so that putValue and query can read and set private fields
				// without an IllegalAccessException.
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * The value is stored as text under the column name. Upper-casing runs before lower-casing, so
	 * a field marked both ends up lower-case: "Ab" becomes "AB" and then "ab". A null value is put
	 * as null.
	 */
	private static void putValue(ContentValues values, Object object, Field field) {
		String value = DBColumn.getValue(object, field);
		if (value != null && DBColumn.isUpper(field)) value = value.toUpperCase();
		if (value != null && DBColumn.isLower(field)) value = value.toLowerCase();
		values.put(DBColumn.getColumnName(field), value);
	}

	/**
	 * 创建表(已存在则跳过).
	 * 
	 * @return 执行的建表语句数.
	 */
	public static int create(SQLiteDatabase db, Class... classes) {
		int count = 0;
		for (Class clazz : classes) {
			Table table = (Table) clazz.getAnnotation(Table.class);
			StringBuilder sql = new StringBuilder("CREATE ");
			// temp wins over temporary when both are set.
			if (table != null && table.temp()) sql.append(DBConstraint.Temp).append(DBColumn.SPACE);
			else if (table != null && table.temporary()) sql.append(DBConstraint.Temporary).append(DBColumn.SPACE);
			sql.append("TABLE IF NOT EXISTS ").append(getTableName(clazz));
			// With a non-empty as(), the table is built from that clause and no column list is
			// written, so the class fields play no part.
			if (table != null && !DBColumn.isEmptyString(table.as())) {
				sql.append(DBColumn.SPACE).append(DBConstraint.AS).append(DBColumn.SPACE).append(table.as());
			} else {
				sql.append(" (");
				List<Field> fields = getColumnFields(clazz);
				for (int i = 0; i < fields.size(); i++) {
					Field field = fields.get(i);
					// The separator goes before every column except the first, so none trails the
					// list.
					if (i > 0) sql.append(DBColumn.COMMA);
					sql.append(DBColumn.getColumnName(field)).append(DBColumn.SPACE)
							.append(DBColumn.javaType2SQLiteType(field.getType()).name());
					// Constraints follow the name and type in the fixed order key, auto, not null,
					// no case.
					if (DBColumn.isKey(field)) sql.append(DBColumn.SPACE).append(DBConstraint.PrimaryKey);
					if (DBColumn.isAuto(field)) sql.append(DBColumn.SPACE).append(DBConstraint.Autoincrement);
					Column column = field.getAnnotation(Column.class);
					if (column != null && column.notNull()) sql.append(DBColumn.SPACE).append(DBConstraint.NotNull);
					if (column != null && column.nocase()) sql.append(DBColumn.SPACE).append(DBConstraint.NoCase);
				}
				sql.append(")");
			}
			Log.i(TAG, "create():" + sql);
			// An exception from execSQL propagates and stops the loop. An existing table is not an
			// error because of IF NOT EXISTS, and it still counts.
			db.execSQL(sql.toString());
			count++;
		}
		return count;
	}

	public static int insert(SQLiteDatabase db, List list) {
		// A null list inserts nothing and returns 0.
		return list == null ? 0 : insert(db, list.toArray());
	}

	/**
	 * 插入对象, 每个对象一行.
	 * 
	 * @return 插入成功的行数.
	 */
	public static int insert(SQLiteDatabase db, Object... objects) {
		int count = 0;
		for (Object object : objects) {
			// Null entries are skipped and are not counted.
			if (object == null) continue;
			ContentValues values = new ContentValues();
			for (Field field : getColumnFields(object.getClass())) {
				// An auto field left at its default value is omitted so that SQLite assigns it; a
				// value that was set, such as an id of 5, is written as given.
				if (!(DBColumn.isAuto(field) && DBColumn.isDefaultValue(object, field))) {
					putValue(values, object, field);
				}
			}
			// SQLiteDatabase.insert returns -1 on failure instead of throwing, so only rows that
			// went in are counted.
			if (db.insert(getTableName(object.getClass()), null, values) != -1) count++;
		}
		return count;
	}

	/**
	 * 查询.
	 * 
	 * @param limit
	 *            最多行数, <= 0 为所有行.
	 * @return 对象列表, 失败则返回 null.
	 */
	public static List query(SQLiteDatabase db, String table, int limit, Class objectClass) {
		return query(db, table, null, limit, objectClass);
	}

	public static List query(SQLiteDatabase db, Class objectClass, String whereClause) {
		return query(db, getTableName(objectClass), whereClause, 0, objectClass);
	}

	public static List query(SQLiteDatabase db, Class objectClass, int limit) {
		return query(db, getTableName(objectClass), null, limit, objectClass);
	}

	public static List queryAll(SQLiteDatabase db, Class objectClass) {
		return query(db, getTableName(objectClass), null, 0, objectClass);
	}

	private static List query(SQLiteDatabase db, String table, String whereClause, int limit, Class objectClass) {
		List list = new ArrayList();
		Cursor c = null;
		try {
			// A limit of 0 or less passes a null LIMIT, which returns all rows; a limit of 10
			// becomes "10".
			c = db.query(table, null, whereClause, null, null, null, null, limit > 0 ? String.valueOf(limit) : null);
			List<Field> fields = getColumnFields(objectClass);
			while (c.moveToNext()) {
				// A no-argument constructor is needed. Without one, the exception is caught below
				// and the whole query returns null.
				Object object = objectClass.getDeclaredConstructor().newInstance();
				for (Field field : fields) {
					int index = c.getColumnIndex(DBColumn.getColumnName(field));
					// A column missing from the result, or NULL in this row, leaves the field at
					// the value the constructor gave it.
					if (index < 0 || c.isNull(index)) continue;
					// Types are tried in order. A boolean is read as an integer where nonzero is
					// true, and a field type not listed is left unset.
					Class type = field.getType();
					if (String.class == type) field.set(object, c.getString(index));
					else if (char.class == type || Character.class == type) {
						String text = c.getString(index);
						// Only the first character of the text is kept; an empty string leaves the
						// field unchanged.
						if (text.length() > 0) field.set(object, text.charAt(0));
					}
					else if (int.class == type || Integer.class == type) field.set(object, c.getInt(index));
					else if (long.class == type || Long.class == type) field.set(object, c.getLong(index));
					else if (short.class == type || Short.class == type) field.set(object, c.getShort(index));
					else if (DBColumn.isBooleanType(type)) field.set(object, c.getInt(index) != 0);
					else if (float.class == type || Float.class == type) field.set(object, c.getFloat(index));
					else if (double.class == type || Double.class == type) field.set(object, c.getDouble(index));
				}
				list.add(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, from the query itself to a single field set, throws away the rows read
			// so far and returns null rather than a partial list.
			return null;
		} finally {
			// The cursor is closed on both paths, including the early return of null.
			if (c != null) c.close();
		}
		return list;
	}

	public static int getRowCount(SQLiteDatabase db, String tableName, String whereClause) {
		// queryNumEntries gives a long, which is narrowed to int here. A null whereClause counts
		// every row.
		return (int) DatabaseUtils.queryNumEntries(db, tableName, whereClause);
	}

	public static int getRowCount(SQLiteDatabase db, Class objectClass, String whereClause) {
		return getRowCount(db, getTableName(objectClass), whereClause);
	}

	public static boolean isExists(SQLiteDatabase db, String tableName) {
		// sqlite_master holds one row per schema object. The name is compared with NOCASE, so
		// "Note" also finds a table created as note.
		return DatabaseUtils.longForQuery(db,
				"SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
				new String[] { tableName }) > 0;
	}

	public static boolean isExists(SQLiteDatabase db, Class objectClass) {
		return isExists(db, getTableName(objectClass));
	}

	public static boolean isEmpty(SQLiteDatabase db, String tableName, String whereClause) {
		return getRowCount(db, tableName, whereClause) <= 0;
	}

	public static boolean isEmpty(SQLiteDatabase db, Class objectClass, String whereClause) {
		return isEmpty(db, getTableName(objectClass), whereClause);
	}

	public static boolean isEmpty(SQLiteDatabase db, Class objectClass) {
		return isEmpty(db, objectClass, null);
	}

	/**
	 * 更新 whereClause 选中的行, 只写 columns 所列的列, 值取自 object.
	 * 
	 * @return 受影响行数.
	 */
	public static int update(SQLiteDatabase db, Object object, String whereClause, String... columns) {
		// Only fields whose column name appears exactly in columns are written. If none match,
		// values stays empty, and SQLiteDatabase.update rejects that with an
		// IllegalArgumentException. A null whereClause updates every row.
		ContentValues values = new ContentValues();
		List names = Arrays.asList(columns);
		for (Field field : getColumnFields(object.getClass())) {
			if (names.contains(DBColumn.getColumnName(field))) putValue(values, object, field);
		}
		return db.update(getTableName(object.getClass()), values, whereClause, null);
	}

	public static int delete(SQLiteDatabase db, String tableName, String whereClause) {
		// A null whereClause deletes every row; the number of deleted rows is returned.
		return db.delete(tableName, whereClause, null);
	}

	public static int delete(SQLiteDatabase db, Class objectClass, String whereClause) {
		return delete(db, getTableName(objectClass), whereClause);
	}

	/** 删除表中所有行. */
	public static int delete(SQLiteDatabase db, Class objectClass) {
		return delete(db, objectClass, null);
	}

	public static void drop(SQLiteDatabase db, String... tableNames) {
		for (String tableName : tableNames) {
			// Table names go into the SQL as given, and IF EXISTS makes a missing table no error.
			db.execSQL("DROP TABLE IF EXISTS " + tableName);
		}
	}

	public static void drop(SQLiteDatabase db, Class... classes) {
		for (Class clazz : classes) {
			drop(db, getTableName(clazz));
		}
	}

	/** 输出表中所有行到日志. */
	public static void print(SQLiteDatabase db, String... tableNames) {
		for (String tableName : tableNames) {
			Cursor c = db.query(tableName, null, null, null, null, null, null);
			// dumpCursorToString reads every row into one string before the cursor is closed.
			Log.d(TAG, tableName + ":" + DatabaseUtils.dumpCursorToString(c));
			c.close();
		}
	}

	public static void print(SQLiteDatabase db, Class... classes) {
		for (Class clazz : classes) {
			print(db, getTableName(clazz));
		}
	}
}
