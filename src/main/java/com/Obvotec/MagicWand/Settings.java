package com.Obvotec.MagicWand;

/**
 * Settings shared by the activity, the view and the effects.
 */
final class Settings {
	/**
	 * The one color index, 0 to 3 (red, green, blue, white), that the glow, trails and sparks
	 * share. The settings dialog sets it; onStop saves it and onCreate restores it.
	 */
	static int colorScheme = 0;
}
