/*
 * Receives a broadcast whose "data" extra holds a word, looks the word up through ExcuteDictioary,
 * shows every translation in one long toast and, if enabled, speaks the word.
 */
package com.dalvevex.dictionary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class DictReceiver extends BroadcastReceiver 
{	
	@Override
	public void onReceive(Context context, Intent intent) 
	{		
		// Any failure here, such as an intent without extras, is discarded, so a bad broadcast
		// shows nothing.
		try
    	{  
            Bundle extras = intent.getExtras();
            String currentWord = extras.getString("data").trim();           
            
            Global.addMes("searchWord Receiver: " + currentWord);           
            searchWord(context, currentWord);
        }
        catch(Exception e) { }  
	}	
		
	private void searchWord(Context context, String currentWord)
	{
		try 
		{  			
			if (currentWord.equals("")) { return; }
			
			ExcuteDictioary.currentWord = currentWord;			
			
			// Capitalises the first character and lowercases the rest before the lookup; for
			// example, "hELLO" becomes "Hello".
			String searchWord = currentWord.substring(0, 1).toUpperCase() + currentWord.substring(1, currentWord.length()).toLowerCase();
			
			Global.TWord[] listWord = ExcuteDictioary.execute(searchWord);			
			// execute fills its results from index 0 with no gaps, so an empty first slot means
			// nothing was found.
			if (listWord[0] == null)
			{
				Global.showMes(R.string.arb_not_found);
				return;
			}		            
			
			String listString = "";
	        for (int i = 0; i < listWord.length; i++)
	        { 
	        	if (listWord[i] == null) continue;
	        	
	        	if (!listString.equals("")) { listString += "\n"; }
	        	listString += listWord[i].word; 
	        }
	        
	        showMes(context, listString);	             						
			
	        if (Setting.isAutoSpeak)
	        {
	        	// isRightWord comes from the execute call above; the second speakOutMain argument
	        	// is true when the match was on the Arabic side.
	        	if (ExcuteDictioary.isRightWord)
	        	{ Global.act.speakOutMain(searchWord, false); }
	        	else
	        	{ Global.act.speakOutMain(searchWord, true); }
	        } 			
    	}    	
    	catch (Exception ex)
    	{  Global.addError(Meg.Error019, ex); }	
	}
	
	private void showMes(Context context, final String mes)
	{  
		try
		{  
	        Toast.makeText(context, mes, Toast.LENGTH_LONG).show();			
		}
    	catch (Exception ex)
    	{ Global.addError(Meg.Error019, ex); }	
    }
}
