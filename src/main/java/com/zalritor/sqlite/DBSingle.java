/*
 * Keeps its own lazily created DBManager, separate from DBDefaultSingle's, and the private
 * constructor stops anyone from instantiating the holder.
 */
package com.zalritor.sqlite;

/**
 * SingleInstance mode
 *
 */
public class DBSingle {

	private static DBManager mInstance = null;
	
	private DBSingle(){

	}
	
	public static synchronized DBManager getInstance(){
		if(mInstance == null){
			mInstance = new DBManager();
		}
		return mInstance;
	}
}
