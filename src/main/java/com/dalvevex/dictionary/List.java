/*
 * Shows one shared list dialog over the current activity, filled from a sentence adapter or a word
 * adapter. It has a back control that closes it and a clear control that asks before deleting
 * every row of the History table. Each show first dismisses the dialog still held in the static
 * field, if it is showing, before replacing it. Errors are reported through Global.addError rather
 * than thrown.
 */
package com.dalvevex.dictionary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class List {
	public static Dialog dialog;
	public static void execute(final AdapterWord adapterWord,final int titleID,final boolean clear) {
		// Resolves the title resource and calls the four-argument version directly on the calling
		// thread, unlike the String overload, which posts to the UI thread.
		execute(adapterWord,null, Global.act.getString(titleID),clear);
	}
	public static void execute(final AdapterWord adapterWord,final String titleText,final boolean clear) {
		// Because the work runs later on the UI thread, exceptions are caught inside the runnable;
		// they cannot reach the caller.
		Global.act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					execute(adapterWord,null, titleText, clear);
				} catch(Exception ex) {
					Global.addError(Meg.Error034, ex);
				}
			}
		});
	}
	public static void execute(final AdapterWord adapterWord,AdapterSentences adapterSentences,final String titleText,boolean clear) {
		try {
			// Closing the previous dialog before the field is overwritten keeps it from staying
			// open with no reference left to dismiss it.
			dismiss();
			dialog = new Dialog(Global.act);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_list);
			dialog.setTitle(titleText);
			dialog.setCanceledOnTouchOutside(true);
			{
				LinearLayout linearMenu = dialog.findViewById(R.id.linearMenu);
				linearMenu.setOnClickListener(new back_click());
			}
			{
				LinearLayout linearClear = dialog.findViewById(R.id.linearClear);
				linearClear.setOnClickListener(new clear_click());
				// Visibility is set only when clear is true; otherwise the layout's own state
				// stands, though the listener is attached either way.
				if(clear)
					linearClear.setVisibility(View.VISIBLE);
			}
			{
				TextView textTitle = dialog.findViewById(R.id.textTitle);
				textTitle.setText(titleText);
			}
			{
				ListView listView = dialog.findViewById(R.id.listPreview);
				// The sentence adapter takes precedence, and the word adapter is used only when it
				// is null.
				if(adapterSentences != null) {
					listView.setAdapter(adapterSentences);
				} else {
					listView.setAdapter(adapterWord);
				}
				listView.setClickable(true);
				listView.setCacheColorHint(Color.TRANSPARENT);
			}
			dialog.show();
		} catch(Exception ex) {
			Global.addError(Meg.Error032, ex);
		}
	}
	public static void dismiss() {
		try {
			if(dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch(Exception ex) {
			Global.addError(Meg.Error033, ex);
		}
	}
	private static class back_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
	private static class clear_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// The list closes before the confirmation appears, so it stays closed whether or
				// not the deletion is confirmed.
				dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(Global.act);
				builder.setMessage(R.string.arb_delete_all_records);
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.arb_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Runs only from the positive button; the negative button does nothing,
						// and setCancelable(false) stops the back key from dismissing the prompt.
						Global.con.execute("delete from History");
					}
				});
				builder.setNegativeButton(R.string.arb_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			} catch(Exception ex) {
				Global.addError(Meg.Error033, ex);
			}
		}
	}
}
