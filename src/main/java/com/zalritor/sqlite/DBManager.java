/*
 * Keeps one SQLiteDatabase handle and runs queries against it. Most query methods accept either a
 * bare table name or a full SQL statement: isSQL tells them apart by keyword prefix, and a bare
 * name is wrapped into a generated SELECT. Results come back as strings, parsed numbers, lists,
 * per-row maps, or objects filled by reflection over their fields. The handle is set by open,
 * through the helper or straight from a file, and cleared by close, so init must have run and open
 * must succeed before any query. Checked methods print or log a problem and return null, false, -1
 * or 0 instead of throwing. The DBTable delegates pass the field unchecked.
 */
package com.zalritor.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalritor.sqlite.annotation.Column;

import java.lang.reflect.Field;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DBManager {

	/**
	 * 上下文环境.
	 */
	protected Context context = null;

	/**
	 * SQLiteOpenHelper辅助类.
	 */
	protected SQLiteOpenHelper SQLiteOpenHelper = null;

	/**
	 * 数据库信息.
	 */
	protected DBInfo SQLiteInfo = null;

	/**
	 * SQLite数据库类.
	 */
	protected SQLiteDatabase SQLiteDatabase = null;

	/**
	 * 是否输出调试日志.
	 */
	private static final boolean DEBUG = true;

	/**
	 * 类的简单名称," tag ".
	 */
	private static final String TAG = DBManager.class.getSimpleName();

	/**
	 * Leaves every field null; a subclass must call init before open, otherwise open hits a
	 * NullPointerException on SQLiteInfo, catches it and returns false.
	 */
	protected DBManager() {

	}

	/**
	 * DBManager 构造方法.
	 * 
	 * @param context
	 *            上下文.
	 * @param SQLiteInfo
	 *            数据库信息类.
	 * @param SQLiteOpenHelper
	 *            SQLite辅助类.
	 */
	public DBManager(Context context, DBInfo SQLiteInfo,
			SQLiteOpenHelper SQLiteOpenHelper) {
		super();
		// Validation happens in init, so a manager built through this constructor always holds a
		// non-null context, info and helper.
		init(context, SQLiteInfo, SQLiteOpenHelper);
	}

	/**
	 * 初始化相应数据成员变量.
	 * 
	 * @param context
	 *            上下文.
	 * @param SQLiteInfo
	 *            数据库信息.
	 * @param SQLiteOpenHelper
	 *            SQLiteOpenHelper辅助类.
	 */
	public void init(Context context, DBInfo SQLiteInfo,
			SQLiteOpenHelper SQLiteOpenHelper) {
		// All three arguments are checked before any field is assigned, so a rejected call leaves
		// the previous values in place.
		if (context == null || SQLiteInfo == null
				|| SQLiteOpenHelper == null) {
			throw new NullPointerException(
					"context || sqliteInfo || sqliteOpenHelper == null");
		}

		this.context = context;
		this.SQLiteInfo = SQLiteInfo;

		// The isSelfDB flag logged here later decides which way open obtains the database.
		Log.d(TAG, "isSelfDB:" + SQLiteInfo.isSelfDB());

		this.SQLiteOpenHelper = SQLiteOpenHelper;
	}

	/**
	 * 判断字符串是否为空字符串(即是: null 或 ""返回true,否则返回 false).
	 * 
	 * @param sql
	 *            字符串.
	 * @return true为是空串,false 为非空字符.
	 */
	protected static boolean isEmptyString(String sql) {
		// Null or "" gives true; a string of only spaces such as " " has length 1 and gives false.
		return (!(sql != null && sql.length() > 0));
	}

	/**
	 * 打开数据库,如果不存在则会创建.
	 * 
	 * @return true打开数据库操作成功,false打开数据库操作失败.
	 */
	public boolean open() {
		// When the database is already open nothing is done and true is returned, so repeated
		// calls are harmless.
		boolean success = true;

		if (!isOpen()) {
			try {
				// With isSelfDB the helper supplies the handle, running its create and upgrade
				// callbacks; otherwise the file from getDBFile is opened or created directly with
				// no cursor factory and no helper involvement.
				if (SQLiteInfo.isSelfDB()) {
					SQLiteDatabase = SQLiteOpenHelper.getWritableDatabase();
				} else {
					SQLiteDatabase = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(
							SQLiteInfo.getDBFile(), null);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception returns false at once, without the failure log below, and the
				// field keeps whatever it held before.
				return false;
			}
			// A handle that came back but is not open still counts as a failure.
			if (!isOpen()) {

				success = false;
				Log.e(TAG, "open()->openOrCreateDatabase failed.");
			} else {
				Log.d(TAG, "open()->openOrCreateDatabase success.");
				Log.d(TAG, "verison:" + SQLiteDatabase.getVersion());
			}
		}
		return success;
	}

	/**
	 * 判断数据库是否打开.
	 * 
	 * @return true数据库是已经打开,false数据库是未打开.
	 */
	public boolean isOpen() {

		// The null check comes first because close sets the field to null.
		return (SQLiteDatabase != null
				&& SQLiteDatabase.isOpen());
	}

	/**
	 * 获取SQLiteDatabase实例.
	 * 
	 * @return SQLiteDatabase实例.
	 */
	protected SQLiteDatabase getSQLiteDatabase() {
		// 不做空检测.
		return this.SQLiteDatabase;
	}

	/**
	 * 获取sqliteInfo实例.
	 * 
	 * @return SQLiteInfo实例.
	 */
	public DBInfo getInfo() {
		// 不做空检测.
		return this.SQLiteInfo;
	}

	// ************************** DBTable类方法 **************************//

	/**
	 * 创建表.
	 * 
	 * @param classes
	 *            类类型.
	 * @return DBTable.create 的结果.
	 */
	public int createTable(Class... classes) {

		// Like every DBTable delegate in this class, this passes the field as is, so before open
		// or after close DBTable receives null.
		return DBTable.create(getSQLiteDatabase(), classes);
	}

	/**
	 * 插入数据.
	 * 
	 * @param list
	 *            一个list, 中包含保存类实例.
	 * @return DBTable.insert 的结果.
	 */
	public int insert(List list) {

		return DBTable.insert(getSQLiteDatabase(), list);
	}

	/**
	 * 插入数据.
	 * 
	 * @param objects
	 *            多个保存类实例.
	 * @return DBTable.insert 的结果.
	 */
	public int insert(Object... objects) {

		return DBTable.insert(getSQLiteDatabase(), objects);
	}

	/**
	 * 执行查询操作.
	 * 
	 * @param table
	 *            表名.
	 * @param limit
	 *            限制条数.
	 * @param objectClass
	 *            返回的对象类.
	 * @return 返回多个 objectClass对象.
	 */
	public List query(String table, int limit, Class objectClass) {

		return DBTable.query(getSQLiteDatabase(), table, limit, objectClass);
	}

	/**
	 * 执行查询操作, where 语句.
	 * 
	 * @param objectClass
	 *            返回的对象类.
	 * @param whereClause
	 *            where语句.
	 * @return 返回多个 objectClass对象.
	 */
	public List query(Class objectClass, String whereClause) {

		return DBTable.query(getSQLiteDatabase(), objectClass, whereClause);
	}

	/**
	 * 执行查询操作, limit 语句.
	 * 
	 * @param objectClass
	 *            返回的对象类.
	 * @param limit
	 *            限制条数.
	 * @return 返回多个 objectClass对象.
	 */
	public List query(Class objectClass, int limit) {

		return DBTable.query(getSQLiteDatabase(), objectClass, limit);
	}

	/**
	 * 查询所有的字段.
	 * 
	 * @param objectClass
	 *            返回的对象类.
	 * @return 返回多个 objectClass对象.
	 */
	public List queryAll(Class objectClass) {

		return DBTable.queryAll(getSQLiteDatabase(), objectClass);
	}

	// ************************** DBTable类方法 END **************************//

	/**
	 * 从对象中获取字符串,如果对象是null,则返回null.<br>
	 * <b>注意:</b> 使用 toString() 方法.
	 * 
	 * @param object
	 *            对象.
	 * @return 获取字符串.
	 */
	protected String parseString(Object object) {
		// Null stays null; anything else goes through toString, so a String comes back unchanged.
		String string = null;

		if (object == null) {
			string = null;
		} else {
			string = object.toString();
		}

		return string;
	}

	/**
	 * 从对象的字符串中转换为长整数,对象为 null 时返回 -1.
	 * 
	 * @param object
	 *            待数处理的对象.
	 * @return 长整数,对象为 null 时返回 -1.
	 */
	protected long parseLong(Object object) {
		// Null maps to the sentinel -1, so a stored -1 cannot be told apart from "no row". Text
		// that is not an integer, such as "12.5", throws NumberFormatException, which the
		// queryRowLong caller does not catch.
		long value = 0;

		if (object == null) {
			value = -1;
		} else {
			value = Long.valueOf(object.toString());
		}
		return value;
	}

	/**
	 * 从对象的字符串转换为双精度数,对象为 null 时返回 -1 .
	 * 
	 * @param object
	 *            待转换对象.<br>
	 *            因为用户有可能查询值为 0 <br>
	 *            所以这里返回 值 设定为 -1. <br>
	 * 
	 * @return 转换成功的浮点数,对象为 null 时返回 -1.<br>
	 * 
	 */
	protected double parseDouble(Object object) {
		// 因为用户有可能查询值为 0 ,所以这里返回 值 设定为 -1.
		double value = 0;

		if (object == null) {
			value = -1;
		} else {
			// Accepts integer text as well, so "12" becomes 12.0; non-numeric text throws
			// NumberFormatException.
			value = Double.valueOf(object.toString());
		}

		return value;
	}

	/**
	 * 判断是否为SQL语句.
	 * 
	 * @param tableNameOrSQL
	 *            文本字符串,null 或 "" 时返回 false.
	 * @return true是sql语句,false不是SQL语句.
	 */
	public static boolean isSQL(String tableNameOrSQL) {

		boolean isSql = true;
		if (isEmptyString(tableNameOrSQL)) {
			isSql = false;
		} else {
			// Uppercasing makes the check case-insensitive, so "select * from t" is SQL. Each
			// keyword must sit at the very start, and several need a trailing space. "  SELECT x"
			// with leading blanks, or a statement beginning with a keyword not listed, is
			// therefore taken as a table name and wrapped by the callers.
			String string = tableNameOrSQL.toUpperCase();

			if (string == null
					|| !(string.startsWith("CREATE ")
					|| string.startsWith("INSERT INTO ")
					|| string.startsWith("DELETE FROM ")
					|| string.startsWith("SELECT ")
					|| string.startsWith("DROP ")

					|| string.startsWith("ATTACH DATABASE ")
					|| string.startsWith("DETACH DATABASE ")
					|| string.startsWith("ALTER TABLE ")
					|| string.startsWith("BEGIN TRANSACTION")
					|| string.startsWith("COMMIT TRANSACTION")
					|| string.startsWith("END TRANSACTION")

					|| string.startsWith("EXPLAIN")
					|| string.startsWith("INDEXED BY")
					|| string.startsWith("PRAGMA")
					|| string.startsWith("REINDEX")
					|| string.startsWith("RELEASE SAVEPOINT")
					|| string.startsWith("REPLACE ")
					|| string.startsWith("ROLLBACK TRANSACTION")
					|| string.startsWith("SAVEPOINT")
					|| string.startsWith("UPDATE ") || string
					.startsWith("VACUUM"))) {
				isSql = false;
			}
		}

		// Every call is logged at info level, including the full text.
		Log.i(TAG, "isSQL():" + isSql + ",text:" + tableNameOrSQL);

		return isSql;
	}

	/**
	 * 查询数据.
	 * 
	 * @param tableNameOrSQL
	 *            表名或sql语句.
	 * @param columnName
	 *            字段名.
	 * @return 返回 null -> 未查询到数据, 失败;否则成功.
	 */
	public Object queryRow(String tableNameOrSQL, String columnName) {
		Object object = null;

		// Each rejected input prints a freshly built exception's stack trace instead of throwing,
		// and the method returns null.
		if (!isOpen()) {
			new IllegalStateException("isOpen() == false").printStackTrace();
		} else if (isEmptyString(tableNameOrSQL)) {
			new NullPointerException("sql == null").printStackTrace();
		} else if (isEmptyString(columnName)) {
			new NullPointerException("columnName == null").printStackTrace();
		} else {

			Log.i(TAG, "queryRow():tableNameOrSQL:" + tableNameOrSQL);

			String sql = null;
			// For a table name, columnName builds the query: "user" with "age" gives "SELECT age
			// FROM user;". For full SQL, columnName is still used below to find the value in the
			// result.
			if (isSQL(tableNameOrSQL)) {
				// IS SQL.
				sql = tableNameOrSQL;
			} else {
				// NOT SQL
				sql = String.format("SELECT %s FROM %s;", columnName,
						tableNameOrSQL);
			}

			Log.i(TAG, "queryRow():tableNameOrSQL:" + sql);

			Cursor c = null;
			try {
				c = getSQLiteDatabase().rawQuery(sql, null);
				if (c == null) {
					new NullPointerException("c == null").printStackTrace();
				} else {
					// Only the first row is read; any further rows are ignored.
					boolean has = c.moveToFirst();
					if (has == false) {
						// 执行成功, 因为没有匹配数据.
					} else {
						// 执行成功,有数据.
						int nColumnIndex = c.getColumnIndex(columnName);
						// If the result has no column with this name, for example when the SQL
						// selected other columns, null is returned.
						if (nColumnIndex < 0) {
							Log.e(TAG, "queryRow()->nColumnIndex:"
									+ nColumnIndex);
						} else {
							// The value is read as text, so an INTEGER 42 comes back as "42",
							// which queryRowLong and queryRowDouble then parse.
							object = c.getString(nColumnIndex);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block closes the cursor on every path, including exceptions.
				if (c != null) {
					c.close();
					c = null;
				}
			}
		}

		return object;
	}

	/**
	 * 查询一个字符串类型字段.
	 * 
	 * @param tableNameOrSQL
	 *            要么是表名,要么是sql语句.
	 * @param columnName
	 *            字段名.
	 * @return 字符串类型.<br>
	 *         <b>code:</b><br>
	 *         return parseString(queryRow(tableNameOrSQL, columnName));
	 */
	public String queryRowString(String tableNameOrSQL, String columnName) {
		return parseString(queryRow(tableNameOrSQL, columnName));
	}

	/**
	 * 查询一个长整型字段.
	 * 
	 * @param tableNameOrSQL
	 *            要么是表名,要么是sql语句.
	 * @param columnName
	 *            字段名.
	 * @return 长整型类型.<br>
	 *         <b>code:</b><br>
	 *         return parseLong(queryRow(tableNameOrSQL, columnName));
	 */
	public long queryRowLong(String tableNameOrSQL, String columnName) {
		// No row, a missing column or a failed query all end as -1 through parseLong.
		return parseLong(queryRow(tableNameOrSQL, columnName));
	}

	/**
	 * 查询一个双精度浮点数字段.
	 * 
	 * @param tableNameOrSQL
	 *            要么是表名,要么是sql语句.
	 * @param columnName
	 *            字段名.
	 * @return 双精度浮点数类型.<br>
	 *         <b>code:</b><br>
	 *         return parseDouble(queryRow(tableNameOrSQL, columnName));
	 */
	public double queryRowDouble(String tableNameOrSQL, String columnName) {
		return parseDouble(queryRow(tableNameOrSQL, columnName));
	}

	/**
	 * 查询一行数据.
	 * 
	 * @param sql
	 *            要么是表名,要么是sql语句.
	 * @return 成功则返回数据,失败则返回null.
	 */
	public List queryRow(String sql) {
		List columns = null;

		if (!isOpen()) {
			// Closed database or empty input prints a stack trace and returns null.
			new NullPointerException("isOpen() == false").printStackTrace();
		} else if (isEmptyString(sql)) {
			new NullPointerException("sql == false").printStackTrace();
		} else {

			Log.i(TAG, "queryRow():tableNameOrSQL:" + sql);
			// A table name becomes "select * from name;", so the list holds every column of the
			// first row in result order.
			if (!isSQL(sql)) {
				sql = String.format("select * from %s;", sql);
			}

			Log.i(TAG, "queryRow():tableNameOrSQL:" + sql);

			// queryCursor already logs its own failures and returns null, in which case columns
			// stays null.
			Cursor c = queryCursor(sql);
			if (c != null) {

				try {
					boolean has = c.moveToFirst();
					if (has == false) {
						// 执行成功, 因为没有匹配数据.
					} else {
						int columnCount = c.getColumnCount();
						// Each value is read as a string in column order; a row (1, "a", 2.5)
						// gives ["1", "a", "2.5"].
						List row = new ArrayList(columnCount);
						// 第一行中每列的值.
						for (int j = 0; j < columnCount; j++) {
							row.add(c.getString(j));
						}
						columns = row;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c != null) {
						c.close();
						c = null;
					}
				}

			}

		}

		return columns;
	}

	/**
	 * 按表名和字段名查询一行数据.<br>
	 * 如果传入的是SQL语句,则不执行查询,返回null.
	 * 
	 * @param sql
	 *            表名.
	 * @param columnName
	 *            待查询字段列表.
	 * @return 成功则返回数据,失败则返回null.
	 */
	@Deprecated
	public List queryRow(String sql, String[] columnName) {

		List columns = null;

		if (!isOpen()) {
			new IllegalStateException("isOpen() == false").printStackTrace();
		} else if (isEmptyString(sql)) {
			new NullPointerException("sql == null").printStackTrace();
		} else if (columnName == null) {
			new NullPointerException("columnName == null").printStackTrace();
		} else {

			int columnCount = columnName.length;

			// An empty column array is rejected the same way as a null one.
			if (columnCount <= 0) {
				new NullPointerException("columnCount <= 0").printStackTrace();
			} else {

				// Only table names are accepted here; full SQL logs an error and returns null
				// without running.
				if (!isSQL(sql)) {
					StringBuilder builder = new StringBuilder();
					// Names are joined with commas: {"id","name"} with table "user" gives "select
					// id,name from user;".
					for (int i = 0; i < columnCount; i++) {
						if (i == 0) {
							builder.append(columnName[i]);
						} else {
							builder.append(",");
							builder.append(columnName[i]);
						}
					}

					sql = String.format("select %s from %s;",
							builder.toString(), sql);

					Log.i(TAG, "queryRow():sql:" + sql);

					// The generated text starts with "select ", so isSQL accepts it and
					// queryRow(String) runs it without wrapping it again.
					columns = queryRow(sql);

				} else {
					Log.e(TAG, "是SQL语句。");
				}

			}

		}

		return columns;
	}

	/**
	 * 获取 指定字段所对应的列名.<br>
	 * 如果字段带有 @Column 且 no() 为 true,则返回 null.<br>
	 * 带有 @Column 时返回 name(),否则返回字段名.
	 * 
	 * @param field
	 *            字段Field.
	 * @return null -> 返回null;否则为列名.
	 */
	private String parseFieldNameFromQuery(Field field) {

		// Resolves the result column for a field. A null field gives null. @Column with no() true
		// gives null, so the field is skipped. Any other @Column gives name(). A field without the
		// annotation uses its Java name.
		String fieldName = null;

		if (field != null) {
			if (field.isAnnotationPresent(Column.class)) {
				Column column = field.getAnnotation(Column.class);
				if (column != null) {
					boolean not = column.no();
					if (not) {
						fieldName = null;
					} else {
						fieldName = column.name();
					}
				} else {
					Log.e(TAG, "parseFieldNameFromQuery():column == null");
					fieldName = field.getName();
				}
			} else {
				Log.e(TAG,
						"parseFieldNameFromQuery():isAnnotationPresent == false");
				fieldName = field.getName();
			}
		}

		// Logs at error level on every call, including successful ones.
		Log.e(TAG, "parseFieldNameFromQuery():fieldName:" + fieldName);

		return fieldName;
	}

	/**
	 * 查询数据并返回多行对象类.
	 * 
	 * @param tableNameOrSQL
	 *            要么表名,要么sql语句.
	 * @param limit
	 *            限制条数( 0->无效 < 0 -> 所有 > 0 -> 最多条数 )
	 * @param objectClass
	 *            类类型,要求返回数据的类类型.
	 * @return 对象列表,失败则返回null.
	 */
	public List queryRowList(String tableNameOrSQL, int limit,
			Class objectClass) {
		List list = null;

		if (!isOpen()) {
			new IllegalStateException("isOpen() == false").printStackTrace();
		} else if (isEmptyString(tableNameOrSQL)) {
			new NullPointerException("sql == null").printStackTrace();
		} else if (limit == 0) {
			// A limit of 0 is rejected. A negative limit means every row, and a positive one caps
			// the number of objects.
			new NullPointerException("rowCount == 0").printStackTrace();
		} else if (objectClass == null) {
			new NullPointerException("clazz == null").printStackTrace();
		} else {

			boolean isAll = false;

			if (limit < 0) {
				isAll = true;
			}

			Log.i(TAG, "queryRow():isAll:" + isAll);
			Log.i(TAG, "queryRow():tableNameOrSQL:" + tableNameOrSQL);

			// A table name becomes "select * from name;"; full SQL runs as given.
			if (!isSQL(tableNameOrSQL)) {
				// not sql.
				tableNameOrSQL = String.format("select * from %s;",
						tableNameOrSQL);
			}

			Log.i(TAG, "queryRow():tableNameOrSQL:" + tableNameOrSQL);

			// The list exists before the query, so a query that matches no rows returns an empty
			// list, not null.
			list = new ArrayList();

			Cursor c = null;
			SQLiteDatabase db = null;
			try {
				db = getSQLiteDatabase();
				c = db.rawQuery(tableNameOrSQL, null);

				if (c == null) {
					Log.e(TAG, "queryColumn()->c == null");
					// Returns straight away; the finally block still runs, with a null cursor.
					return null;
				} else {
					int nextCount = 0;
					// The cap is checked before counting. With limit 2, rows one and two are
					// mapped as nextCount becomes 1 and then 2, and the third pass sees 2 >= 2 and
					// stops.
					while (c.moveToNext()) {
						if (isAll == false) {
							if (nextCount >= limit) {
								Log.e(TAG, "超过了设置的最大值 :nextCount:" + nextCount
										+ ",rowCount:" + limit);
								break;
							}
						}

						nextCount++;

						// Needs an accessible no-argument constructor. If creation fails, the
						// exception reaches the catch below and the whole call returns null,
						// dropping any objects already mapped.
						Object object = objectClass.newInstance();

						// The field list is fetched again for each row. A null result stops the
						// loop but keeps the objects added so far.
						List fileds = DBColumn.joinFields(objectClass);
						if (fileds == null) {
							break;
						}

						for (int i = 0; i < fileds.size(); i++) {

							Field field = (Field) fileds.get(i);

							// Needed so private fields can be written through reflection.
							field.setAccessible(true);

							String fieldName = parseFieldNameFromQuery(field);
							Log.e(TAG, "fieldName:" + fieldName);
							// Fields excluded by no() or resolving to an empty name are skipped.
							if (isEmptyString(fieldName) == false) {
								int columnIndex = c
										.getColumnIndex(fieldName);
								Log.e(TAG, "columnIndex:" + columnIndex);
								// A field whose column is absent from the result keeps the value
								// the constructor gave it.
								if (columnIndex >= 0) {
									Class type = field.getType();
									if (type != null) {

										Log.e(TAG,
												"Field类型:"
														+ type.getCanonicalName());

										// 支持 自动类型转换.
										if (int.class == type
												|| Integer.class == type) {
											field.set(object,
													c.getInt(columnIndex));
										} else if (String.class == type) {
											field.set(object,
													c.getString(columnIndex));
										} else if (long.class == type
												|| Long.class == type) {
											field.set(object,
													c.getLong(columnIndex));
										} else if (float.class == type
												|| Float.class == type) {
											field.set(object,
													c.getFloat(columnIndex));
										} else if (short.class == type
												|| Short.class == type) {
											field.set(object,
													c.getShort(columnIndex));
										} else if (double.class == type
												|| Double.class == type) {
											field.set(object,
													c.getDouble(columnIndex));
										} else if (Date.class == type) {
											// The column's long value is used as milliseconds for
											// setTime.
											Date date = new Date();
											date.setTime(c
													.getLong(columnIndex));
											field.set(object, date);
										} else if (Blob.class == type) {
											byte array[] = c
													.getBlob(columnIndex);
											field.set(object, array);
										} else if (char.class == type) {
											String str = c
													.getString(columnIndex);
											if (str != null
													&& str.length() > 0) {
												char ch = str.charAt(0);
												field.set(object, ch);
											}
										}
									}
								}

							}

						}// for.

						// An object is added even if no field matched a column, so it then holds
						// only constructor defaults.
						list.add(object);

					} // while.

				}// c != null.

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including a reflection failure on one field, returns null rather
				// than a partial list.
				return null;
			} finally {
				if (c != null) {
					c.close();
					c = null;
				}
			}
		}

		return list;
	}

	/**
	 * 查询某一列数据,存入list中.
	 * 
	 * @param tableNameOrSQL
	 *            sql语句或 表名.
	 * @param columnName
	 *            列字段名.
	 * @return 返回列字段名对应的所有记录值(字符串),失败则返回null.
	 */
	public List queryColumn(String tableNameOrSQL, String columnName) {

		List list = null;

		if (!isOpen()) {
			new IllegalArgumentException("isOpen() == false").printStackTrace();
		} else if (isEmptyString(tableNameOrSQL)) {
			new NullPointerException("sql == null").printStackTrace();
		} else if (isEmptyString(columnName)) {
			new NullPointerException("columnName == null").printStackTrace();
		} else {

			Log.i(TAG, "queryColumn():tableNameOrSQL:" + tableNameOrSQL);

			// A table name with "name" gives "select name from table;".
			if (!isSQL(tableNameOrSQL)) {

				tableNameOrSQL = String.format("select %s from %s;",
						columnName, tableNameOrSQL);
			}

			Log.i(TAG, "queryColumn():tableNameOrSQL:" + tableNameOrSQL);

			// Created before the query, so zero matching rows give an empty list.
			list = new ArrayList();

			Cursor c = null;
			SQLiteDatabase db = null;
			try {
				db = getSQLiteDatabase();
				c = db.rawQuery(tableNameOrSQL, null);

				if (c == null) {
					Log.e(TAG, "c == null");
					list = null;
				} else {
					// The column is located by name in the result; if it is missing, the whole
					// call returns null.
					int nColumnIndex = c.getColumnIndex(columnName);
					if (nColumnIndex < 0) {
						Log.e(TAG, "queryColumn()->nColumnIndex:"
								+ nColumnIndex + " < 0");
						list = null;
					} else {

						// Starting from before the first row, moveToNext visits every row in
						// order, and each value is added as a string.
						while (c.moveToNext()) {
							String fieldName = c.getString(nColumnIndex);
							list.add(fieldName);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (c != null) {
					c.close();
					c = null;

				}
			}

		}

		return list;
	}

	/**
	 * 查询表中指定字段,符合的数据.<br>
	 * <b>建议:</b> 重点在于查询字段所获得的字符串转换成想要的基本类型.<br>
	 * <b>实现方法:</b>queryColumn(String , String)
	 * 
	 * @param tableNameOrSQL
	 *            表名.
	 * @param columnName
	 *            字段名.
	 * @return 符合值;
	 */
	public List queryColumnString(String tableNameOrSQL, String columnName) {

		// Keeps order and size, with null entries preserved. If queryColumn failed, a stack trace
		// is printed and null is returned.
		List list = null;
		List listObject = queryColumn(tableNameOrSQL, columnName);
		if (listObject != null) {
			list = new ArrayList(listObject.size());
			Object object = null;
			for (int i = 0; i < listObject.size(); i++) {
				object = listObject.get(i);
				if (object != null) {
					list.add(object.toString());
				} else {
					list.add(null);
				}
			}
		} else {
			new NullPointerException("listObject == false").printStackTrace();
		}

		return list;
	}

	/**
	 * 查询表中指定字段,符合的数据.<br>
	 * <b>建议:</b> 重点在于查询字段所获得的字符串转换成想要的基本类型.<br>
	 * <b>实现方法:</b>queryColumn(String , String)
	 * 
	 * @param tableNameOrSQL
	 *            表名.
	 * @param columnName
	 *            字段名.
	 * @return 长整型值;
	 */
	public List queryColumnLong(String tableNameOrSQL, String columnName) {

		// Each entry is parsed as a long, so "42" becomes 42. Null entries stay null so positions
		// still match rows. Text such as "1.5" throws NumberFormatException out of this method.
		List list = null;
		List listObject = queryColumn(tableNameOrSQL, columnName);
		if (listObject != null) {
			list = new ArrayList(listObject.size());
			Object object = null;
			String value = null;
			for (int i = 0; i < listObject.size(); i++) {
				object = listObject.get(i);
				if (object != null) {
					value = object.toString();
					if (value != null) {
						// The primitive from longValue is boxed back to Long when it is added to
						// the raw list.
						list.add(Long.valueOf(value).longValue());
					} else {
						list.add(null);
					}
				} else {
					list.add(null);
				}
			}

		} else {

			Log.e(TAG, "listObject == null");
		}

		return list;
	}

	/**
	 * 查询表中指定字段,符合的数据.<br>
	 * <b>建议:</b> 重点在于查询字段所获得的字符串转换成想要的基本类型.<br>
	 * <b>实现方法:</b>queryColumn(String , String)
	 * 
	 * @param tableNameOrSQL
	 *            表名.
	 * @param columnName
	 *            字段名.
	 * @return 浮点数值;
	 */
	public List queryColumnDouble(String tableNameOrSQL, String columnName) {

		// Each entry is parsed as a double, so "3" becomes 3.0. Nulls are kept in place, and
		// non-numeric text throws NumberFormatException.
		List list = null;
		List listObject = queryColumn(tableNameOrSQL, columnName);
		if (listObject != null) {
			list = new ArrayList(listObject.size());
			Object object = null;
			String value = null;
			for (int i = 0; i < listObject.size(); i++) {
				object = listObject.get(i);
				if (object != null) {
					value = object.toString();
					if (value != null) {
						list.add(Double.valueOf(value).doubleValue());
					} else {
						list.add(null);
					}
				} else {
					list.add(null);
				}
			}

		} else {

			Log.e(TAG, "listObject == null");
		}

		return list;
	}

	/**
	 * 该方法要求的字段数量要 >= 2,取columnName[0]->KEY (Map中KEY),
	 * columnName[1]->Value(Map中VALUE), 每行记录生成一个Map.<br>
	 * <b>建议:</b> 最好列字段数据为 <b>字符串类型</b>
	 * 
	 * @param sql
	 *            要么是表名,要么是sql语句.
	 * @param columnName
	 *            字符串数据表中,对应字段名,其中columnName[0]->KEY,columnName[1]->Value,
	 * @return Map列表,失败则返回null.
	 */
	public List queryColumnMapList(String sql, String columnName[]) {

		List list = null;
		if (!isOpen()) {
			new IllegalArgumentException("isOpen() == false").printStackTrace();
		} else if (isEmptyString(sql)) {
			new NullPointerException("sql == null").printStackTrace();
		} else if (columnName == null) {
			new NullPointerException("columnName == null").printStackTrace();
		} else {
			int columnSize = columnName.length;
			// Fewer than two names is rejected; names after the second are ignored.
			if (columnSize < 2) {
				new NullPointerException("columnSize < 2").printStackTrace();
			} else {

				Log.i(TAG, "queryColumnMapList():tableNameOrSQL:" + sql);

				if (!isSQL(sql)) {

					// {"k","v"} with table "cfg" gives "select k,v from cfg;".
					sql = String.format("select %s,%s from %s;",
							columnName[0], columnName[1], sql);
				}

				Log.i(TAG, "queryColumnMapList():tableNameOrSQL:" + sql);

				list = new ArrayList();
				Cursor c = null;
				SQLiteDatabase db = null;
				try {
					db = getSQLiteDatabase();
					c = db.rawQuery(sql, null);

					if (c == null) {
						// 错误.
						Log.e(TAG, "c == null");
						list = null;
					} else {

						int columnCount = c.getColumnCount();

						// Full SQL that yields a single column is rejected here, before any name
						// lookup.
						if (columnCount < 2) {
							// ERROR.代表可能查询错表字段 .
							Log.e(TAG, "columnCount < 2");
							list = null;
						} else {

							// Both names must be present in the result columns, otherwise null is
							// returned.
							int nColumnIndexFirst = c
									.getColumnIndex(columnName[0]);
							if (nColumnIndexFirst < 0) {
								Log.e(TAG, "nColumnIndexFirst:"
										+ nColumnIndexFirst + " < 0");
								list = null;
							} else {
								int nColumnIndexSecond = c
										.getColumnIndex(columnName[1]);
								if (nColumnIndexSecond < 0) {
									Log.e(TAG, "nColumnIndexSecond:"
											+ nColumnIndexSecond + " < 0");
									list = null;
								} else {

									Map map = null;
									while (c.moveToNext()) {

										// Each row gets its own single-entry map, so repeated keys
										// do not overwrite each other: rows (a,1) and (a,2) give
										// [{a=1}, {a=2}].
										map = new HashMap();

										map.put(c.getString(nColumnIndexFirst),
												c.getString(nColumnIndexSecond));
										list.add(map);
									}

								}
							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception returns null, discarding maps collected so far.
					return null;
				} finally {
					if (c != null) {
						c.close();
						c = null;

					}
				}
			}
		}

		return list;
	}

	/**
	 * 执行查询操作.
	 * 
	 * @param sql
	 *            SQL语句.<br>
	 * 
	 * 
	 * @return null -> 执行失败,否则为Cursor实例对象.
	 */
	public Cursor queryCursor(String sql) {

		// Takes SQL only, with no table-name wrapping. The caller owns a returned cursor and must
		// close it, for example with closeCursor.
		Cursor c = null;

		if (!isOpen()) {
			// Unlike most query methods, failures here are only logged, not printed as stack
			// traces, and null is returned.
			Log.e(TAG, new NullPointerException("isOpen() == false").toString());
		} else if (isEmptyString(sql)) {
			Log.e(TAG, new NullPointerException("sql == null").toString());
		} else {

			try {
				c = getSQLiteDatabase().rawQuery(sql, null);
				if (c == null) {
					Log.e(TAG, new NullPointerException("c == null").toString());
					c = null;
				}

			} catch (Exception e) {

				if (c != null) {
					c.close();
					c = null;
				}
				e.printStackTrace();
			}
		}

		return c;
	}

	/**
	 * 获取记录数.
	 * 
	 * @param tableName
	 *            表名.
	 * @param whereClause
	 *            限制条数语句.
	 * @return 表中记录数.
	 */
	public int getRowCount(String tableName, String whereClause) {
		return DBTable.getRowCount(getSQLiteDatabase(), tableName, whereClause);
	}

	/**
	 * 获取表行数.
	 * 
	 * @param objectClass
	 *            类字节码.
	 * @param whereClause
	 *            限制条数语句.
	 * @return 表行数
	 */
	public int getRowCount(Class objectClass, String whereClause) {
		return DBTable.getRowCount(getSQLiteDatabase(), objectClass,
				whereClause);
	}

	/**
	 * 获取表行数.
	 * 
	 * @param objectClass
	 *            类字节码.
	 * @return 表行数.
	 * 
	 */
	public int getRowCount(Class objectClass) {

		// A null where clause is passed to count the whole table.
		return DBTable.getRowCount(getSQLiteDatabase(), objectClass, null);
	}

	/**
	 * 判断数据库中表是否存在.
	 * 
	 * @param tableName
	 *            表名.
	 * @return true->该表存在,false->该表不存在.
	 */
	public boolean isExistsTable(String tableName) {
		return DBTable.isExists(getSQLiteDatabase(), tableName);
	}

	/**
	 * 判断数据库中表是否存在.
	 * 
	 * @param objectClass
	 *            类字节码.
	 * @return true->该表存在,false->该表不存在.
	 */
	public boolean isExistsTable(Class objectClass) {
		return DBTable.isExists(getSQLiteDatabase(), objectClass);
	}

	/**
	 * 判断数据库中表是否无任何记录.
	 * 
	 * @param tableName
	 *            表名.
	 * @param whereClause
	 *            限制条数语句.
	 * @return true -> 没有记录返回 true ; false ->否则,有记录.
	 */
	public boolean isEmpty(String tableName, String whereClause) {
		return DBTable.isEmpty(getSQLiteDatabase(), tableName, whereClause);
	}

	/**
	 * 判断数据库中表是否无任何记录.
	 * 
	 * @param objectClass
	 *            类字节码.
	 * @param whereClause
	 *            限制条数语句.
	 * @return true -> 没有记录返回 true ; false ->否则,有记录.
	 */
	public boolean isEmpty(Class objectClass, String whereClause) {

		return DBTable.isEmpty(getSQLiteDatabase(), objectClass, whereClause);
	}

	/**
	 * 判断数据库中表是否无任何记录.
	 * 
	 * @param tableName
	 *            表名.
	 * @return true -> 没有记录返回 true ; false ->否则,有记录.
	 */
	public boolean isEmptyTable(String tableName) {
		// A null where clause is passed, asking about the whole table.
		return DBTable.isEmpty(getSQLiteDatabase(), tableName, null);
		
	}

	/**
	 * 判断数据库中表是否无任何记录.
	 * 
	 * @param objectClass
	 *            类字节码.
	 * @return true -> 没有记录返回 true ; false ->否则,有记录.
	 */
	public boolean isEmptyTable(Class objectClass) {
		// Uses the two-argument DBTable.isEmpty overload, which takes no where clause.
		return DBTable.isEmpty(getSQLiteDatabase(), objectClass);
	}

	/**
	 * 更新指定记录.
	 * 
	 * @param object
	 *            更新的代表对象.
	 * @param whereClause
	 *            where语句.
	 * @param whereArgs
	 *            where语句的 ?号内容.
	 * @return DBTable.update 的结果.
	 */
	public int update(Object object, String whereClause, String... whereArgs) {

		// Varargs mean a call with no where arguments passes an empty array.
		return DBTable.update(getSQLiteDatabase(), object, whereClause,
				whereArgs);
	}

	/**
	 * 执行删除SQL语句操作.
	 * 
	 * @param tableName
	 *            表名.
	 * @param whereClause
	 *            where条件语句.
	 * @return 受影响行数.
	 */
	public int delete(String tableName, String whereClause) {

		return DBTable.delete(getSQLiteDatabase(), tableName, whereClause);
	}

	/**
	 * 执行删除SQL语句操作.
	 * 
	 * @param objectClass
	 *            类字节码.
	 * @param whereClause
	 *            where条件语句.
	 * @return 受影响行数.
	 */
	public int delete(Class objectClass, String whereClause) {
		return DBTable.delete(getSQLiteDatabase(), objectClass, whereClause);
	}

	/**
	 * 删除表所有数据.
	 * 
	 * @param objectClass
	 *            类Class字节码.
	 */
	public int deleteTable(Class objectClass) {

		return DBTable.delete(getSQLiteDatabase(), objectClass);
	}

	// ************************** DBTable类方法 **************************//

	/**
	 * 删除表.
	 * 
	 * @param tableName
	 *            表名.
	 */
	public void dropTable(String... tableName) {
		DBTable.drop(getSQLiteDatabase(), tableName);
	}

	/**
	 * 删除表.
	 * 
	 * @param clazz
	 *            类字节码.
	 */
	public void dropTable(Class... clazz) {
		DBTable.drop(getSQLiteDatabase(), clazz);
	}

	// ************************** DBTable End **************************//

	/**
	 * 执行SQL语句.
	 * 
	 * @param sql
	 *            SQL语句,非法语句则有相应提示.<br>
	 * @return 执行是否成功标志,true -> 执行成功; false -> 执行失败 .
	 */
	public boolean execSQL(String sql) {

		// A closed database or empty SQL is only logged, and false is returned.
		boolean success = false;

		if (!isOpen()) {
			Log.e(TAG, new IllegalStateException("isOpen() == false").toString());
		} else if (isEmptyString(sql)) {
			Log.e(TAG, new NullPointerException("sql == null").toString());
		} else {

			try {
				SQLiteDatabase db = getSQLiteDatabase();
				// Runs a single statement that returns no rows. Only SQLiteException is caught
				// below; other runtime exceptions reach the caller.
				db.execSQL(sql);
				success = true;
			} catch (SQLiteException e) {
				e.printStackTrace();
			}

			// Success is logged at info level and failure at error level, each with the full
			// statement.
			if (success) {
				Log.i(TAG, "execSQL:" + success + ",sql:" + sql);
			} else {
				Log.e(TAG, "execSQL:" + success + ",sql:" + sql);

			}
		}

		return success;
	}

	/**
	 * 在一个事务中执行多条SQL语句.
	 * 
	 * @param list
	 *            SQL语句列表.
	 * @return long 成功执行 sql 语句个数.
	 */
	public long execSQL(List list) {

		// Counts the statements that ran before the first failure.
		long line = 0;

		if (list == null) {
			Log.e(TAG, new NullPointerException("list == null").toString());
		} else if (!isOpen()) {
			Log.e(TAG, new IllegalStateException("isOpen() == false")
					.toString());
		} else {

			// All statements run inside one transaction on the shared handle.
			beginTransaction();
			try {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					Object object = iterator.next();
					// Elements must be Strings. A ClassCastException is not caught here and leaves
					// the method before endTransaction runs.
					String sql = (String) object;
					getSQLiteDatabase().execSQL(sql);
					line++;
				}
			} catch (SQLiteException e) {
				// A failing statement stops the loop. With three statements where the second
				// fails, line is 1.
				e.printStackTrace();
			}

			// endTransaction marks the transaction successful first, so statements that ran before
			// a failure are committed.
			endTransaction();
		}

		return line;
	}

	// ************************** 事务处理 **************************//

	/**
	 * 开始事务.
	 */
	public void beginTransaction() {
		// No null check on the handle; calling this before open throws NullPointerException.
		getSQLiteDatabase().beginTransaction();
	}

	/**
	 * 已开启事务.
	 * 
	 * @return boolean 是否处于事务处理中.
	 */
	public boolean inTransaction() {
		return getSQLiteDatabase().inTransaction();
	}

	/**
	 * 结束事务.
	 */
	public void endTransaction() {
		// 标记事务成功,结束时提交.
		getSQLiteDatabase().setTransactionSuccessful();

		// Because success is set unconditionally, every call commits whatever ran since the
		// matching beginTransaction. Each beginTransaction must be paired with one call here.
		getSQLiteDatabase().endTransaction();
	}

	// ************************** 事务处理 **************************//

	/**
	 * 删除索引,存在则删除.
	 * 
	 * @param indexName
	 *            索引名.
	 */
	public void deleteIndex(String indexName) {
		// The name is inserted verbatim. execSQL's boolean result is dropped, so a failure shows
		// only in the log.
		execSQL("drop index if exists " + indexName + ";");
	}

	/**
	 * 删除视图表,存在则删除.
	 * 
	 * @param tableName
	 *            视图表名.
	 */
	public void deleteView(String tableName) {
		// Same pattern as deleteIndex: the name is inserted verbatim and the result is dropped.
		execSQL("drop view if exists " + tableName + ";");
	}

	/**
	 * 删除触发器,存在则删除.
	 * 
	 * @param name
	 *            触发器名.
	 */
	public void deleteTrigger(String name) {
		// Same pattern: "drop trigger if exists name;" runs through execSQL and its result is
		// discarded.
		execSQL("drop trigger if exists " + name + ";");
	}

	/**
	 * 附加外部数据库.
	 * 
	 * @param dbName
	 *            外部数据库名.
	 */
	public void attachDatabase(String dbName) {
		// dbName is inserted verbatim after the keywords, and the execSQL result is discarded.
		execSQL("ATTACH DATABASE " + dbName + ";");
	}

	/**
	 * 分离数据库.
	 * 
	 * @param dbName
	 */
	public void detachDatabase(String dbName) {
		// dbName is inserted verbatim, and the outcome is only logged by execSQL.
		execSQL("DETACH DATABASE " + dbName + ";");
	}

	/**
	 * 删除某个数据库.<br>
	 * <b>注意!!!</b>成功要求:<br>
	 * 1. dbName == SQLiteInfo.getDBName();<br>
	 * 2. 在delete之前 关闭数据库;<br>
	 * 
	 * @param dbName
	 *            数据库名.
	 */
	public void deleteDatabase(String dbName) {
		if (isEmptyString(dbName)) {
			Log.e(TAG, new NullPointerException("dbName == null").toString());
		} else if (SQLiteInfo == null) {
			Log.e(TAG,
					new NullPointerException("SQLiteInfo == null").toString());
		} else if (context == null) {
			Log.e(TAG, new NullPointerException("context == null").toString());
		} else {
			// Only the database configured in SQLiteInfo can be deleted; any other name is ignored
			// without a log.
			if (dbName.equals(SQLiteInfo.getDBName())) {
				// Closing first releases this manager's handle, and leaves the field null so a
				// later open creates or reopens the database. Context.deleteDatabase then removes
				// the named database, and its result is ignored.
				close();
				context.deleteDatabase(dbName);
			}

		}
	}

	/**
	 * 输出DB信息.<br>
	 * 
	 * @param tableName
	 *            表名.
	 */
	public void printTable(String... tableName) {

		// Table names go through unchecked, with the same null-handle rule as the other DBTable
		// delegates.
		DBTable.print(getSQLiteDatabase(), tableName);
	}

	/**
	 * 输出DB信息.<br>
	 * 
	 * @param objectClass
	 *            类字节码.
	 */
	public void printTable(Class... objectClass) {

		DBTable.print(getSQLiteDatabase(), objectClass);
	}

	// ************************** 其他处理函数处理. ********************************//

	/**
	 * 关闭指定的Cursor.
	 * 
	 * @param cursor
	 *            游标类.
	 */
	public static void closeCursor(Cursor cursor) {
		// Null-safe, so it can follow a failed queryCursor call that returned null.
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 关闭数据库.
	 */
	public void close() {

		// Setting the field to null makes isOpen false, so open later builds a new handle. A
		// second close finds null and does nothing.
		if (getSQLiteDatabase() != null) {
			getSQLiteDatabase().close();
			SQLiteDatabase = null;
		}
	}
}
