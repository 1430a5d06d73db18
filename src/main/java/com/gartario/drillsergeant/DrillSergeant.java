/*
 * Runs an Android drilling game as a Processing sketch. setup loads images, base stats, the
 * upgrade definitions and the saved profile, and draw then calls either game() or one of the menu
 * screens, chosen by currentScreen. The inner classes all read and write the outer sketch's shared
 * fields (materials, heat, hull, friction, depth), so the fixed call order in game() decides which
 * values each step sees. Buttons from the widget library go through onClickWidget to changeScreen,
 * which hides every widget container and shows the one for the new screen. Savegame writes
 * per-profile stats and a small config file as lines of text, and a run ends in death(), which
 * resets the run and opens the store where materials are sold for the coins that Craft upgrades
 * cost.
 */
package com.gartario.drillsergeant;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apwidgets.APButton;
import apwidgets.APCheckBox;
import apwidgets.APMediaPlayer;
import apwidgets.APRadioButton;
import apwidgets.APRadioGroup;
import apwidgets.APWidget;
import apwidgets.APWidgetContainer;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.core.PVector;

/**
 * On Android a PApplet is also the activity, so the lifecycle overrides below (onCreate, onPause,
 * onResume, onDestroy, onBackPressed) run next to setup and draw and share the same fields.
 */
public class DrillSergeant extends PApplet { 

	///////////////////////////////////////////////////////////////////////////////////////////
	//Feedback via Vibration
	long[] gVibrate = new long[] {  0, 40};

	/**
	 * Created again on every onResume; onClickWidget posts gNotification through it so that each
	 * widget click gives a short vibration.
	 */
	NotificationManager gNotificationManager;
	Notification gNotification;


	///////////////////////////////////////////////////////////////////////////////////////////
	//Globale Variablen:
	float dsgtHeight, dsgtWidth; //Drillsergeant Icon
	/**
	 * Position and per-frame velocity of the bouncing sergeant icon on the main menu, in pixels.
	 */
	PVector dsgtLocation, dsgtSpeed;
	///////////////////////////////////////////////////////////////////////////////////////////


	///////////////////////////////////////////////////////////////////////////////////////////
	//Ganz allgemein:
	//-----------------------------------
	final float MIN_COOLING_START = 0.2f;//-----------------------------------
	/**
	 * These base values are what the upgrade formulas start from: onClickWidget and
	 * Profile.loadState both add a level-dependent term to them, and resetStats puts them back
	 * unchanged.
	 */
	final float MAX_HULL_START = 100.0f;//-----------------------------------
	final float BOMB_DMG_START = 100.0f;//-----------------------------------
	final float MAX_LASER_KAP_START = 100.0f;//-----------------------------------
	final float LASER_LADE_RATE_START = 0.1f;//-----------------------------------
	final float DIGGING_EFFICIENCY_START = 1.0f;//-----------------------------------
	final float DRILL_HARDNESS_START = 1.0f;//-----------------------------------
	/**
	 * Percent chance that one roll in typezufall succeeds, before any sensor bonus is added.
	 */
	final float ORE_PERCENT_WIN = 50.0f;//-----------------------------------
	/**
	 * Bonus at sensor level 0; it affects rolls only while the laser is on, because laserDisplay
	 * copies orePercentWinBonus into orePercentWinBonusTmp only in that case.
	 */
	final float ORE_PERCENT_WIN_BONUS_START = 10.0f;//-----------------------------------
	/**
	 * ANZAHL_ERZE counts water (index 0) plus six ore types, ANZAHL_ERZ_BILDER is the number of
	 * image variants per ore type, and ANZAHL_SPEICHERPLAETZE is the number of profile slots and
	 * radio buttons.
	 */
	final int ANZAHL_ERZE = 7, ANZAHL_ERZ_BILDER = 4, ANZAHL_SPEICHERPLAETZE = 5;

	//Canvas
	boolean acc; //acceleration-Sensor unterstützt?
	/**
	 * Holds one of the SCREEN_ ids below; draw runs the game loop only for SCREEN_GAME and sends
	 * every other value to gui().
	 */
	int currentScreen; //0-game, andere-main menu
	final int 
	SCREEN_GAME = 0, 
	SCREEN_BANNER = 1, 
	SCREEN_MAIN = 2, 
	SCREEN_PROFILE = 3, 
	SCREEN_OPTIONS = 4, 
	SCREEN_EXIT = 5, 
	SCREEN_DIGGING = 6, 
	SCREEN_DRILL = 7, 
	SCREEN_HULL = 8, 
	SCREEN_COOLING = 9, 
	SCREEN_SENSORS = 10, 
	SCREEN_STORE = 11, 
	SCREEN_STORY = 12; 

	PFont font; //schriftart
	/**
	 * Negative starting depth in pixels, so the drill falls through the surface before tiefe
	 * reaches 0; steering, dust and trace nodes only act once tiefe >= 0.
	 */
	float startTiefe;

	//GUI
	PImage barhull, barheat, craftbg, coinsImg;
	/**
	 * Depth converted to metres through METER_PER_PIXEL; the best value outlives resets, is saved
	 * with the profile and is shown as the depth record.
	 */
	float tiefeEffektiv, tiefeEffektivBest;

	//Banner
	PImage banner;
	/**
	 * Vertical position, speed and acceleration of the splash banner as it drops in and bounces.
	 */
	float bannerY, bannerSpeed, bannerAcceleration; 

	//Main-Menu
	PImage fb; //facebook logo
	/**
	 * Top-left corner of the logo, which doubles as its touch hit box in displayMain.
	 */
	PVector fbPos;

	//Stats that get saved
	float gold, kupfer, eisen, kohle, coins, erde, kies, quarz, stein, silicium, marmor, obsidian, uran, rubin, 
	distanz, tiefe, heat, hull, minCooling, cooling, maxHull, bombDmg, maxLaserKap, laserLadeRate,
	wasserTank, laserKap, drillHardness, diggingEfficiency, orePercentWinBonus;
	/**
	 * Distance in pixels between trace nodes; timesWon and timesDeath are counted in death().
	 */
	int tracefrequency, timesWon, timesDeath;

	//Spielzustand
	float critheat, wasserTankKap, orePercentWinBonusTmp, friction;
	/**
	 * How much of each ore the current contact has produced; stffCollision sets them back to 0
	 * whenever no ore is touched, and statsDisplay shows the largest one as a rising popup.
	 */
	float abbauKupfer, abbauEisen, abbauGold, abbauKohle, abbauUran, abbauRubin;
	/**
	 * hitOre and hitWater are recomputed every frame in stffCollision; gewonnen is set when the
	 * tile after the goal tile is created, and deadByBomb only lasts until the next frame in which
	 * the hull is still above 0.
	 */
	boolean hitOre, hitWater, isFxPlaying, laser, gewonnen, deadByBomb, deleting;

	//Ads
	private AdView adView;

	///////////////////////////////////////////////////////////////////////////////////////////
	//SENSOR
	MySensorEventListener accSensorEventListener ;
	/** The system sensor manager. */
	SensorManager mSensorManager;
	/**
	 * Default accelerometer, looked up again in each onResume.
	 */
	Sensor acc_sensor;
	/**
	 * Last value array delivered by the listener; it stays null until the first event, and until
	 * then plyrUpdate steers by touch.
	 */
	float[] acc_values;


	///////////////////////////////////////////////////////////////////////////////////////////
	//Klassen
	Environment Hintergrund;
	/**
	 * Only one run exists at a time; these objects are reset through reset() rather than replaced.
	 */
	Player Drill;
	Trace Spur;
	Stuff Erze;
	Enemy Bombs;
	/**
	 * One Craft per upgrade screen, each with its own level and cost parameters.
	 */
	Craft CraftDrill, CraftDigging, CraftHull, CraftCooling, CraftSensors;
	/**
	 * Holds the profile slots and the config file; it must be created after the Craft objects,
	 * because loading a profile writes their levels.
	 */
	Savegame Sg;

	//AP-Widgets
	APWidgetContainer widgetContainerMain, widgetContainerCraft, widgetContainerProfile, widgetContainerOptions, widgetContainerStore, widgetContainerExitScreen;
	/**
	 * musicPlayer loops the theme; fxPlayer is shared by digging, water, explosion, upgrade and
	 * coin sounds, which each swap its media file before playing, and fxLaserPlayer loops only
	 * while the laser is on.
	 */
	APMediaPlayer musicPlayer, fxPlayer, fxLaserPlayer;
	APButton bttnResume, bttnExit, bttnProfile, bttnSettings, bttnCrafting; 
	APButton bttnBackToMainCraft, bttnUpgrade, bttnDigging, bttnDrill, bttnHull, bttnCooling, bttnSensors;
	APButton bttnBackToMainProfile, bttnDelete;
	APButton bttnYes, bttnNo;
	APButton bttnBackToMainOptions;
	/**
	 * Radio group holding one button per profile slot; checking a button switches the loaded
	 * profile.
	 */
	APRadioGroup rgProfiles;
	APRadioButton[] rbSelectProfile;
	APCheckBox cbMusic;
	APButton bttnSell, bttnResumeFromStore;

	//Exit and Rating
	boolean questionRate, alreadyRated;
	/**
	 * Both intents are built once in setup and started from the main menu and the exit screen.
	 */
	Intent browserIntentFacebook;
	Intent browserIntentMarket;

	//Story
	int storyIndex, timeLastStep;

	//---------- INIT ----------
	public void setup() {
		// The app always opens on the splash banner.
		currentScreen = SCREEN_BANNER;
		final float START_POS_X = screenWidth/2;
		final float START_POS_Y = screenHeight/4;
		// The drill sits a quarter of the screen down; for example, with an 800x480 screen
		// START_POS_Y is 120 and startTiefe is -(800*0.575)+120 = -340.
		startTiefe = -(screenWidth*0.575f)+START_POS_Y;

		///////////////////////////////////////////////////////////////////////////////////////////
		//allgemeine App-Settings
		orientation(LANDSCAPE);
		noStroke();
		noSmooth();
		// Text size scales with the screen height, for example 30 px on a 480 px screen.
		font = createFont("arial.ttf", screenHeight/16);
		textFont(font);
		fill(255);
		textAlign(LEFT,BASELINE);
		////////////////////////////////////////////////// END //

		///////////////////////////////////////////////////////////////////////////////////////////
		//Bilder
		barheat = loadImage("barheat.png");
		barhull = loadImage("barhull.png");
		craftbg = loadImage ("craftbg.png");
		// Resized to the full screen, so backgroundcraft can map it edge to edge.
		craftbg.resize(screenWidth, screenHeight); 
		coinsImg = loadImage("coins.png");
		banner = loadImage("banner.png");
		fb = loadImage("fb.png");
		// Places the logo so that its right edge sits 5% in from the right side and its top 5%
		// down.
		fbPos = new PVector( screenWidth*0.95f-fb.width, 0.05f*screenHeight);
		////////////////////////////////////////////////// END //

		///////////////////////////////////////////////////////////////////////////////////////////
		//Banner-Screen
		bannerY = -screenHeight;
		// The banner starts one screen height above the view and falls under constant acceleration
		// once the waiting time is over.
		bannerSpeed = 0;
		bannerAcceleration = 0.3f;
		////////////////////////////////////////////////// END //

		///////////////////////////////////////////////////////////////////////////////////////////
		//Stats-Anfangswerte
		distanz = 0;
		tiefe = startTiefe;
		// A trace node is added roughly every 30 pixels of travelled distance.
		tracefrequency = 30;
		minCooling = MIN_COOLING_START;
		cooling =  minCooling;
		maxHull = MAX_HULL_START;
		// A new game starts at full hull and with no heat.
		hull = maxHull; //am Anfang gleich maxHull
		heat = 0;
		// Heat above this value damages the hull in statsUpdate, and the heat bar reaches 75% of
		// the screen height at this value.
		critheat = 100;
		// Cap for wasserTank, which water fills only while heat is already 0.
		wasserTankKap = 50;
		bombDmg = BOMB_DMG_START;
		maxLaserKap = MAX_LASER_KAP_START;
		laserKap = maxLaserKap;
		laserLadeRate = LASER_LADE_RATE_START;
		orePercentWinBonus = ORE_PERCENT_WIN_BONUS_START;
		orePercentWinBonusTmp = 0;
		drillHardness = DRILL_HARDNESS_START;
		diggingEfficiency = DIGGING_EFFICIENCY_START;
		////////////////////////////////////////////////// END //

		///////////////////////////////////////////////////////////////////////////////////////////
		//Level-Texte
		acc = true; 

		// Description texts shown on the right-hand side of each upgrade screen.
		String textDigging = "The higher the level, the more ores you gain.";
		String textDrill = "Improve the drill's power and hardness to reduce friction (less heat).";
		String textHull = "Get a stronger hull to edure explosions and too much heat.";
		String textCooling = "Going though water will reduce heat more effectively.";
		String textSensors = "Touch and hold screen to activate the sensor. This increases the chance of finding rare ores."; 

		// Arguments after the text are the cost exponent and then per-ore offsets for copper,
		// iron, gold, coal, uranium and ruby; each ore costs (level+offset)^exponent, with the
		// base clamped at 0. At level 0, digging costs copper 4^2 = 16, iron 2^2 = 4, nothing for
		// the other ores, and 2 coins.
		CraftDigging = new Craft("Digging efficiency", textDigging, 2,  4, 2, 0, -1, -3, -4 );
		CraftDrill = new Craft("Drill Power", textDrill, 2,  4, -1, 0, -2, -3, -4);
		// With an offset of -7, the hull upgrade asks for no uranium until level 8, where
		// max(8-7,0)^2 = 1.
		CraftHull = new Craft("Hull durability", textHull, 2,  2, -2, -4, -5, -7, -8);
		CraftCooling = new Craft("Cooling System", textCooling, 3,  2, -1, -3, -4, -6, -7);
		CraftSensors = new Craft("Sensor", textSensors, 2,  1, 2, 2, -4, -2, -5);
		////////////////////////////////////////////////// END //

		///////////////////////////////////////////////////////////////////////////////////////////
		//Erstelle Objekte/Instanzen Player, Environment, Enemies, Stuff, Trace
		Drill = new Player(START_POS_X, START_POS_Y);
		Hintergrund = new Environment();
		Spur = new Trace();
		Erze = new Stuff();
		Bombs = new Enemy();
		// Profile constructors read any existing save files right away.
		Sg = new Savegame();
		//////////////////////////////////////////////////////////////END//


		///////////////////////////////////////////////////////////////////////////////////////////
		//Android activities
		//Fix für Touch-Event auf Game Screen (sonst instant-click)
		mouseX = -1;
		mouseY = -1;

		// The page intent is started when the logo on the main menu is touched.
		browserIntentFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/pages/game-page"));
		
		// Market Rating
		browserIntentMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gartario.drillsergeant"));
		////////////////////////////////////////////////// END  //

		///////////////////////////////////////////////////////////////////////////////////////////
		//load config
		Sg.loadConfig();
		// Relies on rbSelectProfile built in initWidgets; this checks the radio button for the
		// profile named in the config.
		rbSelectProfile[Sg.defaultProfile].setChecked(true);
		// Either restores the saved run and upgrade levels or, when the slot has no file, starts
		// from zero through resetStats.
		Sg.profile[Sg.defaultProfile].loadState();
		//////////////////////////////////////////////////////////////END//
		
		dsgtLocation = new PVector(screenWidth * 0.75f, screenHeight * 0.5f);
		// Speed in pixels per frame; the sign of each part flips when the icon hits its bounds.
		dsgtSpeed =  new PVector(3, 4);
		// The icon size follows the screen width, so the bounce area in displayMain depends on it
		// too.
		dsgtWidth = screenWidth * 0.12f;
		dsgtHeight = screenWidth * 0.1f;
	}

