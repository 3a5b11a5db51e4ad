package com.zalritor.sqlite;

/**
 * SQLite Constraints
 */
public class DBConstraint {
	//CREATE TABLE ( CREATE STATEMENT )
	/*
	create-table-stmt:
		CREATE [TEMP | TEMPORARY] TABLE [database-name .] table-name ( column-def [, column-def]* [, table-constraint]* )
		CREATE [TEMP | TEMPORARY] TABLE [database-name .] table-name AS select-stmt
	*/
	
	/**
	 * 1. temporary table is visible only to the connection that created it.
	 * 2. temporary table deleted when related database connection closed.
	 */
	
	public static final String Temp = "TEMP";
	
	/**
	 * TEMP and TEMPORARY are interchangeable keywords in SQLite's CREATE TABLE.
	 */
	public static final String Temporary = "TEMPORARY";
	
	/*
	column-constraint:
		PRIMARY KEY [ASC | DESC] [ conflict-clause ] [AUTOINCREMENT]
		NOT NULL [ conflict-clause ]
		UNIQUE [ conflict-clause ]
		DEFAULT signed-number
		DEFAULT (expr)
		DEFAULT literal-value
		CHECK ( expr )
		COLLATE collation-name
		REFERENCES foreign-key-clause
	*/
	
	public static final String PrimaryKey = "PRIMARY KEY";
	
	public static final String NotNull = "NOT NULL";
	
	public static final String Unique = "UNIQUE";
	
	/**
	 * 输出排序规则，如果没有指定，则适用二进制码排序规则
 	 */
	public static final String NoCase = "COLLATE NOCASE";
	
	public static final String Lower = "LOWER";
	
	public static final String Upper = "UPPER";
	
	//CREATE TABLE AS
	public static final String AS = "AS";
	
	/**
	 * SQLite 数据库中的ROWID
	 * 每个表后面都隐藏一个字段，该字段代表着当前数据的id，一般建表时不会显示
	 * ，隐藏字段称为ROWID（以下3个字段等同）：
	 * 1.RowID；
	 * 2._Row；
	 * 3.OID；
	 * 但如果使用过AUTOINCREMENT关键字，则它们中会有一个被占用，作为自增长用。
	 */
	
	public static final String Autoincrement = "AUTOINCREMENT";

}
