/*
 * Looks up a word and returns up to 100 translations. It tries, in order, an exact match on the
 * encrypted Latin table, an exact Arabic match, two sets of Arabic letter variants and a match
 * with one kind of mark character removed, and stops at the first step that yields an id. That id
 * is joined through Relation to the words of the other language. The matched side and id are also
 * left in static fields, which DictReceiver reads after the call.
 */
package com.dalvevex.dictionary;

import com.dalvevex.arbsqlserver.ArbDbCursor;

public class ExcuteDictioary
{		
	public static String 	currentWord = "";
	/**
	 * True after a match in the Latin table, which means the returned words are Arabic; each step
	 * that finds a match sets it.
	 */
	public static boolean 	isRightWord = false;
	public static int 		currentID = 0;
	
	public static Global.TWord[] execute(String value)
	{	
		Global.TWord[] searchResult = new Global.TWord[100];
    	try
        {  
    		for (int i = 0; i < 100; i++)
    		{ searchResult[i] = null; }
    		
    		String key = value.trim();
    		// A blank key returns the array with every slot null, which callers treat as not
    		// found.
    		if (key.equals("")) { return searchResult; }

    		// quotes doubled so the word can be embedded in SQL literals
    		String sqlKey = key.replace("'", "''");

    		int dicID = 0;
    		String listWord = "";
    		
    		ArbDbCursor cursor = null;
    		
   			/* Step 1 English **/
   			String SWord = Global.encryptAES(key).replace("'", "''");
   			
   			// The key is encrypted the same way CreateDB stored the Latin words and compared as
   			// text, so a match needs encryptAES to give the same output it gave when the row was
   			// loaded.
   			final String SQLAllWord = " select id , word" + 
				" from Latin " + 
				" where word = '" + SWord + "' " + 					
				" order by word";
   			cursor = Global.con.rawQuery(SQLAllWord);        	 
   			try
   			{
   				cursor.moveToFirst();
   				// Only the first row is used; isAfterLast right after moveToFirst means the query
   				// returned nothing.
   				if (!cursor.isAfterLast())
   				{	        			
   					dicID = cursor.getInt("id");
   					isRightWord = true;
   				}
   			}
   			finally
   			{ cursor.close(); }
    		
			/* Step 2 Arabic 1*****/
			if (dicID == 0)
   			{	    		
	   			final String SQLArWord = " select id , word" + 
				" from Arabic " + 
				" where word = '" + sqlKey + "' " +					
				" order by word";
	   			cursor = Global.con.rawQuery(SQLArWord);        	 
	   			try
	   			{
	   				cursor.moveToFirst();
	   				if (!cursor.isAfterLast())
	   				{	        			
	   					dicID = cursor.getInt("id");
	   					isRightWord = false;
	   				}
	   			}
	   			finally
	   			{ cursor.close(); }
   			}
			
			/* Step 3 Arabic 2 */
			if (dicID == 0)
			{
				// GetListWord returns an empty string when the key has none of the letters it
				// swaps, and the step is then skipped.
				listWord = GetListWord(sqlKey);
    	
				if (!listWord.equals("")) 
    	 		{
					final String SQLAlWord2 = " select id , word" + 
					" from Arabic " + 
					" where word in (" + listWord + ") " +					
					" order by word";
					cursor = Global.con.rawQuery(SQLAlWord2);        	 
					try
					{
						cursor.moveToFirst();
						if (!cursor.isAfterLast())
						{	        			
							dicID = cursor.getInt("id");
							isRightWord = false;
						}
					}
					finally
					{ cursor.close(); }
    	 		}
			}	    	    		
			
			/* Step 4 Arabic 3*****/
			if (dicID == 0)
			{
				listWord = GetListWord2(sqlKey);
    	
				if (!listWord.equals("")) 
				{
					final String SQLAlWord2 = " select id , word" + 
					" from Arabic " + 
					" where word in (" + listWord + ") " +					
					" order by word";
					cursor = Global.con.rawQuery(SQLAlWord2);        	 
					try
					{
						cursor.moveToFirst();
						if (!cursor.isAfterLast())
						{	        			
							dicID = cursor.getInt("id");
							isRightWord = false;
						}
					}
					finally
					{ cursor.close(); }
				}
			}	
			
			/* Step 5 Arabic 4 *****/
			if (dicID == 0)
			{
				// Each REPLACE removes every copy of one of eight mark characters, so a stored
				// word matches only if dropping a single kind of mark gives exactly the key; words
				// carrying two different kinds are not found here.
				final String SQLArWord2 = " select id , word" + 
					" from Arabic " + 
					" where REPLACE(word, 'ّ', '') = '" + sqlKey + "' " +
					" or REPLACE(word, 'َ', '') = '" + sqlKey + "' " +   						
					" or REPLACE(word, 'ً', '') = '" + sqlKey + "' " +
					" or REPLACE(word, 'ُ', '') = '" + sqlKey + "' " +
					" or REPLACE(word, 'ٌ', '') = '" + sqlKey + "' " + 
					" or REPLACE(word, 'ْ', '') = '" + sqlKey + "' " +
					" or REPLACE(word, 'ِ', '') = '" + sqlKey + "' " +
					" or REPLACE(word, 'ٍ', '') = '" + sqlKey + "' " + 
					" order by word";
    			
				cursor = null;
				// Unlike the earlier steps, a failure here is caught and logged as Error022
				// locally, which leaves dicID at 0 and the result empty.
				try
				{
					cursor = Global.con.rawQuery(SQLArWord2);        	 
	    			
					cursor.moveToFirst();
					if (!cursor.isAfterLast())
					{	        			
						dicID = cursor.getInt("id");
						isRightWord = false;
					}
				}
				catch (Exception ex)
		    	{ Global.addError(Meg.Error022, ex); }
				finally
				{
					if (cursor != null) cursor.close();
				}
			}
			
			/* Last Step Read Relation */
			if (dicID > 0)
			{	
				currentID = dicID;
				String SQL = "";	    			
				// A Latin id yields its Arabic words and an Arabic id yields its Latin words.
				if (isRightWord)
	    		{
    				SQL = " select Arabic.id , word" + 
    					" from Arabic " +  
    					" INNER JOIN Relation ON ( Relation.ArabicID = Arabic.id ) " +
    					" where Relation.LatinID = " + Integer.toString(dicID) + " " + 					
    					" order by Arabic.id";
	    		}
	    		else
	    		{
    				SQL = " select Latin.id , word" + 
    					" from Latin " +  
    					" INNER JOIN Relation ON ( Relation.LatinID = Latin.id ) " +
    					" where Relation.ArabicID = " + Integer.toString(dicID) + " " + 					
    					" order by Latin.id";		    				
	    		}	    			
		        	   			
			   	cursor = Global.con.rawQuery(SQL);        	 
	   			try
	   			{
	   				cursor.moveToFirst();
				
	   				int index = -1;
    			
	   				// index < 99 stops after the hundredth row, so the fixed array is never
	   				// overrun.
	   				while (cursor.isAfterLast() == false && index < 99)
	   				{	    					        				
						index++;
						
    					String data = cursor.getStr("word");
    					// Latin words are stored encrypted and come back decrypted; Arabic words
    					// are stored as plain text.
    					if (!isRightWord)
    					{
    						data = Global.decryptAES(data);
    					}
					
    					searchResult[index] = new Global.TWord();
    					searchResult[index].word = data;
    					searchResult[index].id = cursor.getInt("id");
    					searchResult[index].isRight = isRightWord;
					
    					cursor.moveToNext();
	   				}
	   			}
	   			finally
	   			{ cursor.close(); }
			}
        }
    	catch (Exception ex)
    	{ Global.addError(Meg.Error007, ex); }  
    	return searchResult;
    }
	
