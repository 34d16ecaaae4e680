/*
 * Builds a titled dialog whose text, padded 16 pixels on each side, sits in a ScrollView, so text
 * taller than the screen can scroll.
 */
package com.Obvotec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Obvotec.MagicWand.R;

/**
 * How to play.
 */
public class InfoDialog extends Dialog {
	public InfoDialog(Context context) {
		super(context);
		setTitle(R.string.how_to_play);
		TextView text = new TextView(context);
		text.setPadding(16, 16, 16, 16);
		text.setText(R.string.infotext);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(text);
		setContentView(scroll);
	}
}
