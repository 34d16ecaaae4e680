/*
 * Hosts the full-screen wand view, restores its effect settings from shared preferences in
 * onCreate and writes them back in onStop. A looping sound is created and left paused, and touch
 * release pauses it again and clears the view's charge flags. The settings dialog is created by
 * onCreateDialog, which binds the checkbox and radio fields. onPrepareDialog then copies the
 * view's current state into them each time the dialog is shown. The view sends message 0 to this
 * activity's handler when a spell fires.
 */
package com.Obvotec.MagicWand;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Obvotec.dialog.InfoDialog;
import com.Obvotec.dialog.MoreAppsDialog;
import com.google.ads.AdView;

public class MagicWandAcivity extends Activity {
	/**
	 * Id passed to showDialog; onCreateDialog and onPrepareDialog never read the id, so any id
	 * produces the settings dialog.
	 */
	static final int DIALOG_SETTING = 0x00;
	/**
	 * Radio ids persist between dialog preparations, so a color scheme or wand type with no
	 * matching button leaves the previous selection checked.
	 */
	int colorRadioId = R.id.red;
	int wandTypeRadioId = R.id.harry;
	private AdView adView;
	private com.google.ads.h interstitial;

	MagicWandView wandView;
	MediaPlayer player;
	/**
	 * The wand view fires by calling sendEmptyMessage(0) on this handler from its render or sensor
	 * thread.
	 */
	Handler handler = new StartHandler(this);

	// UI组
	DrawerLayout drawer;
	/**
	 * These dialog fields stay null until onCreateDialog inflates the settings layout;
	 * onPrepareDialog depends on that having run first.
	 */
	ListView drawerList;
	CheckBox particleCheck;
	CheckBox multiLightningCheck;
	RadioGroup colorGroup;
	CheckBox backCheck;
	RadioGroup wandTypeGroup;

	/**
	 * 显示更多应用对话框，图标名称取自资源数组
	 * */
	static void showMoreApps(MagicWandAcivity activity) {
		// Icon names are resolved to drawable ids by name in the package that owns the array;
		// getIdentifier gives 0 for a name with no drawable.
		Resources resources = activity.getResources();
		String packageName = resources.getResourcePackageName(R.array.app_icons);
		String[] iconNames = resources.getStringArray(R.array.app_icons);
		int[] iconIds = new int[iconNames.length];
		for (int index = 0; index < iconNames.length; index++) {
			iconIds[index] = resources.getIdentifier(iconNames[index], "drawable", packageName);
		}
		// Icons and app names are paired by index, so both arrays must list apps in the same
		// order.
		String[] appNames = resources.getStringArray(R.array.app_names);
		MoreAppsDialog dialog = new MoreAppsDialog(activity, iconIds, appNames);
		dialog.setTitle("More App!");
		dialog.show();
	}

