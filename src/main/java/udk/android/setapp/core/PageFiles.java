/*
 * Maps page keys, part and content indices, and file names to paths under the app's internal files
 * directory: contents/partN, contents/sample/partN, temp folders under both, and thumbnail/partN.
 * Each directory getter creates its folder when it is missing before returning the path. Files
 * inside a part folder are told apart by the number after "_c" in their names. extractIndex turns
 * that number into a zero-based index, which lookups and deletions compare against. A page key's
 * first character is the part index and its second the content index.
 */
package udk.android.setapp.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.draledex.commonlib.util.FileUtil;

import udk.android.setapp.AppConfig;

public final class PageFiles {
	/**
	 * For key "12" this returns 1. An empty key, or a non-digit first character, throws.
	 */
	public static int parseFirstDigit(String pageKey) {
		return Integer.parseInt(pageKey.substring(0, 1));
	}
	
	/**
	 * Index 0 maps to folder part1. In single-file or preview mode every index maps to part1.
	 */
	public static String getPartDir(Context context, int partIndex) {
		String result = null;
		
		if (AppConfig.isSingleFile || AppConfig.isPreview) {
			result = getFilesDirPath(context) + File.separator + "contents" + File.separator + "part1";
		} else {
			result = getFilesDirPath(context) + File.separator + "contents" + File.separator + "part" + (partIndex + 1);
		}
		
		ensureDirectory(result);
		
		return result;
	}
	
	/**
	 * The folder number is the second character of the third "_"-separated token, used without
	 * adding 1, so a name like "a_b_p3x.pdf" gives part3. Fewer than three tokens, or a non-digit
	 * in that place, throws. The temp and sample variants below follow the same rule.
	 */
	public static String getPartDirFromName(Context context, String fileName) {
		String result =  new String();
		String[] temp = fileName.split("_");
		result = getFilesDirPath(context) + File.separator + "contents" + File.separator + "part" + Integer.parseInt(temp[2].substring(1, 2));
		ensureDirectory(result);
		
		return result;
	}
	
	/**
	 * The file name is the hash code of the PDF's base name with the page number appended, so it
	 * is a signed decimal integer. The folder follows the "_p" index; a path without "_p<digits>_"
	 * gives index -1 and folder part0. Empty input gives null.
	 */
	public static String getCachedFilePath(Context context, String pageMd , int pageNumber){
		String temp = null;
		if(!TextUtils.isEmpty(pageMd)){
			String idForPage = pageMd.substring(pageMd.lastIndexOf(File.separator)+1, pageMd.lastIndexOf("."))+pageNumber;
			int partNumber = extractIndex("_p", pageMd);
			String partDir = getThumbnailPartDir(context, partNumber);
			temp = partDir+File.separator+idForPage.hashCode();
		}
			return temp;
	}
	
	/**
	 * Keys are the zero-based "_c" indices as boxed Integers. Names without a match all land on
	 * key -1, and a later name with the same key replaces the earlier one.
	 */
	public static HashMap getCachedFiles(Context context) {
		String partDir = getPartDir(context, 0);
		HashMap pages = new HashMap();
		
		if (!TextUtils.isEmpty(partDir)) {
			File file = new File(partDir);
			
			if (file.isDirectory()) {
				String[] names = file.list();
				
				for (String name: names) {
					int pageIndex = extractIndex("_c", name);
					pages.put(pageIndex, partDir + "/" + name);
				}
			}
		}
		return pages;
	}	
	
