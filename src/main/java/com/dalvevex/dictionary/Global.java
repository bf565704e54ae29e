/*
 * Holds app-wide state and helpers built on ArbLangGlobal. It opens the database and starts a
 * rebuild when the stored version differs, and turns word encryption on or off by developer mode.
 * It keeps Favorite and History rows as (DicID, Type) pairs, where Type 0 refers to a Latin id and
 * Type 1 to an Arabic id. searchFav turns either table into a word list for display.
 */
package com.dalvevex.dictionary;

import com.dalvevex.arbactivity.ArbLangGlobal;
import com.dalvevex.arbsqlserver.ArbDbCursor;
import com.dalvevex.arbsqlserver.ArbDbSQL;
import com.dalvevex.arbstandard.ArbTextAES;

public class Global extends ArbLangGlobal
{
	/* Check update Version ******/
	public  static final String versionUpdate 	   = "20.0.0.3"; 
	public  static final int 	databaseUpdate	   = 3;
	/**
	 * Passed by CreateDB to ArbAES.decryptFile when it reads the encrypted Latin resources.
	 */
	public  static final String keyPass 		   = "<AES_KEY>";
	
	public static Main act;
	
	/**
	 * Returns true only when the database opens and the stored version equals versionUpdate. On a
	 * mismatch it starts CreateDB, which rebuilds in the background and calls act.showProgram
	 * itself when done, so false does not always mean failure.
	 */
	public static boolean OpenConnection()
	{
		try
		{			
			String dbName = "Data.1.0.0.2"; 
			Global.addMes("OpenConnection");
			
			Global.con =  new ArbDbSQL(Global.act, dbName, true);
			
			if (Global.con.open())
			{				
				if (!Setting.Version.equals(Global.versionUpdate))
        		{
					CreateDB createDB = new CreateDB();
					createDB.Execute();
	    			
	    			return false;
        		}   
				else
				{ return true; }				
			}    	 			
		}
		catch (Exception e)
    	{ Global.addError(Meg.Error002, e); }	    
		return false;
	}
	
	final static public String decryptAES(String data) 
	{ 
		// In developer mode both directions return the text unchanged, so Latin words are stored
		// and matched as plain text.
		if (TypeApp.isDeveloperDatabase)
		{ return data; }
		else
		{ return ArbTextAES.decrypt(data); }
		
	}
	
	final static public String encryptAES(String data) 
	{ 		
		if (TypeApp.isDeveloperDatabase)
		{ return data; }
		else
		{ return ArbTextAES.encrypt(data); }
	}
	
	final static public void showMes(int resID)
	{  
		try
		{			
	        showMes(act, resID);	             									
    	} catch (Exception ex){}
    }
	
	public static boolean isFAV(int dicID, int type)
	{
		try
		{
			int count = Global.con.getCount("Favorite", "DicID = " + Integer.toString(dicID) + " and Type = " + Integer.toString(type));
			if (count > 0) return true;
		}
		catch (Exception e)
    	{ Global.addError(Meg.Error027, e); }  	 
		
		return false;
	}
	
	public static void setFAV(int dicID, int type)
	{
		try
		{
			// Toggles the pair: an existing favourite is removed and a missing one is added.
			if (isFAV(dicID, type))
			{
				String SQL = " delete from Favorite where (DicID = " + Integer.toString(dicID) + ")";
				SQL += " and (Type = " + Integer.toString(type) + ")";
    			
				Global.con.execute(SQL);
			}
			else
			{
				String SQL = " insert into Favorite (DicID, Type) values (" + Integer.toString(dicID) + ", " + Integer.toString(type) + ")";
				Global.con.execute(SQL);
			}
		}
		catch (Exception e)
    	{ Global.addError(Meg.Error028, e); }  
	}
	
	public static void addHistory(int dicID, int type)
	{
		try
		{
			// Deleting first keeps one History row per pair, so repeated lookups do not pile up
			// duplicates.
			String SQL = " delete from History where (DicID = " + Integer.toString(dicID) + ")";
			SQL += " and (Type = " + Integer.toString(type) + ")";
			
			Global.con.execute(SQL);
			
			SQL = " insert into History (DicID, Type) values (" + Integer.toString(dicID) + ", " + Integer.toString(type) + ")";
			Global.con.execute(SQL);			
		}
		catch (Exception e)
    	{ Global.addError(Meg.Error028, e); }  
	}

	public static boolean searchFav(String table, int titleID, boolean isClear)
	{		
	    try
        {   
			int maxCount = 1000;
	    	int index = -1;
	    	
	    	TWord[] listWord = new Global.TWord[maxCount];
			for (int i = 0; i < maxCount; i++)
			{ listWord[i] = null; }
						    	
	    	// The Type condition in each join picks the word table, and Coalesce turns a missing
	    	// word into an empty string; the LIMIT equals the array size of 1000, so index never
	    	// passes 999.
	    	String SQL = " select Fav.id, Fav.Type, Coalesce(Latin.word, '') as LatinWord, Coalesce(Arabic.word, '') as ArabicWord from " + table + " as Fav " + 
	    		" left join Latin on (Latin.id = Fav.DicID and Fav.Type = 0) " + 
	    		" left join Arabic on (Arabic.id = Fav.DicID and Fav.Type = 1) " + 
	    		" order by Fav.id DESC  LIMIT " + Integer.toString(maxCount);
	    	
	    	ArbDbCursor cursor = null;
        	cursor = Global.con.rawQuery(SQL);        	 
		       
			try
			{
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false)
	        	{
					index++;
					listWord[index] = new Global.TWord();
					// Type 0 rows are Latin and get decrypted; any other Type is read from the
					// Arabic column.
					listWord[index].isRight = (cursor.getInt("Type") == 0) ? false : true;		
					
					if (listWord[index].isRight)
					{ listWord[index].word = cursor.getStr("ArabicWord"); }
					else
					{ listWord[index].word = Global.decryptAES(cursor.getStr("LatinWord")); }
					
		        	cursor.moveToNext();
	        	}  
			}
			finally
			{ if (cursor != null ) cursor.close(); }					
			
			// With no rows the list is left untouched and false is returned.
			if (index == -1) return false;
			
        	List.execute(new AdapterWord(listWord, false, false), titleID, isClear);	 
        	
        	return true;
        }
        catch(Exception e)
        {  Global.addError(Meg.Error031, e); }
	    return false;
	}	
	
	/**
	 * isRight is true when word comes from the Arabic table, as both ExcuteDictioary.execute and
	 * searchFav set it.
	 */
	public static class TWord 
	{
		int id = 0;
		String word = "";

		boolean isFav = false;
		boolean isRight = false;
	}

}