	static void showInfo(MagicWandAcivity activity) {
		new InfoDialog(activity).show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only receives touches no view consumed; a release here clears the view's
		// charge state and pauses the sound.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			wandView.fired = false;
			wandView.charging = false;
			player.pause();
		}
		return false;
	}

	private boolean isEnabled = false;

	public void SettingClick(View v) {
		// The drawer opens whichever interstitial branch runs.
		drawer.openDrawer(drawerList);

		if (interstitial.a()) {
			interstitial.b();
		} else {
			com.google.ads.d adRequest = new com.google.ads.d();
			interstitial.a(adRequest);
		}
	}

	/**
	 * 重载触摸事件
	 * */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Touches go to the views first so the wand view still queues them; afterwards any touch
		// hides the hint image and text, and release resets the charge and pauses the sound.
		super.dispatchTouchEvent(event);
		hintImage.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			wandView.resetCharge();
			player.pause();
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏无防睡眠
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before setContentView, so this setup comes first.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		wandView = (MagicWandView) findViewById(R.id.wand);
		hintImage = (ImageView) findViewById(R.id.hint_image);
		hintText = (TextView) findViewById(R.id.hint_text);

		// 数据恢复
		// 恢复信息
		SharedPreferences prefs = getSharedPreferences("SETTING_INFOS", MODE_PRIVATE);
		// One color index drives both trail and spark effects so they match. Settings.colorScheme is
		// also the value onStop saves.
		Settings.colorScheme = prefs.getInt("SETTING_COLOR", 0);
		// The particle effect defaults to enabled and the color scheme to 0 when nothing has been
		// saved.
		wandView.particleEffect.setColorScheme(Settings.colorScheme);
		wandView.particleEffect.enabled = prefs.getBoolean("SETTING_PARTICLE",
				true);
		wandView.lightningEffect.setColorScheme(Settings.colorScheme);
		wandView.multiLightning = prefs.getBoolean("SETTING_MULTILT", true);
		wandView.showBackdrop = prefs.getBoolean("SETTING_BACK", true);
		// Wand type defaults to 0, which draws wandMeshType0.
		wandView.wandType = prefs.getInt("SETTING_WANDTYPE", 0);

		// 初始化相关View，Media,AdMob
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		// The drawer starts closed; it is opened from SettingClick.
		drawer.closeDrawers();
		drawerList.setAdapter(ArrayAdapter.createFromResource(this,
				R.array.navs_array, android.R.layout.simple_list_item_1));
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		// The wand view is the error listener; it logs the error and reports it handled.
		player = MediaPlayer.create(this, R.raw.sound);
		player.setLooping(true);
		player.setOnErrorListener(wandView);
		// Starting then pausing moves the player into the paused state, so the later pause calls
		// in the touch handlers are valid transitions.
		player.start();
		player.pause();
		// The ad view is appended to the main linear layout and given a request right away.
		adView = new AdView(this, com.google.ads.g.a, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.main_linear);
		// Add the adView to it
		layout.addView(adView);
		// Initiate a generic request to load it with an ad
		adView.a(new com.google.ads.d());

		// The first interstitial request is made here; SettingClick makes another when
		// interstitial.a() is false.
		interstitial = new com.google.ads.h(this, "YOUR_ADMOB_PUBLISHER_ID");
		// create a new AdRequest to be load in the interstitial
		com.google.ads.d adRequest = new com.google.ads.d();
		interstitial.a(adRequest);
		com.umeng.a.a.c(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// adView.a() runs before super.onDestroy; the player is released afterwards and nulled so
		// it is not released twice.
		if (adView != null) {
			adView.a();
		}
		super.onDestroy();
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// every item opens the settings dialog
		showDialog(DIALOG_SETTING);
		return true;
	}

	/**
	 * 重写暂停动作处理
	 * */
	@Override
	protected void onPause() {
		// The view's onPause unregisters its sensor listener, so no acceleration can fire a spell
		// while paused.
		super.onPause();
		wandView.onPause();
		com.umeng.a.a.a(this);
	}

	/**
	 * Alert弹出框更新
	 * */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// 动画勾选
		particleCheck.setChecked(wandView.particleEffect.enabled);
		// 组队勾选
		multiLightningCheck.setChecked(wandView.multiLightning);
		// 背景勾选
		backCheck.setChecked(wandView.showBackdrop);
		// 导体颜色选择
		if (wandView.particleEffect.colorScheme == 0)
			colorRadioId = R.id.red;
		else if (wandView.particleEffect.colorScheme == 1)
			colorRadioId = R.id.green;
		else if (wandView.particleEffect.colorScheme == 2)
			colorRadioId = R.id.blue;
		else if (wandView.particleEffect.colorScheme == 3)
			colorRadioId = R.id.white;

		// Scheme mapping is 0 red, 1 green, 2 blue, 3 white; for example scheme 2 checks
		// R.id.blue. This reads the particle effect's scheme, not Settings.colorScheme.
		colorGroup.check(colorRadioId);
		// 魔法杖样式选择
		switch (wandView.wandType) {
		case 0:
			wandTypeRadioId = R.id.harry;
			break;
		case 1:
			wandTypeRadioId = R.id.hermione;
			break;
		case 2:
			wandTypeRadioId = R.id.ron;
			break;
		case 3:
			wandTypeRadioId = R.id.voldemort;
			break;
		case 4:
			wandTypeRadioId = R.id.ginny;
			break;
		}
		// Only wand types 0 to 4 have a radio button here, so any other type keeps the last
		// selection checked.
		wandTypeGroup.check(wandTypeRadioId);
	}

	/**
	 * 重载恢复状态
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		wandView.onResume();
		com.umeng.a.a.b(this);
	}

	@Override
	protected void onStop() {
		// The color is saved from Settings.colorScheme while the other values come from the view;
		// commit writes synchronously.
		super.onStop();

		// save the view preferences
		SharedPreferences prefs = getSharedPreferences("SETTING_INFOS", MODE_PRIVATE);
		prefs.edit().putInt("SETTING_COLOR", Settings.colorScheme).putInt(
				"SETTING_WANDTYPE", wandView.wandType).putBoolean(
				"SETTING_PARTICLE", wandView.particleEffect.enabled).putBoolean(
				"SETTING_MULTILT", wandView.multiLightning).putBoolean(
				"SETTING_BACK", wandView.showBackdrop).commit();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater factory = LayoutInflater.from(this);
		// The settings views are looked up in the inflated view, not the activity, since they are
		// not in the main layout's hierarchy once the dialog owns them.
		final View view = factory.inflate(R.layout.settings, (ViewGroup) findViewById(R.id.settings_layout));
		particleCheck = (CheckBox) view.findViewById(R.id.particle_on);
		multiLightningCheck = (CheckBox) view.findViewById(R.id.multiTilt);
		colorGroup = (RadioGroup) view.findViewById(R.id.color_group);
		backCheck = (CheckBox) view.findViewById(R.id.showBack);
		wandTypeGroup = (RadioGroup) view.findViewById(R.id.wandtype_group);
		// The OK button hands this activity to SettingsClickListener and Cancel to
		// NegativeClickListener, so any setting change goes through those listeners.
		return new AlertDialog.Builder(this).setTitle(R.string.dialog_settings_title).setIcon(R.drawable.icon)
				.setView(view).setPositiveButton(R.string.dialog_ok,new SettingsClickListener(this)).setNegativeButton(R.string.dialog_cancel,new NegativeClickListener(this)).create();
	}

	
	/**
	 * Set in onCreate and hidden by dispatchTouchEvent on the first touch.
	 */
	private ImageView hintImage;
	private TextView hintText;
	
}