	/**
	 * On an IOException after the output was opened, the partial output file is deleted. The
	 * closes in finally repeat those of the success path, and closing an already closed file
	 * stream does nothing.
	 */
	public static void copyFile(String inPath, String outPath) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		
		try {
			inputStream = new FileInputStream(inPath);
			outputStream = new FileOutputStream(outPath);
			
			byte[] buffer = new byte[1024];
			
			int n;
			while((n = inputStream.read(buffer, 0, 1024)) != -1) {
				outputStream.write(buffer, 0, n);
			}
			
			inputStream.close();
			outputStream.close();
		} catch (IOException e) {
			Log.e("PageFiles", "copy failed: " + inPath + " -> " + outPath, e);
			if (outputStream != null) {
				new File(outPath).delete();
			}
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
			}
		}
	}
    
    /**
     * Only the first matching sample file is deleted. True is returned once a match is found,
     * whatever delete returns.
     */
    public static boolean deleteCachedFile(Context context, int partIndex, int contentIndex){
        String sampleDirPath = getSamplePartDir(context, partIndex);
        if(!TextUtils.isEmpty(sampleDirPath)) {
            File sampleDir = new File( sampleDirPath );
            if(sampleDir.isDirectory()){
                String[] names = sampleDir.list();
                for ( String name : names )
                {
                    int extractedIndex = extractIndex("_c", name);
                    if(extractedIndex == contentIndex){
                        File deleteFile = new File(sampleDirPath+"/"+name);
                        deleteFile.delete();
                        return true;
                    }
                }
            }
        }
        return false;
    }
	
	public static int parseSecondDigit(String pageKey) {
		return Integer.parseInt(pageKey.substring(1, 2));
	}
	
	// Returns the number that follows key and ends with "_", minus one, or -1 when there is none.
	private static int extractIndex(String key, String source) {
		int result = -1;
		
		if (!TextUtils.isEmpty(source)) {
			// The trailing "_" is required: "x_c03_y" gives 2, while a name ending in "_c3.pdf"
			// gives -1.
			Pattern pattern = Pattern.compile(key + "[0-9]+_");
			Matcher matcher = pattern.matcher(source);
			
			if (matcher.find()) {
				pattern = Pattern.compile("[0-9]+");
				matcher = pattern.matcher(matcher.group());
				
				if (matcher.find()) {
					result = Integer.parseInt(matcher.group()) - 1;
				}
			}
		}
		
		return result;
	}
	
	public static String getThumbnailDir(Context context) {
		String result = getFilesDirPath(context) + File.separator + "thumbnail";
		
		ensureDirectory(result);
		
		return result;
	}
	
	/**
	 * The argument is used as the content index, and only part1 is searched. The result is the
	 * full path of the first match, or null.
	 */
	public static String findCachedFilePath(Context context , int partIndex){
		int contentIndex = partIndex;
		partIndex = 0;
		String partDir = getPartDir(context, partIndex);
		if(!TextUtils.isEmpty(partDir)) {
			File file = new File(partDir);
			if(file.isDirectory()){
				String[] names = file.list();
				for(String name : names){
					int extractedIndex = extractIndex("_c", name);
					if(extractedIndex == contentIndex){
						return partDir+File.separator+name;
					}
				}
			}
		}
		return null;
	}
	
	 /**
	  * Returns the bare name of the first match, without its folder, or null.
	  */
	 public static String findCachedFileName(Context context , int partIndex ,int contentIndex){
	        String partDir = getPartDir(context, partIndex);
	        if(!TextUtils.isEmpty(partDir)) {
	            File file = new File(partDir);
	            if(file.isDirectory()){
	                String[] names = file.list();
	                for(String name : names){
	                    int extractedIndex = extractIndex("_c", name);
	                    if(extractedIndex == contentIndex){
	                        return name;
	                    }
	                }
	            }
	        } 
	        return null;
	    }
	
	public static String getTempPartDir(Context context, String fileName) {
		String result =  new String();
		String[] temp = fileName.split("_");
		result = getFilesDirPath(context) + File.separator + "contents" + File.separator + "temp" + File.separator + "part" + Integer.parseInt(temp[2].substring(1, 2));
		
		ensureDirectory(result);
		
		return result;
	}	
	
	 public static String getSampleTempPartDir(Context context, String fileName) {
	        String result =  new String();
	        String[] temp = fileName.split("_");
	    
	        result = getFilesDirPath(context) + File.separator + "contents"+ File.separator +"sample" + File.separator +"temp"+File.separator + "part" + Integer.parseInt(temp[2].substring(1, 2));
	        
	        
	        ensureDirectory(result);
	        
	        return result;
	    }   
	
	private static String getFilesDirPath(Context context) {
		String result = context.getFilesDir().getAbsolutePath();
		
		ensureDirectory(result);
		
		return result;
	}
	
	private static String getSamplePartDir(Context context, int partIndex) {
		String result = getFilesDirPath(context) + File.separator + "contents" + File.separator + "sample" + File.separator + "part" + (partIndex + 1);
		
		ensureDirectory(result);
		
		return result;
	}
	
	public static String findSampleFileName(Context context , int partIndex ,int contentIndex){
        String sampleDir = getSamplePartDir(context, partIndex);
        if(!TextUtils.isEmpty(sampleDir)) {
            File file = new File(sampleDir);
            if(file.isDirectory()){
                String[] names = file.list();
                for(String name : names){
                    int extractedIndex = extractIndex("_c", name);
                    if(extractedIndex == contentIndex){
                        return name;
                    }
                }
            }
        }
            return null;
    }
	
	public static String getSamplePartDirFromName(Context context, String fileName) {
	    String result =  new String();
	    String[] temp = fileName.split("_");
		result = getFilesDirPath(context) + File.separator + "contents" + File.separator + "sample" + File.separator + "part"+ Integer.parseInt(temp[2].substring(1, 2));	
		ensureDirectory(result);
		return result;
	}
	
	private static void ensureDirectory(String path) {
	    Log.w("dirs", "path : " + path);
		File dirFile = new File(path);
		
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
	}
	
	private static String getThumbnailPartDir(Context context, int partIndex) {
		String result = getThumbnailDir(context) + File.separator + "part" + (partIndex + 1);
		
		ensureDirectory(result);
		
		return result;
	}
	
	/**
	 * The whole thumbnail folder of the part is cleared before the content file is looked up. The
	 * key's second digit is compared with the zero-based index. So "12" clears thumbnail/part2 and
	 * deletes the first name containing "_c3_" in part2, or in part1 in single-file or preview
	 * mode.
	 */
	public static boolean deleteCachedPage(Context context, String pageKey) {
		int partIndex = parseFirstDigit(pageKey);
		int contentIndex = parseSecondDigit(pageKey);
		
		String path = getThumbnailPartDir(context, partIndex);
		if (!TextUtils.isEmpty(path)) {
		    FileUtil.deleteRecursive(path);
		}
		
		String partDir = getPartDir(context, partIndex);
		
		if (!TextUtils.isEmpty(partDir)) {
			File file = new File(partDir);
			
			if (file.isDirectory()) {
				String[] names = file.list();
				
				for (String fileName: names) {
					int extractedIndex = extractIndex("_c", fileName);
					
					if (extractedIndex == contentIndex) {
						File deleteFile = new File(partDir + "/" + fileName);
						deleteFile.delete();
						
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * "_c3_" gives coverimage03, and a path without a "_c" number gives coverimage00.
	 * getIdentifier returns 0 when no such drawable exists.
	 */
	public static int getCoverImageResId(Context context, String pageMd){
		int index = extractIndex("_c", pageMd);
		String resourceName = "coverimage" + String.format("%02d", index+1);
		
		return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
	}
	
	/**
	 * In single-file or preview mode the whole key is the content index, so "12" looks up index 12
	 * in part1. Otherwise, with useFileNames, the string resource file_nameNN gives a bare ".pdf"
	 * name with no folder; NN comes from the second digit, e.g. file_name02. Without useFileNames,
	 * both digits locate the file on disk.
	 */
	public static String getPageFileName(Context context, String pageKey) {
		String result = null;
		
		if (AppConfig.isSingleFile || AppConfig.isPreview) {
			result = getPartDir(context, parseFirstDigit(pageKey)) + "/" + findCachedFileName(context, 0, Integer.parseInt(pageKey));
		} else {
			
			if (AppConfig.useFileNames) {
			    String resourceName = "file_name" + String.format("%02d", parseSecondDigit(pageKey));
			    int resId = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
			    String fileName = context.getString(resId) + ".pdf";
                result = fileName;
				
			} else {
				result = getPartDir(context, parseFirstDigit(pageKey)) + "/" + findCachedFileName(context, parseFirstDigit(pageKey), parseSecondDigit(pageKey));
			}
		}
		
		return result;
	}   
    
    /**
     * If no sample file matches, the name part becomes the text "null".
     */
    public static String getSamplePagePath(Context context, String key) {
        String result = null;
        result = getSamplePartDir(context, parseFirstDigit(key)) + "/" + findSampleFileName(context, parseFirstDigit(key), parseSecondDigit(key));
        return result;
    }    
}