	//---------- DRAW ----------
	public void draw(){
		// Only the game screen advances the simulation; every other screen just draws.
		if(currentScreen == SCREEN_GAME) {
			game();
		}

		else gui();
	}

	/**
	 * Screens without a case here draw nothing each frame and show only their widgets.
	 */
	private void gui() {
		switch(currentScreen)
		{
		case SCREEN_BANNER:
			displayBanner();
			break;
		case SCREEN_MAIN:
			displayMain();
			break;
		case SCREEN_PROFILE:
			displayProfile();
			break;
		case SCREEN_EXIT:
			displayExit();
			break;
		case SCREEN_DIGGING:
			CraftDigging.displayCraft();
			break;
		case SCREEN_DRILL:
			CraftDrill.displayCraft();
			break;
		case SCREEN_HULL:
			CraftHull.displayCraft();
			break;
		case SCREEN_COOLING:
			CraftCooling.displayCraft();
			break;
		case SCREEN_SENSORS:
			CraftSensors.displayCraft();
			break;
		case SCREEN_STORE:
			displayStore();
			break;
		case SCREEN_STORY:
			displayStory();
			break;
		}
	}

	/**
	 * questionRate moves this screen from the quit question to the rating question; the Yes and No
	 * handlers in onClickWidget read it.
	 */
	public void displayExit() {
		background(0);
		pushStyle();
		fill(255);
		textSize(40);
		textAlign(CENTER, CENTER);
		if(!questionRate) text("Do you really want to quit?", screenWidth/2, screenHeight*0.3f);
		else text("Do you want to rate the game? Thank you.", screenWidth/2, screenHeight*0.3f);
		popStyle();
	}

	/**
	 * Hides all six widget containers first, so at most one screen's widgets are visible; the
	 * game, banner and story screens show none.
	 */
	private void changeScreen(int screenNr) {
		currentScreen = screenNr;
		widgetContainerCraft.hide();
		widgetContainerMain.hide();
		widgetContainerProfile.hide();
		widgetContainerOptions.hide();
		widgetContainerStore.hide();
		widgetContainerExitScreen.hide();


		switch(screenNr){
		case SCREEN_GAME:
			gewonnen = false; //a win counts once: the run was reset when it ended
			break;
		case SCREEN_MAIN:
			widgetContainerMain.show();
			// The shared effect player is paused so that a digging or water sound does not keep
			// playing in the menus.
			fxPlayer.pause();
			break;
		case SCREEN_PROFILE:
			widgetContainerProfile.show();
			break;
		case SCREEN_OPTIONS:
			widgetContainerOptions.show();
			break;
		case SCREEN_EXIT:
			widgetContainerExitScreen.show();
			break;
		case SCREEN_DIGGING:
		case SCREEN_DRILL:
		case SCREEN_HULL:
		case SCREEN_COOLING:
		case SCREEN_SENSORS:
			widgetContainerCraft.show();
			fxPlayer.pause();
			break;
		case SCREEN_STORE:
			widgetContainerStore.show();
			break;
		}
	}

	//*****************************************************************************************************************************************************
	//------- VISUELLE LAYER

	//------- CRAFTING

	//Hintergrundbild für Crafting- und Hauptmenü
	public void backgroundcraft() {
		// Draws craftbg on a quad covering the screen; the texture coordinates are in image
		// pixels, Processing's default texture mode.
		background(0);
		beginShape();
		texture(craftbg);
		vertex( 0, 0, 0, 0 );
		vertex( screenWidth, 0, craftbg.width, 0 );
		vertex( screenWidth, screenHeight, craftbg.width, craftbg.height );
		vertex( 0, screenHeight, 0, craftbg.height);
		endShape();
	}

	//------- BANNER-SCREEN

	public void displayBanner() {
		// Shows the studio text until the banner has fallen past half the screen height.
		background(255);
		//Text erst zeigen, solange das Banner noch weit oben ist
		if(bannerY < -screenHeight/2) {
			//Text
			pushStyle();
			fill(0);
			textSize(screenHeight*0.25f);
			textAlign(CENTER, CENTER);
			text("Studio Placeholder", screenWidth/2, screenHeight/2);
			popStyle();
		}

		// The banner quad is one screen tall and moves only through bannerY.
		beginShape();
		texture(banner);
		vertex( 0, bannerY, 0, 0 );
		vertex( screenWidth, bannerY, banner.width, 0 );
		vertex( screenWidth, bannerY+screenHeight, banner.width, banner.height );
		vertex( 0, bannerY+screenHeight, 0, banner.height);
		endShape();

		//kurz warten
		if(millis() > 5000) {
			// Nothing moves during the first 5000 ms after the sketch starts; after that the speed
			// grows by 0.3 px each frame.
			bannerSpeed += bannerAcceleration;
			bannerY += bannerSpeed;
		}

		if(bannerY >= 0){
			bannerY = 0;
			// Each bounce sends the banner back up at 60% of its speed, for example 12 px per
			// frame becomes -7.2, so the bounces die down.
			bannerSpeed = -bannerSpeed*0.6f; //0.6 FACTOR
		}

		if(mouseX >= 0 || mouseY >= 0) {
			//touch während der Wartezeit ignorieren
			if(millis() < 5000) { 
				// A touch during the wait is discarded by resetting the marker, so it cannot skip
				// the banner later.
				mouseX = -1;
				mouseY = -1;
			}else { //nach wartezeit	
				// Frees the banner image, which is not drawn again after this screen.
				banner = null; //clear memory
				changeScreen(SCREEN_MAIN);
			}
		}
	}

	//------- MAIN-MENU

	private void displayMain() {
		// The main menu shows the goal background once the player has won at least one run.
		if(timesWon == 0) backgroundcraft();
		else {
			beginShape();
			texture(Hintergrund.bgPicGoal);
			vertex( 0, 0, 0, 0 );
			vertex( screenWidth, 0, Hintergrund.bgPicGoal.width, 0 );
			vertex( screenWidth, screenHeight, Hintergrund.bgPicGoal.width, Hintergrund.bgPicGoal.height );
			vertex( 0, screenHeight, 0, Hintergrund.bgPicGoal.height);
			endShape();
		}

		//Drillsergeant Icon prallt im rechten Bildschirmbereich ab
		dsgtLocation.add(dsgtSpeed);
		// Keeps the icon in the right 40% of the screen; on an 800 px wide screen with a 96 px
		// icon its x stays between 480 and 704, and touching a bound clamps the position and
		// reverses that part of the speed.
		if((dsgtLocation.x + dsgtWidth) >= screenWidth || dsgtLocation.x <= screenWidth * 0.6f) {
			dsgtLocation.x = constrain(dsgtLocation.x, screenWidth * 0.6f, screenWidth - dsgtWidth);
			dsgtSpeed.x *= -1;
		}
		if((dsgtLocation.y + dsgtHeight) >= screenHeight || dsgtLocation.y <= 0) {
			dsgtLocation.y = constrain(dsgtLocation.y, 0, screenHeight - dsgtHeight);
			dsgtSpeed.y *= -1;
		}
		image(Drill.dsgt, dsgtLocation.x, dsgtLocation.y, dsgtWidth, dsgtHeight);

		// An inactive profile has no run yet, so the resume button reads "Start" and leads to the
		// story.
		if(!Sg.profile[Sg.defaultProfile].active) bttnResume.setText("Start");
		else bttnResume.setText("Resume");

		//Schrift und Zeilenabstände
		final float TXT_SIZE_ORE = screenHeight/19.2f;
		final float TXT_FIRST_COL = screenWidth/3.2f;
		final float TXT_SEC_COL = screenWidth/2;
		final float TXT_FIRST_ROW = screenHeight/9.6f;

		pushStyle();
		textSize(TXT_SIZE_ORE);
		fill(250, 192, 0);
		textLeading(TXT_SIZE_ORE);
		// Two columns: labels in the first and floored amounts in the second, sharing line height
		// so the rows line up; the blank line separates the dug soil types from the ores and
		// coins.
		text("soil \n" + "gravel \n" + "quartz \n" + "stone \n" + "silicon \n" + "marble \n" + "obsidian \n\n" 
				+ "copper \n" + "iron \n" + "gold \n" + "coal \n" + "uranium \n" + "ruby \n" + "coins", TXT_FIRST_COL, TXT_FIRST_ROW);
		// Amounts are floats that grow by fractions each frame, so floor keeps the display whole.
		text(	floor(erde) + "\n" + 
				floor(kies) + "\n" +
				floor(quarz) + "\n" + 
				floor(stein) + "\n" + 
				floor(silicium) + "\n" + 
				floor(marmor) + "\n" + 
				floor(obsidian) + "\n\n" + 
				floor(kupfer) + "\n" + 
				floor(eisen) + "\n" + 
				floor(gold) + "\n" + 
				floor(kohle) + "\n" + 
				floor(uran) + "\n" + 
				floor(rubin) + "\n" + 
				floor(coins), TXT_SEC_COL, TXT_FIRST_ROW);
		image(fb, fbPos.x, fbPos.y);
		popStyle();

		//touch auf facebook logo
		if(mouseX > fbPos.x && mouseX < fbPos.x + fb.width && mouseY > fbPos.y && mouseY < fbPos.y + fb.height) {
			// The touch is used up before the activity starts, so the next frame does not launch
			// it again.
			mouseX = -1;
			mouseY = -1;
			startActivity(browserIntentFacebook);
		}
	}

	//------- PROFILE

	private void displayProfile() {
		// Shows the upgrade levels, deaths, wins and depth record for the loaded profile next to
		// the profile radio group.
		background(0);

		final float TXT_SIZE_PROFILE = screenHeight/16;
		final float TXT_FIRST_COL = screenWidth/4;
		final float TXT_SEC_COL = screenWidth/2;
		final float TXT_FIRST_ROW = screenHeight/9.6f;

		pushStyle();
		textSize(TXT_SIZE_PROFILE);
		fill(255);
		textLeading(TXT_SIZE_PROFILE);
		text("Upgrade Levels:\n\n" + "Digging \n" + "Drill \n" + "Hull \n" + "Cooling \n" + "Sensor\n\n" 
				+ "deaths:\n" + "won:\n" + "depth record: ", TXT_FIRST_COL, TXT_FIRST_ROW);
		text("\n\n" + CraftDigging.level + "\n" + 
				CraftDrill.level + "\n" + 
				CraftHull.level + "\n" + 
				CraftCooling.level + "\n" + 
				CraftSensors.level + "\n\n" + 
				timesDeath + "\n" + 
				timesWon + "\n" + 
				floor(tiefeEffektivBest) + " m", TXT_SEC_COL, TXT_FIRST_ROW);
		popStyle();
	}

	//------- Touch & Back Button
	public void keyPressed(){
		// Only coded keys, such as the back and menu hardware keys, are handled here.
		if (key == CODED) {	
			// Zeroing the back key keeps Processing from acting on it, which leaves back handling
			// to onBackPressed.
			if (keyCode == KeyEvent.KEYCODE_BACK)
				keyCode = 0;
			// The menu key saves, then switches between the running game and the upgrade screens.
			if (keyCode == MENU) {
				Sg.profile[Sg.defaultProfile].saveState();

				if(currentScreen == SCREEN_GAME) {
					// The back button's text decides where it leads: "Resume" returns to the game
					// and "Back" to the main menu.
					bttnBackToMainCraft.setText("Resume");
					changeScreen(SCREEN_DIGGING);
				}
				else if(Sg.profile[Sg.defaultProfile].active && currentScreen != SCREEN_BANNER && currentScreen != SCREEN_MAIN) changeScreen(SCREEN_GAME);
			}  	
		}
	}

	/**
	 * On the main menu with an active profile the back key resumes the game; on the game screen it
	 * opens the main menu, and elsewhere it only saves.
	 */
	public void onBackPressed() {
		// The slot can be empty if the key arrives before the save data is built.
		if(Sg.profile[Sg.defaultProfile] != null ) Sg.profile[Sg.defaultProfile].saveState();
		mouseX = -1;
		mouseY = -1;
		if(currentScreen == SCREEN_GAME) changeScreen(SCREEN_MAIN);
		else if(currentScreen == SCREEN_MAIN && Sg.profile[Sg.defaultProfile].active) changeScreen(SCREEN_GAME);
		
	}


	//========= WIDGETS

