/*
 * Stores one XFDF snapshot per document and version in a local SQLite table and reports the
 * highest stored version; each method opens the database and closes the helper again when it is
 * done.
 */
package udk.android.reader.pdf.collaboration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.UnsupportedEncodingException;

/**
 * 협업 주석 문서의 버전별 XFDF 기록용 내장 DB
 */
public final class CollaborationDbHelper extends SQLiteOpenHelper {

	/**
	 * 문서에 저장된 가장 높은 버전 번호를 반환한다.
	 */
	public final int getLastVersion(String pdfId) {
		SQLiteDatabase db = getWritableDatabase();
		// Sorting by VERSION in descending order with LIMIT 1 yields the maximum, so rows for "A"
		// with versions 1 and 3 give 3; String.valueOf turns a null ID into the text "null".
		Cursor cursor = db.rawQuery(
			new StringBuffer()
				.append(" SELECT VERSION FROM COLLABORATION_DATA ")
				.append(" WHERE DOC_SEQ = ? ")
				.append(" ORDER BY VERSION DESC ")
				.append(" LIMIT 1 ")
				.toString()
			, new String[] { String.valueOf(pdfId) });

		int version = 0;

		// 저장된 버전이 없으면 0
		if(cursor.moveToNext()) version = cursor.getInt(0);

		cursor.close();
		close();

		return version;
	}

	public final void saveRecord(CollaborationRecord record) throws UnsupportedEncodingException {
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("DOC_SEQ", record.getDocSeq());
		values.put("VERSION", record.getVersion());
		values.put("XFDF", record.getXfdf().getBytes("UTF-8"));

		// The (DOC_SEQ, VERSION) primary key rejects a second row for the same pair, and
		// SQLiteDatabase.insert then returns -1 instead of throwing.
		db.insert("COLLABORATION_DATA", null, values);
		close();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(
			new StringBuffer()
				.append(" CREATE TABLE COLLABORATION_DATA( ")
				.append(" DOC_SEQ TEXT, VERSION INTEGER, XFDF BLOB, ")
				.append(" PRIMARY KEY( DOC_SEQ, VERSION ) ")
				.append(" ) ")
				.toString()
		);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	protected CollaborationDbHelper(Context context) {
		// Database file collaboration.db with schema version 1; onCreate builds the table the
		// first time the file is opened.
		super(context, "collaboration.db", (SQLiteDatabase.CursorFactory) null, 1);
	}
}
