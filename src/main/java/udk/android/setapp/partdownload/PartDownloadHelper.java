/*
 * Opens the SQLite file that tracks downloadable parts. Each row has a server key, which must be
 * unique, a file name, and a status saved as text. Any version increase drops the table and
 * creates it again, so every recorded row is lost on upgrade.
 */
package udk.android.setapp.partdownload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PartDownloadHelper extends SQLiteOpenHelper
{
	public static final String DATABASE_NAME = "PartDownload.db";
	private static final int DATABASE_VERSION = 1;
	public static final String PARTDOWNLOAD_TABLE = "PART_DOWNLOAD";
	
	public PartDownloadHelper(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) 
	{
		// Because _ServerKey is UNIQUE, inserting a key that already exists fails, and
		// SQLiteDatabase.insert returns -1 for that row.
		db.execSQL("CREATE TABLE " + PARTDOWNLOAD_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _PartId TEXT, _ServerKey TEXT UNIQUE , _FileName TEXT, _Status TEXT);");
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		if(newVersion > oldVersion)
		{
			db.execSQL("DROP TABLE IF EXISTS " + PARTDOWNLOAD_TABLE);
			db.execSQL("CREATE TABLE " + PARTDOWNLOAD_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _PartId TEXT, _ServerKey TEXT UNIQUE , _FileName TEXT, _Status TEXT);");
		}
	}
}
