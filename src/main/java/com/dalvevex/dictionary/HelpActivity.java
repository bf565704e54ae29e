/*
 * Sets a count of eight, then adds eight labelled entries through inherited ArbHelpActivity
 * methods; the count matches the number of addHand calls.
 */
package com.dalvevex.dictionary;

import com.dalvevex.arbactivity.ArbHelpActivity;

public class HelpActivity extends ArbHelpActivity
{	
	public void startHelp()
	{	
		setCountHand(8);

		addHand(2, 2, "القائمة");

		addHand(91, 3, "إظهر المفضلة");

		addHand(10, 9, "حقل البحث");

		addHand(35, 20, "البحث");

		addHand(43, 35, "إضافة للمفضلة");

		addHand(47, 20, "النطق");

		addHand(52, 45, "امثلة محادثة");

		addHand(60, 20, "امثلة عامة");
	}
}