	/**
	 * Builds a quoted, comma-separated SQL list of the key and three variants, in which every copy
	 * of the first of four letter forms found is replaced by each of the other three. Only the
	 * first matching branch applies, so a key that mixes two forms varies only the one checked
	 * first. The caller must double the quotes beforehand.
	 */
	public static String GetListWord(String key)
	{
    	try
        {  
        	String listWord = "";
        	if (key.indexOf("ا") >= 0)
        	{
        		listWord = "'" + key + "'";
        		listWord += ", '" + key.replace("ا", "أ") + "'";
        		listWord += ", '" + key.replace("ا", "إ") + "'";
        		listWord += ", '" + key.replace("ا", "آ") + "'";
        	}
        	else if (key.indexOf("أ") >= 0)
        	{
        		listWord = "'" + key + "'";
        		listWord += ", '" + key.replace("أ", "ا") + "'";
        		listWord += ", '" + key.replace("أ", "إ") + "'";
        		listWord += ", '" + key.replace("أ", "آ") + "'";
        	}
        	else if (key.indexOf("إ") >= 0)
        	{
        		listWord = "'" + key + "'";
        		listWord += ", '" + key.replace("إ", "أ") + "'";
        		listWord += ", '" + key.replace("إ", "ا") + "'";
        		listWord += ", '" + key.replace("إ", "آ") + "'";        		
        	}
        	else if (key.indexOf("آ") >= 0)
        	{
        		listWord = "'" + key + "'";
        		listWord += ", '" + key.replace("آ", "أ") + "'";
        		listWord += ", '" + key.replace("آ", "إ") + "'";
        		listWord += ", '" + key.replace("آ", "ا") + "'";
        	}
        	return listWord;	    
        }
        catch(Exception ex)
        { Global.addError(Meg.Error007, ex);  }
    	return "";
	}
	
	/**
	 * Works like GetListWord for a pair of letter forms and gives two quoted items, or an empty
	 * string when neither form occurs.
	 */
	public static String GetListWord2(String key)
	{
    	try
        {  
        	String listWord = "";
        	if (key.indexOf("ة") >= 0)
        	{
        		listWord = "'" + key + "'";
        		listWord += ", '" + key.replace("ة", "ه") + "'";        		
        	}
        	else if (key.indexOf("ه") >= 0)
        	{
        		listWord = "'" + key + "'";
        		listWord += ", '" + key.replace("ه", "ة") + "'";        		
        	}
        	
        	return listWord;	    
        }
        catch(Exception ex)
        { Global.addError(Meg.Error007, ex);  }
    	return "";
	}
}