	private void initWidgets() {
		// Sizes are fractions of the screen; at 800x480 buttons are 160x60, and the main menu rows
		// start at y = 24, 98, 172, 246 and 320 with a spacing of 14.
		final int BUTTON_HEIGHT = floor(screenHeight*0.125f);
		final int BUTTON_WIDTH = floor(screenWidth*0.2f);
		final int BUTTON_UPGRADE_WIDTH = floor(screenWidth*0.1f);
		final int BUTTON_FIRST_COL = floor(screenWidth*0.05f);
		final int BUTTON_FIRST_ROW = floor(screenHeight*0.05f);
		final int BUTTON_SPACING_ROW = floor(screenHeight*0.03f);

		widgetContainerMain = new APWidgetContainer(this);
		widgetContainerCraft = new APWidgetContainer(this);
		widgetContainerProfile = new APWidgetContainer(this);
		widgetContainerOptions = new APWidgetContainer(this);
		widgetContainerStore = new APWidgetContainer(this);
		widgetContainerExitScreen = new APWidgetContainer(this);

		//Main-Menu
		bttnResume = new APButton(BUTTON_FIRST_COL, BUTTON_FIRST_ROW, BUTTON_WIDTH, BUTTON_HEIGHT, "Resume");
		bttnCrafting = new APButton(BUTTON_FIRST_COL, BUTTON_FIRST_ROW + (BUTTON_HEIGHT + BUTTON_SPACING_ROW), BUTTON_WIDTH, BUTTON_HEIGHT, "Crafting");
		bttnProfile = new APButton(BUTTON_FIRST_COL, BUTTON_FIRST_ROW + (BUTTON_HEIGHT + BUTTON_SPACING_ROW)*2, BUTTON_WIDTH, BUTTON_HEIGHT, "Profiles");
		bttnSettings = new APButton(BUTTON_FIRST_COL, BUTTON_FIRST_ROW + (BUTTON_HEIGHT + BUTTON_SPACING_ROW)*3, BUTTON_WIDTH, BUTTON_HEIGHT, "Settings");
		bttnExit = new APButton(BUTTON_FIRST_COL, BUTTON_FIRST_ROW + (BUTTON_HEIGHT + BUTTON_SPACING_ROW)*4, BUTTON_WIDTH, BUTTON_HEIGHT, "Exit");

		//Crafting
		bttnBackToMainCraft = new APButton(0, BUTTON_SPACING_ROW, BUTTON_WIDTH, BUTTON_HEIGHT, "Back");
		// The five upgrade category buttons stack at the left edge directly under the back button.
		bttnDigging = new APButton(0, BUTTON_FIRST_ROW + BUTTON_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT, "Digging");
		bttnDrill = new APButton(0, BUTTON_FIRST_ROW + BUTTON_HEIGHT*2, BUTTON_WIDTH, BUTTON_HEIGHT, "Drill");
		bttnHull = new APButton(0, BUTTON_FIRST_ROW + BUTTON_HEIGHT*3, BUTTON_WIDTH, BUTTON_HEIGHT, "Hull");
		bttnCooling = new APButton(0, BUTTON_FIRST_ROW + BUTTON_HEIGHT*4, BUTTON_WIDTH, BUTTON_HEIGHT, "Cooling");
		bttnSensors = new APButton(0, BUTTON_FIRST_ROW + BUTTON_HEIGHT*5, BUTTON_WIDTH, BUTTON_HEIGHT, "Sensor");
		// The single "+" button upgrades whichever category screen is open; onClickWidget chooses
		// the Craft by currentScreen.
		bttnUpgrade = new APButton(parseInt(screenWidth*0.4375f), parseInt(screenHeight*0.15625f), BUTTON_UPGRADE_WIDTH, BUTTON_HEIGHT, "+");

		//Exit
		bttnYes = new APButton(parseInt(screenWidth*0.2f), parseInt(screenHeight*0.5f), BUTTON_WIDTH, BUTTON_HEIGHT, "Yes");
		bttnNo = new APButton(parseInt(screenWidth*0.5f), parseInt(screenHeight*0.5f), BUTTON_WIDTH, BUTTON_HEIGHT, "No");
		widgetContainerExitScreen.addWidget(bttnYes);
		widgetContainerExitScreen.addWidget(bttnNo);

		//Profile
		rgProfiles = new APRadioGroup(10, 10);
		rgProfiles.setOrientation(LinearLayout.VERTICAL);
		rbSelectProfile = new APRadioButton[ANZAHL_SPEICHERPLAETZE];
		for(int i = 0; i < rbSelectProfile.length; i++){
			rbSelectProfile[i] = new APRadioButton(str(i));
			rgProfiles.addRadioButton(rbSelectProfile[i]);
		}
		widgetContainerProfile.addWidget(rgProfiles);
		// One radio button per profile slot.
		rbSelectProfile[0].setChecked(true);
		// Profile actions sit at the right so they do not overlap the radio group at the top left.
		bttnBackToMainProfile = new APButton(parseInt(screenWidth*0.75f), BUTTON_FIRST_ROW, BUTTON_WIDTH, BUTTON_HEIGHT, "Back");
		bttnDelete = new APButton(parseInt(screenWidth*0.75f), BUTTON_FIRST_ROW + (BUTTON_HEIGHT + BUTTON_SPACING_ROW)*2, BUTTON_WIDTH, BUTTON_HEIGHT, "Delete");

		//Options
		bttnBackToMainOptions = new APButton(BUTTON_FIRST_COL, BUTTON_FIRST_ROW, BUTTON_WIDTH, BUTTON_HEIGHT, "Back");
		// The checkbox state is the music setting that saveConfig writes and loadConfig restores.
		cbMusic = new APCheckBox(BUTTON_FIRST_COL, BUTTON_FIRST_ROW + (BUTTON_HEIGHT + BUTTON_SPACING_ROW), "Enable music");

		//Store
		bttnSell = new APButton(BUTTON_FIRST_COL, BUTTON_SPACING_ROW, BUTTON_WIDTH, BUTTON_HEIGHT, "Sell");
		bttnResumeFromStore = new APButton(BUTTON_FIRST_COL, BUTTON_SPACING_ROW + BUTTON_HEIGHT + BUTTON_SPACING_ROW, BUTTON_WIDTH, BUTTON_HEIGHT, "Resume");
		widgetContainerStore.addWidget(bttnSell);
		widgetContainerStore.addWidget(bttnResumeFromStore);

		widgetContainerMain.addWidget(bttnResume);
		widgetContainerMain.addWidget(bttnCrafting);
		widgetContainerMain.addWidget(bttnProfile);
		widgetContainerMain.addWidget(bttnSettings);
		widgetContainerMain.addWidget(bttnExit);

		widgetContainerCraft.addWidget(bttnBackToMainCraft);
		widgetContainerCraft.addWidget(bttnDigging);
		widgetContainerCraft.addWidget(bttnDrill);
		widgetContainerCraft.addWidget(bttnHull);
		widgetContainerCraft.addWidget(bttnCooling);
		widgetContainerCraft.addWidget(bttnSensors);
		widgetContainerCraft.addWidget(bttnUpgrade);

		widgetContainerProfile.addWidget(bttnBackToMainProfile);
		widgetContainerProfile.addWidget(bttnDelete);

		widgetContainerOptions.addWidget(bttnBackToMainOptions);
		widgetContainerOptions.addWidget(cbMusic);

		// Every container starts hidden; changeScreen shows the right one when the banner ends.
		widgetContainerMain.hide();
		widgetContainerCraft.hide();
		widgetContainerOptions.hide();
		widgetContainerProfile.hide();
		widgetContainerStore.hide();
		widgetContainerExitScreen.hide();

		//Sound
		musicPlayer = new APMediaPlayer(this);
		// The theme loops until it is paused by the checkbox, onPause, or release in onDestroy.
		musicPlayer.setMediaFile("theme.mp3");
		musicPlayer.setLooping(true);

		// Starts with the digging sound but is rewound and paused, so it only plays when a handler
		// calls start.
		fxPlayer = new APMediaPlayer(this);
		fxPlayer.setMediaFile("fxdig.wav");
		fxPlayer.setLooping(false);
		fxPlayer.setVolume(0.5f,0.5f);
		fxPlayer.seekTo(0);
		fxPlayer.pause();

		// The laser sound loops while the touch is held and is rewound each time the laser stops.
		fxLaserPlayer = new APMediaPlayer(this);
		fxLaserPlayer.setMediaFile("fxlaser.wav");
		fxLaserPlayer.setLooping(true);
		fxLaserPlayer.setVolume(1,1);
		fxLaserPlayer.seekTo(0);
		fxLaserPlayer.pause();
	}

	/**
	 * One handler for all widgets; it compares the clicked widget with each field, and the profile
	 * radio loop and the save at the end run for every click.
	 */
	public void onClickWidget(APWidget widget){
		// Posts the vibrate-only notification, giving feedback on every click.
		gNotificationManager.notify(1, gNotification);

		//**************** MAIN-MENU ****************
		if(widget == bttnExit) changeScreen(SCREEN_EXIT);
		else if(widget == bttnResume) {
			// A profile that has never started goes through the story first, which ends by
			// switching to the game.
			if(!Sg.profile[Sg.defaultProfile].active) {
				changeScreen(SCREEN_STORY);
				storyIndex = 0;
				//fix für touch-device
				mouseX=-1;
				mouseY=-1;
			} else changeScreen(SCREEN_GAME);
			
			// The profile is marked active and saved at once, so a restart shows "Resume".
			Sg.profile[Sg.defaultProfile].active = true;
			Sg.profile[Sg.defaultProfile].saveState();
		}
		
		else if(widget == bttnProfile) changeScreen(SCREEN_PROFILE);
		else if(widget == bttnSettings) changeScreen(SCREEN_OPTIONS);
		else if(widget == bttnCrafting) {
			bttnBackToMainCraft.setText("Back");
			changeScreen(SCREEN_DIGGING);
		}

		//quit screen
		else if(widget == bttnYes) {
			// The first Yes asks for a rating, but only if the app has not been rated and a
			// network is available; otherwise it quits.
			if(!questionRate) {
				//schon bewertet
				if(alreadyRated) beenden(); //direkt beenden
				//sonst fragen
				else if(isInternetVerbunden()) questionRate = true;
				else beenden();
			}
			//schon gefragt, rate -> app beenden
			else {
				//aktion, wenn verbindung zum internet hergestelt werden kann
				if( isInternetVerbunden()) {
					// The rated flag is saved to the config before leaving, so the question is not
					// asked again.
					alreadyRated = true;
					Sg.saveConfig();
					startActivity(browserIntentMarket);
				}
				// Quits after the rating page was opened, and also when no network is found.
				beenden(); //hier auch, wenn verbindung nicht da ist
			}
		}
		else if(widget == bttnNo) {
			// On the quit question, No returns to the menu; on the rating question, it quits
			// without rating.
			if(!questionRate)changeScreen(SCREEN_MAIN);
			else beenden();
		}
			


		//**************** OPTIONS ****************
		else if(widget == bttnBackToMainOptions) changeScreen(SCREEN_MAIN);
		else if(widget == cbMusic){ 
			// Unchecking rewinds and pauses, so checking again starts the theme from the
			// beginning; the choice is saved immediately.
			if(!cbMusic.isChecked()) {
				musicPlayer.seekTo(0);
				musicPlayer.pause();
			}else {
				musicPlayer.seekTo(0);
				musicPlayer.start();
			}
			Sg.saveConfig();//beim musik aktivieren/deaktivieren datei speichern
		}


		//**************** CRAFTING ****************
		else if(widget == bttnBackToMainCraft) {
			if((bttnBackToMainCraft.getText()).equals("Back")) changeScreen(SCREEN_MAIN);
			else changeScreen(SCREEN_GAME);
		}
		else if(widget == bttnDigging) changeScreen(SCREEN_DIGGING);
		else if(widget == bttnDrill) changeScreen(SCREEN_DRILL);
		else if(widget == bttnHull) changeScreen(SCREEN_HULL);
		else if(widget == bttnCooling) changeScreen(SCREEN_COOLING);
		else if(widget == bttnSensors) changeScreen(SCREEN_SENSORS);
		else if(widget == bttnUpgrade) {
			// After a successful levelUp the derived stat is rebuilt from its base value and the
			// new level, using the same formulas as loadState.
			switch(currentScreen)
			{
			// Each digging level adds 0.2 to the mining rate, so level 2 gives 1.4.
			case SCREEN_DIGGING: if(CraftDigging.levelUp())	diggingEfficiency = DIGGING_EFFICIENCY_START + CraftDigging.level*0.2f;	break;
			// Each drill level adds 0.25 to hardness, and friction is divided by hardness wherever
			// it slows or heats the drill.
			case SCREEN_DRILL: if(CraftDrill.levelUp()) drillHardness = DRILL_HARDNESS_START + CraftDrill.level*0.25f; break;	
			case SCREEN_HULL: if(CraftHull.levelUp()) {
				// Going from hull level 2 to 3: maxHull becomes 100+9 = 109, hull goes up by 9-4 =
				// 5 so the missing damage stays the same, and bombDmg becomes 100*0.9^3 = 72.9.
				maxHull = MAX_HULL_START + sq(CraftHull.level); //ab 100 wird quadrat mit level addiert
				hull += sq(CraftHull.level) - sq(CraftHull.level-1);
				bombDmg = BOMB_DMG_START* pow(0.9f, CraftHull.level); //pro level 10% weniger schaden
			}
			break;	
			case SCREEN_COOLING:  
				// Each cooling level adds 0.02 to the heat removed per frame while in water, so
				// level 3 gives 0.26.
				if(CraftCooling.levelUp())	minCooling = MIN_COOLING_START + 0.02f * CraftCooling.level;
				break; 
			case SCREEN_SENSORS: if(CraftSensors.levelUp()) {
				// At sensor level 5 the ore bonus is min(10+10, 50) = 20 and laser capacity is
				// 100*1.1^5, about 161; the recharge rate grows by the same factor.
				orePercentWinBonus = min(ORE_PERCENT_WIN_BONUS_START+CraftSensors.level*2, 50);
				maxLaserKap = MAX_LASER_KAP_START* pow(1.1f, CraftSensors.level); //pro level 10% mehr
				laserLadeRate= LASER_LADE_RATE_START* pow(1.1f, CraftSensors.level);
			}

			break;																										
			}
		}

		//**************** Store ****************
		//resume
		else if(widget == bttnResumeFromStore) {
			// The win flag is cleared before leaving the store, so the next run starts fresh.
			gewonnen = false;
			bttnBackToMainCraft.setText("Resume");
			changeScreen(SCREEN_DIGGING);
		}
		else if(widget == bttnSell) {
			// The first press starts selling 20 units per frame and switches the shared player to
			// the coin sound; each further press doubles the rate, to 40, 80 and so on.
			if(selling) sellingSpeed *= 2;
			else {
				sellingSpeed = 20;
				selling = true;  
				bttnSell.setText("faster!");
				fxPlayer.setMediaFile("fxcoin.wav");
				fxPlayer.setVolume(1,1);
			}
		}

		//**************** Profile ****************
		else if(widget == bttnBackToMainProfile) {
			// Leaving the profile screen also cancels a pending delete confirmation.
			changeScreen(SCREEN_MAIN);
			bttnDelete.setText("Delete");
			deleting = false;
		}
		else if(widget == bttnDelete) {
			// Deleting takes two clicks: the first changes the button to "Confirm" and the second
			// deletes.
			if(!deleting) {
				bttnDelete.setText("Confirm");
				deleting = true;
			}
			else { 
				bttnDelete.setText("Delete");
				deleting = false;

				//Pro markierter Profil
				for(int i =0; i< ANZAHL_SPEICHERPLAETZE; i++){
					//wenn i-te stelle zum loeschen markiert ist, entferne die funde dieses games
					if(rbSelectProfile[i].isChecked()) {
						// Only one radio button can be checked and checking one loads that
						// profile, so this clears the loaded profile's stats in memory.
						resetStats();

						// saveState then writes the just-reset values into slot i, and the profile
						// becomes inactive.
						Sg.profile[i].active = false;
						Sg.profile[i].saveState();
					}
				}
			}
		}

		//**************** Every Screen ****************
		//touch auf Profil-Auswahl: aktuelles Profil speichern, neues laden
		for(int i=0; i<rbSelectProfile.length; i++){  	
			// The old profile is saved before defaultProfile changes, because loadState writes the
			// active flag into Sg.profile[Sg.defaultProfile].
			if(widget == rbSelectProfile[i]) {
				Sg.profile[Sg.defaultProfile].saveState();
				Sg.defaultProfile = i;

				Sg.saveConfig();
				Sg.profile[i].loadState();

				//bei jedem Profilwechsel wird Löschknopf zurückgesetzt
				bttnDelete.setText("Delete");
				deleting = false;
			}
		}
		// Saves after every click, so upgrades and purchases are kept even if the app is killed.
		Sg.profile[Sg.defaultProfile].saveState();

	}

