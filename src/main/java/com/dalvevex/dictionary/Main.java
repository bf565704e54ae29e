/*
 * Runs the main screen of a word dictionary: after startup it swaps the splash layout for the main
 * one, wires a search box with autocomplete, a row of image buttons and a result list, and manages
 * ads. A lookup runs on a background thread in executeSearch and posts list, button and progress
 * updates back through Global.act. The result of the last lookup lives in the static fields
 * ExcuteDictioary.currentID, currentWord and isRightWord, which the button handler and checkFav
 * read to speak, favorite or mark the word. The flags isExecuteSearch, isExecuteClick and
 * isItemClick keep the autocomplete dropdown from opening while a search runs or after a
 * suggestion is picked.
 */
package com.dalvevex.dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbactivity.ArbSpeechActivity;
import com.dalvevex.arbadmob.ArbSpeechAdmob;
import com.dalvevex.arbads.ArbMoreOnline;
import com.dalvevex.arbsqlserver.ArbDbCursor;
import com.dalvevex.arbstandard.ArbAutoCompleteTextView;
import com.dalvevex.arbstandard.ArbDeveloper;
import com.dalvevex.arbstandard.ArbGlobal;

public class Main extends ArbSpeechAdmob {
	
	/**
	 * Stored as view tags in startSetting and compared in button_clicker.onClick, so each value
	 * only has to differ from the others.
	 */
	private final int speakerID = 0, exampleID = 1, conversationID = 2, searchID = 3,
	favID = 4, showFavID = 6, showHistoryID = 7;
	
	private ImageView imageSpeaker, imageExample,
	imageConversation, imageSearch, imageFav, imageShowFav, imageShowHistory;
	
	private ArbAutoCompleteTextView editInput;
	private ListView listWord;
	private ProgressBar progressBar;
	public ProgressBar progressCreate;
	public TextView textProgress;
	/**
	 * Replaced by the arrays returned from the lookup and spelling classes; executeSearch treats a
	 * null first slot as no match.
	 */
	private Global.TWord[] wordHold = new Global.TWord[100];
	private Global.TWord[] correctHold = new Global.TWord[100];
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ArbDeveloper.reloadDeveloperOption(this);
		TypeApp.StartTypeApp(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		try {
			// Background threads in this class post UI work through Global.act, so it must be set
			// before any search can start.
			Global.act = this;
			progressCreate = findViewById(R.id.progressCreate);
			textProgress = findViewById(R.id.textProgress);
			startTimer(0);
		} catch (Exception e) {Global.addError(Meg.Error019, e);}
	}
	
