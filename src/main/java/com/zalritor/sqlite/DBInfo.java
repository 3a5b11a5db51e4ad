package com.zalritor.sqlite;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Describes a database: its name, file, version and optional credentials, either in the app's
 * default database directory or at a given file.
 */
public class DBInfo {
	
	private static final String TAG = DBInfo.class.getSimpleName();

	//Context used to resolve the default DB file path
	protected Context context = null;
	
	//DB version:Default = 0
	protected int version = 0;
	
	//DB file name
	protected String DBName = null;
	
	//DB file
	protected File file = null;
	
	//DB Username 
	protected String username = null;
	
	//DB Password
	protected String password = null;
	
	//true: default DB path; false: custom DB file
	protected boolean isSelfDB = true;
	
	/**
	 * DefaultDBPath
	 * @param context
	 * @param name
	 * @param version
	 * @param username
	 * @param password
	 */
	public DBInfo(Context context,String name, int version,String username, String password){
		if(context == null){
			throw new NullPointerException("context == null");
		}
		this.context = context;

		// An empty name is logged only; construction continues with the empty or null name.
		if(isEmptyString(name)){
			Log.e(TAG, new NullPointerException("name == null").toString());
		}
		this.DBName = name;
		// Resolves to the app's default databases directory, so the file need not exist yet.
		this.file = this.context.getDatabasePath(name);//default databases directory of the application
		this.version = version;
		this.username = username;
		this.password = password;
		this.isSelfDB = true;
	}
	
	/**
	 * DefaultDBPath
	 * @param context
	 * @param name
	 * @param version
	 */
	public DBInfo(Context context,String name, int version){
		this(context,name,version,null,null);
	}
	
	/**
	 * New DBPath / NOT DefaultDBPath
	 * @param file
	 * @param version
	 * @param username
	 * @param password
	 */
	public DBInfo(File file, int version,String username, String password){
		if(file == null){
			throw new NullPointerException("file == null");
		}
		// The name is taken from the file's last path segment, for example "a.db" for /x/y/a.db.
		this.DBName = file.getName();//update the DBName for New file
		this.file = file;
		this.version = version;
		this.username = username;
		this.password = password;
		// Context stays null on this path, so nothing here may rely on it.
		this.isSelfDB = false;
	}
	
	/**
	 * New DBPath / NOT DefaultDBPath
	 * @param file
	 * @param version
	 */
	public DBInfo(File file, int version){
		this(file,version,null,null);
	}
	
	protected static boolean isEmptyString(String str) {
		return str == null || str.length() <= 0;
	}
	
	public int getVersion() {
		return version;
	}

	public String getDBName() {
		return DBName;
	}
	
	public File getDBFile() {
		return file;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
	
	public boolean isSelfDB(){
		return this.isSelfDB;
	}
	
	@Override
	public String toString() {
		Log.i(TAG, "DBName:" + this.DBName + ",Version:" + this.version);
		Log.i(TAG, "isSelfDB:" + this.isSelfDB);
		if(this.isSelfDB){
			Log.i(TAG, "File:" + this.file.toString());
		}
		return super.toString();
	}
}
