/*
 * Rebuilds the dictionary database on a worker thread. It drops the old tables, runs the table
 * script and loads the Arabic words, the Latin–Arabic relation pairs and the encrypted Latin words
 * from numbered raw resources. It then stamps the version and returns to the activity. Each loader
 * splits its text on ';' into "left=right" entries and inserts them through one compiled
 * statement, committing in batches. The instance fields idTable, which supplies Relation ids, and
 * indexProgress, which counts inserted rows for the bar, are updated from the worker thread, while
 * the bar itself is changed only on the UI thread.
 */
package com.dalvevex.dictionary;

import android.app.ProgressDialog;
import android.view.View;

import com.dalvevex.arbsqlserver.ArbDbStatement;
import com.dalvevex.arbstandard.ArbAES;
import com.dalvevex.arbstandard.ArbFile;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CreateDB
{	
	/**
	 * Returns at once after starting the worker; the blocking dialog stays up until the worker's
	 * finally block cancels it, whether the rebuild succeeds or throws.
	 */
	public void Execute()
	{
		final ProgressDialog progDailog = ProgressDialog.show
				(Global.act, "", Global.act.getString(R.string.arb_start_setting), true);
		
		new Thread()
	    {
	      @Override
	      public void run()
	      {
	    	 try 
	    	 {
	    		 Global.addMes("CreateDB");
	    		 
	    		 /* Delete Tables *****/
	    		 dropTables();
	    		 
		         /* Create Table *****/   	          
	    		 Global.con.executeFile(R.raw.tables);
		             
	    		 /* Create Data *******/ 	    
	    		 setMaxProgressBar(maxProgress);
	  			LoadFile("Arabic", "ar", false);
		             
		          // Relations are loaded between the two word tables; LoadRelation resets idTable,
		          // so the rows counted while loading Arabic do not shift the Relation ids.
		          LoadRelation(TypeApp.langLatin);
		          LoadFile("Latin", TypeApp.langLatin, true);
		             
		          // Outside developer mode, words that no relation pair refers to are deleted;
		          // this needs the Relation rows already loaded, so it comes after every loader.
		          if (TypeApp.isDeveloperDatabase == false)
		          {
		        	  Global.con.execute("delete from Latin where id not in (select LatinID from Relation)");
		        	  Global.con.execute("delete from Arabic where id not in (select ArabicID from Relation)");
		          }

		          // The loaders catch and log their own errors, so the version is stamped even
		          // when one file failed; only an exception that reaches this try, such as one
		          // from the table script, skips it.
		          Setting.setVersion();	

		          /* Close Program ********/	        	  
		          Global.act.runOnUiThread(new Runnable()
		          {	      
		        	  public void run() 
		        	  {
		        		  // Views may only be changed on the UI thread, so the switch to the main
		        		  // program is posted there.
		        		  Global.act.showProgram();
		        	  } 
		          });
		         		             
	    	 } 
	    	 catch (Exception e) 
	    	 {  Global.addError(Meg.Error002, e); } 
	    	 finally
	    	 { progDailog.cancel(); }
	      }
	    }.start();
	}
	
	/**
	 * Each drop has its own try, so a table that does not exist, as on a first install, does not
	 * stop the remaining drops; errors are discarded.
	 */
	private void dropTables()
	{
		/****** Latin*****/
		try
        { 
			Global.con.execSQL("DROP TABLE Latin");            
        }
        catch (Exception e) { }
		
		/****** Arabic*****/
		try
        { 
			Global.con.execSQL("DROP TABLE Arabic");            
        }
        catch (Exception e) { }
		
		/****** Relation*****/
		try
        { 
			Global.con.execSQL("DROP TABLE Relation");            
        }
        catch (Exception e) { }
		
		/****** Favorite*****/
		try
        { 
			Global.con.execSQL("DROP TABLE Favorite");            
        }
        catch (Exception e) { }
		
		/****** History*****/
		try
        { 
			Global.con.execSQL("DROP TABLE History");            
        }
        catch (Exception e) { }
	}
	

	/*********** LoadFile(String tableName, String lang, boolean isAES) *****/ 	
	private void LoadFile(String tableName, String lang, boolean isAES)
	{ 
		try
		{	
			// Probes word_<lang>_1 to word_<lang>_10 and skips any rawID of 0, so gaps in the
			// numbering are allowed; for example, with only word_ar_1 and word_ar_3 present, those
			// two load in that order.
			for (int i = 1; i <= 10; i++)
			{				
				int rawID = ArbFile.getRawID(Global.act, "word_" + lang + "_"+ Integer.toString(i));
				
				if (rawID != 0)
				{
					if (isAES)
					{ FileToTableDecrypt(tableName, rawID); }
					else
					{ FileToTable(tableName, rawID); }
				}
			}				
		}
		catch (Exception ex) 
		{  Global.addError(Meg.Error024, ex); }    
	} 
	
	private void LoadRelation(String lang)
	{ 
		try
		{	
			// Relation ids restart at 1 here and then keep counting across every relation file of
			// this call.
			idTable = 0;

			for (int i = 1; i <= 10; i++)
			{				
				int rawID = ArbFile.getRawID(Global.act, "relation_" + lang + "_"+ Integer.toString(i));
				
				if (rawID != 0)
				{	FileToRelation(rawID); }
			}        	        	    							
		}
		catch (Exception ex) 
		{  Global.addError(Meg.Error025, ex); }   
	} 
	
	
	/*********** FileToTableDecrypt(String tableName, int rawID) *****/ 
	private int idTable = 0;
	/**
	 * Decrypts the whole resource into one string with Global.keyPass, then cuts it into
	 * ';'-terminated pieces, trims each piece and inserts those with a non-empty part before the
	 * first '=' as id and word. Example: "7=house; =x;;8=tree" inserts (7, house) and skips "=x"
	 * and the empty piece, and "8=tree" is dropped because no ';' follows it.
	 */
	private void FileToTableDecrypt(String tableName, int rawID)
	{	
		ArbAES arbAES = new ArbAES();
		String decStr= arbAES.decryptFile(Global.act, rawID, Global.keyPass);
            
		try
		{              				
			Global.con.transactionBegin();				
			String sql = " insert into " + tableName + " (id, word) values (?, ?) ";
			ArbDbStatement stat = Global.con.compileStatement(sql);
			
			int count = 0;
			while (decStr.indexOf(";") >= 0)
			{
				count++;
				// count includes skipped pieces, so every 5000th piece commits, begins a new
				// transaction and recompiles the statement, which keeps each transaction bounded.
				if (count % 5000 == 0)
				{ 
					Global.con.transactionSuccess();
					Global.con.transactionBegin();
					
					stat.close();
					stat = Global.con.compileStatement(sql);
				}
				
				String str = decStr.substring(0, decStr.indexOf(";"));                               
				decStr = decStr.substring(decStr.indexOf(";")+1, decStr.length()); 
                            
				str = str.trim();
				if (!str.equals(""))
				{   
					int index = str.indexOf("=");
                        
            		// index > 0 rejects pieces without '=' (index -1) and those with an empty id
            		// (index 0); only the first '=' splits, so a word may itself contain '='.
            		if (index > 0)
            		{      
            			idTable++;	 
            			                			                			                			
            			String id = str.substring(0, index);
                        String word = str.substring(index+1, str.length());                       
                        
                        stat.bindStr(1, id);
                        // Stored through Global.encryptAES, which leaves the text as it is in
                        // developer mode; ExcuteDictioary encrypts the search key the same way
                        // before it compares against the Latin table.
                        stat.bindStr(2, Global.encryptAES(word));
                        stat.executeInsert();  
                        setIncProgressBar();
            		}                                   
				}        				         				
			}
			Global.con.transactionSuccess();    	
			stat.close();
		}
		catch (Exception e) 
		{ Global.addError(Meg.Error003, e); Global.con.transactionEnd(); }
	}
	
	/**
	 * Reads the resource line by line and appends each line without its line break, so an entry
	 * may span lines and one line may hold several entries. Complete ';'-terminated entries are
	 * cut off and inserted as plain id and word, and a trailing partial entry waits for the next
	 * line.
	 */
	private void FileToTable(String tableName, int rawID)
	{
		InputStream is = Global.act.getResources().openRawResource(rawID);
		BufferedReader reader = new BufferedReader(
            new InputStreamReader(is)
		);          
        
        String decStr = "";
        String line = "";
        
        try
        { 
        	Global.con.transactionBegin();				
    		String sql = " insert into " + tableName + " (id, word) values (?, ?) ";
    		ArbDbStatement stat = Global.con.compileStatement(sql);
    		
    		int count = 0;
    		
            while ((line = reader.readLine()) != null)
            {
            	decStr += line;
            	
            	count++;
				// Here count is lines read, not entries, so a batch is committed every 500 lines.
				if (count % 500 == 0)
				{ 
					Global.con.transactionSuccess();
					Global.con.transactionBegin();
					
					stat.close();
					stat = Global.con.compileStatement(sql);
				}
            	
				while (decStr.indexOf(";") >= 0)
				{					 
					String str = decStr.substring(0, decStr.indexOf(";"));                               
					decStr = decStr.substring(decStr.indexOf(";")+1, decStr.length()); 
		                            
					str = str.trim();
					if (!str.equals(""))
					{   
						int index = str.indexOf("=");
		                        
		        		if (index > 0)
		        		{      
		        			idTable++;	 
		        			                			                			                			
		        			String id = str.substring(0, index);
		                    String word = str.substring(index+1, str.length());                       
		                        
		                    stat.bindStr(1, id);
		                    // Bound unchanged; this path loads the Arabic table, which
		                    // ExcuteDictioary queries as plain text.
		                    stat.bindStr(2, word);
		                    stat.executeInsert();  
		                    setIncProgressBar();
		        		}                                   
					}        				         				
				}
            	
            }
			Global.con.transactionSuccess(); 
			stat.close();
        }
	    catch (Exception e) 
	    { Global.addError(Meg.Error026, e); Global.con.transactionEnd(); }		 
	    finally
	    { try { reader.close(); } catch (Exception e) { } }
	}
	
	/**
	 * Parses "latinID=arabicID" entries exactly like FileToTable and gives each row the next
	 * idTable value; example: with idTable at 0, "3=10;4=12;" inserts (1, 3, 10) and (2, 4, 12).
	 */
	private void FileToRelation(int rawID)
	{	
		InputStream is = Global.act.getResources().openRawResource(rawID);
		BufferedReader reader = new BufferedReader(
            new InputStreamReader(is)
		);          
        
        String decStr = "";
        String line = "";
        
        try
        { 
        	Global.con.transactionBegin();	   				
    		ArbDbStatement stat = Global.con.compileStatement("insert into Relation (id, LatinID, ArabicID)values(?, ?, ?)");
    		
    		int count = 0;
    		
            while ((line = reader.readLine()) != null)
            {
            	decStr += line;
            	
            	count++;
				if (count % 500 == 0)
				{ 
					Global.con.transactionSuccess();
					Global.con.transactionBegin();
					
					stat.close();
					stat = Global.con.compileStatement("insert into Relation (id, LatinID, ArabicID)values(?, ?, ?)");
				}
            	
				while (decStr.indexOf(";") >= 0)
				{					 
					String str = decStr.substring(0, decStr.indexOf(";"));                               
					decStr = decStr.substring(decStr.indexOf(";")+1, decStr.length()); 
		                            
					str = str.trim();
					if (!str.equals(""))
					{   
						int index = str.indexOf("=");
		                        
		        		if (index > 0)
		        		{      
		        			idTable++;	 
		        			                			                			                			
		        			String latinID = str.substring(0, index);
		                    String arabicID = str.substring(index+1, str.length());                       
		                        
		                    stat.bindInt(1, idTable);
		                    stat.bindStr(2, latinID);
		                    stat.bindStr(3, arabicID);
		                    stat.executeInsert();
		                    setIncProgressBar();
		        		}                                   
					}        				         				
				}
            }
			Global.con.transactionSuccess(); 
			stat.close();
        }
	    catch (Exception e) 
	    { Global.addError(Meg.Error039, e); Global.con.transactionEnd(); }		 
	    finally
	    { try { reader.close(); } catch (Exception e) { } }
	}
	

	
	/*********** setProgressBar *****/ 	
	private final int maxCount = 500;
	/**
	 * Both limits are 500 and progress is counted in thousands of rows, so a full bar stands for
	 * 500,000 rows inserted by all three loaders.
	 */
	private final int maxProgress = 500;
	private int indexProgress = 0;
	private void setMaxProgressBar(final int max)
	{
		Global.act.runOnUiThread(new Runnable()
	    {	      
	           public void run() 
	           {
	        	   try
	        	   {
	        		   // The reset runs whenever the UI thread executes this runnable, not when
	        		   // setMaxProgressBar returns.
	        		   indexProgress = 0;
	        		   Global.act.progressCreate.setMax(max);
	        		   Global.act.progressCreate.setVisibility(View.VISIBLE);
	        		   Global.act.textProgress.setVisibility(View.VISIBLE);
	        	   }
	        	   catch (Exception ex)
	        	   {
	        		   Global.addError(Meg.Error039, ex);
	        	   }
	           }
	     });				
	}
	
	/**
	 * Called from the worker thread for every inserted row; the posted runnable reads
	 * indexProgress when it runs, so the value shown can be ahead of the row that triggered it.
	 */
	private void setIncProgressBar()
	{
		indexProgress++;
		// the UI is only refreshed once every 1000 inserted rows
		if (indexProgress % 1000 != 0) return;
				
         Global.act.runOnUiThread(new Runnable()
         {	      
        	 public void run() 
             {
        		 try
        		 {        			 
        			 Global.addMes("indexProgress: " + Integer.toString(indexProgress/1000));        			 
        			 // The text shows maxCount first and then thousands done; for example, after
        			 // 42,000 rows it reads "500/42" and the bar stands at 42 of 500.
        			 Global.act.textProgress.setText(Integer.toString(maxCount) + "/" + Integer.toString(indexProgress/1000)); 
        			 Global.act.progressCreate.setProgress(indexProgress/1000);
        		 }
        		 catch (Exception ex)
        		 {
        			 Global.addError(Meg.Error039, ex);
        		 }
             }
         });		
	}	
}
