/*
 * Deletes a directory tree without recursion. It walks down the first child at each level until it
 * reaches a file or an empty directory, deletes that entry, then restarts from the root, and stops
 * once the root itself is deleted.
 */
package com.draledex.commonlib.util;

import java.io.File;

/**
 * 
 * *파일유틸
 */
public final class FileUtil {
	
	/**
	 * *디렉토리와 하위 파일 삭제
	 */
	private static boolean deleteRecursive(File dirFile){
		
		if (dirFile.exists() == false){
			
			// A missing path counts as already deleted.
			return true;
		}

		File dir = dirFile;
		File[] childDirOrFiles = null;

		while (true){
			
			if ((childDirOrFiles = dir.listFiles()) != null && childDirOrFiles.length != 0){
				
				dir = childDirOrFiles[0];
				continue;
				
			}else{
				
				if (dir.delete() == false){
					
					// A failed delete stops the walk and leaves the remaining entries in place.
					return false;
				}

				if (dir.equals(dirFile)){
					
					return true;
					
				}else{
					
					dir = dirFile;
				}
			}
		}
	}
	
	/**
	 * *디렉토리와 하위 파일 삭제
	 */
	public static boolean deleteRecursive(String path){
		
		return deleteRecursive(new File(path));
	}
}
