/*
 * Holds the error codes passed with each caught exception to Global.addError, so a logged failure
 * can be traced to the code block that raised it. Each constant is a fixed string of "Dic" and a
 * three-digit number. Several codes are shared: in Main, Error019 covers onCreate, startSetting
 * and reloadLanguageReg, and Error021 covers the button handler, the editor action, checkFav and
 * the search thread.
 */
package com.dalvevex.dictionary;

public class Meg {
	/**
	 * In Main, used when the showDropDownInput thread fails while sleeping or posting.
	 */
	public static final String Error002 = "Dic002";
	public static final String Error003 = "Dic003";
	public static final String Error004 = "Dic004";
	public static final String Error005 = "Dic005"; // getTextComplete()
	public static final String Error006 = "Dic006";
	public static final String Error007 = "Dic007";
	public static final String Error008 = "Dic008";
	public static final String Error009 = "Dic009";
	public static final String Error011 = "Dic011";
	public static final String Error012 = "Dic012";
	public static final String Error013 = "Dic013";
	public static final String Error014 = "Dic014";
	public static final String Error015 = "Dic015";
	public static final String Error016 = "Dic016";
	public static final String Error017 = "Dic017";
	public static final String Error018 = "Dic018";
	public static final String Error019 = "Dic019"; // startSetting
	public static final String Error020 = "Dic020"; // showProgram
	public static final String Error021 = "Dic021"; // executeSearch
	public static final String Error022 = "Dic022";
	public static final String Error024 = "Dic024";
	public static final String Error025 = "Dic025";
	public static final String Error026 = "Dic026";
	public static final String Error027 = "Dic027";
	public static final String Error028 = "Dic028";
	public static final String Error029 = "Dic029";
	/**
	 * In Main, shared by loadNativeAd, its load listener, isLoadNative and addNativeAds.
	 */
	public static final String Error030 = "Dic030"; // admob native
	public static final String Error031 = "Dic031";
	public static final String Error032 = "Dic032";
	public static final String Error033 = "Dic033";
	public static final String Error034 = "Dic034";
	public static final String Error035 = "Dic035"; // executeSearch
	/**
	 * In Main, used by the suggestion item click and by the UI posts in executeSearch.
	 */
	public static final String Error036 = "Dic036"; // execute
	public static final String Error037 = "Dic037"; // reloadComplete
	public static final String Error038 = "Dic038"; // showDropDownInput
	public static final String Error039 = "Dic039";
}
