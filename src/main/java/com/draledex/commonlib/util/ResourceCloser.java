/*
 * Closes each non-null argument that has a public no-argument close method, found by reflection. A
 * failure on one object is printed and the loop moves on to the next.
 */
package com.draledex.commonlib.util;

import java.lang.reflect.Method;

/**
 * 
 * @설명 :  리소스 오브젝트를 닫는다.
 */
public final class ResourceCloser {

	public static void closeAll(Object... objects)
	{
		for (int i = 0; i < objects.length; i++)
		{
			Object obj = objects[i];
			if (obj != null)
			{
				try
				{
					Method m = obj.getClass().getMethod("close", null);
					m.setAccessible(true);
					m.invoke(obj, null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

}
