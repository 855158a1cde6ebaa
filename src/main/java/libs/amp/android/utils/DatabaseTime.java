/*
 * Formats the current moment as text in the device's default time zone, as a date only, a time of
 * day only, or both joined by a space. Each method builds its own formatter on every call. If
 * formatting throws, the method logs the failure and returns null.
 */
package libs.amp.android.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DatabaseTime
{
	public static String getCurrentDate()
	{
		String time = null;
		
		try 
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
			Date date = new Date();  
			time = sdf.format(date);
			
		} 
		catch (Exception e)
		{
			Log.e("DatabaseTime", "Failed getCurrentDate");
		}
		
		return time;
	}
	
public static String getCurrentTime()
	{
		String time = null;
		
		try 
		{
			// HH is the 24-hour clock, so a quarter past three in the afternoon gives 15:15:00.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");  
			Date date = new Date();  
			time = sdf.format(date);
			
		} 
		catch (Exception e)
		{
			Log.e("DatabaseTime", "Failed getCurrentTime");
		}
		
		return time;
	}
	
	public static String getCurrentTimestamp()
	{
		String time = null;
		
		try 
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			Date date = new Date();  
			time = sdf.format(date);
			
		} 
		catch (Exception e)
		{
			Log.e("DatabaseTime", "Failed getCurrentTimestamp");
		}
		
		return time;
	}
}
