package app.android.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 
 * File related utility methods.
 *
 */
public final class FileUtil {
	
	
	/**
	 * 
	 * Ensures that path points to an existing file - if its not existing then it will be created
	 * together with its missing parent folders. The last modified time of the file is set to now.
	 * 
	 * @param path
	 * @throws FileNotFoundException if the file cannot be opened for writing
	 */
	public static void ensureFileExists( String path ) throws FileNotFoundException {
		
		File file = new File(path);
		
		// An existing file is never opened, so its contents stay untouched.
		if (!file.exists() || file.isDirectory()) {
			FileOutputStream fos = null;
			// Opening the stream creates an empty file. A directory path makes this throw
			// FileNotFoundException.
			try {
			
				//Make sure the parent folders exist
				if ( !file.exists() || file.isDirectory() ) {
					File fileFolder = file.getParentFile();
					
					if ( !fileFolder.exists( ) ) {
						fileFolder.mkdirs( );
					}
				}
				
				//calling this will create the files on disk
				fos = new FileOutputStream(file);			
			} finally {
				CloseUtil.closeQuietly(fos);
			}
		}
		// This runs in every case, so existing files are touched as well.
		file.setLastModified( System.currentTimeMillis( ) );
	}
	
	public static boolean deleteRecursively ( File dir ) {
		
		if ( !dir.exists( ) ) { return true; }
		
		File currentDir = dir;
		
		// The walk follows the first child down to an empty directory or a file, since listFiles
		// returns null for files. It deletes that entry and restarts from dir, so each deletion
		// costs a fresh descent.
		while ( true ) {
			
			File[] files = currentDir.listFiles();
			
			if ( files == null || files.length == 0 ) {
			
				if ( !currentDir.delete( ) ) {
					return false;
				}
				
				if ( currentDir.equals( dir ) ) {
					break;
				}
				
				// start again from the top until the root itself is empty
				currentDir = dir;
				continue;
			} 
			
			currentDir = files[0];	
		}
		
		return true;
	}
}
