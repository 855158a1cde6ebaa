/*
 * Holds the user-facing strings of the license flow in three sets: English, Korean and one the
 * host app fills in. Each getter picks one set by the language field, checking US, then USER, and
 * falling through to the Korean strings for anything else.
 */
package udk.android.lib.redeem.resource;

public final class Message {
	/**
	 * Private and never reassigned in this class, so as shown every getter returns the English
	 * set.
	 */
	private static LANGUAGE language = LANGUAGE.US;

	public static String agreementText = "By confirming this, you agree that you do not illegally copy or share the application and the related inormation to run the application on other devices. This application is provided to enterprises and institutions based on the agreement. It is prohibited to use this app for a purpose other than those provided by Examplesoft Inc.";
	public static String codePrompt = "Enter your licence code.";
	public static String codeHint = "Enter your license code here";
	public static String wrongCodeMessage = "Wrong licence code.";
	public static String checkFailMessage = "Fail Check Redeem Code";
	public static String expiredMessage = "Expried Date";
	public static String libraryInitFailMessage = "Failed to initialize the Examplesoft Library.";

	/**
	 * Returned for KO, the else branch of each getter.
	 */
	public static String agreementTextKo = "(주)Examplesoft의 제공이외 목적으로 본 프로그램을 사용하는 행위는 금지되어 있습니다. 이에 동의 하십니까";
	public static String codePromptKo = "라이센스코드를 입력해주세요.";
	public static String codeHintKo = "Enter your license code here";
	public static String wrongCodeMessageKo = "라이센스코드가 잘못되었습니다.";
	public static String checkFailMessageKo = "실패하였습니다.";
	public static String expiredMessageKo = "코드의 유효기간이 지났습니다.";
	public static String libraryInitFailMessageKo = "라이브러리를 초기화하는데 실패하였습니다.";

	/**
	 * Empty by default; the getters return these for USER, so any field left unset yields an empty
	 * message.
	 */
	public static String userAgreementText = "";
	public static String userCodePrompt = "";
	public static String userCodeHint = "";
	public static String userWrongCodeMessage = "";
	public static String userCheckFailMessage = "";
	public static String userExpiredMessage = "";
	public static String userLibraryInitFailMessage = "";

	public static String getCheckFailMessage(){
		if(Message.language.equals(LANGUAGE.US)) return checkFailMessage;
		else if(Message.language.equals(LANGUAGE.USER)) return userCheckFailMessage;
		else return checkFailMessageKo;
	}

	public static String getCodePrompt(){
		if(Message.language.equals(LANGUAGE.US)) return codePrompt;
		else if(Message.language.equals(LANGUAGE.USER)) return userCodePrompt;
		else return codePromptKo;
	}
	
	public static String getWrongCodeMessage(){
		if(Message.language.equals(LANGUAGE.US)) return wrongCodeMessage;
		else if(Message.language.equals(LANGUAGE.USER)) return userWrongCodeMessage;
		else return wrongCodeMessageKo;
	}

	public static String getExpiredMessage(){
		if(Message.language.equals(LANGUAGE.US)) return expiredMessage;
		else if(Message.language.equals(LANGUAGE.USER)) return userExpiredMessage;
		else return expiredMessageKo;
	}

	public static String getLibraryInitFailMessage(){
		if(Message.language.equals(LANGUAGE.US)) return libraryInitFailMessage;
		else if(Message.language.equals(LANGUAGE.USER)) return userLibraryInitFailMessage;
		else return libraryInitFailMessageKo;
	}

	public enum LANGUAGE {
		KO, US, USER;
	}
}
