/*
 * Makes sure the bundled database sampleapp.db is installed at version DB_VERSION, then keeps an
 * open read-write handle to it. A missing file is copied from assets. An existing file with a
 * lower stored version is copied again and stamped with DB_VERSION, so version 9 is replaced and
 * version 10 is kept.
 */
package libs.amp.android.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class LocalDatabaseInitHelper {

	private static final String DB_NAME = "sampleapp.db";

	private static final int DB_VERSION = 10;

	private SQLiteDatabase DB;

	private Context context;

	public LocalDatabaseInitHelper(Context context) {
		super();
		this.context = context;
		try {
			if (!checkDB()) {
				new DatabaseCreator(context, DB_NAME);
			} else {
				this.DB = SQLiteDatabase.openDatabase(
					context.getDatabasePath(DB_NAME).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
				int version = this.DB.getVersion();
				this.DB.close();
				if (version < DB_VERSION) {
					new DatabaseCreator(context, DB_NAME, DB_VERSION);
					this.DB = SQLiteDatabase.openDatabase(
						context.getDatabasePath(DB_NAME).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
					// The copy brings the asset's own stored version, so it is stamped here;
					// otherwise every start would copy the file again.
					this.DB.setVersion(DB_VERSION);
					this.DB.close();
				}
			}
		} catch (Exception e) {
			// Install failures are printed and ignored, and the open below still runs.
			System.out.println("Gagal menyalin");
		}
		this.DB = SQLiteDatabase.openDatabase(
			context.getDatabasePath(DB_NAME).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Checks only that the file exists, not its contents or version.
	 */
	protected boolean checkDB() {
		boolean exists = false;
		File db_file = this.context.getDatabasePath(DB_NAME);
		exists = db_file.exists();
		return exists;
	}

	public synchronized void closeDB() {
		if (DB != null) {
			this.DB.close();
		}
	}

	public SQLiteDatabase getDatabase() {
		return DB;
	}

	public void setDatabase(SQLiteDatabase dB) {
		DB = dB;
	}

}
