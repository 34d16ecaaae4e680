/*
 * Applies the settings dialog on confirm: copies the checkbox states into the activity's wand
 * view, maps the chosen colour and wand-type radio buttons to numeric codes, and pushes the colour
 * code to both the particle and the lightning effect.
 */
package com.Obvotec.MagicWand;

import android.content.DialogInterface;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final MagicWandAcivity activity;

    SettingsClickListener(MagicWandAcivity a) {
        activity = a;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.wandView.particleEffect.enabled = activity.particleCheck.isChecked();
		activity.wandView.multiLightning = activity.multiLightningCheck.isChecked();
		activity.wandView.showBackdrop = activity.backCheck.isChecked();
        
        activity.colorRadioId = activity.colorGroup.getCheckedRadioButtonId();
		// Colour codes 0 to 3 are red, green, blue and white; an unmatched id keeps the previous
		// Settings.colorScheme.
		if (activity.colorRadioId == R.id.red) {
			Settings.colorScheme = 0;
		} else if (activity.colorRadioId == R.id.green) {
			Settings.colorScheme = 1;
		} else if (activity.colorRadioId == R.id.blue) {
			Settings.colorScheme = 2;
		} else if (activity.colorRadioId == R.id.white) {
			Settings.colorScheme = 3;
		}
		// Pushed even when unchanged, so both effects rewrite their colours on every confirm.
		activity.wandView.particleEffect.setColorScheme(Settings.colorScheme);
		activity.wandView.lightningEffect.setColorScheme(Settings.colorScheme);
		
		activity.wandTypeRadioId = activity.wandTypeGroup.getCheckedRadioButtonId();
		// Wand types run 0 to 4 in radio-button order; an unmatched id leaves wandType as it was.
		if (activity.wandTypeRadioId == R.id.harry) {
			activity.wandView.wandType = 0;
		} else if (activity.wandTypeRadioId == R.id.hermione) {
			activity.wandView.wandType = 1;
		} else if (activity.wandTypeRadioId == R.id.ron) {
			activity.wandView.wandType = 2;
		} else if (activity.wandTypeRadioId == R.id.voldemort) {
			activity.wandView.wandType = 3;
		} else if (activity.wandTypeRadioId == R.id.ginny) {
			activity.wandView.wandType = 4;
		}
	}
}
