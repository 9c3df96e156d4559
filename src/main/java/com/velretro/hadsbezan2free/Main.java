/*
 * Runs the main menu and prepares the shared screen values other screens read: on creation it
 * loads the font, takes the screen metrics into public static fields and derives cellSize and
 * fontSize from them. It counts launches in preferences to show an advertisement dialog once,
 * wires the menu buttons to their listeners, creates the database tables and then restores the
 * account. loadAccount prefers the values in default shared preferences and, only when the stored
 * name is empty, falls back to a two-line private file whose contents it copies into preferences.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class Main extends Activity
{
	/**
	 * Set only at the end of onCreate from the result of loadAccount.
	 */
	public static boolean loggedIn;
	public static int screenDensityDpi;
	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static int cellSize; 
	public static int fontSize;
	
	public static Typeface typeface;
	public static boolean soundEnabled;
	
	public static String playerEmail = null;
	public static String playerName = null;
	
	/** convert dp units to pixels according to screen density **/
	public static float toPixels(float dp)
	{
		// DENSITY_DEFAULT is 160, so on a 240 dpi screen 10 dp gives 240/160*10 = 15 pixels.
		return screenDensityDpi/(float)DisplayMetrics.DENSITY_DEFAULT*dp;
	}
	
	/** read account details from file, return true if successful **/
	public boolean loadAccount()
	{
		// Missing keys read as an empty string, so a first run or an empty stored name sends
		// control into the file fallback below.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		playerEmail = prefs.getString("Email", "");
		playerName = prefs.getString("Name", "");
		
		//if prefs empty, load from file
		if(playerName.length()<=0)
		{
			FileInputStream fis = null;
			BufferedReader br = null;

			try
			{
				// openFileInput reads from the app's private files directory; a missing file
				// throws FileNotFoundException and the method returns false.
				fis = this.openFileInput("account.dat");
				//read email, name
				br = new BufferedReader(new InputStreamReader(fis));
				//read line 1
				playerEmail = br.readLine();
				//read line 2
				playerName = br.readLine();
				// a line missing at the end of the file reads as null
				if(playerEmail==null || playerName==null || playerEmail.length()==0 || playerName.length()==0)
					return false;
			}
			catch (FileNotFoundException e)
			{
				return false;
			}  
			catch (Exception e)
			{
				// Any other exception is printed and control continues after the finally block, so
				// whatever was read is saved and true is returned.
				e.printStackTrace();
			}
			finally
			{
				try
				{
					// The input stream is closed before the reader; an exception from either close
					// is only printed.
					if(fis!=null)
						fis.close();
					if(br!=null)
						br.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

			//save to prefs
			prefs.edit().putString("Email", playerEmail).commit();
			// Storing both values lets later launches skip the file, since a non-empty Name keeps
			// control out of the fallback. The early returns inside try skip this step, so nothing
			// is saved for a missing or incomplete file.
			prefs.edit().putString("Name", playerName).commit();
		}

		// Also reached directly when preferences already hold a name, even if the stored email is
		// empty.
		return true;
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		typeface = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSans.ttf");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//get screen density, width, height
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenDensityDpi = dm.densityDpi;
		density = dm.density;
		
		DisplayMetrics dmActivity = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dmActivity);
		screenHeight = dmActivity.heightPixels;
		screenWidth = dmActivity.widthPixels;
		
		// Ninety percent of the screen height split into 12 rows; an 800 pixel high screen gives
		// 720/12 = 60 pixels per cell.
		cellSize = (int) ((screenHeight*0.9)/12);
		
		fontSize = 20;
		
		// The dialog check below uses the value read before the increment: launches one, two and
		// three read 0, 1 and 2, and from then on the stored counter stays at 3.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		//load current counter
		int counter = prefs.getInt("advertise", 0);
		//stop incrementing counter at 3
		if(counter <= 2)
		{
			//save incremented counter
			prefs.edit().putInt("advertise", counter + 1).commit();
		}
		//show advertisement once, on the third launch
		if(counter==2)
		{
			//advertisement
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_advertise);
			dialog.setCancelable(true);
			// Stretches the dialog over the whole screen instead of wrapping its content.
			dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			AppHelper.applyTypeface((ViewGroup)dialog.findViewById(R.id.linearLayout1), typeface);

			ImageView imgMarket = (ImageView) dialog.findViewById(R.id.imageView1);
			imgMarket.setOnClickListener(new AdvertiseImageClickListener(this, dialog));

			((Button) dialog.findViewById(R.id.btnConfirm)).setOnClickListener(new AdvertiseConfirmListener(this, dialog));
			((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new DialogDismissListener(this, dialog));

			dialog.show();
		}
		
		//start one player local
		((Button)findViewById(R.id.btn1player)).setOnClickListener(new StartOneplayerSettingsListener(this));
		//start two player local
		((Button)findViewById(R.id.btn2player)).setOnClickListener(new StartTwoplayerSelectListener(this));
		//start help activity
		((Button)findViewById(R.id.btnHelp)).setOnClickListener(new StartHelpSelectListener(this));
		//start about activity
		((ImageButton)findViewById(R.id.btnAbout)).setOnClickListener(new StartAboutListener(this));

		// Reset to on every time this activity is created, whatever the previous state was.
		soundEnabled = true;
		//main sound on/off button
		ImageButton imgSound = (ImageButton) findViewById(R.id.btnSound);
		imgSound.setOnClickListener(new SoundToggleListener(this, imgSound));
		
		//apply stylized font to all buttons
		AppHelper.applyTypeface((ViewGroup)findViewById(R.id.layoutMenuButtons), typeface);
		
		//create databases
		HighScoreDatabase.createOnlineGamesTable(this);
		// Both tables are created before loadAccount runs, so they exist by the time the menu
		// buttons are used.
		HighScoreDatabase.createHighScoreTable(this);

		loggedIn = loadAccount();
	}
}
