/*
 * Converts between view page numbers and PDF page indices, both for single pages and for two-page
 * spreads. It also stores, checks and loads JPEG thumbnails at paths from
 * PageFiles.getCachedFilePath, keyed by the PDF's file path and page index.
 */
package udk.android.setapp.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

import udk.android.reader.view.pdf.PDFView;

public final class ThumbnailCache {
	public static int toPdfPageIndex(int pageIndex) {
		// View 4 gives PDF 2 with spreads and a single cover, 1 with spreads and no single cover,
		// and 3 without spreads.
		return PDFView.isDoublePageViewing() ? (PDFView.isCoverPageSingle() ? pageIndex / 2 : ((pageIndex - 1) / 2)) : (pageIndex - 1);
	}
	
	public static boolean hasThumbnail(Context context, PDFView pdfView, int pdfPageIndex) {
		boolean result = false;
		String filePath = PageFiles.getCachedFilePath(context, pdfView.getFilePath(), pdfPageIndex);
		
		if (!TextUtils.isEmpty(filePath)) {
			result = new File(filePath).exists();
		}
		return result;
	}
	
	public static boolean saveThumbnail(Context context, PDFView pdfView, Bitmap bitmap, int pdfPageIndex) {	
		boolean result = false;
		String filePath = null;
		
		if (pdfView != null && bitmap != null) {
			filePath = PageFiles.getCachedFilePath(context, pdfView.getFilePath(), pdfPageIndex);
			
			FileOutputStream fos = null;
			
			try {
				File imageFile = new File(filePath);
				
				fos = new FileOutputStream(imageFile);
				result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try{
					if(fos != null) fos.close();
				}catch(Exception e){
					
				}
			}
		}
		
		return result;
	}
	
	/**
	 * PDF 2 gives view 4 with a single cover, 5 without one, and 3 outside spread mode.
	 */
	public static int toViewPageIndex(int pdfPageIndex) {
		int result;
		
		if (PDFView.isDoublePageViewing()) {
			result = pdfPageIndex * 2;
			
			if (!PDFView.isCoverPageSingle()) {
				result++;
			}
		} else {
			result = pdfPageIndex + 1;
		}
		
		return result;
	}
	
	public static Bitmap loadThumbnail(Context context, PDFView pdfView, int pdfPageIndex) {
		Bitmap result = null;
		String filePath = null;
		
		try {
			if (pdfView != null) {
				filePath = PageFiles.getCachedFilePath(context, pdfView.getFilePath(), pdfPageIndex);
				File file = new File(filePath);
				// Returns null when the file is missing, when decoding fails, or when any
				// exception occurs.
				if(file.exists()) {
					result = BitmapFactory.decodeFile(filePath);
				}
			}
		} catch (Exception e) {
		}
		
		return result;
	}
	
	/**
	 * Lowers the index to the even view index with a single cover, or to the odd one without,
	 * matching what toViewPageIndex produces. So 5 becomes 4, or 4 becomes 3.
	 */
	public static int alignToSpread(int pageIndex) {
		int result = pageIndex;
		
		if (PDFView.isDoublePageViewing()) {
			if (PDFView.isCoverPageSingle()) {
				if (pageIndex % 2 != 0) {
					result = pageIndex - 1;
				}
			} else {
				if (pageIndex % 2 == 0) {
					result = pageIndex - 1;
				}
			}
		}
		
		return result;
	}
}
