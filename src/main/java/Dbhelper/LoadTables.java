/*
 * Creates the app's local user table and wraps a shared database helper for inserts, deletes, raw
 * SQL, counts and row reads. fieldUser fills a column map, which is then handed to the helper's
 * table builder, so the map must be filled before each table is created. Both the database handle
 * and the column map are static and shared by every instance.
 */
package Dbhelper;

import android.content.Context;
import android.database.SQLException;

import Extras.Keys;
import helper.AlertDialogManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LoadTables {
	
	/**
	 * Set only by the constructor or LoadAllTables, so the static getData and getUserid need one
	 * of them to have run first.
	 */
	private static dbhelper db;
	
	/**
	 * Insertion order is kept, so columns are created in the order they are put.
	 */
	static LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

	public Context context;
	
	public LoadTables(Context context){
	    db = dbhelper.getInstance(context);
	}

	public void LoadAllTables(Context c) {
	    db = dbhelper.getInstance(c);
	    this.context = c;
	    init();
     }
	
	public void init() {
	try {
		initUser();
	} catch (SQLException e) {
		e.printStackTrace();
		AlertDialogManager.showAlertDialog(context, "Database Error",
				"Database Error Occured", false);
	}catch (Exception e) {
		e.printStackTrace();
		AlertDialogManager.showAlertDialog(context, "Error",
				"Item Error Occured", false);
	}}

	private void CreateTable(String tbl, String cond) {
		dbhelper.executeSql(dbhelper.createTable(tbl, fields, cond));
	}
	
	public static LinkedHashMap<String, String> fieldUser() {
		// Clearing first means the map holds only the user columns, even after other code has
		// filled it.
		fields.clear();

		fields.put(Keys.id, "INTEGER");
		fields.put(Keys.name, "TEXT");
		fields.put(Keys.code, "TEXT");
		fields.put(Keys.password, "TEXT");
		fields.put(Keys.email, "TEXT");
		fields.put(Keys.mobile, "TEXT");

		return fields;
	}
	
	public void initUser(){
		fieldUser();					
		CreateTable(Keys.Tbl_User, "");
	}

	public void insertData(String tbl, String con, List<String> values,LinkedHashMap<String,String> feild) {
		dbhelper.insertTable( tbl, feild, con, values);
	}
	
	public void deleteTable(String tbl) {
		dbhelper.executeSql("delete from " + tbl);
	}

    public void deleteTable(String tbl,String key,String value) {
        dbhelper.executeSql("delete from " + tbl+" where "+key+" = "+value);
    }

	public void execSql(String sql) {
		dbhelper.executeSql(sql);
	}

	public static ArrayList<String[]> getData(String tbl) {
		return db.getData( tbl);
	}
	public int getCount(String tbl, String conditionfield, String condition) {
		return db.getCount(tbl, conditionfield, condition);
	}
	
	public int getCount(String tbl) {
		return db.getCount(tbl);
	}

	// Id of the first stored user, or null when there is none
	public static String getUserid(){
		ArrayList<String[]> dataArrayList = getData(Keys.Tbl_User);
		for (String [] datarr : dataArrayList) {
			return datarr[0];
		}
		return null;
	}

}
