/*
 * Hands out one lazily created DBManager shared by every caller; being synchronized keeps
 * concurrent first calls from creating two.
 */
package com.zalritor.sqlite;

/**
 * SingleInstance mode
 *
 */
public class DBDefaultSingle {

	private static DBManager mInstance = null;
	
	public static synchronized DBManager getInstance(){
		if(mInstance == null){
			mInstance = new DBManager();
		}
		return mInstance;
	}
}
