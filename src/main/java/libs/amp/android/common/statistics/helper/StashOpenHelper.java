/*
 * Defines a local SQLite file named statistic.stash that holds one table of statistic records.
 * Each row has a required integer target id, an optional integer statistic id, and eight text
 * columns for start and end logs, times, dates and coordinates. The nested Contract classes supply
 * the table name, column names and type fragments that structTable joins into the CREATE
 * statement, so a name changed there changes the schema. The static open methods build a new
 * helper per call and return a writable or a readable handle.
 */
package libs.amp.android.common.statistics.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StashOpenHelper extends SQLiteOpenHelper {

	private static int DB_VERSION = 1;

	private static String DB_NAME = "statistic.stash";

	public StashOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Each call builds a new helper; the first open of the file runs onCreate to create the table.
	 */
	public static SQLiteDatabase open(Context context) {
		StashOpenHelper helper = new StashOpenHelper(context);
		return helper.getWritableDatabase();
	}

	public static SQLiteDatabase openReadOnly(Context context) {
		StashOpenHelper helper = new StashOpenHelper(context);
		return helper.getReadableDatabase();
	}

	/**
	 * SEPARATOR goes between column definitions but not after the last one (latitude), so a new
	 * column at the end needs a separator added to the line before it.
	 */
	private String structTable() {
		return
			"CREATE TABLE IF NOT EXISTS " +
			Contract.TABLE + "(" +
			Contract.Column.TARGET_ID + Contract.Rules.TARGET + Contract.SEPARATOR +
			Contract.Column.STATISTIC_ID + Contract.Rules.ID + Contract.SEPARATOR +
			Contract.Column.TIMELOG + Contract.Rules.LOG + Contract.SEPARATOR +
			Contract.Column.ENDLOG + Contract.Rules.LOG + Contract.SEPARATOR +
			Contract.Column.LOG_TIME + Contract.Rules.LOG + Contract.SEPARATOR +
			Contract.Column.END_TIME + Contract.Rules.LOG + Contract.SEPARATOR +
			Contract.Column.LOG_DATE + Contract.Rules.LOG + Contract.SEPARATOR +
			Contract.Column.END_DATE + Contract.Rules.LOG + Contract.SEPARATOR +
			Contract.Column.LONGITUDE + Contract.Rules.LOG + Contract.SEPARATOR +
			Contract.Column.LATITUDE + Contract.Rules.LOG + 
			");";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(structTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every stored row, because the table is rebuilt empty from
		// structTable.
		db.execSQL("DROP TABLE IF EXISTS "+Contract.TABLE);
		this.onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Defers to SQLiteOpenHelper's default, which refuses a downgrade by throwing.
		super.onDowngrade(db, oldVersion, newVersion);
	}

	public static class Contract {
		public static String TABLE = "statistic";

		public static String SEPARATOR = ",";

		public static class Column {

			public static String
				TARGET_ID = "target_id",
				STATISTIC_ID = "statistic_id",
				TIMELOG = "timelog",
				ENDLOG = "endlog",
				LOG_TIME = "log_time",
				END_TIME = "end_time",
				LOG_DATE = "log_date",
				END_DATE = "end_date",
				LONGITUDE = "longitude",
				LATITUDE = "latitude";

		}

		/**
		 * Each type fragment starts with a space so it can be appended directly after a column
		 * name.
		 */
		public static class Rules {

			public static String TARGET = " INTEGER NOT NULL";

			public static String ID = " INTEGER"; 

			public static String LOG = " TEXT";
		}
	}
}
