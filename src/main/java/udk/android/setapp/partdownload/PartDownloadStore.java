/*
 * Keeps one process-wide store over the writable part-download database. insertParts queues rows
 * with _PartId "1" and _Status "false", getPendingParts returns those still "false", and
 * markDownloaded sets a row to "true" and notifies the registered observer. The delete methods
 * then clear the rows. The singleton instance and its single observer are shared by every caller.
 */
package udk.android.setapp.partdownload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import udk.android.setapp.params.ListPair;

public final class PartDownloadStore 
{
	private static PartDownloadStore instance = null;
	private ContentObserver observer;
	private SQLiteDatabase database = null;
	private PartDownloadHelper dbHelper = null;
	
	private PartDownloadStore(Context context)
	{
		dbHelper = new PartDownloadHelper(context);
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * Only the context from the first call builds the helper and opens the database; contexts
	 * passed later are ignored.
	 */
	public static PartDownloadStore getInstance(Context context) 
	{		
		if(null == instance) 
		{ 
			instance = new PartDownloadStore(context);
		}
		
		return instance;
	}
	
	/**
	 * The status argument is used as the raw WHERE clause, so the caller passes a full condition
	 * such as "_Status='true'", and null counts every row.
	 */
	public final int countParts(Context context, String status)
	{
		ContentResolver cResolver = context.getContentResolver();
		int result = 0;
		
		Cursor cs = database.query(PartDownloadHelper.PARTDOWNLOAD_TABLE, null, status, null, null, null, null);

		if(null != cs && cs.getCount() > 0)
		{
			result = cs.getCount();
		}
		
		if(null != cs)
		{
			cs.close();
		}
				
		return result;
	}
	
	/**
	 * fileNames must have at least as many entries as serverKeys. Returns the row id of the last
	 * insert: 0 when serverKeys is empty, and -1 when the last key already existed. For example,
	 * keys [a, b] with b already present return -1 even though a was added.
	 */
	public final long insertParts(ArrayList serverKeys, ArrayList fileNames) 
	{
		long id = 0;
		
		for(int count = 0; count < serverKeys.size(); count++)
		{
			ContentValues values = new ContentValues();
			values.put("_PartId", "1");
			values.put("_ServerKey", (String)serverKeys.get(count));
			values.put("_FileName", (String)fileNames.get(count));
			values.put("_Status", "false");
			
			id = database.insert(PartDownloadHelper.PARTDOWNLOAD_TABLE, null, values);
		}
		
		return id;
	}
	
	public final void clearObserver()
	{
		observer = null;
	}
	
	/**
	 * Keeps only the first observer; a new one is accepted only after clearObserver.
	 */
	public final void setObserver(ContentObserver obs)
	{
		if(null == observer)
		{
			observer = obs;
		}
	}
	
	/**
	 * Returns the number of rows changed, which is 0 for an unknown key. notifyChange is sent only
	 * when an observer is registered.
	 */
	public final int markDownloaded(Context context, String serverKey)
	{
		ContentValues values = new ContentValues();
		values.put("_Status", "true");		
		int result = database.update(PartDownloadHelper.PARTDOWNLOAD_TABLE, values, "_ServerKey=?", new String[] { String.valueOf(serverKey) });
		
		if(null != observer)
		{
			ContentResolver cResolver = context.getContentResolver();
		    cResolver.notifyChange(PartDownloadContract.CONTENT_URI, observer);
		}
		
		return result;
	}
	
	/**
	 * Returns null instead of an empty pair when nothing is pending. The primary list holds server
	 * keys and the secondary list holds file names, with matching positions.
	 */
	public final ListPair getPendingParts()
	{
		ListPair result = null;
		ListPair item = new ListPair(); 
		ArrayList theServerKeys = new ArrayList();
		ArrayList theFileNames = new ArrayList();
		
		// _PartId is a TEXT column, so SQLite turns the literal 1 into '1' for the comparison, and
		// rows written by insertParts match.
		Cursor cs = database.query(PartDownloadHelper.PARTDOWNLOAD_TABLE, null, "_PartId=1 AND _Status= 'false'", null, null, null, null);
		
		if(null != cs && cs.getCount() > 0)
		{
			while(cs.moveToNext())
			{			
				theServerKeys.add(cs.getString(cs.getColumnIndex("_ServerKey")));
				theFileNames.add(cs.getString(cs.getColumnIndex("_FileName")));				
			}
			
			item.setPrimaryList(theServerKeys);
			item.setSecondaryList(theFileNames);
			result = item;
		}
		
		if(null != cs)
		{
			cs.close();
		}
		
		return result;			
	}
	
	/**
	 * Removes every row whose _PartId is 1, which covers all rows insertParts writes, whatever
	 * their _Status. Returns the count removed.
	 */
	public final int deleteCompleted()
	{
		int iResult = database.delete(PartDownloadHelper.PARTDOWNLOAD_TABLE, "_PartId=1", null);
		
		return iResult;
	}
	
	public final int deleteAll()
	{
		int iResult = database.delete(PartDownloadHelper.PARTDOWNLOAD_TABLE, null, null);
		
		return iResult;
	}
}