	@Override
	public void startSetting() {
		super.startSetting();
		try {
			editInput = findViewById(R.id.editInput);
			listWord = findViewById(R.id.listAnswer);
			
			imageSpeaker = findViewById(R.id.imageSpeaker);
			imageSpeaker.setTag(speakerID);
			// Each button gets the same listener class, and the Integer tag set just above tells
			// onClick which action to run.
			imageSpeaker.setOnClickListener(new button_clicker());
			imageShowFav = findViewById(R.id.imageShowFav);
			imageShowFav.setTag(showFavID);
			imageShowFav.setOnClickListener(new button_clicker());
			imageShowHistory = findViewById(R.id.imageShowHistory);
			imageShowHistory.setTag(showHistoryID);
			imageShowHistory.setOnClickListener(new button_clicker());
			imageExample = findViewById(R.id.imageExample);
			imageExample.setTag(exampleID);
			imageExample.setOnClickListener(new button_clicker());
			imageConversation = findViewById(R.id.imageConversation);
			imageConversation.setTag(conversationID);
			imageConversation.setOnClickListener(new button_clicker());

			imageSearch = findViewById(R.id.imageSearch);
			imageSearch.setTag(searchID);
			imageSearch.setOnClickListener(new button_clicker());
			imageFav = findViewById(R.id.imageFav);
			imageFav.setTag(favID);
			imageFav.setOnClickListener(new button_clicker());

			progressBar = findViewById(R.id.progressBar);
			LinearLayout layoutMenu = findViewById(R.id.linearMenu);
			layoutMenu.setOnClickListener(new menu_click());
				
			// Setting empty text fires afterTextChanged, and reloadComplete then finds it equal to
			// inputTextHold (also empty) and clears the suggestion adapter.
			editInput.setText("");
			editInput.setOnEditorActionListener(new Edit_Search());
			editInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable arg0) {
					reloadComplete();
				}
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
			});
			editInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					try {
						// Set before the search so a showDropDownInput post still pending from the
						// last keystroke returns without reopening the list.
						isItemClick = true;
						executeSearch();
						InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(arg1.getWindowToken(), 0);
					} catch (Exception e) {
						Global.addError(Meg.Error036, e);
					}
				}
			});
		} catch (Exception e) {Global.addError(Meg.Error019, e);}
	}
	
	@Override
	public void reloadLanguageReg() {
		super.reloadLanguageReg();
		try {
			Setting.reloadRegister(this);
			More.loadAllFile();
		} catch (Exception e) {Global.addError(Meg.Error019, e);}
	}
	
	@Override
	public boolean openConnection() {
		super.openConnection();
		// The result comes only from Global.OpenConnection; the value returned by the base
		// implementation is discarded.
		return Global.OpenConnection();
	}
	
	@Override
	public void showProgram() {
		super.showProgram();
		try {
			// The speech language is fixed to English before reloadSpeechLanguage applies it.
			typeLang1 = ArbSpeechActivity.SpeechLanguage.English;
			reloadSpeechLanguage();
			Global.addMes("***********showProgram");
			isDoubleClose = true;
			findViewById(R.id.include_splash).setVisibility(View.GONE);
			findViewById(R.id.include_main).setVisibility(View.VISIBLE);
			if (Setting.isStartHelp) startActivity(new Intent(this, HelpActivity.class));
			Setting.startApp();
			if (ArbMoreOnline.isShowAds()) moreApp();
			loadAds();
			
			editInput.requestFocus();
			TextView textTitle = findViewById(R.id.textTitle);
			// A long press on the title opens the base activity's message dialog.
			textTitle.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());
			if (TypeApp.isDeveloperDatabase) {
				textTitle.setText("Developer");
				textTitle.setTextColor(Color.RED);
			}
			// Registers the broadcast receiver; repeated calls return early because of
			// isCheckBroadcastReceiver.
			startBroadcastReceiver(this);
		} catch (Exception e) {Global.addError(Meg.Error020, e);}
	}

	private class button_clicker implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				int seq = (Integer) v.getTag();
				// Favorites and history are listed from storage without needing typed text, so
				// they are handled before the empty-input check.
				if (seq == showFavID) {
					if (!Global.searchFav("Favorite", R.string.arb_fav, false))
						Global.showMes(R.string.arb_there_no_favorite);
					return;
				}
				
				if (seq == showHistoryID) {
					if (!Global.searchFav("History", R.string.arb_history, true))
						Global.showMes(R.string.arb_there_no_history);
					return;
				}
				
				String word = editInput.getText().toString().trim();
				if (word.equals("")) {
					Global.showMes(R.string.arb_please_make_sure_you_entered_word);
					return;
				}
				
				if (seq == speakerID) {
					// When isRightWord is false the call passes true, which speakOutMain ignores,
					// so only the other case is spoken.
					if (ExcuteDictioary.isRightWord) speakOutMain(word, false);
					else speakOutMain(word, true);
				} else if (seq == exampleID) {
					if (!More.searchWord(word, 0, R.string.arb_example, true))
						Global.showMes(R.string.arb_there_no_examples_word);
				} else if (seq == conversationID) {
					if (!More.searchWord(word, 1, R.string.arb_conversations, true))
						Global.showMes(R.string.arb_there_noconversation_sentences);
				} else if (seq == searchID) {
					executeSearch();
				} else if (seq == favID) {
					// The star toggles only when a result is loaded and the box still holds the
					// searched word; e.g. after typing "cat" over a "dog" result it runs a new
					// search instead of saving.
					if (ExcuteDictioary.currentID == 0 || !ExcuteDictioary.currentWord.equals(word)) {
						executeSearch();
					} else {
						if (ExcuteDictioary.currentID > 0) {
				        	// Favorites, history and checkFav all encode the same way: 1 when
				        	// isRightWord is false, 0 when it is true.
				        	int isDictionary = !ExcuteDictioary.isRightWord ? 1 : 0;
				        	Global.setFAV(ExcuteDictioary.currentID, isDictionary);
				        	checkFav();
				        }
					}
				}
			} catch (Exception e) {Global.addError(Meg.Error021, e);}
		}
	}
	
	private class Edit_Search implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the keyboard's search action is consumed; any other action returns false so
			// default handling continues.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				try {
					executeSearch();
					return true;
				} catch (Exception e) {Global.addError(Meg.Error021, e);}
			}
			return false;	
		}
	}
	
	/**
	 * isExecuteSearch covers a running search, isItemClick a picked suggestion; both are read by
	 * reloadComplete and showDropDownInput.
	 */
	private boolean isItemClick = false, isExecuteSearch = false;
	public boolean isExecuteClick = false;
	/**
	 * Runs the lookup on a background thread and posts view changes through Global.act.
	 * isExecuteSearch is set before the thread starts, so reloadComplete and showDropDownInput
	 * stay quiet for the whole search.
	 */
	public void executeSearch() {
		isExecuteSearch = true;
		progressBar.setVisibility(View.VISIBLE);
		new Thread(){
			public void run() {
				try {
					// reset current word
					ExcuteDictioary.currentID = 0; 
			        ExcuteDictioary.isRightWord = false;
			        ExcuteDictioary.currentWord = "";
			        
					boolean isExample = false, isConversations = false;
		        	String word = editInput.getText().toString().trim();
		        	// With empty input no lookup runs, but the block after it still disables the
		        	// example and conversation buttons.
		        	if(!word.equals("")) {
		        		ExcuteDictioary.currentWord = word;
			        	// make first letter is uppercase
				        word = word.substring(0, 1).toUpperCase() + word.substring(1,word.length()).toLowerCase();
				        
				        
				        // The lookup uses the normalized word, e.g. " hELLO " is trimmed and then
				        // cased to "Hello".
				        wordHold = ExcuteDictioary.execute(word);
				        final AdapterWord adapter = new AdapterWord(wordHold, true, false);
			        	// The adapter is built on this thread, but setAdapter must run on the UI
			        	// thread.
			        	Global.act.runOnUiThread(new Runnable() {
							public void run() {
								try {
									// set listview
									listWord.setAdapter(adapter);
						        } catch (Exception e) {Global.addError(Meg.Error035, e);}
							}
						});
				        // A non-null first slot means the lookup found at least one entry.
				        if (word.equals("") || wordHold[0]!=null) {
				        	// not show message if word not found and have correct text
				        	
				        	if(Setting.isAutoSpeak) {
				        		if (ExcuteDictioary.isRightWord) speakOutMain(word, false);
								else speakOutMain(word, true);
				        	}
				        	
				        	// Add to History
				        	int isDictionary = !ExcuteDictioary.isRightWord ? 1 : 0;
				        	// Records the ID that execute stored in currentID, with the same 0/1
				        	// flag used for favorites.
				        	Global.addHistory(ExcuteDictioary.currentID, isDictionary);
				        	
				        	// Only the found/not-found results are kept here; they enable the two
				        	// buttons in the UI post below.
				        	isExample = More.searchWord(word, 0, R.string.arb_example, false);
				        	isConversations = More.searchWord(word, 1, R.string.arb_conversations, false);
			        	} else {
			        		if (Setting.IsSpelling) {
			        			// Spelling suggestions are shown through List.execute when there
			        			// is at least one; otherwise the user gets the not-found message.
			        			correctHold = CorrectDictioary.execute(word);
			        			AdapterWord adapter2 = new AdapterWord(correctHold, true, true);
			        			if (correctHold[0] != null)
			        				List.execute(adapter2, editInput.getText().toString(), false);
			        			else Global.showMes(R.string.arb_not_found);
			        		} else Global.showMes(R.string.arb_not_found);
			        	}
		        	}
		        	
		        	// Copied into final locals so the Runnable can capture them.
		        	final boolean isExample2 = isExample, isConversations2 = isConversations;
					Global.act.runOnUiThread(new Runnable() {
						public void run() {
							try {
								imageExample.setEnabled(isExample2);
					        	imageConversation.setEnabled(isConversations2);
								
					        	checkFav();
					        	// Runs after each search and may show the one interstitial allowed
					        	// per ad load.
					        	executeAds();
					        	
							} catch (Exception e) {Global.addError(Meg.Error036, e);}
						}
					});

		        } catch (Exception e) {Global.addError(Meg.Error021, e);}
				
				finally {
					// The 200 ms pause keeps isExecuteSearch set a little longer, so text changes
					// and dropdown posts in that window still return early before the suggestions
					// are cleared.
					ArbGlobal.sleepThread(200);
					isExecuteSearch = false;Global.act.runOnUiThread(new Runnable() {
						public void run() {
							try {
								progressBar.setVisibility(View.GONE);
								editInput.setAdapter(null);
								editInput.dismissDropDown();
							} catch (Exception e) {Global.addError(Meg.Error036, e);}
						}
					});
				}
		    }
		}.start();
	}
	
	/**
	 * Resets the star to empty first, so it shows filled only while the current result exists and
	 * is stored as a favorite.
	 */
	public void checkFav() {
		try {
        	imageFav.setImageResource(R.drawable.but_fav_false);
        	if (ExcuteDictioary.currentID > 0) {
	        	int isDictionary = !ExcuteDictioary.isRightWord ? 1 : 0;
	        	if (Global.isFAV(ExcuteDictioary.currentID, isDictionary))
	        		imageFav.setImageResource(R.drawable.but_fav_true);
	        }
		} catch (Exception e) {Global.addError(Meg.Error021, e);}
	}
	
	/**
	 * Takes a View so it can be bound as a click handler from a layout.
	 */
	public void clickSearch(View view)  {
		executeSearch();
	}
	
	public void moreApp() {
		new ArbMoreOnline(this);
	}
	
	/**
	 * Speaks only when isEnglishWord is false; a true value produces no speech.
	 */
	public void speakOutMain(String text, boolean isEnglishWord) {
		if (!isEnglishWord) {
			speakOut(text, isEnglishWord);
		}
	}
	
	public void setInputText(String str) {
		try {
			editInput.setText(str);
			// When focus is gained the soft keyboard is forced visible for this window.
			if (editInput.requestFocus())
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			int s = editInput.getText().toString().length();
			if (s < 0) s = 0; 
			// Puts the cursor after the last character, e.g. after "Hello" the selection is at 5.
			editInput.setSelection(s);
		} catch (Exception e) {}
	}
	
	/**
	 * isLoadAds makes loadAds a one-time step; isShowAds allows a single interstitial after that
	 * load.
	 */
	private boolean isLoadAds = true, isShowAds = true;
	private void loadAds() {
		if (!isLoadAds) return;
		isLoadAds = false;
		isShowAds = true;
		try {
			LinearLayout layoutADS = findViewById(R.id.layoutADS);
			startAdmob(TypeApp.adsID, layoutADS, null, true);
			
			loadNativeAd();
		} catch (Exception e) {Global.addError(Meg.Error020, e);}
	}
	
	private void executeAds() {
		try {
			if (isShowAds) {
				// If the interstitial is not ready, isShowAds stays true, so the next search tries
				// again.
				if (!isLoadInterstitial()) return;
				
				isShowAds = false;
				showAdmobInterstitialThread();
			}
		} catch (Exception e) {Global.addError(Meg.Error020, e);}
	}
	
	private boolean isShowNativeAds1 = true, isShowNativeAds2 = true;
	public AdView nativeAd;
	
	public boolean isLoadNative = false;
	/**
	 * Builds a medium-rectangle AdView that the result list can insert; isLoadNative turns true
	 * only once onAdLoaded fires.
	 */
	private void loadNativeAd() {
		try {
			nativeAd = new AdView(this);
			nativeAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
			nativeAd.setAdUnitId(TypeApp.adsID);
			isLoadNative = false;
			
			nativeAd.setAdListener(new AdListener() {
	        	@Override
	        	public void onAdLoaded() {
	        		try {
	        			Global.addMes("Ad loaded. Admob Native!");
	        			isLoadNative = true;
	        			
	        		} catch (Exception e) {Global.addError(Meg.Error030, e);}
	        	}
	        });

			nativeAd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	            @Override
	            public void onGlobalLayout() {
	            	
	            }
	        });

			AdRequest adRequest = new AdRequest.Builder().build();
			nativeAd.loadAd(adRequest);
			Global.addMes("loadAdmobNative: " + TypeApp.adsID);
		} catch (Exception e) {Global.addError(Meg.Error030, e);}
	}

	private int indexNativeAds = 0;
	/**
	 * Grants the ad slot at most once: the first call only counts and returns false, and a later
	 * call with position 2 or more after the ad has loaded returns true and clears both show
	 * flags. The next call then destroys the view and returns false. Example: calls at positions
	 * 0, 3, 5 return false, true, false.
	 */
	public boolean isLoadNative(int position) {
		try {
			if (nativeAd == null) return false;
			if (!isShowNativeAds1 && !isShowNativeAds2) {
				onDestroyNative();
				return false;
			}
			if (++indexNativeAds <= 1) return false;
			
			if (position < 2) return false;
			if (!isLoadNative) return false;
			isShowNativeAds2 = false;
			isShowNativeAds1 = false;
			return true;
		} catch (Exception e) {Global.addError(Meg.Error030, e);}
		return false;
	}

	/**
	 * Adds the single nativeAd view to the given layout; it does nothing once onDestroyNative has
	 * cleared the field.
	 */
	public void addNativeAds(LinearLayout layoutAdsNative) {
		try {
			if (nativeAd == null) return;
			layoutAdsNative.addView(nativeAd);
		} catch (Exception e) {Global.addError(Meg.Error030, e);}
	}
	
	@Override
	protected void onDestroy() {
		// Destroys the ad view and unregisters the receiver before the base teardown; a receiver
		// that was never registered is skipped because the field is still null.
		onDestroyNative();
		try {
			if (dictReceiver != null) unregisterReceiver(dictReceiver);
		} catch (Exception e) {}
		super.onDestroy();
	}
	
	protected void onDestroyNative() {
		try {
			if (nativeAd != null) {
				nativeAd.destroy();
				nativeAd = null;
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Remembers the last text suggestions were built for; the comparison ignores case, so changing
	 * "cat" to "Cat" does not rebuild the list.
	 */
	private String inputTextHold = "";
	private void reloadComplete() {
		try {
			if (!Setting.isAutocomplete) {
				editInput.setAdapter(null);
				return;
			}
			
			// While a search or a click is being handled, typing does not load suggestions.
			if (isExecuteSearch) return;
			if (isExecuteClick) return;
			String text = editInput.getText().toString();
			if (inputTextHold.toLowerCase().equals(text.toLowerCase())) {
				editInput.setAdapter(null);
				return;
			}
			inputTextHold = text;
			
			String[] result= getTextComplete(text);
			if (result == null) {
				editInput.setAdapter(null);
				return;
			}
	 	   	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.complete_adapter, result); 
	 	    editInput.setAdapter(adapter); 
	 	    // A new suggestion list makes a picked item stale, so the flag is reset to let the
	 	    // dropdown show.
	 	    isItemClick = false;
	        showDropDownInput();
		} catch (Exception e) {Global.addError(Meg.Error037, e);}
	}
	
	/**
	 * Waits 100 ms and then checks the three flags again on the UI thread, because a search or
	 * item click may have started in the meantime.
	 */
	private void showDropDownInput() {
		new Thread() {
			public void run() {
				try {
					sleep(100);
					Global.act.runOnUiThread(new Runnable() {
						public void run() {
							try {
								if (isExecuteSearch) return;
								if (isExecuteClick) return;
								if (isItemClick) return;
								editInput.showDropDown();
							} catch (Exception e) {Global.addError(Meg.Error038, e);}
						}
					});
				}catch (Exception e) {Global.addError(Meg.Error002, e);}
			}
		}.start();
	}

	/**
	 * Returns up to 50 words that start with the input, first from the Latin table, whose stored
	 * words are encrypted, and otherwise from the Arabic table. It returns null for blank input,
	 * no match or an error. The input is normalized the same way as in executeSearch before
	 * querying.
	 */
	private String[] getTextComplete(String word) {
		// make first letter is uppercase
		if (word.trim().equals("")) return null;
        word = word.substring(0, 1).toUpperCase() + word.substring(1, word.length()).toLowerCase();
        
		ArbDbCursor cursor = null;
		try {
			// select word from Latin limit 50
			String query = "select word from Latin where word like '" + Global.encryptAES(word) + "%' order by word LIMIT " + Integer.toString(50);
		    cursor = Global.con.rawQuery(query);
		    cursor.moveToFirst();
		    if (cursor.getCountRow() <= 0){
		    	// The Latin cursor is closed before the variable is reused for the Arabic query;
		    	// the finally block closes only the cursor assigned last.
		    	if (cursor != null) cursor.close();
		    	// Execute Arabic Database
		    	query = "select word from Arabic where word like '" + word.replace("'", "''") + "%' order by word LIMIT " + Integer.toString(50);
		    	cursor = Global.con.rawQuery(query);
		    	cursor.moveToFirst();
		    	if (cursor.getCountRow() <= 0) return null;
		    	String[] strings = new String[cursor.getCountRow()];
			    // Starts at -1 because the loop pre-increments, so the first row lands in index 0
			    // and the row count sizes the array exactly.
			    int i = -1;
			    while(!cursor.isAfterLast()) {
			    	strings[++i] = cursor.getStr("word");
			    	cursor.moveToNext();
			    }
			    return strings;
		    }
		    
		   // Execute Latin Database
		    String[] strings = new String[cursor.getCountRow()];
		    int i = -1;
		    while(!cursor.isAfterLast()) {
		    	strings[++i] = Global.decryptAES(cursor.getStr("word"));
		    	cursor.moveToNext();
		    }
		    return strings;
		} catch (Exception e){
			Global.addError(Meg.Error005, e);
		} finally {
			if (cursor != null)
			try {cursor.close();} catch (Exception e){Global.addError(Meg.Error005, e);}
		} return null;
	}
	
	private class menu_click implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Each tap on the menu layout builds a new AppMenu anchored to the tapped view.
			new AppMenu().execute(Main.this, view);
		}
	}
	
	/**
	 * Keeps registration to one receiver per activity instance; dictReceiver is kept so onDestroy
	 * can unregister it.
	 */
	private boolean isCheckBroadcastReceiver = false;
	private DictReceiver dictReceiver = null;
	/**
	 * The flag limits registration to one receiver per activity instance. onDestroy unregisters it.
	 */
	public void startBroadcastReceiver(Context context) {
		if (isCheckBroadcastReceiver) return;
		isCheckBroadcastReceiver = true;
		try {
			addMes("startMediaReceiverFilter: true");
			dictReceiver = new DictReceiver();
			// The receiver gets only broadcasts whose action is this exact string.
			context.registerReceiver(dictReceiver, new IntentFilter("com.dalvevex.dictionary.DictReceiver"));
		} catch (Exception e) {}
	}
}