	/**
	 * Runs when the activity is created; it builds the widgets and the ad overlay.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the widgets and media players that setup and Savegame.loadConfig use.
		initWidgets();

		//Bildschirm bleibt an
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//Werbebanner am unteren Bildschirmrand
		Window window = getWindow();
		// A full-height relative layout with bottom gravity keeps the ad banner at the bottom
		// edge, added on top of the sketch view.
		RelativeLayout adsLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
		adsLayout.setGravity(Gravity.BOTTOM);
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adsLayout.addView(adView);
		AdRequest newAdReq = new AdRequest();
		adView.loadAd(newAdReq);
		window.addContentView(adsLayout, lp2);
	}

	/**
	 * Shows or hides the ad view by toggling between VISIBLE and GONE.
	 */
	private void swapAdVisibility() {
		if(adView.getVisibility() == View.VISIBLE) adView.setVisibility(View.GONE);
		else adView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Saves the profile and stops the sensor and the music while the activity is in the
	 * background.
	 */
	public void onPause () {
		Sg.profile[Sg.defaultProfile].saveState();

		mSensorManager.unregisterListener( accSensorEventListener );


		if (musicPlayer!=null) {
			musicPlayer.pause();
		}
		
		super.onPause();

	}
	/**
	 * Creates the notification and a new sensor listener on every resume, to match the unregister
	 * in onPause.
	 */
	public void onResume() {
		super.onResume();

		gNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		gNotification = new Notification();
		gNotification.vibrate = gVibrate;

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accSensorEventListener = new MySensorEventListener();
		// get Default Sensor of type Accelerometer (TYPE_ACCELEROMETER)
		acc_sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// SENSOR_DELAY_GAME delivers updates at a rate suited to games.
		mSensorManager.registerListener(accSensorEventListener, acc_sensor, SensorManager.SENSOR_DELAY_GAME);
		
		// Music resumes only when it is enabled in the options.
		if (musicPlayer!=null && cbMusic.isChecked()) {
			musicPlayer.start();
		}
		
		redraw();
	}


	/**
	 * Unregisters the sensor and frees the media players, the ad view and all six widget
	 * containers before the activity is destroyed.
	 */
	@Override
	public void onDestroy() { 
		//SENSOR
		mSensorManager.unregisterListener(accSensorEventListener);

		// wichtig: ressourcen freigeben
		if (musicPlayer!=null) musicPlayer.release();
		if (fxPlayer!=null) fxPlayer.release();
		if (fxLaserPlayer!=null) fxLaserPlayer.release();
		adView.destroy();
		widgetContainerMain.release();
		widgetContainerCraft.release();
		widgetContainerProfile.release();
		widgetContainerOptions.release();
		widgetContainerStore.release();
		widgetContainerExitScreen.release();

		super.onDestroy();      
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The sketch fills the whole screen.
	 */
	public int sketchWidth() {
		return screenWidth;
	}

	public int sketchHeight() {
		return screenHeight;
	}

	/**
	 * The OpenGL-based Android renderer; texture() and the textured quads used throughout need it.
	 */
	public String sketchRenderer() {
		return "processing.core.PGraphicsAndroid3D";
	}

	//Beschleunigungssensor: letzte Werte merken
	class MySensorEventListener implements SensorEventListener {
		/**
		 * Keeps a reference to the latest accelerometer values; plyrUpdate reads index 1 to steer.
		 */
		public void onSensorChanged(SensorEvent event) {
			if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				acc_values = event.values;
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}

	//*****************************************************************************************************************************************************

	//Subclass mit zentralen spiellogik/Updates
	private class Trace{
		/**
		 * Left and right edge points of the drilled path; trcDisplay draws one closed polygon from
		 * the current left point, back through the left list from newest to oldest, forward
		 * through the right list, and ends at the current right point, forming a band.
		 */
		ArrayList Nodelist1, Nodelist2;
		Nodes Drawnode;

		Trace() {
			Nodelist1 = new ArrayList();
			Nodelist2 = new ArrayList(); 
			Drawnode =  new Nodes(new PVector(0,0));
		}

		/**
		 * Stores the vectors it receives by reference; plyrDisplay creates new edge point objects
		 * each frame, so stored nodes are not changed by later player movement.
		 */
		private void trcUpdate(PVector nodeTmp1, PVector nodeTmp2){
			Nodelist1.add( new Nodes(nodeTmp1));
			Nodelist2.add( new Nodes(nodeTmp2));
		}

		/**
		 * dy is the drill's vertical step this frame; every node moves up by it, because the world
		 * scrolls while the drill keeps its screen height.
		 */
		private void trcDisplay(float dy, PVector pointL, PVector pointR){
			pushStyle();
			beginShape();
			fill(0,153); //scanner farbe
			vertex(pointL.x, pointL.y); 

			for(int i = Nodelist1.size()-1; i >= 0; i--) { 
				Drawnode = (Nodes) Nodelist1.get(i); //linke seite laden
				Drawnode.transl(dy);

				// Left nodes within 100 px above or below the screen are drawn; the list is walked
				// from the end, so removing an element does not skip the next one.
				if(Drawnode.nodeLoc.y >= -100 && Drawnode.nodeLoc.y <= screenHeight + 100) vertex(Drawnode.nodeLoc.x, Drawnode.nodeLoc.y); //Bildschirmausschnitt
				//pkt fliegt raus
				else if(!Nodelist2.isEmpty()) Nodelist1.remove(i);
			}

			for(int i =0; i < Nodelist2.size(); i++) {
				Drawnode = (Nodes) Nodelist2.get(i); //rechte seite laden
				Drawnode.transl(dy);	 

				// Right nodes are only dropped once they are more than 100 px above the top, and
				// i-- keeps the index on the element that moved into the removed slot.
				if(Drawnode.nodeLoc.y >= -100) vertex(Drawnode.nodeLoc.x, Drawnode.nodeLoc.y);
				//pkt fliegt raus
				else if(!Nodelist2.isEmpty()) Nodelist2.remove(i--);
			}

			vertex(pointR.x, pointR.y);

			// CLOSE joins the last vertex back to the first.
			endShape(CLOSE);
			popStyle();
		}

		//----------sub class ----------
		private class Nodes{
			PVector nodeLoc;

			Nodes(PVector nodeLocTmp) {
				nodeLoc = nodeLocTmp;
			}

			/**
			 * Moves the node up by dy.
			 */
			public void transl(float dy){
				nodeLoc.y -= dy; //Spur entgegengesetzt der Bewegung verschieben
			}
		}

		//----------reset ----------
		private void trcReset(){
			// Both lists are cleared together, so the band starts over on the next run.
			Nodelist1.clear();
			Nodelist2.clear();
		}
	}

	//Subclass mit zentralen spiellogik/Updates
	private class Stuff{
		/**
		 * Friction caused by each ore type; when the drill overlaps several ores, stffCollision
		 * keeps the highest.
		 */
		final float HARDNESS_KUPFER = 0.4f,
				HARDNESS_EISEN = 0.6f, 
				HARDNESS_GOLD = 0.8f, 
				HARDNESS_KOHLE = 1.0f, 
				HARDNESS_URAN = 1.2f, 
				HARDNESS_RUBIN = 1.4f;

		/**
		 * Indexed [type][variant]; row 0 stays unfilled because water (type 0) uses waterPic.
		 */
		PImage[][] erzPic; //im Ordner data zusammengefasst
		PImage[] waterPic;

		ArrayList Orelist; //stellt Erzansammlung dar, das auf einen Schlag erfasst wird
		float orefrequency, freqzufall;
		Ore Drawore;

		Stuff(){
			//Wasser plus 6 Erztypen, 4 Bilder pro Erztyp für Abwechslung. Index beginnt bei 0!
			erzPic = new PImage[ANZAHL_ERZE][ANZAHL_ERZ_BILDER]; 
			// Loads types 1 to 6 from files named "t" + type + variant, for example t23.png for
			// type 2, variant 3.
			for(int i = 1; i < ANZAHL_ERZE; i++){
				for(int k = 0; k < ANZAHL_ERZ_BILDER; k++){
					erzPic[i][k] = loadImage("t"+i+k+".png"); 
				}
			}
			// Six water frames, cycled for the animation.
			waterPic = new PImage[6]; //6 bilder
			for(int i = 0; i < 6; i++){
				waterPic[i] = loadImage("water"+i+".png");
			}
			// Placeholder so Drawore always refers to an Ore before the lists are walked.
			Drawore = new Ore(0,0,new PVector(0,0), 0); //dummy für Variablen-deklaration

			Orelist = new ArrayList();
			// Base spacing between ore spawns, for example 480/3.2 = 150 px of depth.
			orefrequency = screenHeight/3.2f; //abstand in abhängigkeit der Bildschirmgröße
		}


		/**
		 * type 0 is water and 1 to 6 are ores; gewicht is the block's side length in pixels, used
		 * both to draw it and to test collisions.
		 */
		private class Ore{
			int type, bildnr, waterIndex; 
			PVector oreLoc; 
			float gewicht;
			PImage erzImg;

			Ore(int typeTmp, int bildNrTmp, PVector oreLocTmp, float gewichtTmp) {
				type = typeTmp;
				bildnr = bildNrTmp;
				oreLoc = oreLocTmp;
				gewicht = gewichtTmp;
				// Water gets no erzImg; stffDisplay draws it from waterPic by waterIndex instead.
				if(type != 0)erzImg = erzPic[type][bildnr]; //typ 0 ist wasser, hat eigene bilder
			}

			/**
			 * Moves the block up by the drill's vertical step.
			 */
			public void transl(float dy){
				oreLoc.y -= dy;
			}
		}

		private void stffUpdate(){
			// A block spawns when depth modulo spacing falls within one step of zero, for example
			// tiefe 301 and spacing 150 give 1, which lies in (-3, 3) when direction.y is 3; the
			// window is empty when direction.y <= 0, so nothing spawns unless the drill moves
			// down.
			if(tiefe%(orefrequency+freqzufall) > -Drill.direction.y && tiefe%(orefrequency+freqzufall) < Drill.direction.y) { //in etwa regelmäßigen Abständen wird ein Erz-block am Bildschirmrand generiert
				if(!Hintergrund.reachGoal){
					// Shifts the next spacing by up to ±20%, for example ±30 px for a 150 px base.
					freqzufall = random(-(orefrequency/5), (orefrequency/5)); //für zufall in der Erz frequenz
					int erztype = typezufall();

					int bild = floor(random(ANZAHL_ERZ_BILDER));
					// Block size is between a twelfth and about a fifth of the screen height (40
					// to 100 px at 480), and x keeps the block fully on screen; it starts at the
					// bottom edge.
					float weight = random(screenHeight/12, screenHeight/4.8f);
					float x = random(0, screenWidth-weight); 
					float y = screenHeight;
					Orelist.add(new Ore(erztype, bild, new PVector(x, y), weight));
				}
			}
			for(int i = 0; i < Orelist.size(); i++) { 
				Drawore = (Ore) Orelist.get(i);
				Drawore.transl(Drill.direction.y);

				// Water advances its animation every 10th frame, wrapping from frame 5 back to 0.
				if(Drawore.type == 0 && frameCount % 10 == 0) {
					Drawore.waterIndex ++;
					Drawore.waterIndex = (Drawore.waterIndex)%6; //nur 6 bilder
				}

				// Remove the erz, wenn unterste Kante oberhalb des Bildschirms ist
				if(Drawore.oreLoc.y + Drawore.gewicht < 0){   
					// Removing with i-- keeps the next element from being skipped.
					Orelist.remove(i--);
				}
			}
		}

		private void stffDisplay(){
			for(int i = 0; i < Orelist.size(); i++) {
				Drawore = (Ore) Orelist.get(i);

				// Ores and water are drawn as squares of side gewicht.
				if(Drawore.type != 0) image(Drawore.erzImg, Drawore.oreLoc.x, Drawore.oreLoc.y, Drawore.gewicht, Drawore.gewicht);
				else image(waterPic[Drawore.waterIndex], Drawore.oreLoc.x, Drawore.oreLoc.y, Drawore.gewicht, Drawore.gewicht);
			}

		}

		/**
		 * Recomputed every frame: friction, cooling and both hit flags start at 0 here, and only
		 * overlapping blocks raise them; statsUpdate and the next plyrUpdate read the result, with
		 * envUpdate raising friction further before statsUpdate.
		 */
		private void stffCollision(PVector plinks, PVector prechts, PVector dir){
			friction = 0;
			cooling = 0;
			hitOre = false;
			hitWater = false;
			for(int i = 0; i < Orelist.size(); i++) {
				Drawore = (Ore) Orelist.get(i);
				//Dauerhafte Kollision rechts und links mit den Erz
				if(max(plinks.y, prechts.y) > Drawore.oreLoc.y && min(plinks.y, prechts.y) < (Drawore.oreLoc.y + Drawore.gewicht) 
						&& plinks.x > Drawore.oreLoc.x && prechts.x < Drawore.oreLoc.x + Drawore.gewicht) {

					hitOre = true;
					switch(Drawore.type){
					case 0: 
						// Water sets the cooling that statsUpdate subtracts from heat, fills the
						// tank only once heat is 0, and does not count as ore contact.
						cooling = minCooling; 

						if(heat <= 0) {
							wasserTank += cooling; 
							wasserTank = min(wasserTank, wasserTankKap);
						}
						hitOre = false;
						hitWater = true;
						break;
					case 1: 
						// The mined amount scales with the actual step length; at speed 2.5 with
						// no friction and efficiency 1.4, copper grows by 2.5*0.1*1.4 = 0.35 per
						// frame.
						kupfer += dir.mag()*0.1f* diggingEfficiency; 
						abbauKupfer += dir.mag()*0.1f*diggingEfficiency;
						friction = max(HARDNESS_KUPFER, friction); 
						break; 
					case 2: 
						eisen += dir.mag()*0.1f* diggingEfficiency;
						abbauEisen += dir.mag()*0.1f*diggingEfficiency;
						friction = max(HARDNESS_EISEN, friction);	
						break;
					case 3: 
						gold += dir.mag()*0.1f* diggingEfficiency;
						abbauGold += dir.mag()*0.1f*diggingEfficiency;
						friction = max(HARDNESS_GOLD, friction);	
						break;
					case 4: 
						kohle += dir.mag()*0.1f* diggingEfficiency;
						abbauKohle += dir.mag()*0.1f*diggingEfficiency;
						friction = max(HARDNESS_KOHLE, friction);	
						break;
					case 5: 
						// Uranium is mined at half the base rate and ruby (below) at a quarter.
						uran += 0.05f*dir.mag()* diggingEfficiency;
						abbauUran += 0.05f*dir.mag()*diggingEfficiency;
						friction = max(HARDNESS_URAN, friction);	
						break;
					case 6: 
						rubin += 0.025f*dir.mag()* diggingEfficiency;
						abbauRubin += 0.025f*dir.mag()*diggingEfficiency;
						friction = max(HARDNESS_RUBIN, friction);	
						break;
					} 
				}
			}

			// isFxPlaying keeps the sound from restarting every frame while contact lasts; it only
			// resets once neither water nor ore is touched.
			if(hitWater && !isFxPlaying) {
				isFxPlaying = true;
				fxPlayer.setMediaFile("fxwater.mp3");
				fxPlayer.setVolume(1,1);
				fxPlayer.start();
			}

			if(hitOre && !isFxPlaying) {
				isFxPlaying = true;
				fxPlayer.setMediaFile("fxdig.wav");
				fxPlayer.setVolume(1,1);
				fxPlayer.start();
			}

			else if(hitWater == false && hitOre == false && isFxPlaying) {
				isFxPlaying = false;
				//erledigt, gehe zurueck an Anfang
				fxPlayer.seekTo(0);
				fxPlayer.pause();
			}
			
			//wenn keine Kollision mit Erz stattfindet, werden die abbau-werte auf 0 gesetzt
			if(!hitOre) {
				abbauKupfer = 0;
				abbauEisen = 0;
				abbauGold = 0;
				abbauKohle = 0;
				abbauUran = 0;
				abbauRubin = 0;
			}
		}

		/**
		 * Returns the spawned block's type: 0 is water, 1 to 6 are ores; the deeper the current
		 * background, the more successful rolls are possible.
		 */
		private int typezufall(){
			int best;
			int win = 0;

			//each ore-block has a maximum of some ores
			if(Hintergrund.currentType >= 13) best = 6; //rubin 
			else if(Hintergrund.currentType >= 11) best = 5; //uran 
			else if(Hintergrund.currentType >= 7) best = 4; //kohle
			else if(Hintergrund.currentType >= 5) best = 3; //gold
			else if(Hintergrund.currentType >= 3) best = 2; //eisen
			else best = 1; //kupfer
			
			//determine, which ore-type will be spawned. Test 1 ore up to "best" ores according to percentage
			for(int i= 0; i < best; i++) {
				// Gives a whole number from 0 to 99, so with no bonus a roll succeeds when it is
				// below 50, half the time.
				int rndm = floor(random(0,100));

				//wenn ein wurf verloren ist, endet die suche nach besseren resultaten
				if(rndm >= ORE_PERCENT_WIN+orePercentWinBonusTmp) break;

				else win++; //solange siegreich, würfel weiter
			}

			// With best 3 and no bonus: type 0 has probability 0.5, type 1 has 0.25, type 2 has
			// 0.125 and type 3 has 0.125; with the laser at sensor level 5 each roll succeeds 70%
			// of the time.
			return min(win, 7);
		}

		private void stffReset(){
			Orelist.clear();
		}
	}

	//Subclass mit zentralen spiellogik/Updates
	private class Enemy{
		/**
		 * A triggered bomb plays these frames before it does damage.
		 */
		final int ANZ_EXPLOSION_BILDER = 16;
		PImage bombImg, explode[];
		ArrayList bombList;
		Bomb DrawBomb;
		/**
		 * frequency is the base spacing between bombs in scrolled pixels, breite the bomb width,
		 * and ysum the total scrolled distance used for spawn timing.
		 */
		float frequency, breite, ysum, freqZufall, bombAngle;

		Enemy(){	
			bombImg = loadImage("bomb.png");
			bombList = new ArrayList();
			// On average about one bomb per screen height scrolled.
			frequency = screenHeight;
			breite = screenHeight/24;
			// Placeholder so DrawBomb always refers to a Bomb.
			DrawBomb = new Bomb(new PVector(0,0), breite, 0); //dummy für Variablen-deklaration
			explode = new PImage[ANZ_EXPLOSION_BILDER];
			for(int i = 0; i < explode.length; i++){
				explode[i] = loadImage("explode"+i+".png"); 
			}
		}


		/**
		 * Drawn as breite by four times breite, centred on bombLoc and rotated by angle.
		 */
		private class Bomb{
			PVector bombLoc; 
			float bombBreite, bombLaenge, angle;
			int explodeIndex;

			Bomb(PVector tmpBombLoc, float tmpBombBreite, float tmpAngle){
				bombLoc = tmpBombLoc;
				bombBreite = tmpBombBreite;
				bombLaenge = bombBreite*4;
				angle = tmpAngle;

				pushMatrix();
				rotate(angle);

				popMatrix();

				//from 0 to 15
				explodeIndex = -1; //will record array position
			}

			/**
			 * Moves the bomb up by the drill's vertical step.
			 */
			public void transl(float dy){
				bombLoc.y -= dy; //entgegengesetzt der Bewegung des Spielers verschieben
			}

			public void explodeIndexInc(){
				explodeIndex++;
			}
		}

		/**
		 * Accumulates the scroll and uses the same modulo window as the ore spawning, with ±20%
		 * random spacing.
		 */
		private void enemyUpdate(float dy){
			ysum += dy;

			if(ysum % (frequency + freqZufall) > -dy	&& ysum % (frequency + freqZufall) < dy) {
				if(!Hintergrund.reachGoal){
					freqZufall = random(-(frequency/5), frequency/5); //für zufall in der frequenz
					float x = random(0, screenWidth-breite*4); 
					// Bombs spawn below the bottom edge at a random angle and scroll into view.
					float y = screenHeight+breite*4; 
					bombList.add(new Bomb(new PVector(x, y), breite, random(0, 2*PI)));
				}
			}
			//löschen, wenn außerhalb des Bildschirms
			for(int i =0; i < bombList.size(); i++) {
				DrawBomb = (Bomb) bombList.get(i);
				DrawBomb.transl(dy);

				// A bomb is removed once it is a full width above the top edge; i-- keeps the next
				// one from being skipped.
				if(DrawBomb.bombLoc.y + DrawBomb.bombBreite < 0 ){    
					bombList.remove(i--);
				}
			}
		}

		/**
		 * Only armed bombs are drawn here; enemyCollision draws the explosion frames.
		 */
		private void enemyDisplay(){
			for(int i = 0; i < bombList.size(); i++) {
				DrawBomb = (Bomb) bombList.get(i);
				if(DrawBomb.explodeIndex == -1) {
					pushMatrix();
					// CENTER image mode and a translate put the rotation around the bomb's centre;
					// the mode is set back to CORNER for the other drawing code.
					imageMode(CENTER);
					translate(DrawBomb.bombLoc.x, DrawBomb.bombLoc.y);
					rotate(DrawBomb.angle);
					image(bombImg, 0, 0, DrawBomb.bombBreite, 4*DrawBomb.bombBreite);
					imageMode(CORNER);
					popMatrix();
				}
			}
		}


		/**
		 * Runs last in game(), so the explosion frames it draws appear on top of everything else.
		 */
		private void enemyCollision(PVector pointLeft, PVector pointRight, PVector pointFront ){
			for(int i = 0; i < bombList.size(); i++) {
				DrawBomb = (Bomb) bombList.get(i);

				//scharfe bombe: bei Berührung eine Explosion starten
				if(DrawBomb.explodeIndex == -1 && ( 
						dist(pointFront.x, pointFront.y, DrawBomb.bombLoc.x, DrawBomb.bombLoc.y) <= DrawBomb.bombBreite || 
						dist(pointLeft.x, pointLeft.y, DrawBomb.bombLoc.x, DrawBomb.bombLoc.y) <= DrawBomb.bombBreite || 
						dist(pointRight.x, pointRight.y, DrawBomb.bombLoc.x, DrawBomb.bombLoc.y) <= DrawBomb.bombBreite)
						){ 
					fxPlayer.setMediaFile("fxexplosion.wav");
					fxPlayer.setVolume(0.5f,0.5f);
					fxPlayer.seekTo(0);
					fxPlayer.start();
					
					
					
					// Moving from -1 to 0 both starts the animation and keeps this bomb from
					// triggering again.
					DrawBomb.explodeIndexInc(); //from -1 to 0
				} 

				//wenn gerade explosionstexturen angezeigt werden, animiere diese
				if(DrawBomb.explodeIndex >= 0 && DrawBomb.explodeIndex < ANZ_EXPLOSION_BILDER) {
					imageMode(CENTER);
					image(explode[DrawBomb.explodeIndex], DrawBomb.bombLoc.x, DrawBomb.bombLoc.y, 2*71, 2*100);
					imageMode(CORNER);

					//wenn animation abgeschlossen, löschen & Schaden
					if(DrawBomb.explodeIndex == ANZ_EXPLOSION_BILDER - 1) {
						bombList.remove(i);
						// Hull never goes below 0; deadByBomb makes the store show the bomb hint
						// if this damage ends the run.
						hull = max(hull-bombDmg, 0); 
						deadByBomb = true;
					}

					//nicht bei jedem frame erhöhen: etwas langsamer
					if(frameCount % 3 == 0) DrawBomb.explodeIndexInc();
				}
			}
		}

		private void enemyReset() {
			bombList.clear();
		}
	}

	//Subclass mit zentralen spiellogik/Updates
	private class Environment{
		//sequence
		final int ANZAHL_BACKGROUNDS = 22;
		/**
		 * Background type for each tile number; 74 entries, and tiles past the end reuse them in
		 * reverse order.
		 */
		int[] sequence; //special variable to change type sequence permutation here
		/**
		 * Type of the tile the drill is in; it sets friction and the soil yield in envUpdate and
		 * caps the ore quality in typezufall.
		 */
		int currentType;  
		/**
		 * Each tile is screenWidth pixels long, so one tile is always 86.08 m; on an 800 px screen
		 * one pixel is about 0.1076 m.
		 */
		final float METER_PER_PIXEL;
		PImage[] bgPic;
		PImage bgPicGoal;
		boolean reachGoal;
		ArrayList bgList;
		Bg DrawBg;

		Environment(){
			//Deklaration der Bildersequenz
			final int s0 = 0, s1 = 1, s2 = 2, s3 = 3, s4 = 4,s5 = 5, s6 = 6, s7 = 7, s8 = 8, s9 = 9, s10 = 10;
			final int s11 = 11, s12 = 12, s13 = 13, s14 = 14, s15 = 15, s16 = 16, s17 = 17, s18 = 18, s19 = 19, s20 = 20, s21 = 21;

			// Each layer type appears six times, with a one-tile transition type between layers;
			// the order fixes how deep each material occurs.
			sequence = new int[] {s0,s1,s1,s1,s1,s1,s1,s2,s3,s3,s3,s3,s3,s3,s4,			s5,s5,s5,s5,s5,s5,s6,s7,s7,s7,s7,s7,s7,s8,s9,s9,s9,s9,s9,s9,			s10,s11,s11,s11,s11,s11,s11,s12,s13,s13,s13,s13,s13,s13,			s14,s15,s15,s15,s15,s15,s15,s16,s17,s17,s17,s17,s17,s17,s18,		s19,s19,s19,s19,s19,s19,s20,s21,s21,s21}; 
			
			
			METER_PER_PIXEL = 86.08f/screenWidth;
			bgPic = new PImage[ANZAHL_BACKGROUNDS];
			for(int i = 0; i < bgPic.length; i++){
				// Background images are named by type number, from 0.png to 21.png.
				bgPic[i] = loadImage(i+".png");
			}
			bgPicGoal = loadImage("0_goal.png");

			bgList = new ArrayList();
			DrawBg = new Bg(0, screenWidth, 0); //dummy für Variablen-deklaration
			// The first tile, number 0, starts at the top of the screen.
			bgList.add( new Bg(0, screenWidth, 0)); //generiere sofort ersten hintergrund
		}


		/**
		 * bgLoc is the tile's top y on screen, laenge its height in pixels, and nr its position
		 * along the path down.
		 */
		private class Bg{
			float bgLoc, laenge;
			int nr, bgType;  
			boolean reversed;
			PImage bgImg;

			Bg(float bgLocTmp, float laengeTmp, int nrTmp){
				bgLoc = bgLocTmp;
				laenge = laengeTmp;
				nr = nrTmp;

				if(nr > sequence.length-1){
					// Tile 74 mirrors index 73, tile 75 index 72, and so on until tile 147 mirrors
					// index 0; tile 148 clamps to index 0 as well.
					bgType = sequence[constrain(sequence.length-1-(nr-sequence.length), 0, sequence.length-1)]; //spiegelbildlich
					reversed = true;
					// reachGoal is set by the goal tile, so creating the tile after it (number
					// 148) marks the run as won.
					if(Hintergrund.reachGoal) gewonnen = true;
				}
				//wenn im normalen bereich, normale zuordnung
				else {
					bgType = sequence[constrain(nr, 0, sequence.length-1)];
					reversed = false;
				}

				bgImg = bgPic[bgType];

				//Extra-für ziel:
				if(bgType == 0 && reversed) {
					Hintergrund.reachGoal = true;
					bgImg = bgPicGoal;
				}
			}
		}

		/**
		 * Appends tiles below, scrolls them up, drops those that have left the screen, and applies
		 * the effects of the tile the drill is in.
		 */
		private void envUpdate(PVector delta){
			if(!bgList.isEmpty()){ //wenn im array mindestens ein bild enthalten ist
				DrawBg = (Bg) bgList.get(max(bgList.size()-1, 0)); //lade immer das Aktuellste
			}

			//generiere neuen hintergrund, falls Bildschirmansicht es erfordert
			if(DrawBg.bgLoc + DrawBg.laenge <= screenHeight){	
				bgList.add( new Bg(DrawBg.bgLoc + DrawBg.laenge, screenWidth, DrawBg.nr+1));
			}


			for(int i = 0; i < bgList.size(); i++) {
				DrawBg = (Bg) bgList.get(i);

				//Remove the background when not needed anymore
				if(DrawBg.bgLoc + DrawBg.laenge < 0 && !bgList.isEmpty()){
					DrawBg.bgImg = null;
					bgList.remove(i--);
				}

				// Tiles move up by the drill's vertical step, as ores and bombs do.
				DrawBg.bgLoc -= delta.y;

				//jeder Hintergrund, in dessen Bereich der Spieler sticht, besitzt andere Eigenschaften
				if(DrawBg.bgLoc <= Drill.location.y && DrawBg.bgLoc + DrawBg.laenge >= Drill.location.y) {
					currentType = DrawBg.bgType;

					switch(currentType) {
					// Surface tiles only yield soil once the drill is below depth 0.
					case 0:	if(tiefe >= 0) {
						erde += delta.mag()*0.5f;
						friction = max(0.05f, friction); //mindest-reibung bei =>0
					}
					break;

					case 1: 
						erde += delta.mag()*0.5f;
						friction = max(0.05f, friction);
						break;
					// Yields scale with step length; moving 2.5 px through type 2 adds 1.0 soil
					// and 0.25 gravel, and friction rises in small steps with depth.
					case 2: friction = max(0.06f, friction); erde += delta.mag()*0.4f; kies += delta.mag()*0.1f; break;
					case 3: friction = max(0.07f, friction); erde += delta.mag()*0.25f; kies += delta.mag()*0.25f; break; 
					case 4: friction = max(0.08f, friction); kies += delta.mag()*0.4f; quarz += delta.mag()*0.1f; break;
					case 5: friction = max(0.09f, friction); kies += delta.mag()*0.25f; quarz += delta.mag()*0.25f; break; 
					case 6: friction = max(0.10f, friction); quarz += delta.mag()*0.4f;  stein += delta.mag()*0.1f; break; 
					case 7: friction = max(0.11f, friction); quarz += delta.mag()*0.25f; stein += delta.mag()*0.25f; break; 
					case 8: friction = max(0.12f, friction); stein += delta.mag()*0.4f; silicium += delta.mag()*0.1f; break; 
					case 9:	friction = max(0.13f, friction); stein += delta.mag()*0.25f; silicium += delta.mag()*0.25f; 
					break; 
					case 10:friction = max(0.135f, friction); silicium += delta.mag()*0.4f; marmor += delta.mag()*0.1f; 
					break; 
					case 11: friction = max(0.14f, friction); silicium += delta.mag()*0.25f; marmor += delta.mag()*0.25f; break; 
					case 12: friction = max(0.145f, friction); silicium += delta.mag()*0.1f; marmor += delta.mag()*0.4f; break;
					case 13: friction = max(0.15f, friction); marmor += delta.mag()*0.5f; break; 

					case 14: friction = max(0.155f, friction); marmor += delta.mag()*0.5f; quarz += delta.mag()*0.1f; break;
					case 15: friction = max(0.16f, friction); marmor += delta.mag()*0.5f; quarz += delta.mag()*0.2f; break;
					case 16: friction = max(0.165f, friction); marmor += delta.mag()*0.5f; stein += delta.mag()*0.1f; break;
					case 17: friction = max(0.17f, friction); marmor += delta.mag()*0.5f; stein += delta.mag()*0.2f; break;
					case 18: friction = max(0.175f, friction); marmor += delta.mag()*0.5f; silicium += delta.mag()*0.1f; break;
					case 19: friction = max(0.18f, friction); marmor += delta.mag()*0.5f; silicium += delta.mag()*0.2f; break;
					case 20: friction = max(0.185f, friction); marmor += delta.mag()*0.25f; obsidian += delta.mag()*0.25f; break; 
					case 21: friction = max(0.19f, friction); obsidian += delta.mag()*0.5f; break; 
					}
				}
			}
		}

		/**
		 * Tiles are drawn one pixel taller so no gap shows between neighbours.
		 */
		private void envDisplay(){
			for(int i = 0; i < bgList.size(); i++) {
				DrawBg = (Bg) bgList.get(i);

				if(!DrawBg.reversed) image(DrawBg.bgImg, 0, DrawBg.bgLoc, screenWidth, DrawBg.laenge+1); //+1 damit keine Lücke entsteht
				else{
					//gespiegelt darstellen
					beginShape();
					texture(DrawBg.bgImg);
					// Mirrored tiles swap the top and bottom texture rows, so the image appears
					// flipped vertically.
					vertex( 0, DrawBg.bgLoc, 0, DrawBg.bgImg.height );
					vertex( 0, DrawBg.bgLoc+DrawBg.laenge + 1, 0, 0 );
					vertex( screenWidth, DrawBg.bgLoc+DrawBg.laenge+1, DrawBg.bgImg.width, 0 );
					vertex( screenWidth, DrawBg.bgLoc, DrawBg.bgImg.width, DrawBg.bgImg.height);
					endShape();
				}

			}
		}

		/**
		 * Rebuilds the tile chain from a single tile; loadState passes the saved first tile, and
		 * envUpdate regenerates the rest through nr+1.
		 */
		private void envReset(float bgLocReset, float laengeReset, int nrReset){
			reachGoal = false;

			bgList.clear();
			DrawBg = new Bg(0, screenWidth, 0); //dummy für Variablen-deklaration
			bgList.add( new Bg(bgLocReset, laengeReset, nrReset)); //generiere sofort ersten hintergrund
			currentType = 0;
		}
	}

	//MOVING Player, Bomb, Drops:
	private class Player{
		/**
		 * laserLaden blocks the laser after the charge runs out until it has recharged to half;
		 * nichtsteuern is true while the drill is being pushed back from a screen edge.
		 */
		boolean laserLaden, nichtsteuern;

		/**
		 * rot scrolls the drill's metal texture; the two dust offsets scroll the dust textures,
		 * starting apart.
		 */
		float rot, dustRotLinks, dustRotRechts;
		float startX, startY, speed, spikemag, maxanglespeed,
		anglespeed, angle, edgemag, sight, sightmin, startGlow;

		/**
		 * punktlinks and punktrechts are the ends of the drill's rear edge, punktvorne its tip,
		 * direction the step per frame and spike the tip offset from location.
		 */
		PVector punktlinks, punktrechts, punktvorne, spike, direction, edge, location;

		PImage dark, metal, dust, dsgt, darkLaser;

		/**
		 * On a 480 px screen: speed 2.5 px per frame, spike 80 px, edge half-length 20 px, and a
		 * maximum turn of 0.025 rad per frame.
		 */
		Player(float x, float y) {
			rot = 0;
			dustRotLinks = 0;
			dustRotRechts = screenHeight/12; //zweite Seite
			startX = x;
			startY = y;
			punktlinks = new PVector( 0, 0); 
			punktrechts = new PVector( 0, 0);
			punktvorne = new PVector( 0, 0);
			location = new PVector( startX, startY);
			speed = screenHeight/192;
			direction = new PVector( 0, speed);
			spikemag = screenHeight/6;
			spike = new PVector( 0, spikemag);
			maxanglespeed = 0.01f*speed;
			anglespeed = 0;
			angle = 0;
			edgemag = spikemag/4;
			edge = new PVector( edgemag, 0);
			sight = 4.5f; //relativ zu den Bildschirm-proportionen
			sightmin = 1; //relativ zu den Bildschirm-proportionen

			dark = loadImage("dark.png");
			darkLaser = loadImage("darklaser.png");
			metal = loadImage("metal.png");
			dust = loadImage("dust.png");
			dsgt = loadImage("dsgt.png");
			startGlow = 30;
		}


		private void plyrUpdate(){
			//hardness hat starke auswirkungen auf das lenkgefuehl
			maxanglespeed = 0.01f*speed*max(1-friction*(1/drillHardness),0);


			//am Bildschirmrand kann nicht gesteuert werden, der Drill wird gegen die Drehung zurückgezogen
			if(location.x < screenWidth*0.06f*(abs(angle)+1) && angle > 0 || location.x > (screenWidth-screenWidth*0.06f*(abs(angle)+1)) && angle < 0) {
				nichtsteuern = true;
				angle -= maxanglespeed * (angle/abs(angle));
				edge = new PVector( cos(angle), sin(angle) );
			}

			else nichtsteuern = false;

			if(acc && acc_values != null){
				if(tiefe >= 0 && !nichtsteuern){
					// Tilt is clamped to ±3 and scaled to the turn limit, so a tilt of 1.5 turns
					// at half the limit; the angle stays within about ±1.414 rad.
					anglespeed = constrain(acc_values[1], -3,3); //winkel abhängig von aktueller Sensorposition
					anglespeed = min((anglespeed/3)*maxanglespeed, maxanglespeed);
					angle -=  anglespeed;
					angle = constrain(angle, -1.41371672f, 1.41371672f); //ca. 81 grad (PI*0.45)
				}
			}
			else {
				if(mousePressed && tiefe >= 0 && !nichtsteuern) {
					// Without the sensor, touching the right half turns the drill one way and the
					// left half the other, each by the turn limit.
					if(mouseX >= screenWidth/2) angle = constrain(angle-maxanglespeed, -1.41371672f, 1.41371672f);
					else angle = constrain(angle+maxanglespeed, -1.41371672f, 1.41371672f);
				}
			}

			edge = new PVector( cos(angle), sin(angle) );
			edge.normalize();
			edge.mult(edgemag); 
			// direction is perpendicular to the edge: at angle 0 the edge points along +x and
			// direction straight down.
			direction = new PVector( -edge.y, edge.x ); //richtungsvektor steht normal auf der kante (punkt rechts-links)
			direction.normalize();
			direction.mult(speed);

			// The tip uses direction before friction slows it, so its length stays spikemag.
			spike = new PVector(direction.x, direction.y);
			spike.normalize();
			spike.mult(spikemag); 

			// With friction 0.19 and hardness 1 the drill moves at 81% speed.
			direction.mult(1-friction*(1/drillHardness)); //harte steine bremsen den spieler ab
			// Only x moves the drill; direction.y is applied as the world scrolling up (depth,
			// tiles, ores, bombs and trace).
			location.x += direction.x;

			//animate the texture
			rot += screenHeight/240;
			rot %= 20;

		}

		/**
		 * Draws two scrolling dust textures at the edge points, tilted slightly outward, only
		 * below the surface.
		 */
		private void dustDisplay(){
			if(tiefe >= 0) {
				dustRotLinks += screenHeight/240;
				// The dust offset wraps at half the texture height, so the sampled window stays
				// inside the image.
				dustRotLinks %= dust.height/2;

				dustRotRechts += screenHeight/240;
				dustRotRechts %= dust.height/2;

				pushStyle();
				pushMatrix();
				translate(punktlinks.x, punktlinks.y);
				rotate(angle + 0.24497867f);
				beginShape();
				texture(dust);
				vertex( 0, 0,   0, dustRotLinks);
				vertex( dust.width, 0, dust.width, dustRotLinks);
				vertex( dust.width,49.47727f, dust.width, dustRotLinks+49.47727f );
				vertex( 0,82.46211f, 0, dustRotLinks+82.46211f );
				endShape();
				popMatrix();

				pushMatrix();
				translate(punktrechts.x, punktrechts.y);
				rotate(angle - 0.24497867f);
				beginShape();
				texture(dust);
				vertex( 0, 0,  0, dustRotRechts);
				vertex( -dust.width, 0, dust.width, dustRotRechts);
				vertex( -dust.width,49.47727f, dust.width, dustRotRechts+49.47727f );
				vertex( 0,82.46211f, 0, dustRotRechts+82.46211f );
				endShape();
				popMatrix();
				popStyle();
			}
		}

		/**
		 * The laser runs while the screen is held during a game with a sensor level above 0,
		 * unless it is recharging; it sets the ore roll bonus and drains one unit of charge per
		 * frame.
		 */
		private void laserDisplay(){
			int laserFarbe = color(234,97,17);

			if(mousePressed && currentScreen == SCREEN_GAME && CraftSensors.level > 0 && !laserLaden && laserKap >= 0){
				// The looping sound starts only on the frame the laser turns on and is rewound
				// when it turns off.
				if(!laser) {
					fxLaserPlayer.setMediaFile("fxlaser.wav");
					fxLaserPlayer.setLooping(true);
					fxLaserPlayer.setVolume(1,1);
					fxLaserPlayer.seekTo(0);
					fxLaserPlayer.start();
				}
				laser = true;
			}
			else {
				if(laser) {
					fxLaserPlayer.seekTo(0);
					fxLaserPlayer.pause();
				}
				laser = false;
			}

			pushStyle();
			imageMode(CENTER);
			pushMatrix();
			translate(location.x + spike.x, location.y + spike.y);

			if(laser) {
				// Makes typezufall add the sensor bonus to its spawn rolls while the laser is on.
				orePercentWinBonusTmp = orePercentWinBonus;

				rotate(angle);
				// The dark overlay is centred on the tip, with a transparent window of size
				// sight*2*screenWidth, so a smaller sight shows less of the screen.
				image(darkLaser, 0, 0, sight*2*screenWidth, sight*2*screenWidth);


				strokeWeight(2);
				stroke(laserFarbe);
				line(0, 0, 0, screenHeight*2);

				laserKap = max(laserKap-1, 0);
				// An empty charge locks the laser until recharge reaches half; with capacity 100
				// and rate 0.1 that takes 500 frames.
				if(laserKap == 0) laserLaden = true;
			}
			else {
				orePercentWinBonusTmp = 0;
				image(dark, 0, 0, sight*2*screenWidth, sight*2*screenWidth);
				laserKap = min(laserKap+laserLadeRate, maxLaserKap);
				if(laserKap >= maxLaserKap/2) laserLaden = false;
			}

			// The dot's opacity shows the charge, fully opaque when full.
			fill(234,97,17, laserKap/maxLaserKap*255);
			noStroke();
			ellipse(0, 0, 6, 6);
			popMatrix();
			imageMode(CORNER);
			popStyle();

			// The view narrows by 0.01 per frame down to sightmin, for example from 4.5 to 1 in
			// 350 frames, and widens again up to 10 after the goal is reached.
			if(!Hintergrund.reachGoal) sight = max(sight-0.01f, sightmin);
			else sight = min(sight+0.005f, 10);

		}


		/**
		 * The edge and tip points are rebuilt as new objects here each frame, and the trace,
		 * collision and dust code use them.
		 */
		private void plyrDisplay(){ 
			punktlinks = new PVector( location.x+edge.x, location.y+edge.y);
			punktrechts = new PVector( location.x-edge.x, location.y-edge.y);
			punktvorne = new PVector( location.x + spike.x, location.y + spike.y );

			pushStyle();

			//für drill: turning
			beginShape();
			texture(metal);
			// The metal texture is mapped onto the drill triangle with a scrolling v offset, so
			// the drill appears to turn.
			vertex(punktlinks.x, punktlinks.y, 0, rot);
			vertex(punktvorne.x, punktvorne.y, metal.width/2, spikemag + rot);
			vertex(punktrechts.x, punktrechts.y, metal.width,  rot);
			endShape();

			//glow, if drill is hot
			if(heat > startGlow) {
				int alphaGlow = parseInt(constrain(heat, 0,128));
				beginShape();
				fill(242,29,10, alphaGlow); //farbe von feuer
				vertex(punktlinks.x, punktlinks.y); 
				vertex(location.x + spike.x, location.y + spike.y);
				vertex(punktrechts.x, punktrechts.y);
				endShape();
			}

			pushMatrix();
			translate(location.x, location.y); //KOORDINATENSYSTEM ursprung auf drill.location bewegen
			rotate(angle);	

			imageMode(CENTER);
			// The sergeant sprite is drawn centred on the drill and rotated with it.
			image(dsgt, 0, 0);
			
			popMatrix();

			popStyle();
		}

		/**
		 * Restores the constructor's motion and geometry values and keeps the loaded images.
		 */
		private void plyrReset(){
			punktlinks = new PVector( 0, 0); 
			punktrechts = new PVector( 0, 0);
			punktvorne = new PVector( 0, 0);
			location = new PVector( startX, startY);
			speed = screenHeight/192;
			direction = new PVector( 0, speed);
			spikemag = screenHeight/6;
			spike = new PVector( 0, spikemag);
			maxanglespeed = 0.01f*speed;
			anglespeed = 0;
			angle = 0;
			edgemag = spikemag/4;
			edge = new PVector( edgemag, 0);
			sight = 4.5f; //relativ zu den Bildschirm-proportionen
			sightmin = 1; //relativ zu den Bildschirm-proportionen
		}
	}

	private class Savegame{
		/**
		 * Index of the loaded profile; saved as the first line of the config file.
		 */
		int defaultProfile;
		//Filepath fuer Config
		String configPath = dataPath( "config.txt");
		/**
		 * Holds three lines: the default profile index, the music flag and the rated flag.
		 */
		File configFile = new File( configPath );

		Profile[] profile;

		Savegame() {
			// One Profile per slot, each with its own file sg<nr>.txt.
			profile = new Profile[ANZAHL_SPEICHERPLAETZE]; //0-4
			for(int i =0; i < profile.length; i++){
				profile[i] = new Profile(i);
			}

		}

		private class Profile{
			String[] datenin, datenout;
			int nr;
			String sgPath; //Filepath
			File sgFile;
			boolean active;

			Profile(int nrTmp){
				nr = nrTmp;
				sgPath = dataPath( "sg"+nr+".txt");
				sgFile = new File( sgPath );
				// The file is read here but not applied; loadState reads it again and copies the
				// values into the sketch.
				if(sgFile.exists()) datenin = loadStrings(sgPath);
				else active = false;
			}

			/**
			 * Writes 35 lines in a fixed order; loadState reads them back by the same indices, so
			 * both must change together.
			 */
			public void saveState(){
				datenout = new String[35];
				datenout[0] = str(kupfer);
				datenout[1] = str(eisen);
				datenout[2] = str(gold);
				datenout[3] = str(kohle);

				datenout[4] = str(erde);
				datenout[5] = str(kies);
				datenout[6] = str(quarz);
				datenout[7] = str(stein);
				datenout[8] = str(silicium);
				datenout[9] = str(marmor);
				datenout[10] = str(uran);
				datenout[11] = str(rubin);

				datenout[12] = str(heat);
				datenout[13] = str(hull);
				datenout[14] = str(wasserTank);

				datenout[15] = str(tiefe);
				datenout[16] = str(distanz);

				datenout[17] = str(Drill.sight);
				datenout[18] = str(Drill.sightmin);
				datenout[19] = str(Drill.location.x);
				datenout[20] = str(Drill.location.y);
				datenout[21] = str(Drill.angle);

				//First Bg data: that's enough to fake the others to load
				Environment.Bg ersterBg = (Environment.Bg) Hintergrund.bgList.get(0); //eigene Variable: DrawBg gehört dem Frame-Thread
				// Only the first tile's position, length and number are saved; loadState rebuilds
				// the following tiles from them.
				datenout[22] = str(ersterBg.bgLoc);
				datenout[23] = str(ersterBg.laenge);
				datenout[24] = str(ersterBg.nr);

				datenout[25] = str(CraftDigging.level);
				datenout[26] = str(CraftDrill.level);
				datenout[27] = str(CraftHull.level);
				datenout[28] = str(CraftCooling.level);
				datenout[29] = str(CraftSensors.level);
				
				datenout[30] = str(coins);
				// The active flag comes from the loaded profile, not from this slot's own field.
				datenout[31] = str(Sg.profile[Sg.defaultProfile].active);
				datenout[32] = str(timesDeath);
				datenout[33] = str(timesWon);
				datenout[34] = str(tiefeEffektivBest);

				saveStrings(sgPath, datenout);
			}

			/**
			 * Restores materials, run state, drill pose, tile chain and upgrade levels, then
			 * rebuilds every derived stat from the levels.
			 */
			public void loadState(){
				//Datei existiert
				if(sgFile.exists()) {

					datenin = loadStrings(sgPath);

					if(datenin != null) {
						kupfer = parseFloat(datenin[0]); 
						eisen = parseFloat(datenin[1]); 
						gold = parseFloat(datenin[2]); 
						kohle = parseFloat(datenin[3]);

						erde = parseFloat(datenin[4]); 
						kies = parseFloat(datenin[5]); 
						quarz = parseFloat(datenin[6]); 	
						stein = parseFloat(datenin[7]); 
						silicium = parseFloat(datenin[8]); 
						marmor = parseFloat(datenin[9]); 
						uran = parseFloat(datenin[10]); 
						rubin = parseFloat(datenin[11]); 
						heat = parseFloat(datenin[12]); 
						hull = parseFloat(datenin[13]); 
						wasserTank = parseFloat(datenin[14]);
						tiefe = parseFloat(datenin[15]); 
						distanz = parseFloat(datenin[16]); 

						Drill.sight = parseFloat(datenin[17]); 
						Drill.sightmin = parseFloat(datenin[18]); 
						Drill.location.x = parseFloat(datenin[19]); 
						Drill.location.y = parseFloat(datenin[20]); 
						Drill.angle = parseFloat(datenin[21]); 

						//Startwert:
						Hintergrund.envReset(parseFloat(datenin[22]), parseFloat(datenin[23]), parseInt(datenin[24]) );

						//Level laden und abhängige Werte neu berechnen
						CraftDigging.level = datenin[25] == null ? 0 : parseInt(datenin[25]);
						CraftDrill.level = datenin[26] == null ? 0 : parseInt(datenin[26]);
						CraftHull.level = datenin[27] == null ? 0 : parseInt(datenin[27]);
						CraftCooling.level = datenin[28] == null ? 0 : parseInt(datenin[28]);
						CraftSensors.level = datenin[29] == null ? 0 : parseInt(datenin[29]);
						
						// Same formulas as the upgrade branch in onClickWidget, so a loaded
						// profile and a freshly upgraded one end up with matching stats.
						diggingEfficiency = DIGGING_EFFICIENCY_START + CraftDigging.level*0.2f;
						drillHardness = DRILL_HARDNESS_START + CraftDrill.level*0.25f;
						maxHull = MAX_HULL_START + sq(CraftHull.level);
						bombDmg = BOMB_DMG_START* pow(0.9f, CraftHull.level);
						minCooling = MIN_COOLING_START + 0.02f * CraftCooling.level;
						maxLaserKap = MAX_LASER_KAP_START* pow(1.1f, CraftSensors.level);
						laserLadeRate= LASER_LADE_RATE_START* pow(1.1f, CraftSensors.level);
						orePercentWinBonus = min(ORE_PERCENT_WIN_BONUS_START+CraftSensors.level*2, 50);

						// Clears trace, bombs and ores, so objects from the previously loaded run
						// do not carry over.
						Spur.trcReset();
						Bombs.enemyReset();
						Erze.stffReset();
						
						coins = datenin[30] == null ? 0 : parseFloat(datenin[30]);
						//On/Off des Profils
						Sg.profile[Sg.defaultProfile].active = datenin[31] == null ? false : parseBoolean(datenin[31]);
						timesDeath = datenin[32] == null ? 0 : parseInt(datenin[32]);
						timesWon = datenin[33] == null ? 0 : parseInt(datenin[33]);
						//ältere Spielstände haben keinen Eintrag für den Tiefenrekord
						tiefeEffektivBest = datenin.length < 35 ? 0f : parseFloat(datenin[34]); 

					}

				}

				//wenn nichts gespeichert wurde
				else resetStats();
			}
		}



		/**
		 * Without a config file, it starts on profile 0 with music on and writes those defaults;
		 * otherwise it restores them from the three lines, defaulting to music on when the entry
		 * is missing.
		 */
		private void loadConfig() {

			if(!configFile.exists()) {
				defaultProfile = 0;
				cbMusic.setChecked(true);

				//Default Config-File anlegen
				String[] configOut = { str(defaultProfile), str(cbMusic.isChecked()), str(alreadyRated)};
				saveStrings(configPath, configOut);
			}

			//Load Config
			else {
				String[] configIn = loadStrings(configPath);
				if(configIn != null) {
					defaultProfile = configIn[0] == null ? 0 : parseInt(configIn[0]);

					//ohne Eintrag ist musik an
					if(configIn[1] == null) cbMusic.setChecked(true);
					else cbMusic.setChecked(parseBoolean(configIn[1]));
					
					alreadyRated = configIn[2] == null ? false : parseBoolean(configIn[2]);
				}
			} 

			// Starts the theme whenever the loaded or default setting enables music.
			if(cbMusic.isChecked()) musicPlayer.start();
		}

		/**
		 * Same three-line layout that loadConfig reads.
		 */
		private void saveConfig() {
			String[] configOut = { str(defaultProfile) , str(cbMusic.isChecked()), str(alreadyRated)};
			saveStrings(configPath, configOut);
		}
	}

	private class Craft{
		String title, beschreibung;
		/**
		 * exponent and the per-ore offsets fix how each cost grows with level; set once in the
		 * constructor.
		 */
		int level, exponent,
		multiplikatorKupfer, multiplikatorEisen, multiplikatorGold, 
		multiplikatorKohle, multiplikatorUran, multiplikatorRubin;
		float kostenCoins, kostenKupfer, kostenEisen, kostenGold, kostenKohle, kostenUran, kostenRubin;

		Craft(String tmpTitle, String tmpBeschreibung, int tmpExponent, int tmpMultiplikatorKupfer, int tmpMultiplikatorEisen,
				int tmpMultiplikatorGold, int tmpMultiplikatorKohle, int tmpMultiplikatorUran, int tmpMultiplikatorRubin) {
			title = tmpTitle;
			beschreibung = tmpBeschreibung;
			level = 0;
			exponent = tmpExponent;
			multiplikatorKupfer = tmpMultiplikatorKupfer;
			multiplikatorEisen = tmpMultiplikatorEisen;
			multiplikatorGold= tmpMultiplikatorGold;
			multiplikatorKohle= tmpMultiplikatorKohle;
			multiplikatorUran = tmpMultiplikatorUran;
			multiplikatorRubin = tmpMultiplikatorRubin;
		}


		public float getKostenKupfer(){
			// For the digging upgrade at level 3: copper is (3+4)^2 = 49 and coal is max(3-1,0)^2
			// = 4.
			kostenKupfer = pow(max(level + multiplikatorKupfer,0), exponent);	
			return kostenKupfer;
		}

		public float getKostenEisen(){
			kostenEisen = pow(max(level + multiplikatorEisen,0), exponent);	
			return kostenEisen;
		}

		public float getKostenGold(){
			kostenGold = pow(max(level + multiplikatorGold,0), exponent);	
			return kostenGold;
		}

		public float getKostenKohle(){
			kostenKohle = pow(max(level + multiplikatorKohle,0), exponent);	
			return kostenKohle;
		}

		public float getKostenUran(){
			kostenUran = pow(max(level + multiplikatorUran,0), exponent);	
			return kostenUran;
		}

		public float getKostenRubin(){
			kostenRubin = pow(max(level + multiplikatorRubin,0), exponent);	
			return kostenRubin;
		}

		public float getKostenCoins() {
			// 2 coins at level 0 and 2 more per level, so 10 at level 4.
			kostenCoins = ( level + 1 )*2;
			return kostenCoins;
		}


		/**
		 * Upgrades only if every material and the coins cover their cost, then deducts all of them
		 * together and plays the upgrade sound; the caller rebuilds the derived stats when it
		 * returns true.
		 */
		public boolean levelUp() {
			//calculate level dependent costs
			kostenKupfer = getKostenKupfer();
			kostenEisen = getKostenEisen();
			kostenGold = getKostenGold();
			kostenKohle = getKostenKohle();
			kostenUran = getKostenUran();
			kostenRubin = getKostenRubin();
			kostenCoins = getKostenCoins();

			//genug Material vorhanden?
			boolean genugMaterial = kupfer >= kostenKupfer
					&& eisen >= kostenEisen
					&& gold >= kostenGold
					&& kohle >= kostenKohle
					&& uran >= kostenUran 
					&& rubin >= kostenRubin 
					&& coins >= kostenCoins;

			if(genugMaterial) {
				level ++;

				kupfer -= kostenKupfer;
				eisen -= kostenEisen;
				gold -= kostenGold;
				kohle -= kostenKohle;
				uran -=kostenUran;
				rubin -= kostenRubin;
				coins -=kostenCoins;
				
				fxPlayer.setMediaFile("fxupgrade.wav");
				fxPlayer.setVolume(1,1);
				fxPlayer.seekTo(0);
				fxPlayer.start();
			}
			return genugMaterial;

		}

		/**
		 * Lists the level and each cost next to the amount owned, green when affordable and red
		 * when not, plus the description on the right.
		 */
		private void displayCraft() {
			backgroundcraft();

			//Schrift und Zeilenabstände
			final float TXT_SIZE_TITLE = screenHeight/12;
			final float LINE_SPACING = screenHeight/240;
			// On a 480 px screen the lines are 28 px of text plus 2 px spacing, so each row is 30
			// px apart.
			final float TXT_SIZE = (screenHeight/16)-LINE_SPACING; //minus abstand
			//x Koordinaten für Spalten:
			final float TXT_FIRST_COL = screenWidth*0.25f; 

			//y Koordinaten für Reihen:
			final float TXT_FIRST_ROW = screenHeight/12; 
			final float TXT_LEVEL_ROW = TXT_FIRST_ROW + 2*(TXT_SIZE+LINE_SPACING);
			final float TXT_MATERIALS_ROW = TXT_FIRST_ROW + 4 * (TXT_SIZE + LINE_SPACING);

			int txtNeutral = color(255,255,255); 
			int txtGreen = color(146, 245,0); 
			int txtRed = color(240,0,0);
			int txtFarbe = txtNeutral;


			pushStyle();
			fill(txtFarbe);
			textSize(TXT_SIZE_TITLE);
			text(title, TXT_FIRST_COL, TXT_FIRST_ROW);

			textSize(TXT_SIZE);
			text(" Level: " + level, TXT_FIRST_COL, TXT_LEVEL_ROW);

			text(" Materials: ", TXT_FIRST_COL, TXT_MATERIALS_ROW);
			if(kupfer>=getKostenKupfer()) txtFarbe = txtGreen;
			else txtFarbe = txtRed;
			fill(txtFarbe);
			text(" copper " + floor(kupfer) + " / " + floor(getKostenKupfer()), TXT_FIRST_COL, 1*(TXT_SIZE + LINE_SPACING) + TXT_MATERIALS_ROW);
			if(eisen >= getKostenEisen()) txtFarbe = txtGreen;
			else txtFarbe = txtRed;
			fill(txtFarbe);
			text(" iron " + floor(eisen) + " / " + floor(getKostenEisen()), TXT_FIRST_COL, 2*(TXT_SIZE + LINE_SPACING) + TXT_MATERIALS_ROW);
			if(gold >= getKostenGold()) txtFarbe = txtGreen;
			else txtFarbe = txtRed;
			fill(txtFarbe);
			text(" gold " + floor(gold) + " / " + floor(getKostenGold()), TXT_FIRST_COL, 3*(TXT_SIZE + LINE_SPACING) + TXT_MATERIALS_ROW);
			if(kohle >= getKostenKohle()) txtFarbe = txtGreen;
			else txtFarbe = txtRed;
			fill(txtFarbe);
			text(" coal " + floor(kohle) + " / " + floor(getKostenKohle()), TXT_FIRST_COL, 4*(TXT_SIZE + LINE_SPACING) + TXT_MATERIALS_ROW);
			if(uran >= getKostenUran()) txtFarbe = txtGreen;
			else txtFarbe = txtRed;
			fill(txtFarbe);
			text(" uranium " + floor(uran) + " / " + floor(getKostenUran()), TXT_FIRST_COL, 5*(TXT_SIZE + LINE_SPACING) + TXT_MATERIALS_ROW);
			if(rubin >= getKostenRubin()) txtFarbe = txtGreen;
			else txtFarbe = txtRed;
			fill(txtFarbe);
			text(" ruby " + floor(rubin) + " / " + floor(getKostenRubin()), TXT_FIRST_COL, 6*(TXT_SIZE + LINE_SPACING) + TXT_MATERIALS_ROW);
			if(coins >= getKostenCoins()) txtFarbe = txtGreen;
			else txtFarbe = txtRed;
			fill(txtFarbe);
			text(" coins " + floor(coins) + " / " + floor(getKostenCoins()), TXT_FIRST_COL, 7*(TXT_SIZE + LINE_SPACING) + TXT_MATERIALS_ROW);

			txtFarbe = txtNeutral;
			fill(txtFarbe);
			// The description is wrapped in a box on the right 40% of the screen.
			text(beschreibung,screenWidth*0.6f, TXT_LEVEL_ROW-TXT_SIZE, screenWidth*0.4f, screenHeight-TXT_FIRST_ROW);
			popStyle();
		}

	}
	
	//------- STORE
	private void displayStore() {
		// Selling happens here each frame before the text is drawn, so the shown amounts are
		// already updated.
		background(0);
		
		if(selling) storeSell();
		
		//Schrift und Zeilenabstände
		final float TXT_SIZE_STORE = screenHeight/15;
		final float TXT_FIRST_COL = screenWidth/3.2f;
		final float TXT_SEC_COL = screenWidth/2;
		final float TXT_FIRST_ROW = screenHeight/9.6f;

		pushStyle();
		textSize(TXT_SIZE_STORE);
		fill(110, 211, 23);
		textLeading(TXT_SIZE_STORE);
		text("soil \n" + "gravel \n" + "quartz \n" + "stone \n" + "silicon \n" + "marble \n" + "obsidian", TXT_FIRST_COL, TXT_FIRST_ROW);
		text(	floor(erde) + "\n" + 
				floor(kies) + "\n" +
				floor(quarz) + "\n" + 
				floor(stein) + "\n" + 
				floor(silicium) + "\n" + 
				floor(marmor) + "\n" + 
				floor(obsidian), TXT_SEC_COL, TXT_FIRST_ROW);

		fill(242, 235, 20);
		   // Eight line breaks put the coin count below the material rows, next to the coin image,
		   // with one decimal place.
		   text("\n\n\n\n\n\n\n\n" + nfc(coins,1), TXT_SEC_COL, TXT_FIRST_ROW); 
		image(coinsImg, TXT_FIRST_COL, 0.55f*screenHeight, screenHeight*0.1f, 0.1f*screenHeight );
		
		//Anweisung
		fill(255);
		textAlign(CENTER, CENTER);
		textSize(0.8f*TXT_SIZE_STORE);
		// A win message comes first, then the bomb hint, and the heat hint is the default.
		if(gewonnen) text("Congratulations! You've reached the Great Wall!\nSergeant Boy is extremely happy.", screenWidth/2, screenHeight*0.75f);
		else if(deadByBomb) text("Avoid bombs. Upgrade your hull.", screenWidth/2, screenHeight*0.75f);
		else text("Dig through water instead of ores when your drill is too hot.\nUpgrade your drill's power and the cooling system.", screenWidth/2, screenHeight*0.75f);
		
		popStyle();
	}
	
	//verkaufscript
	float coinsPrev, sellingSpeed;
	/**
	 * True from the first sell click until every material is sold.
	 */
	boolean selling;
	
	/**
	 * Sells one material at a time, cheapest first, sellingSpeed units per frame; at speed 20,
	 * 5000 soil takes 250 frames and yields 5000*0.0004 = 2 coins.
	 */
	public void storeSell() {
		//sound bei jeder neuen Münze
		if(floor(coins) > floor(coinsPrev)) {
			fxPlayer.seekTo(0);
			fxPlayer.start();
		}
		
		
		coinsPrev = floor(coins);
		//Rohstoffe der Reihe nach verkaufen, je tiefer, desto wertvoller
		if(erde > 0) {
			if(erde >= sellingSpeed) {
				erde -= sellingSpeed; 
				coins += sellingSpeed*0.0004f;
			}
			else {
				// A remainder smaller than one step is sold in full, so no material goes negative.
				coins += erde*0.0004f; 
				erde = 0;
			}
		}
		
		else if(kies > 0) {
			if(kies >= sellingSpeed) {
				kies -= sellingSpeed; 
				coins += sellingSpeed*0.0005f; 
				
			}
			else {
				coins += kies*0.0005f; 
				kies = 0;
			}
		}
		
		else if(quarz > 0) {
			if(quarz >= sellingSpeed) {
				quarz -= sellingSpeed; 
				coins += sellingSpeed*0.00075f; 
				
			}
			else {
				coins += quarz*0.00075f; 
				quarz = 0;
			}
		}

		else if(stein > 0) {
			if(stein >= sellingSpeed) {
				stein -= sellingSpeed; 
				coins += sellingSpeed*0.001f; 
			}
			else {
				coins += stein*0.001f; 
				stein = 0;
			}
		}
		
		else if(silicium > 0) {
			if(silicium >= sellingSpeed) {
				silicium -= sellingSpeed; 
				coins += sellingSpeed*0.002f; 
			}
			else {
				coins += silicium*0.002f; 
				silicium = 0;
			}
		}
	
		else if(marmor > 0) {
			if(marmor >= sellingSpeed) {
				marmor -= sellingSpeed; 
				coins += sellingSpeed*0.004f; 
			}
			else {
				coins += marmor*0.004f; 
				marmor = 0;
			}
		}
		
		else if(obsidian > 0) {
			if(obsidian >= sellingSpeed) {
				obsidian -= sellingSpeed; 
				coins += sellingSpeed*0.01f; 
			}
			else {
				coins += obsidian*0.01f; 
				obsidian = 0;
			}
		}
		
		//nichts mehr zum verkaufen -> taste zurücksetzen
		else { 
			// With nothing left to sell, the button reverts to "Sell" and the next press starts
			// again at speed 20.
			bttnSell.setText("Sell");
			selling = false;  
		}
	}
	

	//------- MAIN GAME-SCREEN

	private void game() {

		// One game frame updates everything first and then draws from the back to the front.
		background(0); 

		// The player goes first, since every other update uses its new direction and position.
		Drill.plyrUpdate();
		Hintergrund.envUpdate(Drill.direction);
		Erze.stffUpdate();
		Bombs.enemyUpdate(Drill.direction.y);
		// Heat, hull and depth change here using friction from the previous frame's collision plus
		// this frame's background.
		statsUpdate();

		//Spurpunkte in regelmäßigen Abständen setzen
		if(distanz % tracefrequency  > -Drill.direction.mag()  && distanz % tracefrequency  < Drill.direction.mag() && tiefe >= 0) Spur.trcUpdate(Drill.punktlinks, Drill.punktrechts);

		// Comes after the trace update, which uses the current edge points; the friction it sets
		// is what the next frame's steering and speed use.
		Erze.stffCollision(Drill.punktlinks, Drill.punktrechts, Drill.direction);

		Hintergrund.envDisplay();
		Erze.stffDisplay();
		Bombs.enemyDisplay();
		Drill.plyrDisplay();
		Drill.dustDisplay();
		Drill.laserDisplay(); //nach surface rendering, damit der laser on top angezeigt wird
		// Drawn after the overlay so the band shows over the dark view.
		Spur.trcDisplay(Drill.direction.y, Drill.punktlinks, Drill.punktrechts);
		Bombs.enemyCollision(Drill.punktlinks, Drill.punktrechts, Drill.punktvorne); //damit die explosion oben drauf ist

		statsDisplay();
	}

	/**
	 * Tracks distance and depth, then heat: while the tank holds water, friction drains it instead
	 * of heating the drill; heat above critheat wears the hull.
	 */
	public void statsUpdate(){
		distanz += Drill.direction.mag();
		tiefe += Drill.direction.y;

		//pixel in meter umrechnen
		tiefeEffektiv = tiefe * Hintergrund.METER_PER_PIXEL; 

		//solange wasser im tank ist, erhitzt sich der Drill nicht
		if(wasserTank <= 0) heat += friction*(1/drillHardness);
		else wasserTank = max(wasserTank-max(friction*(1/drillHardness),0),0);


		if(hitWater) heat -= cooling;
		heat = max(0, heat);

		//zu heiß: hull nimmt schaden
		if(heat > critheat) {
			// Damage grows with the excess: at heat 150 the hull loses 0.5 per frame.
			hull -= 0.01f*(heat-critheat);
			hull = max(hull, 0);
		}

		//wenn hitpoints ausgehen oder gewonnen
		if(hull <= 0 || gewonnen) { 
			// Both a destroyed hull and a win end the run through death().
			death();
		}
		else deadByBomb = false;
	}

	/**
	 * Shows the depth in metres, turning green with a record note once the current run beats a
	 * previous nonzero best.
	 */
	public void statsDisplay(){
		pushStyle();
		final float TXT_SIZE_STATS = screenHeight/16;

		textSize(TXT_SIZE_STATS);
		fill(255);
		String isRecord;
		// No record is announced while the best is still 0, as on a new profile.
		if(tiefeEffektiv > tiefeEffektivBest && tiefeEffektivBest > 0) {
			fill(30,137,13);
			isRecord =  " !new record!";
		} else isRecord = ""; 
		text(floor(tiefeEffektiv) + " meter " +  isRecord, screenWidth/100, 1.1f*TXT_SIZE_STATS);

		popStyle();
		barDisplay(hull, heat);

		pushStyle();
		textAlign(CENTER,CENTER);
		// The largest-value ore gets the popup; its text grows and rises with the amount mined
		// during the current contact.
		if(abbauRubin > 0) { fill (32,147,0); textSize(abbauRubin+20); text("RUBY "+floor(abbauRubin), screenWidth*0.5f, 0.8f*screenHeight - abbauRubin*4); }
		else if(abbauUran > 0) { fill (32,147,0); textSize(abbauUran+20); text("URANIUM "+floor(abbauUran), screenWidth*0.5f, 0.8f*screenHeight - abbauUran*4); }
		else if(abbauKohle > 0) { fill (155,124,86); textSize(abbauKohle+20); text("COAL "+floor(abbauKohle), screenWidth*0.5f, 0.8f*screenHeight - abbauKohle*4); }
		else if(abbauGold > 0) { fill (245,207,12); textSize(abbauGold+20); text("GOLD "+floor(abbauGold), screenWidth*0.5f, 0.8f*screenHeight - abbauGold*4); }
		else if(abbauEisen > 0) { fill (211,205,175); textSize(abbauEisen+20); text("IRON "+floor(abbauEisen), screenWidth*0.5f, 0.8f*screenHeight - abbauEisen*4); }
		else if(abbauKupfer > 0) { fill (240,96,12); textSize(abbauKupfer+20); text("COPPER "+floor(abbauKupfer), screenWidth*0.5f, 0.8f*screenHeight - abbauKupfer*4); }
		else if(hitWater) { fill (0,227,255); textSize(25); text("WATER", screenWidth*0.5f, 0.7f*screenHeight); }
		popStyle();
	}

	/**
	 * Hull fills its bar to full screen height at maxHull; heat fills its bar to 75% of the height
	 * at critheat, so heat 50 fills 37.5%.
	 */
	public void barDisplay( float hullPoints, float heatPoints){
		final float BAR_BREITE = screenWidth/100;

		//hull-balken
		beginShape();
		texture(barhull);
		vertex( screenWidth,   screenHeight, barhull.width, barhull.height );
		vertex(screenWidth-BAR_BREITE, screenHeight, 0, barhull.height );
		// The texture is cut to the same fraction as the bar, so the image scales with the bar
		// rather than stretching.
		vertex( screenWidth-BAR_BREITE, screenHeight-hullPoints/maxHull*screenHeight, 0, barhull.height - hullPoints/maxHull*barhull.height );
		vertex( screenWidth, screenHeight-hullPoints/maxHull*screenHeight, barhull.width, barhull.height - hullPoints/maxHull*barhull.height);
		endShape();

		//heat-balken
		beginShape();
		texture(barheat);
		vertex(screenWidth-BAR_BREITE, screenHeight, barheat.width, barheat.height  );
		vertex(screenWidth-2*BAR_BREITE, screenHeight, 0, barheat.height);
		vertex(screenWidth-2*BAR_BREITE, screenHeight - heatPoints/critheat*(0.75f)*screenHeight,  0, barheat.height - heatPoints/critheat*(0.75f)*barheat.height  );
		vertex(screenWidth-BAR_BREITE, screenHeight-heatPoints/critheat*(0.75f)*screenHeight, barheat.width, barheat.height - heatPoints/critheat*(0.75f)*barheat.height);
		endShape();
	}


	/**
	 * Counts the run as a win or a death, keeps the deeper depth record, resets the run and opens
	 * the store.
	 */
	private void death(){
		if(gewonnen) timesWon++;
		else timesDeath++;
		tiefeEffektivBest = max(tiefeEffektivBest, tiefeEffektiv);
		reset();
		changeScreen(SCREEN_STORE);
	}

	/**
	 * Resets only the run: position, trace, tiles, bombs, ores, depth, hull, heat and tank;
	 * materials, coins and upgrade levels stay.
	 */
	private void reset(){	
		Drill.plyrReset();
		Spur.trcReset();
		Hintergrund.envReset(0, screenWidth, 0);
		Bombs.enemyReset();
		Erze.stffReset();

		tiefe = startTiefe;
		distanz = 0;

		// maxHull already includes the hull upgrades, so each new run starts with upgraded hull.
		hull = maxHull;
		heat = 0;
		wasserTank = 0;
	}


	//diese funktion wird beim starten eines neuen spielstandes gebraucht
	private void resetStats(){
		// Clears all materials, coins, upgrade levels, their derived stats and the counters, then
		// resets the run, which gives a blank profile.
		coins = 0;
		kupfer = 0;
		eisen = 0;
		gold = 0;
		kohle = 0;
		erde = 0;
		kies = 0;
		quarz = 0;
		stein = 0;
		silicium = 0;
		marmor = 0;
		uran = 0;
		rubin = 0; 

		CraftDigging.level = 0;
		CraftDrill.level = 0;
		CraftHull.level = 0;
		CraftCooling.level = 0;
		CraftSensors.level = 0;

		minCooling =  MIN_COOLING_START;
		maxHull = MAX_HULL_START;
		bombDmg = BOMB_DMG_START;
		maxLaserKap = MAX_LASER_KAP_START;
		laserLadeRate = LASER_LADE_RATE_START;
		
		orePercentWinBonus = ORE_PERCENT_WIN_BONUS_START;
		drillHardness = DRILL_HARDNESS_START;
		diggingEfficiency = DIGGING_EFFICIENCY_START;

		timesDeath = 0;
		timesWon = 0;
		tiefeEffektivBest = 0;

		reset();
	}


	//beenden
	public void beenden() {
		// Saves the profile before finishing the activity and ending the process.
		Sg.profile[Sg.defaultProfile].saveState();
		super.finish();
		System.exit(0);
	}
	
  	/**
  	 * Only checks whether an active network exists, not whether it can reach anything.
  	 */
  	public boolean isInternetVerbunden() {
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	    
	    return activeNetInfo != null;
	}
	
	/**
	 * Shows one page per storyIndex from 0 to 11; a tap moves on at most once every 600 ms, and
	 * tapping past page 11 starts the game.
	 */
	private void displayStory() {
		background(0);
		
		pushStyle();
		textAlign(CENTER, CENTER);
		textSize(screenHeight/16);
		fill(255);
		
		switch(storyIndex) {
			case 0: text("Sergeant Boy wants to go on holiday,\nbecause he has a childhood dream:", screenWidth/2,screenHeight/2); break;
			case 1: text("Going to china and visiting the Great Wall.",screenWidth/2,screenHeight/2); break;
			case 2: text("The problem is he's afraid of flying.\nThat's why he has built a drilling-machine.",screenWidth/2,screenHeight/2); break;
			case 3: text("He wants to dig a hole to the other side of the earth!",screenWidth/2,screenHeight/2); break;
			case 4: text("Unfortunately, machine is too weak.",screenWidth/2,screenHeight/2); break;
			case 5: text("Now he needs YOU!",screenWidth/2,screenHeight/2); break;
			case 6: text("Help him to mine and gather materials,\nin order to craft better components\nand upgrade the drill.",screenWidth/2,screenHeight/2); break;
			case 7: text("With your help,\nhe will get to the Great Wall!",screenWidth/2,screenHeight/2); break;
			case 8: fill(30,137,13); text("Instructions",screenWidth/2,screenHeight/2); break;
			case 9: fill(30,137,13); text("Controls:\n - Tilt your phone left and right.\n - Touch and hold screen for sensor (if upgraded)\n - MENU-button: upgrade menu\n - BACK-button: main menu",screenWidth/2,screenHeight/2); break;
			// The two instruction pages draw sample heat and hull bars next to their explanations.
			case 10: barDisplay(0, 80); fill(0,255,0); text("left bar = drill's temperatue:\nDigging produces heat (especially mining ores).\nToo much heat will damage your hull.\nGo through water to cool your machine.\nUpgrade your drill.",screenWidth/2,screenHeight/2); break;
			case 11: barDisplay(80, 80); fill(0,255,0); text("Right bar = hull durability:\nIf you hit a bomb or the drill is too hot,\n you lose hitpoints.\n",screenWidth/2,screenHeight/2); break;
		}
		popStyle();
		
		//finger für touch device auf anfang
		if(mouseX>=0 || mouseY>=0) {
			//weiterblättern, aber nicht zu schnell
			if(millis()-timeLastStep>600) {
				// Taps closer than 600 ms to the last step only use up the touch, so a held finger
				// does not skip pages.
				timeLastStep = millis();
				storyIndex++;
				
				//nach der letzten Seite startet das Spiel
				if(storyIndex>11) changeScreen(SCREEN_GAME);
			}
			// The touch is used up each frame, so a single tap advances one page.
			mouseX = -1;
			mouseY = -1;
		}
		
	}
}
