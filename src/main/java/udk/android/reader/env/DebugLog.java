/*
 * Writes tagged diagnostic lines through LogUtil.i. Every public method funnels into print, which
 * drops the line unless enabled is set. Each category prepends its own fixed bracketed tag, and
 * native messages also need nativeEnabled. The open and close methods that take template and
 * unified ids add "[P_id]" and "[V_id]" markers only when plainOutput is false; otherwise they log
 * the bare message.
 */
package udk.android.reader.env;

import app.android.util.LogUtil;

public final class DebugLog {
	
	//***********************************************************************************
	// Definitions
	//***********************************************************************************
	public static boolean nativeEnabled = false;
	public static boolean enabled = false;
	/**
	 * While this is true, the id-taking methods ignore their ids and log only the message under
	 * the open or close tag.
	 */
	private static boolean plainOutput = true;
	
	private static String closeTag = "[PDFView LC Close] ";
	private static String openTag = "[PDFView LC Open] ";
	private static String saveTag = "[PDFView LC Save] ";
	private static String renderTag = "[PDFView Render] ";
	private static String formXmlTag = "[PDFView FormXML] ";
	private static String userDataTag = "[PDFView UserData] ";
	private static String updateFieldTag = "[PDFView UpdateField] ";
	private static String signatureTag = "[PDFView Signature] ";
	private static String nativeTag = "[PDFView Native] ";
	
	
	
	//***********************************************************************************
	// Logging
	//***********************************************************************************
	public static void logNative(Object p_msg) {
		// Output needs both flags: this one here and enabled inside print.
		if(nativeEnabled) {
			print(nativeTag + p_msg);
		}
	}
	public static void logPrefixed(String p_templateId, Object p_msg) {
		if(plainOutput) {
			logOpen(p_msg);
			
		} else {
			logOpen("[P_" + p_templateId + "] " + p_msg);
		}
	}
	/**
	 * With plainOutput false the markers nest. For example, ids u1 and t1 with message "x" give
	 * "[PDFView LC Open] [P_t1] [V_u1] x".
	 */
	public static void logVersioned(String p_unifiedId, String p_templateId, Object p_msg) {
		if(plainOutput) {
			logOpen(p_msg);
			
		} else {
			logPrefixed(p_templateId, "[V_" + p_unifiedId + "] " + p_msg);
		}
	}
	public static void logClose(Object p_msg) {
		print(closeTag + p_msg);
	}
	public static void logCloseTagged(String p_templateId, Object p_msg) {
		if(plainOutput) {
			logClose(p_msg);
			
		} else {
			logClose("[P_" + p_templateId + "] " + p_msg);
		}
	}
	/**
	 * Mirrors logVersioned, but it goes through logCloseTagged and the close tag instead of the
	 * open tag.
	 */
	public static void logCloseVersioned(String p_unifiedId, String p_templateId, Object p_msg) {
		if(plainOutput) {
			logClose(p_msg);
			
		} else {
			logCloseTagged(p_templateId, "[V_" + p_unifiedId + "] " + p_msg);
		}
	}
	public static void logRender(Object p_msg) {
		print(renderTag + p_msg);
	}
	public static void logFormXml(Object p_msg) {
		print(formXmlTag + p_msg);
	}
	public static void logUserData(Object p_msg) {
		print(userDataTag + p_msg);
	}
	public static void logUpdateField(Object p_msg) {
		print(updateFieldTag + p_msg);
	}
	public static void logSignature(Object p_msg) {
		print(signatureTag + p_msg);
	}
	public static void logSave(Object p_msg) {
		print(saveTag + p_msg);
	}
	private static void logOpen(Object p_msg) {
		print(openTag + p_msg);
	}
	/**
	 * This is the single gate for every category, so clearing enabled silences all of them, native
	 * ones included.
	 */
	private static void print(Object p_msg) {
		if(enabled) {
			LogUtil.i(p_msg);
		}
	}
}
