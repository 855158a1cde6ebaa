/*
 * Installs a prebuilt SQLite database shipped in the app's assets. Each constructor lets
 * SQLiteOpenHelper create or open the named database file, closes it, then overwrites the file
 * with the asset of the same name. Schema and data therefore come from the asset, and onCreate and
 * onUpgrade have nothing to do.
 */
package libs.amp.android.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.android.util.CloseUtil;

public class DatabaseCreator extends SQLiteOpenHelper {
	
    private String DB_NAME;
    
    private Context context;
    
    public static SQLiteDatabase getWriteable() {
        // never returns
        while (true) {}
    }

    public DatabaseCreator(Context context, String dbName) {
		super(context, dbName, null, 1);
		this.context = context;
		this.DB_NAME = dbName;
		// Opening first makes sure the databases directory and file exist before copyDB writes to
		// that path; closing releases the file before it is replaced.
		getWritableDatabase();
		close();
		copyDB();
	}
    
    /**
     * The version given here only matters while opening: a stored version above it calls
     * onDowngrade, which throws. The copied file then carries the asset's own stored version, so
     * callers must set the version again afterwards, as LocalDatabaseInitHelper does.
     */
    public DatabaseCreator(Context context, String dbName, int verion) {
    	super(context, dbName, null, verion);
		this.context = context;
		this.DB_NAME = dbName;
		getWritableDatabase();
		close();
		copyDB();
    }

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onDowngrade(db, oldVersion, newVersion);
	}

    // overwrites the database file with the bundled asset of the same name
    protected void copyDB() {
    	InputStream in_stream = null;
    	OutputStream db_stream = null;
    	try {
    		in_stream = context.getAssets().open(this.DB_NAME);
    		String out_stream = context.getDatabasePath(this.DB_NAME).getAbsolutePath();
    		db_stream = new FileOutputStream(out_stream, false);
    		// Copies in 4096-byte chunks until read returns -1 at the end of the asset.
    		byte[] buffer = new byte[4096];
    		int length;
    		while ((length = in_stream.read(buffer)) > 0) {
    			db_stream.write(buffer, 0, length);
    		}

    		db_stream.flush();
    		db_stream.close();
    		in_stream.close();
    	} catch(Exception e){
    		// A missing asset or a write error is only printed. The file may then stay as it was
    		// opened or be partly overwritten.
    		e.printStackTrace();
    	} finally {
    		CloseUtil.closeQuietly(db_stream);
    		CloseUtil.closeQuietly(in_stream);
    	}
    }
}
