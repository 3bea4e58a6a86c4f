/*
 * Drives a live sky scene. It loads texture atlases and a scene asset, builds one model instance
 * per named node, and draws them each frame with a set of shader passes. Camera motion comes from
 * two looping point paths, swipes, the accelerometer and the gyro. Settings arrive through
 * onSharedPreferenceChanged, which maps each stored option to an atlas index and raises the
 * volatile dirty flag; render() then swaps textures under the same lock. resume() may rewrite
 * randomized settings, which come back through that listener. create() must run before render(),
 * resize() and the per-key shader updates, because they use the passes, cameras and paths it
 * builds.
 */
package com.bradavex.skylivewallpaper.renderer;

import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.backends.android.y;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.utils.i0;
import com.bradavex.skylivewallpaper.SkyWallpaperCore;

import engine.base.app.AppListener;
import engine.base.app.InputHandler;
import platform.access.Services;

/**
 * Renders the sky scene, keeps it in step with SharedPreferences and turns touch, accelerometer
 * and gyro input into camera motion. create() builds cameras, passes, textures and models; render()
 * draws one frame; resume() applies due randomizers; dispose() tears down. The ready flag gates drawing and input
 * between these steps.
 */
public class SkyRenderer	
	implements y, AppListener, InputHandler, SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Created in create() and handed to the shared shader context as its g member, so every pass
	 * built there uses this one environment.
	 */
	public b.b.a.n.r.c_2 environment;
	private SharedPreferences preferences;
	/**
	 * Set true only at the end of create() and resume(), and cleared by dispose() and at the start
	 * of resume(); render(), resize() and both touch handlers do nothing while it is false.
	 */
	private boolean ready = false;
	public b.b.a.n.r.g modelBatch;
	/**
	 * Both cameras are built in create(), and activeCamera points at one of them, chosen by
	 * comparing Services.graphics.k() with h() there and again in resize().
	 */
	private b.b.a.n.e portraitCamera, landscapeCamera, activeCamera;
	/**
	 * Built in create() from the stream SkyWallpaperCore.loadStream returns; every model instance
	 * is made from it by node id, and its named materials are rebuilt by hand.
	 */
	private b.b.a.n.r.e sceneAsset;
	/**
	 * Decided once in create(). Its only effect is the fallback battery_pref value, 20 when true
	 * and 1 when false, used while that key is unset.
	 */
	private boolean lowPerformance = false;
	/**
	 * Starts at 25 but is replaced on the full settings read that create() triggers; setFrameRate
	 * turns it into targetFps.
	 */
	private long fpsLimit = 25;
	private float density;
	
	/**
	 * Grows by half of deltaTime each drawn frame and is never wrapped.
	 */
	private float windTime;
	private float orbitPhase; //for rotating
	/**
	 * Kept between 0 and 4 by render(), which subtracts 4 once it passes that bound.
	 */
	private float cloudPhase;
	/**
	 * Wrapped at 2π in render() like orbitPhase, but grows at 0.1 per unit of deltaTime against
	 * orbitPhase's 0.2.
	 */
	private float wobblePhase;
	private float lastTouchX;
	
	/**
	 * Both start at 0 and always receive the same additions and the same wraps, so they stay
	 * equal; each runs between 0 and 1.
	 */
	private float pathProgressA; //progress along the two camera paths
	private float pathProgressB;
	
	/**
	 * Index 0 feeds positionA and index 1 feeds positionB, so each loaded path set needs at least
	 * two point lists. Replaced by create() and resize() with one of the two loaded sets.
	 */
	private float[][] currentPaths;
	private float[][] portraitPaths; 
	private float[][] landscapePaths; //various paths used for different orientations
	
	
	/**
	 * Added to by touchDragged and decayed in render(). It is forced to 0 on every frame while
	 * animateLeftRight is off, so drags then have no effect on the paths.
	 */
	private float swipeVelocity; // for handling gestures, fly-forces etc
	//temporary vectors for various functions
	final i scratchVector = new i();
	
	//variables for accelerometer/gyro
	private boolean accelerometerEnabled;
	/**
	 * Replaced by gyro_pref on the full read; render() uses the gyro only when this and
	 * Services.input.I are both true.
	 */
	private boolean gyroEnabled = false;
	/**
	 * Stored in degrees once render() converts them; a pitch below 0.1 or a roll below 0.001 in
	 * size counts as 0.
	 */
	private float pitchAngle;
	private float rollAngle;
	/**
	 * Each sampled angle pushes its speed the other way by 0.05 per degree, and the speed then
	 * shrinks by 1% per frame. Example: a steady 10 degree pitch subtracts 0.5 on each sampled
	 * frame.
	 */
	private float pitchSpeed;
	private float rollSpeed;
	
    /**
     * Chooses which branch in render() pairs rollSpeed and pitchSpeed with the two rotation axes, and
     * signX and signY give the matching directions. All three are set per screen rotation in
     * create() and resize(width, height).
     */
    private boolean mirrorAxisSwap = true;
    /**
     * With signY these are always 1 or -1; they only flip the direction of the pitch and roll
     * turns.
     */
    private float signX = 1;
    private float signY = 1;
	
	//various animation variabless
	private boolean animateLeftRight;
	/**
	 * These switches only skip draw calls in render(); the textures and models stay loaded, so
	 * turning a feature back on needs no reload.
	 */
	private boolean auroraEnabled, leavesEnabled;
	private boolean meteorsEnabled, leavesBlurEnabled;
	private boolean flowersEnabled, flowersBlurEnabled;
	private boolean cloudsEnabled, starsEnabled;
	private boolean branchesEnabled, airplaneEnabled;
	
	//aurora power value and wind value
	private float auroraPowerValue;
	/**
	 * One of 0.2, 0.5, 1.0 or 2.0 from wind_pref. It is passed to three shader constructors in
	 * create() and later written to their speed fields by the wind_pref branch.
	 */
	private float windStrength;
	/**
	 * Between 0.001 and 0.004 from cameraSpeed_pref. At 0.003 a full path loop takes 1 / 0.003,
	 * about 333, units of summed deltaTime.
	 */
	private float cameraSpeed;
	//auto-reload variables
	private long lastUpdateTime;
	/**
	 * Milliseconds: random_count_pref is read as seconds and multiplied by 1000, so the default
	 * 1800 gives 1,800,000. A stored value above 2147483 overflows the int product.
	 */
	private int randomInterval;
	
	/**
	 * Each flag comes from a _rand_box_ key; resume() acts only when at least one of seven of them
	 * is set, and elementsSharedRandom is not one of the seven.
	 */
	private boolean backRandom, auroraRandom, boxesRandom;
	private boolean elementsRandom, elementsSharedRandom;
	private boolean elementsBlurRandom, meteorsRandom, starsRandom;
		
	/**
	 * Starts at 1 and is replaced at the top of every drawn frame.
	 */
	private float deltaTime = 1;

	//models
	private b.b.a.n.r.h allClouds2;
	private b.b.a.n.r.h allMeteors;
	private b.b.a.n.r.h allStars;
	private b.b.a.n.r.h ringRenderable;
	private b.b.a.n.r.h airplaneRenderable;
	private b.b.a.n.r.h back2Model;
	private b.b.a.n.r.h allLeaves, allLeaves1, allLeaves2, allLeaves3;
	private b.b.a.n.r.h allBranches, allBranches1, allBranches2, allBranches3;
	private b.b.a.n.r.h allFlowers, allFlowers1, allFlowers2, allFlowers3;
	private b.b.a.n.r.h allBranchesTrans, allBranchesTrans1, allBranchesTrans2, allBranchesTrans3, allBranchesTrans4;
	private b.b.a.n.r.h allLeavesTrans, allLeavesTrans1, allLeavesTrans2, allLeavesTrans3, allLeavesTrans4;
	private b.b.a.n.r.h allFlowersTrans, allFlowersTrans1, allFlowersTrans2, allFlowersTrans3, allFlowersTrans4;
	//shaders
	private b.b.a.n.r.j back2Pass = null;
	private b.b.a.n.r.j branchesPass = null;
	private b.b.a.n.r.j cloudsPass = null;
	private b.b.a.n.r.j meteorsPass = null;
	private b.b.a.n.r.j starsPass = null;
	private b.b.a.n.r.j ringPass = null;
	private b.b.a.n.r.j transPass = null;
	/**
	 * Held as SwingingShader rather than as the pass type the other fields use, which is why
	 * dispose() reaches it through its program field.
	 */
	private SwingingShader airplanePass;
	//various textures
	private b.b.a.n.k mainTexture = null;
	private b.b.a.n.k backTexture = null;
	private b.b.a.n.k cloudsTexture = null;
	private b.b.a.n.k blurTexture = null;
	private b.b.a.n.k transTexture = null;
	private b.b.a.n.k meteorsTexture = null;
	private b.b.a.n.k starsTexture = null;
	private b.b.a.n.k ringTexture = null;
	private b.b.a.n.k planeTexture;
	//indexes
	private int backIndex, elementsIndex;
	/**
	 * Each index field holds an atlas number to load or -1 for nothing pending. The listener sets
	 * them, and render() loads those that are 0 or more and then resets all to -1 under the lock;
	 * auroraIndex can be 0, which is why the tests use >= 0.
	 */
	private int cloudsIndex, elementsBlurIndex;
	private int meteorsIndex, auroraIndex;
	private int starsIndex, transIndex;
	private int planeIndex;
	//current config
	private int backValue = 0;
	private int elementsValue = 0;
	private int elementsBlurValue = 0;
	private int meteorsValue = 0;
	private int auroraValue = 0;
	private int starsValue = 0;
	
	/**
	 * The listener is registered here and removed in dispose(). Settings are read only when create() calls
	 * onSharedPreferenceChanged with a null key.
	 */
	public SkyRenderer(SharedPreferences preferences){
		this.preferences = preferences;
		// Registration comes before create(), so the listener can run before any pass, texture or
		// model exists.
		this.preferences.registerOnSharedPreferenceChangeListener(this);
	}
	
	//releases textures, shaders and models
	@Override
	public void dispose() {
		// Clearing ready first turns render() and the touch handlers into no-ops while resources are
		// released.
		ready = false;		
		try{
			// Unregistering first stops any further settings change from reaching fields that are
			// about to be cleared.
			preferences.unregisterOnSharedPreferenceChangeListener(this);
			preferences = null;			
			
			((SkyDataSource)mainTexture.n()).release();
			((SkyDataSource)backTexture.n()).release();
			((SkyDataSource)cloudsTexture.n()).release();
			((SkyDataSource)blurTexture.n()).release();
			((SkyDataSource)transTexture.n()).release();
			((SkyDataSource)meteorsTexture.n()).release();
			((SkyDataSource)ringTexture.n()).release();
			((SkyDataSource)starsTexture.n()).release();
			((SkyDataSource)planeTexture.n()).release();
			
			// The SkyDataSource casts above throw ClassCastException for any other data type. Like
			// any exception in this block it is swallowed by the catch, which ends the teardown at
			// that point.
			mainTexture.a();
			backTexture.a();
			cloudsTexture.a();
			blurTexture.a();
			transTexture.a();
			meteorsTexture.a();
			ringTexture.a();
			starsTexture.a();
			planeTexture.a();
			
			mainTexture = null;
			backTexture = null;
			cloudsTexture = null;
			blurTexture = null;
			transTexture = null;
			meteorsTexture = null;
			starsTexture = null;
			ringTexture = null;
			
			// modelBatch and sceneAsset come after the textures, and the passes follow them.
			modelBatch.a();
			sceneAsset.a();

			back2Pass.a();		
			branchesPass.a();
			cloudsPass.a();
			meteorsPass.a();
			starsPass.a();
			ringPass.a();
			transPass.a();
			airplanePass.program.a();
			
			allBranches = null;
			allBranches1 = null;
			allBranches2 = null;
			allBranches3 = null;
			allBranchesTrans = null;
			allBranchesTrans1 = null;
			allBranchesTrans2 = null;
			allBranchesTrans3 = null;
			allBranchesTrans4 = null;
			allFlowers = null;
			allFlowers1 = null;
			allFlowers2 = null;
			allFlowers3 = null;
			allFlowersTrans = null;
			allFlowersTrans1 = null;
			allFlowersTrans2 = null;
			allFlowersTrans3 = null;
			allFlowersTrans4 = null;
			allClouds2 = null;
			allLeaves = null;
			back2Model = null;
			allMeteors = null;
			allStars = null;
			ringRenderable = null;
			airplaneRenderable = null;
						
			// Logs three summaries after teardown under -pau tags; resume() logs the same three
			// under -r tags.
			Log.i("Mesh-pau", b.b.a.n.d.g());
			Log.i("Shaders-pau", b.b.a.n.s.f.h());		
			Log.i("Textures-pau", b.b.a.n.k.p());
			} catch(Exception ex){}
	}
	
	//applies the randomizers once their interval has run out
    @Override
	public void resume() {
		// ready stays false while preferences are rewritten below, so render() draws nothing until this
		// method finishes.
		ready = false; //just to be sure!
		
		Log.i("Mesh-r", b.b.a.n.d.g());
		Log.i("Shaders-r", b.b.a.n.s.f.h());		
		Log.i("Textures-r", b.b.a.n.k.p());
		// targetFps is set only by setFrameRate, which create() reaches through the full preference
		// read. Before that it is 0.
		SkyWallpaperCore.setFrameRate(targetFps);
		
		//check randomizer here!
		if (backRandom || auroraRandom || elementsRandom || elementsBlurRandom ||
				boxesRandom || meteorsRandom || starsRandom){
			//has time run out?
			if (System.currentTimeMillis() >= (lastUpdateTime + randomInterval)){
				// One editor gathers every randomized key, so all of them land in the single
				// commit at the end.
				SharedPreferences.Editor editor = preferences.edit();
				// The interval restarts before the draws, so the next run is a full randomInterval
				// from now, however long this one was overdue.
				lastUpdateTime = System.currentTimeMillis();
			
				if (backRandom){
					// The loop calls c_2.b with 10 and repeats while the result equals backValue;
					// 10 is also the highest back_pref case in the listener's switch. Example:
					// with backValue 3, a draw of 3 is thrown away and drawn again.
					int temp = 0;
					do{
						temp = com.badlogic.gdx.math.c_2.b(10);
					} while (backValue == temp);
					editor.putString("back_pref", String.valueOf(temp));
					backValue = temp;
					}
				if (auroraRandom){
					// The arguments 17, 6, 5 and 4 in this loop and the ones below likewise equal
					// the highest case of aurora_pref, the two element prefs, meteors_pref and
					// stars_pref.
					int temp = 0;
					do{
						temp = com.badlogic.gdx.math.c_2.b(17);
					}while (auroraValue == temp);
					editor.putString("aurora_pref", String.valueOf(temp));
					auroraValue = temp;
					}
				//if both for plants and blurs use the same set
				if (elementsSharedRandom){
					// One draw serves both keys, and each key is written only when its own flag is
					// set. elementsValue takes the draw even when only the blur key is written,
					// while elementsBlurValue keeps its old number.
					int temp = 0;
					do{
						temp = com.badlogic.gdx.math.c_2.b(6);
					}while (elementsValue == temp);
					if (elementsRandom) editor.putString("elements_pref", String.valueOf(temp));
					if (elementsBlurRandom) editor.putString("elementsBlur_pref", String.valueOf(temp));
					elementsValue = temp;
				}
				//or separate sets
				else{
					//elements pref
					if (elementsRandom){
						int temp = 0;
						do{
							temp = com.badlogic.gdx.math.c_2.b(6);
						}while (elementsValue == temp);
						editor.putString("elements_pref", String.valueOf(temp));
						elementsValue = temp;	
						}
					//elements blur pref
					if (elementsBlurRandom){
						int temp = 0;
						do{
							temp = com.badlogic.gdx.math.c_2.b(6);
						}while (elementsBlurValue == temp);
						editor.putString("elementsBlur_pref", String.valueOf(temp));
						elementsBlurValue = temp;
					}
					}					
				//flowers and leaves boxes
				if (boxesRandom){
					// Of the four pairs of booleans, true/true, true/false and false/true are
					// written as drawn. false/false becomes flowers off with leaves on. Each blur
					// key follows its plain key.
					boolean rand = com.badlogic.gdx.math.c_2.c.nextBoolean();
					boolean rand2 = com.badlogic.gdx.math.c_2.c.nextBoolean();
					if (rand || rand2){ //at least one of flowers or leaves stays on
						editor.putBoolean("flowersBox_pref", rand);
						editor.putBoolean("flowersBlurBox_pref", rand);
						editor.putBoolean("leavesBox_pref", rand2);
						editor.putBoolean("leavesBlurBox_pref", rand2);
					}
					else{ 
						//flowers off, leaves on
						editor.putBoolean("flowersBox_pref", rand);
						editor.putBoolean("flowersBlurBox_pref", rand);
						editor.putBoolean("leavesBox_pref", !rand);
						editor.putBoolean("leavesBlurBox_pref", !rand);
					}
				}				
				if (meteorsRandom){
					int temp = 0;
					do{
						temp = com.badlogic.gdx.math.c_2.b(5);
					}while (meteorsValue == temp);
					editor.putString("meteors_pref", String.valueOf(temp));
					meteorsValue = temp;
				}
				if (starsRandom){
					int temp = 0;
					do{
						temp = com.badlogic.gdx.math.c_2.b(4);
					}while (starsValue == temp);
					editor.putString("stars_pref", String.valueOf(temp));
					starsValue = temp;
				}
				// commit() notifies the registered listener for each changed key. Those branches
				// set the atlas indexes and dirty, so the new textures load in a later frame of
				// render().
				editor.commit();
			}				
		}
		// Set back to true even when nothing was due or no randomizer is on.
		ready = true;
	}
    
	//sets up cameras, shaders, textures and the scene
	@Override
	public void create(){	
		
		// lowPerformance is set when either size value exceeds 1000, unless cpuCount is 2 or more
		// and maxCpuFreq exceeds 1200000. Example: 1080 with 4 cores at 1800000 gives false; the
		// same size with 1 core gives true.
		if (Services.graphics.k() > 1000
				|| Services.graphics.h() > 1000 ) {
			lowPerformance = true;
			if (SkyWallpaperCore.cpuCount >= 2 && SkyWallpaperCore.maxCpuFreq > 1200000) lowPerformance = false; //multi-core and speedy enough
		}
		else lowPerformance = false;
		density = Services.graphics.e();

		modelBatch = new b.b.a.n.r.g(null, null, new RenderableSorter()); //sorting to render proper transparency
		environment = new b.b.a.n.r.c_2();
		// The full read must come before the passes below, which take windStrength and
		// auroraPowerValue, and before loadTextures, which takes the index fields it fills.
		onSharedPreferenceChanged(preferences, null); 
						
		Services.input.a(this);
		
		portraitCamera = new b.b.a.n.e(56, Services.graphics.k(),
				Services.graphics.h());
		landscapeCamera = new b.b.a.n.e(48, Services.graphics.k(),
				Services.graphics.h());	
		
		portraitCamera.a.b(5, 1, 12);
		landscapeCamera.a.b(5, 1, 12);
		portraitCamera.a(cameraOffset);
		landscapeCamera.a(cameraOffset);

		portraitCamera.h = 1f;
		portraitCamera.i = 1000f;
		landscapeCamera.h = 1f;
		landscapeCamera.i = 1000f;
		
		// Portrait is chosen when k() is below h(); resize(width, height) repeats the same test.
		activeCamera = Services.graphics.k()
				< Services.graphics.h() ?	portraitCamera : landscapeCamera;
		
		//set initial translations, various orientation activates
		pathX = historyX;
		pathY = historyY;
		flipX = 1;
		flipY = 1;
		
		b.b.a.g orient = Services.input.e();
		int rotation = Services.input.f();
		
		if (orient == b.b.a.g.Portrait){
			switch (rotation){
			case 0: {
				//normal orientation
				pathX = historyX;
				pathY = historyY;
				flipX = 1;
				flipY = 1;
				break;
			}
			case 90:{
				//swap and invert X
				pathX = historyY;
				pathY = historyX;
				flipX = -1;
				flipY = 1;
				break;				
			}
			case 180:{
				//invert X&Y
				pathX = historyX;
				pathY = historyY;
				flipX = -1;
				flipY = -1;
				break;				
			}
			case 270:{
				//swap and invert
				pathX = historyY;
				pathY = historyX;
				flipX = 1;
				flipY = -1;
				break;				
			}
			}
		}
		else if (orient == b.b.a.g.Landscape){
			// Each landscape case equals the portrait case for the rotation 90 degrees higher,
			// wrapping round: landscape 0 matches portrait 90 and landscape 270 matches portrait
			// 0.
			switch (rotation){
			case 0: {
				//swap and invert X
				pathX = historyY;
				pathY = historyX;
				flipX = -1;
				flipY = 1;
				break;
			}
			case 90:{
				//invert X&Y
				pathX = historyX;
				pathY = historyY;
				flipX = -1;
				flipY = -1;
				break;				
			}
			case 180:{
				//swap and invert
				pathX = historyY;
				pathY = historyX;
				flipX = 1;
				flipY = -1;
				break;				
			}
			case 270:{
				//normal translation
				pathX = historyX;
				pathY = historyY;
				flipX = 1;
				flipY = 1;
				break;				
			}
			}
		}
		
		//axis mapping for gyro rotations
		if (orient == b.b.a.g.Portrait){
			switch (rotation){
			case 0: {
				mirrorAxisSwap = true;
				signX = -1;
				signY = -1;
				break;
			}
			case 90:{
				mirrorAxisSwap = false;
				signX = -1;
				signY = 1;
				break;				
			}
			case 180:{
				mirrorAxisSwap = true;
				signX = 1;
				signY = 1;
				break;				
			}
			case 270:{
				mirrorAxisSwap = false;
				signX = 1;
				signY = -1;
				break;				
			}
			}
		}
		else if (orient == b.b.a.g.Landscape){
			switch (rotation){
			case 0: {
				mirrorAxisSwap = true;
				signX = -1;
				signY = -1;
				break;
			}
			case 90:{
				mirrorAxisSwap = false;
				signX = -1;
				signY = 1;
				break;				
			}
			case 180:{
				mirrorAxisSwap = true;
				signX = 1;
				signY = 1;
				break;				
			}
			case 270:{
				mirrorAxisSwap = false;
				signX = 1;
				signY = -1;
				break;				
			}
			}
		}
		
		//initialize shaders
		b.b.a.n.s.f.v = false;
		
		//create materials
		b.b.a.n.r.i shaderContext = new b.b.a.n.r.i();
		// Every pass gets this one context, so all of them share the environment.
		shaderContext.g = environment;
		
		// The passes take the values the preference read just produced. Later changes reach them
		// through the listener's field writes, not by rebuilding the passes.
		branchesPass = new WaveShader2(shaderContext, 0, windStrength);
		branchesPass.b();
		
		airplanePass = new SwingingShader(shaderContext, 1);
		airplanePass.b();
		
		back2Pass = new TexturedShader(shaderContext, 2);
		back2Pass.b();
		
		starsPass = new WaveShader(shaderContext, 4);
		starsPass.b();
		ringPass = new PulseShader(shaderContext, 8, auroraPowerValue);
		ringPass.b();
		meteorsPass = new FlippingShader(shaderContext, 16);
		meteorsPass.b();
		cloudsPass = new RotatingShader(shaderContext, 32, windStrength);
		cloudsPass.b();
		transPass = new NormalWaveShader(shaderContext, 64, windStrength);
		transPass.b();
		
		// This loads every slot the preference read just set. Resetting all indexes to -1
		// afterwards means the first dirty pass in render() reloads nothing twice.
		loadTextures(elementsIndex, backIndex, cloudsIndex, elementsBlurIndex, transIndex,
				meteorsIndex, auroraIndex, starsIndex, planeIndex);

		backIndex = -1;
		elementsIndex = -1;
		cloudsIndex = -1;
		elementsBlurIndex = -1;
		transIndex = -1;
		meteorsIndex = -1;
		auroraIndex = -1;
		starsIndex = -1;
		planeIndex = -1;
				
		// A placeholder two-slot array; it is replaced below once the path objects are loaded.
		currentPaths = new float[2][]; //A and B camera paths
		
		ready = false;
				
		//load scene
		b.b.a.n.r.n.g.b_2 scene = new b.b.a.n.r.m.a_2(new i0()).a(SkyWallpaperCore.loadStream(50));
		// NullMaterialProvider is handed to the scene asset; the materials are then fetched by
		// name and rebuilt with the textures loaded above.
		sceneAsset = new b.b.a.n.r.e(scene, new NullMaterialProvider());	
		b.b.a.n.r.b_2 rawBranch1 = sceneAsset.a("BranchesMAT");
		b.b.a.n.r.b_2 rawFlower = sceneAsset.a("FlowerMAT");
		b.b.a.n.r.b_2 rawBack = sceneAsset.a("BackMAT");
		b.b.a.n.r.b_2 rawLeaves = sceneAsset.a("LeavesMAT");
		b.b.a.n.r.b_2 rawClouds = sceneAsset.a("CloudsMAT");
		b.b.a.n.r.b_2 rawTrans1 = sceneAsset.a("BranchTransMAT");
		b.b.a.n.r.b_2 rawTrans2 = sceneAsset.a("LeavesTransMAT");
		b.b.a.n.r.b_2 rawTrans3 = sceneAsset.a("FlowersTransMAT");
		b.b.a.n.r.b_2 rawMeteor = sceneAsset.a("MeteorsMAT");
		b.b.a.n.r.b_2 rawStars = sceneAsset.a("StarsMAT");
		b.b.a.n.r.b_2 rawRing = sceneAsset.a("RingMAT");
		b.b.a.n.r.b_2 rawAirplane = sceneAsset.a("PlaneMAT");
		
		// Each material is cleared and given the current texture of its slot, so loadTextures must
		// have filled every texture before this point. Clouds, the three trans materials and
		// meteors also get a blend attribute built with 770 and 771, and stars and ring one built
		// with 1 and 1.
		rawBack.clear();
		rawBack.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, backTexture));
		rawBranch1.clear();
		rawBranch1.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
		rawFlower.clear();
		rawFlower.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
		rawLeaves.clear();
		rawLeaves.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
		rawClouds.clear();
		rawClouds.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, cloudsTexture));	
		rawClouds.a(new b.b.a.n.r.k.a_2(770, 771, 1f));
		rawTrans1.clear();
		// The three trans materials each take two texture attributes, blurTexture under the j key
		// and transTexture under the m key; render() re-attaches both when the blur atlas changes.
		rawTrans1.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
		rawTrans1.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
		rawTrans1.a(new b.b.a.n.r.k.a_2(770, 771, 1f));
		rawTrans2.clear();
		rawTrans2.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
		rawTrans2.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));	
		rawTrans2.a(new b.b.a.n.r.k.a_2(770, 771, 1f));
		rawTrans3.clear();
		rawTrans3.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
		rawTrans3.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));	
		rawTrans3.a(new b.b.a.n.r.k.a_2(770, 771, 1f));
		rawMeteor.clear();
		rawMeteor.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, meteorsTexture));
		rawMeteor.a(new b.b.a.n.r.k.a_2(770, 771, 1f));
		rawStars.clear();
		rawStars.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, starsTexture));	
		rawStars.a(new b.b.a.n.r.k.a_2(1, 1, 1f));
		rawRing.clear();
		rawRing.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, ringTexture));	
		rawRing.a(new b.b.a.n.r.k.a_2(1, 1, 1f));	
		rawAirplane.clear();
		rawAirplane.a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, planeTexture));
		
		// For each node id, the new instance copies node.i into its d member, the node's e, g and
		// f members are reset with the listed values, and a() is called. The id is then matched
		// against the names below, and an instance whose id matches none is dropped.
		for (int i = 0; i < sceneAsset.b_3.b; i++){
			String id = ((b.b.a.n.r.n.c_2) sceneAsset.b_3.b(i)).a;
			b.b.a.n.r.h modelIns = new b.b.a.n.r.h(sceneAsset, id);
			b.b.a.n.r.n.c_2 node = modelIns.a(id);
			modelIns.d.b(node.i);
			node.e.b(0, 0, 0);
			node.g.b(1, 1, 1);
			node.f.c();
			modelIns.a();
			if (id.equals("AllClouds2")){
				allClouds2 = modelIns; //clouds
			}
			else if (id.equals("AllBranches")){
				allBranches = modelIns;
			}
			else if (id.equals("AllBranches_001")){
				allBranches1 = modelIns;
			}
			else if (id.equals("AllBranches_002")){
				allBranches2 = modelIns;
			}
			else if (id.equals("AllBranches_003")){
				allBranches3 = modelIns;
			}
			else if (id.equals("AllBranchesTrans")){
				allBranchesTrans = modelIns;
			}
			else if (id.equals("AllBranchesTrans_001")){
				allBranchesTrans1 = modelIns;
			}
			else if (id.equals("AllBranchesTrans_002")){
				allBranchesTrans2 = modelIns;
			}
			else if (id.equals("AllBranchesTrans_003")){
				allBranchesTrans3 = modelIns;
			}
			else if (id.equals("AllBranchesTrans_004")){
				allBranchesTrans4 = modelIns;
			}
			else if (id.equals("AllFlowers")){
				allFlowers = modelIns;
			}
			else if (id.equals("AllFlowers_001")){
				allFlowers1 = modelIns;
			}			
			else if (id.equals("AllFlowers_002")){
				allFlowers2 = modelIns;
			}
			else if (id.equals("AllFlowers_003")){
				allFlowers3 = modelIns;
			}		
			else if (id.equals("AllFlowersTrans")){
				allFlowersTrans = modelIns;
			}
			else if (id.equals("AllFlowersTrans_001")){
				allFlowersTrans1 = modelIns;
			}
			else if (id.equals("AllFlowersTrans_002")){
				allFlowersTrans2 = modelIns;
			}
			else if (id.equals("AllFlowersTrans_003")){
				allFlowersTrans3 = modelIns;
			}
			else if (id.equals("AllFlowersTrans_004")){
				allFlowersTrans4 = modelIns;
			}
			else if (id.equals("AllLeaves")){
				allLeaves = modelIns;
			}
			else if (id.equals("AllLeaves_001")){
				allLeaves1 = modelIns;
			}
			else if (id.equals("AllLeaves_002")){
				allLeaves2 = modelIns;
			}
			else if (id.equals("AllLeaves_003")){
				allLeaves3 = modelIns;
			}
			else if (id.equals("AllLeavesTrans")){
				allLeavesTrans = modelIns;
			}
			else if (id.equals("AllLeavesTrans_001")){
				allLeavesTrans1 = modelIns;
			}
			else if (id.equals("AllLeavesTrans_002")){
				allLeavesTrans2 = modelIns;
			}
			else if (id.equals("AllLeavesTrans_003")){
				allLeavesTrans3 = modelIns;
			}
			else if (id.equals("AllLeavesTrans_004")){
				allLeavesTrans4 = modelIns;
			}
			else if  (id.equals("_BACK2")){	
				back2Model = modelIns; //background
			} 
			else if  (id.equals("AllMeteors")){			
				allMeteors = modelIns; //meteors
			} 	
			else if  (id.equals("AllStars")){	
				allStars = modelIns; //stars
			} 
			else if  (id.equals("Ring")){	
				ringRenderable = modelIns; //aurora
			} 
			else if  (id.equals("boeing2")){	
				airplaneRenderable = modelIns; //airplane
			} 
		}
			
		//load camera paths for both orientations
		landscapePaths = (float[][]) SkyWallpaperCore.loadObject(23);
		portraitPaths = (float[][]) SkyWallpaperCore.loadObject(22);
		
		ready = true;
		
		// The pairing is the same as in resize(width, height): k() below h() selects landscapePaths.
		// The two places must stay in step.
		if (Services.graphics.k()
				< Services.graphics.h()) currentPaths = landscapePaths;
		else currentPaths = portraitPaths;
				
		Services.gl.glClearColor(0, 0, 0, 1f);
		
		ready = true;
	}

	//draws one frame
	@Override
	public void render() {
		if (ready){
			
			Services.gl.glClearColor(0, 0, 0, 1f);
			Services.gl.glClear(16640); //color and depth buffer
			
			//time updates
			deltaTime = Math.max(Services.graphics.j(), 0.0001f);
			// Example: a value of 0.5 after a pause becomes 0, while 0.016 passes through
			// unchanged. The 0.0001 floor keeps the value above zero in normal frames.
			if (deltaTime > 0.1f) deltaTime = 0;
			windTime += 0.5f * deltaTime;

			// A single subtraction is enough to wrap these phases, because deltaTime never exceeds
			// 0.1 here and each step is far smaller than its range.
			cloudPhase += 0.02f * deltaTime;
			if (cloudPhase > 4.0f) cloudPhase -= 4.0f;
			orbitPhase += 0.2f * deltaTime;
			if (orbitPhase > (float) Math.PI * 2) orbitPhase -= (float) Math.PI * 2;
			wobblePhase += 0.1f * deltaTime;
			if (wobblePhase > (float) Math.PI * 2) wobblePhase -= (float) Math.PI * 2;
			
			//check swipe velocity
			if (!animateLeftRight) swipeVelocity = 0.0f;
			
			//update both camerapaths
			pathProgressA+= deltaTime * cameraSpeed;
			// Advancing and wrapping before interpolation means a swipe offset added later in this
			// frame is wrapped here on the next frame, so interpolatePath always receives a
			// progress between 0 and 1.
			if (pathProgressA > 1.0f) pathProgressA = 0.0f;			
			if (pathProgressA < 0.0f) pathProgressA = 1.0f;
			
			pathProgressB += deltaTime * cameraSpeed;
			if (pathProgressB > 1.0f) pathProgressB = 0.0f;			
			if (pathProgressB < 0.0f) pathProgressB = 1.0f;
			
			// One sine and cosine of orbitPhase drive both the small offsets added to the two path
			// points and the sway at the end of the frame.
			final float sinus = (float) Math.sin(orbitPhase);
			final float cosinus = (float) Math.cos(orbitPhase);

			activeCamera.c.f(i.e); //reset camera direction
			
			//generate simple camera paths
			positionA.f(interpolatePath(pathProgressA, currentPaths[0]));
			// interpolatePath returns the shared scratchVector, so positionA must take its value
			// before this second call overwrites it.
			positionB.f(interpolatePath(pathProgressB, currentPaths[1]));
			// Each point is offset by up to 0.2 and 0.3 times the sine and cosine; positionB uses
			// a different mix of the same terms.
			positionA.a += cosinus * 0.2f - sinus * 0.3f;	
			positionA.b_3 += cosinus * 0.2f + sinus * 0.3f;
			positionA.c += -cosinus * 0.2f - sinus * 0.3f;		
			
			positionB.a += sinus * 0.2f + -cosinus * 0.3f;	
			positionB.b_3 += -sinus * 0.2f - cosinus * 0.3f; 
			positionB.c += sinus * 0.2f + cosinus * 0.3f;		
			
			//add swipe to path progress
			if (swipeVelocity != 0f){
				// Example: swipeVelocity 10 at deltaTime 0.04 adds 0.0012 to both progress values,
				// and the velocity then becomes 10 × 0.96 × 0.95 = 9.12. Once its size is below
				// 0.01 it snaps to 0.
				float swipeProgress = swipeVelocity * deltaTime * 0.003f;
				pathProgressA += swipeProgress;
				pathProgressB += swipeProgress;
				swipeVelocity *= (1 - deltaTime) * 0.95f;
				if (Math.abs(swipeVelocity) < 0.01f) swipeVelocity = 0;
			}
			
			//update accelerometer path if any
			if (accelerometerEnabled && Services.input.r){
				prevPosition.f(positionA); //backup position before change
				sensorX = Services.input.a();
				sensorY = Services.input.b();
				//calculate the average value from slot
				historyX[historyIndex] = sensorX;
				historyY[historyIndex] = sensorY;
				historyIndex ++;
				if (historyIndex > 9) historyIndex = 0;
				
				// This is a sum over the ten latest samples, not an average. Example: a steady
				// reading of 2 gives 20, which moves positionA by 0.2 and positionB by 1.0 the
				// other way, each times its flip sign. Slots not yet written stay 0.
				sumX = 0;
				sumY = 0;
				
				for (int i = 0; i < 10; i++){
					sumX+= pathX[i];
					sumY+=pathY[i];
				}
				
				positionA.b_3 -= sumY * 0.01f * flipY;
				positionA.a += sumX * 0.01f * flipX;
				
				positionB.b_3 += sumY * 0.05f * flipY;
				positionB.a -= sumX * 0.05f * flipX;
			}
			
			//update gyroscope if any
			if (gyroEnabled && Services.input.I){
				com.badlogic.gdx.math.f quat = Services.input.d(); 
				
				// An angle is sampled only while its speed stays inside ±15. A fast turn keeps
				// coasting on its current speed until the 1% decay per frame brings it back under
				// the limit.
				float resampleLimit = 15.0f;
				
				//calculate angle on y axis
				if (pitchSpeed < resampleLimit && pitchSpeed > -resampleLimit){
					// The pole value from quat.b() picks the formula: 0 uses the asin form, and
					// any other value gives pole × π/2. 57.295776 is 180/π, which turns the radian
					// result into degrees.
					int pole = quat.b();
					if (pole == 0){
						pitchAngle = (float) Math.asin(com.badlogic.gdx.math.c_2.a(2*(quat.d*quat.a - quat.c*quat.b_3), -1f, 1f));			
					}
					else pitchAngle = 0.5f * (pole * (float) Math.PI);
					pitchAngle *= 57.295776f;
					// Angles under 0.1 degree count as level and add nothing; larger ones push
					// pitchSpeed against the tilt by 0.05 per degree.
					if (Math.abs(pitchAngle) < 0.1f){
						pitchAngle = 0;
					}
					else pitchSpeed -= 0.05f * pitchAngle;
				}
					
				// The decay runs on every frame, sampled or not, and is not scaled by deltaTime,
				// so a higher frame rate fades the speed sooner in real time.
				if (Math.abs(pitchSpeed) < 0.001f) pitchSpeed = 0;
				else pitchSpeed *= 0.99f;
				
				//calculate angle on x axis
				if (rollSpeed < resampleLimit && rollSpeed > -resampleLimit){
					int pole = quat.b();
					if (pole == 0){
						// Roll uses the two-argument c_2.a form when pole is 0 and is 0 otherwise.
						// Its dead zone of 0.001 degree is far narrower than the 0.1 used for
						// pitch.
						rollAngle = com.badlogic.gdx.math.c_2.a(2*(quat.c*quat.a + quat.d*quat.b_3), (1 - 2*(quat.a*quat.a + quat.b_3*quat.b_3)));
					}
					else rollAngle = 0;
					rollAngle *= 57.295776f;
					if (Math.abs(rollAngle) < 0.001f){
						rollAngle = 0;
					}
					else rollSpeed -= 0.05f * rollAngle;
				}
				
				if (Math.abs(rollSpeed) < 0.001f) rollSpeed = 0;
				else rollSpeed *= 0.99f;
			}
			
			activeCamera.a.f(positionA); //translate to current position
			//vector from position A to position B, used as rotation pivot
			tiltVector.f(positionB); //target translation
			tiltVector.g(positionA); //get rotated A-B
			
			// Which speed turns about which axis, and its sign, depends on the screen rotation
			// tables in create() and resize(width, height).
			if (mirrorAxisSwap){
				//handle rotations for rolling
				if (rollSpeed != 0) activeCamera.a(tiltVector, activeCamera.c, rollSpeed * signY);
				//calculate horizontal rotation
				// scratchVector is free to use here because both interpolatePath results were
				// taken earlier in the frame.
				scratchVector.f(activeCamera.c);
				scratchVector.b(activeCamera.b);
				scratchVector.a();
				//handle rotations for pitching
				if (pitchSpeed != 0) activeCamera.a(tiltVector, scratchVector, pitchSpeed * signX);
			}
			else {
				//handle rotations for pitching
				if (pitchSpeed != 0) activeCamera.a(tiltVector, activeCamera.c, pitchSpeed * signX);
				//calculate horizontal rotation
				scratchVector.f(activeCamera.c);
				scratchVector.b(activeCamera.b);
				scratchVector.a();
				//handle rotations for rolling
				if (rollSpeed != 0) activeCamera.a(tiltVector, scratchVector, rollSpeed * signY);
			}
   						
			//position final camera, as it was
			activeCamera.a(positionB); 
			
			//camera sway
			activeCamera.b.a(i.d, sinus * 5);
   			activeCamera.c.a(i.d, sinus * 5);
			
			activeCamera.a();

			modelBatch.a(activeCamera);
			
			// Flowers, leaves and all their trans groups are drawn only while branchesEnabled is
			// on, whatever their own switches say.
			if (branchesEnabled){
				if (flowersEnabled){
					modelBatch.a(allFlowers3, branchesPass);
					modelBatch.a(allFlowers2, branchesPass);
					modelBatch.a(allFlowers1, branchesPass);
					modelBatch.a(allFlowers, branchesPass);
				}
				if (leavesEnabled){
					modelBatch.a(allLeaves3, branchesPass);
					modelBatch.a(allLeaves2, branchesPass);
					modelBatch.a(allLeaves1, branchesPass);
					modelBatch.a(allLeaves, branchesPass);
				}
				
				modelBatch.a(allBranches3, branchesPass);
				modelBatch.a(allBranches2, branchesPass);
				modelBatch.a(allBranches1, branchesPass);
				modelBatch.a(allBranches, branchesPass);			
			}
			
			if (airplaneEnabled)
				modelBatch.a(airplaneRenderable, airplanePass);
			// back2Model has no switch and is drawn on every frame.
			modelBatch.a(back2Model, back2Pass);
			if (starsEnabled)
				modelBatch.a(allStars, starsPass);	
			if (auroraEnabled)
				modelBatch.a(ringRenderable, ringPass);
			if (meteorsEnabled)
				modelBatch.a(allMeteors, meteorsPass);
			if (cloudsEnabled)
				modelBatch.a(allClouds2, cloudsPass);
			
			//draw elements which use not only first texture/material slot!
			if (branchesEnabled){
				// The trans groups all use transPass and are submitted after every other group.
				modelBatch.a(allBranchesTrans, transPass);
				modelBatch.a(allBranchesTrans1, transPass);
				modelBatch.a(allBranchesTrans2, transPass);
				modelBatch.a(allBranchesTrans3, transPass);
				modelBatch.a(allBranchesTrans4, transPass);
				
				if (leavesBlurEnabled){
					modelBatch.a(allLeavesTrans, transPass);
					modelBatch.a(allLeavesTrans1, transPass);
					modelBatch.a(allLeavesTrans2, transPass);
					modelBatch.a(allLeavesTrans3, transPass);
					modelBatch.a(allLeavesTrans4, transPass);
				}
				
				if (flowersBlurEnabled){
					modelBatch.a(allFlowersTrans, transPass);
					modelBatch.a(allFlowersTrans1, transPass);
					modelBatch.a(allFlowersTrans2, transPass);
					modelBatch.a(allFlowersTrans3, transPass);
					modelBatch.a(allFlowersTrans4, transPass);
				}
			}
			//again flush for good transparency
			modelBatch.c();
						
			//check if we need to swap texture atlases, and quickly!
			//only allow one swap per frame to not overload GL!
			// The lock keeps a settings change from landing between the load and the reset below.
			if (dirty) synchronized (this) {
				// Only slots whose index is 0 or more are reloaded. The blocks below then attach
				// each new texture to material 0 of the matching instances, because the old
				// texture object has just been replaced.
				loadTextures(elementsIndex, backIndex, cloudsIndex, 
						elementsBlurIndex, transIndex, meteorsIndex, auroraIndex, starsIndex, planeIndex);

				if (elementsIndex >= 0){				
					allFlowers3.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
					allFlowers2.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
					allFlowers1.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
					allFlowers.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
					allBranches3.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
					allBranches2.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
					allBranches1.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
					allBranches.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));

					allLeaves3.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
					allLeaves2.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
					allLeaves1.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));
					allLeaves.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, mainTexture));

				}
				if (backIndex >= 0){
					back2Model.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, backTexture));
				}
				if (cloudsIndex >= 0){
					allClouds2.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, cloudsTexture));
				}
				if (elementsBlurIndex >= 0){
					// A new blur atlas also re-attaches transTexture under the m key, so both
					// attributes of every trans material are set again.
					allFlowersTrans4.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allFlowersTrans4.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allFlowersTrans3.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allFlowersTrans3.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allFlowersTrans2.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allFlowersTrans2.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allFlowersTrans1.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allFlowersTrans1.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allFlowersTrans.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allFlowersTrans.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allLeavesTrans4.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allLeavesTrans4.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allLeavesTrans3.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allLeavesTrans3.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allLeavesTrans2.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allLeavesTrans2.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allLeavesTrans1.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allLeavesTrans1.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allLeavesTrans.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allLeavesTrans.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					
					allBranchesTrans4.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allBranchesTrans4.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allBranchesTrans3.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allBranchesTrans3.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allBranchesTrans2.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allBranchesTrans2.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allBranchesTrans1.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allBranchesTrans1.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
					allBranchesTrans.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, blurTexture));
					allBranchesTrans.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.m, transTexture));
				}
				if (meteorsIndex >= 0){
					allMeteors.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, meteorsTexture));
				}
				if (auroraIndex >= 0){
					ringRenderable.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, ringTexture));
				}
				if (starsIndex >= 0){
					allStars.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, starsTexture));
				}
				if (planeIndex >= 0){
					airplaneRenderable.a.b(0).a(new b.b.a.n.r.k.g(b.b.a.n.r.k.g.j, planeTexture));
				}
				// Resetting every index and dirty inside the lock means a key change lands either
				// before the load, and is included in it, or after the reset, and then raises
				// dirty for the next frame.
				backIndex = -1;
				elementsIndex = -1;
				cloudsIndex = -1;
				elementsBlurIndex = -1;
				transIndex = -1;
				meteorsIndex = -1;
				auroraIndex = -1;
				starsIndex = -1;
				planeIndex = -1;
				dirty = false;
			}
		}
	}
	
	/**
	 * With key null, as called from create(), this reads every setting. Otherwise it handles the one
	 * changed key. A value matching no case leaves its field unchanged, and a non-numeric string
	 * throws NumberFormatException from parseInt.
	 */
	@Override
	public synchronized void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		//initial settings - reads everything
		if (key == null){
			// On the full read the randomizer switches default to off and the feature switches
			// below default to on.
			auroraRandom = sharedPreferences.getBoolean("aurora_rand_box_pref", false);
			backRandom = sharedPreferences.getBoolean("back_rand_box_pref", false);
			elementsRandom = sharedPreferences.getBoolean("element_rand_box_pref", false);
			elementsBlurRandom = sharedPreferences.getBoolean("elementFL_rand_box_pref", false);
			boxesRandom = sharedPreferences.getBoolean("elementV_rand_box_pref", false);
			elementsSharedRandom = sharedPreferences.getBoolean("elementT_rand_box_pref", false);
			meteorsRandom = sharedPreferences.getBoolean("meteors_rand_box_pref", false);
			starsRandom = sharedPreferences.getBoolean("stars_rand_box_pref", false);
			
			randomInterval = Integer.parseInt(sharedPreferences.getString("random_count_pref", "1800")) * 1000;
			// Starting the interval here means the first randomizer run comes a full
			// randomInterval after create().
			lastUpdateTime = System.currentTimeMillis();
			
			animateLeftRight = sharedPreferences.getBoolean("animLR_pref", true);
			accelerometerEnabled = sharedPreferences.getBoolean("acc_pref", true);
			gyroEnabled = sharedPreferences.getBoolean("gyro_pref", true);
			auroraEnabled = sharedPreferences.getBoolean("auroraBox_pref", true);
			meteorsEnabled = sharedPreferences.getBoolean("meteorsBox_pref", true);
			leavesEnabled = sharedPreferences.getBoolean("leavesBox_pref", true);
			leavesBlurEnabled = sharedPreferences.getBoolean("leavesBlurBox_pref", true);
			flowersEnabled = sharedPreferences.getBoolean("flowersBox_pref", true);
			flowersBlurEnabled = sharedPreferences.getBoolean("flowersBlurBox_pref", true);
			cloudsEnabled = sharedPreferences.getBoolean("cloudsBox_pref", true);
			starsEnabled = sharedPreferences.getBoolean("starsBox_pref", true);
			branchesEnabled = sharedPreferences.getBoolean("branchesBox_pref", true);
			airplaneEnabled = sharedPreferences.getBoolean("airplaneBox_pref", true);
			
			// Each option string is parsed and mapped through a switch to an atlas index. The
			// Value field takes the raw number even when no case matches, and then the index keeps
			// its old value, which on this first read is 0.
			int i = Integer.parseInt(sharedPreferences.getString("back_pref", "4"));
			backValue = i;
			switch (i){
				case 0: {
					backIndex = 58;
					break;
				}
				case 1: {
					backIndex = 59;
					break;
				}
				case 2: {
					backIndex = 60;
					break;
				}
				case 3: {
					backIndex = 61;
					break;
				}
				case 4: {
					backIndex = 62;
					break;
				}
				case 5: {
					backIndex = 63;
					break;
				}
				case 6: {
					backIndex = 64;
					break;
				}
				case 7: {
					backIndex = 65;
					break;
				}
				case 8: {
					backIndex = 66;
					break;
				}
				case 9: {
					// Options 9 and 10 map to 71 and 72 instead of continuing from 66.
					backIndex = 71;
					break;
				}
				case 10: {
					backIndex = 72;
					break;
				}				
			}
			
			i = Integer.parseInt(sharedPreferences.getString("elements_pref", "4"));
			elementsValue = i;
			switch (i){
			case 0: {
				// Plain element options take 25, 27, 30, 32, 34, 36 and 38, and blur options take
				// 26, 28, 31, 33, 35, 37 and 39, each 1 above its plain partner; 29 is the fixed
				// transIndex.
				elementsIndex = 25;
				break;
			}
			case 1: {
				elementsIndex = 27;
				break;
			}
			case 2: {
				elementsIndex = 30;
				break;
			}
			case 3: {
				elementsIndex = 32;
				break;
			}
			case 4: {
				elementsIndex = 34;
				break;
			}
			case 5: {
				elementsIndex = 36;
				break;
			}
			case 6: {
				elementsIndex = 38;
				break;
			}
			}
			
			i = Integer.parseInt(sharedPreferences.getString("elementsBlur_pref", "5"));
			elementsBlurValue = i;
			switch (i){
			case 0: {
				elementsBlurIndex = 26;
				break;
			}
			case 1: {
				elementsBlurIndex = 28;
				break;
			}
			case 2: {
				elementsBlurIndex = 31;
				break;
			}
			case 3: {
				elementsBlurIndex = 33;
				break;
			}
			case 4: {
				elementsBlurIndex = 35;
				break;
			}
			case 5: {
				elementsBlurIndex = 37;
				break;
			}
			case 6: {
				elementsBlurIndex = 39;
				break;
			}
			}
			
			i = Integer.parseInt(sharedPreferences.getString("meteors_pref", "1"));
			
			meteorsValue = i;
			switch (i){
			case 0: {
				meteorsIndex = 40;
				break;
			}
			case 1: {
				meteorsIndex = 41;
				break;
			}
			case 2: {
				meteorsIndex = 42;
				break;
			}
			case 3: {
				meteorsIndex = 43;
				break;
			}
			case 4: {
				meteorsIndex = 44;
				break;
			}
			case 5: {
				meteorsIndex = 45;
				break;
			}
			}
			
			i = Integer.parseInt(sharedPreferences.getString("aurora_pref", "15"));
			auroraValue = i;
			switch (i){
				case 0: {
					// Aurora options map to the same number, 0 to 17.
					auroraIndex = 0;
					break;
				}
				case 1: {
					auroraIndex = 1;
					break;
				}
				case 2: {
					auroraIndex = 2;
					break;
				}
				case 3: {
					auroraIndex = 3;
					break;
				}
				case 4: {
					auroraIndex = 4;
					break;
				}
				case 5: {
					auroraIndex = 5;
					break;
				}
				case 6: {
					auroraIndex = 6;
					break;
				}
				case 7: {
					auroraIndex = 7;
					break;
				}
				case 8: {
					auroraIndex = 8;
					break;
				}
				case 9: {
					auroraIndex = 9;
					break;
				}
				case 10: {
					auroraIndex = 10;
					break;
				}
				case 11: {
					auroraIndex = 11;
					break;
				}
				case 12: {
					auroraIndex = 12;
					break;
				}
				case 13: {
					auroraIndex = 13;
					break;
				}
				case 14: {
					auroraIndex = 14;
					break;
				}
				case 15: {
					auroraIndex = 15;
					break;
				}
				case 16: {
					auroraIndex = 16;
					break;
				}
				case 17: {
					auroraIndex = 17;
					break;
				}
			}
			
			i = Integer.parseInt(sharedPreferences.getString("stars_pref", "1"));
			
			starsValue = i;
			switch (i){
			case 0: {
				starsIndex = 51;
				break;
			}
			case 1: {
				starsIndex = 52;
				break;
			}
			case 2: {
				starsIndex = 53;
				break;
			}
			case 3: {
				starsIndex = 54;
				break;
			}
			case 4: {
				starsIndex = 55;
				break;
			}
			}
			
			// Aurora power, camera speed and wind store values directly rather than indexes; their
			// default option 2 gives 2.0, 0.003 and 1.0.
			i = Integer.parseInt(sharedPreferences.getString("auroraPower_pref", "2"));
			switch (i){
				case 0: {
					auroraPowerValue = 1.0f;
					break;				
				}
				case 1: {
					auroraPowerValue = 1.5f;
					break;				
				}
				case 2: {
					auroraPowerValue = 2.0f;
					break;				
				}
				case 3: {
					auroraPowerValue = 2.5f;
					break;				
				}
			}
			

			i = Integer.parseInt(sharedPreferences.getString("cameraSpeed_pref", "2"));
			switch (i){
				case 0: {
					cameraSpeed = 0.001f;
					break;				
				}
				case 1: {
					cameraSpeed = 0.002f;
					break;				
				}
				case 2: {
					cameraSpeed = 0.003f;
					break;				
				}
				case 3: {
					cameraSpeed = 0.004f;
					break;				
				}
			}
			
			i = Integer.parseInt(sharedPreferences.getString("wind_pref", "2"));
			switch (i){
				case 0: {
					windStrength = 0.2f;
					break;				
				}
				case 1: {
					windStrength = 0.5f;
					break;				
				}
				case 2: {
					windStrength = 1.0f;
					break;				
				}
				case 3: {
					windStrength = 2.0f;
					break;				
				}
			}
			
			// These three slots have no setting. They get a fixed atlas, loaded once by create().
			cloudsIndex = 24;
			transIndex = 29;
			planeIndex = 73;

			
			// Each sensor switch sets a flag on Services.input.D and calls b or c with 1 for the
			// accelerometer or 4 for the gyro; the acc_pref and gyro_pref branches repeat the same
			// pairs.
			if (accelerometerEnabled) {
				Services.input.D.h = true;
				Services.input.b(1);
			}
			else {
				Services.input.c(1);
				Services.input.D.h = false;
			}
				
			if (gyroEnabled) {
				Services.input.D.q = true;
				Services.input.b(4);
			}
			else {
				Services.input.c(4);
				Services.input.D.q = false;
			}
			
			// An absent key yields the default literal itself, which the == test matches, and
			// lowPerformance then picks 20 or 1. A non-numeric string makes the Long constructor
			// throw NumberFormatException.
			String temp = sharedPreferences.getString("battery_pref", "");
			if (temp == "") {
				if (lowPerformance) temp = "20";
				else temp = "1";
			}

			fpsLimit = new Long(temp);
			// Example: 25 maps to a targetFps of 50, and the fallback 20 matches no listed value,
			// so it gives 60.
			setFrameRate(fpsLimit);

		}		
		else {
			// The single-key branches for feature switches re-read with the same true defaults as
			// the full read and touch neither textures nor dirty.
			if (key.equalsIgnoreCase("animLR_pref")){
				animateLeftRight = sharedPreferences.getBoolean(key, true);
			}
			else if (key.equalsIgnoreCase("auroraBox_pref")){
				auroraEnabled = sharedPreferences.getBoolean("auroraBox_pref", true);
			}
			else if (key.equalsIgnoreCase("meteorsBox_pref")){
				meteorsEnabled = sharedPreferences.getBoolean("meteorsBox_pref", true);
			}
			else if (key.equalsIgnoreCase("leavesBox_pref")){
				leavesEnabled = sharedPreferences.getBoolean("leavesBox_pref", true);
			}
			else if (key.equalsIgnoreCase("leavesBlurBox_pref")){
				leavesBlurEnabled = sharedPreferences.getBoolean("leavesBlurBox_pref", true);
			}
			else if (key.equalsIgnoreCase("flowersBox_pref")){
				flowersEnabled = sharedPreferences.getBoolean("flowersBox_pref", true);
			}
			else if (key.equalsIgnoreCase("flowersBlurBox_pref")){
				flowersBlurEnabled = sharedPreferences.getBoolean("flowersBlurBox_pref", true);
			}
			else if (key.equalsIgnoreCase("cloudsBox_pref")){
				cloudsEnabled = sharedPreferences.getBoolean("cloudsBox_pref", true);
			}
			else if (key.equalsIgnoreCase("starsBox_pref")){
				starsEnabled = sharedPreferences.getBoolean("starsBox_pref", true);
			}
			else if (key.equalsIgnoreCase("branchesBox_pref")){
				branchesEnabled = sharedPreferences.getBoolean("branchesBox_pref", true);
			}
			else if (key.equalsIgnoreCase("airplaneBox_pref")){
				airplaneEnabled = sharedPreferences.getBoolean("airplaneBox_pref", true);
			}
			//catching randomizers, each restarts the random interval
			else if (key.equalsIgnoreCase("back_rand_box_pref")){
				backRandom = sharedPreferences.getBoolean("back_rand_box_pref", false);
				lastUpdateTime = System.currentTimeMillis();
			}
			else if (key.equalsIgnoreCase("aurora_rand_box_pref")){
				auroraRandom = sharedPreferences.getBoolean("aurora_rand_box_pref", false);
				lastUpdateTime = System.currentTimeMillis();
			}
			else if (key.equalsIgnoreCase("element_rand_box_pref")){
				elementsRandom = sharedPreferences.getBoolean("element_rand_box_pref", false);
				lastUpdateTime = System.currentTimeMillis();
			}
			else if (key.equalsIgnoreCase("elementFL_rand_box_pref")){
				elementsBlurRandom = sharedPreferences.getBoolean("elementFL_rand_box_pref", false);
				lastUpdateTime = System.currentTimeMillis();
			}
			else if (key.equalsIgnoreCase("elementV_rand_box_pref")){
				boxesRandom = sharedPreferences.getBoolean("elementV_rand_box_pref", false);
				lastUpdateTime = System.currentTimeMillis();
			}
			else if (key.equalsIgnoreCase("elementT_rand_box_pref")){
				elementsSharedRandom = sharedPreferences.getBoolean("elementT_rand_box_pref", false);
				lastUpdateTime = System.currentTimeMillis();
			}
			else if (key.equalsIgnoreCase("meteors_rand_box_pref")){
				meteorsRandom = sharedPreferences.getBoolean("meteors_rand_box_pref", false);
				lastUpdateTime = System.currentTimeMillis();
			}
			else if (key.equalsIgnoreCase("stars_rand_box_pref")){
				starsRandom = sharedPreferences.getBoolean("stars_rand_box_pref", false);
				lastUpdateTime = System.currentTimeMillis();
			}
			else if (key.equalsIgnoreCase("random_count_pref")){
				randomInterval = Integer.parseInt(sharedPreferences.getString("random_count_pref", "1800")) * 1000;
				lastUpdateTime = System.currentTimeMillis();
			}
			//entire scenario selector
			if (key.equalsIgnoreCase("scenes_pref")){ 
				// A scene number picks a preset. The switches shared by all presets are written
				// first; each case then writes six option keys and may turn some switches back
				// off. A number matching no case still writes the shared part.
				int scene = Integer.parseInt(sharedPreferences.getString("scenes_pref", "0"));
				
				SharedPreferences.Editor editor = preferences.edit();
				//reset important settings
				editor.putBoolean("auroraBox_pref", true);
				editor.putBoolean("meteorsBox_pref", true);
				editor.putBoolean("leavesBox_pref", true);
				editor.putBoolean("leavesBlurBox_pref", true);
				editor.putBoolean("flowersBox_pref", true);
				editor.putBoolean("flowersBlurBox_pref", true);
				editor.putBoolean("cloudsBox_pref", true);
				editor.putBoolean("starsBox_pref", true);
				editor.putBoolean("leavesBox_pref", true);
				editor.putBoolean("branchesBox_pref", true);
				editor.putString("wind_pref", "2");
				editor.putString("auroraPower_pref", "2");
				editor.putString("cameraSpeed_pref", "2");
				
				switch (scene){
					case 0:{
						editor.putString("back_pref", "0");
						editor.putString("elements_pref", "0");
						editor.putString("elementsBlur_pref", "0");
						editor.putString("meteors_pref", "1");
						editor.putString("stars_pref", "1");
						editor.putString("aurora_pref", "0");
						break;						
					}
					case 1:{
						editor.putString("back_pref", "0");
						editor.putString("elements_pref", "2");
						editor.putString("elementsBlur_pref", "2");
						editor.putString("meteors_pref", "0");
						editor.putString("stars_pref", "3");
						editor.putString("aurora_pref", "12");
						editor.putBoolean("leavesBox_pref", false);
						editor.putBoolean("leavesBlurBox_pref", false);
						break;						
					} 
					case 2:{
						editor.putString("back_pref", "1");
						editor.putString("elements_pref", "4");
						editor.putString("elementsBlur_pref", "4");
						editor.putString("meteors_pref", "4");
						editor.putString("stars_pref", "1");
						editor.putString("aurora_pref", "11");						
						break;						
					} 
					case 3:{
						editor.putString("back_pref", "1");
						editor.putString("elements_pref", "3");
						editor.putString("elementsBlur_pref", "5");
						editor.putString("meteors_pref", "5");
						editor.putString("stars_pref", "2");
						editor.putString("aurora_pref", "16");
						break;						
					}
					case 4:{
						editor.putString("back_pref", "2");
						editor.putString("elements_pref", "0");
						editor.putString("elementsBlur_pref", "0");
						editor.putString("meteors_pref", "5");
						editor.putString("stars_pref", "1");
						editor.putString("aurora_pref", "2");
						editor.putBoolean("flowersBox_pref", false);
						editor.putBoolean("flowersBlurBox_pref", false);
						break;						
					}
					case 5:{
						editor.putString("back_pref", "2");
						editor.putString("elements_pref", "6");
						editor.putString("elementsBlur_pref", "6");
						editor.putString("meteors_pref", "1");
						editor.putString("stars_pref", "0");
						editor.putString("aurora_pref", "6");						
						editor.putBoolean("flowersBlurBox_pref", false);
						break;						
					}
					case 6:{
						editor.putString("back_pref", "3");
						editor.putString("elements_pref", "5");
						editor.putString("elementsBlur_pref", "3");
						editor.putString("meteors_pref", "5");
						editor.putString("stars_pref", "1");
						editor.putString("aurora_pref", "1");
						editor.putBoolean("leavesBox_pref", false);
						editor.putBoolean("flowersBlurBox_pref", false);
						break;						
					}
					case 7:{
						editor.putString("back_pref", "3");
						editor.putString("elements_pref", "4");
						editor.putString("elementsBlur_pref", "4");
						editor.putString("meteors_pref", "3");
						editor.putString("stars_pref", "1");
						editor.putString("aurora_pref", "17");
						editor.putBoolean("leavesBox_pref", false);
						break;						
					}
					case 8:{
						editor.putString("back_pref", "4");
						editor.putString("elements_pref", "4");
						editor.putString("elementsBlur_pref", "5");
						editor.putString("meteors_pref", "1");
						editor.putString("stars_pref", "1");
						editor.putString("aurora_pref", "15");
						editor.putBoolean("leavesBox_pref", false);
						editor.putBoolean("flowersBlurBox_pref", false);
						break;						
					} 
					case 9:{
						editor.putString("back_pref", "4");
						editor.putString("elements_pref", "2");
						editor.putString("elementsBlur_pref", "2");
						editor.putString("meteors_pref", "0");
						editor.putString("stars_pref", "4");
						editor.putString("aurora_pref", "11");
						editor.putBoolean("flowersBox_pref", false);
						editor.putBoolean("flowersBlurBox_pref", false);
						break;						
					} 
					case 10:{
						editor.putString("back_pref", "5");
						editor.putString("elements_pref", "0");
						editor.putString("elementsBlur_pref", "0");
						editor.putString("meteors_pref", "5");
						editor.putString("stars_pref", "1");
						editor.putString("aurora_pref", "11");
						editor.putBoolean("flowersBox_pref", false);
						editor.putBoolean("flowersBlurBox_pref", false);
						break;						
					}
					case 11:{
						editor.putString("back_pref", "5");
						editor.putString("elements_pref", "4");
						editor.putString("elementsBlur_pref", "4");
						editor.putString("meteors_pref", "4");
						editor.putString("stars_pref", "4");
						editor.putString("aurora_pref", "0");					
						break;						
					}
					case 12:{
						editor.putString("back_pref", "6");
						editor.putString("elements_pref", "3");
						editor.putString("elementsBlur_pref", "5");
						editor.putString("meteors_pref", "0");
						editor.putString("stars_pref", "3");
						editor.putString("aurora_pref", "14");
						editor.putBoolean("flowersBlurBox_pref", false);
						break;						
					}
					case 13:{
						editor.putString("back_pref", "6");
						editor.putString("elements_pref", "0");
						editor.putString("elementsBlur_pref", "0");
						editor.putString("meteors_pref", "0");
						editor.putString("stars_pref", "3");
						editor.putString("aurora_pref", "15");
						break;						
					}
					case 14:{
						editor.putString("back_pref", "7");
						editor.putString("elements_pref", "5");
						editor.putString("elementsBlur_pref", "1");
						editor.putString("meteors_pref", "1");
						editor.putString("stars_pref", "3");
						editor.putString("aurora_pref", "16");
						editor.putBoolean("flowersBlurBox_pref", false);
						break;						
					}
					case 15:{
						editor.putString("back_pref", "7");
						editor.putString("elements_pref", "2");
						editor.putString("elementsBlur_pref", "2");
						editor.putString("meteors_pref", "1");
						editor.putString("stars_pref", "0");
						editor.putString("aurora_pref", "2");
						editor.putBoolean("leavesBox_pref", false);
						editor.putBoolean("leavesBlurBox_pref", false);
						break;						
					}
					case 16:{
						editor.putString("back_pref", "8");
						editor.putString("elements_pref", "4");
						editor.putString("elementsBlur_pref", "5");
						editor.putString("meteors_pref", "0");
						editor.putString("stars_pref", "1");
						editor.putString("aurora_pref", "15");						
						break;						
					}
					case 17:{
						editor.putString("back_pref", "9");
						editor.putString("elements_pref", "5");
						editor.putString("elementsBlur_pref", "5");
						editor.putString("meteors_pref", "1");
						editor.putString("stars_pref", "2");
						editor.putString("aurora_pref", "14");						
						break;						
					}
					case 18:{
						editor.putString("back_pref", "10");
						editor.putString("elements_pref", "5");
						editor.putString("elementsBlur_pref", "5");
						editor.putString("meteors_pref", "4");
						editor.putString("stars_pref", "1");
						editor.putString("aurora_pref", "11");
						editor.putBoolean("leavesBox_pref", false);
						editor.putBoolean("leavesBlurBox_pref", false);
						break;						
					} 
				}
				// The keys written here come back through this method as separate calls, which set
				// the indexes and dirty. If such a call arrives on this thread while the lock is
				// held, Java's reentrant monitors let it through.
				editor.commit();
				dirty = true;
			}
					
			else if (key.equalsIgnoreCase("back_pref")){
				// Same mapping as the full read; both copies of each switch must be kept in step
				// when an option is added.
				int i = Integer.parseInt(sharedPreferences.getString("back_pref", "4"));
				backValue = i;
				
				switch (i){
				case 0: {
					backIndex = 58;
					break;
				}
				case 1: {
					backIndex = 59;
					break;
				}
				case 2: {
					backIndex = 60;
					break;
				}
				case 3: {
					backIndex = 61;
					break;
				}
				case 4: {
					backIndex = 62;
					break;
				}
				case 5: {
					backIndex = 63;
					break;
				}
				case 6: {
					backIndex = 64;
					break;
				}
				case 7: {
					backIndex = 65;
					break;
				}
				case 8: {
					backIndex = 66;
					break;
				}
				case 9: {
					backIndex = 71;
					break;
				}
				case 10: {
					backIndex = 72;
					break;
				}				
				}
				dirty = true;
			}
			
			else if (key.equalsIgnoreCase("elements_pref")){
				int i = Integer.parseInt(sharedPreferences.getString("elements_pref", "4"));
				elementsValue = i;
				switch (i){
				case 0: {
					elementsIndex = 25;
					break;
				}
				case 1: {
					elementsIndex = 27;
					break;
				}
				case 2: {
					elementsIndex = 30;
					break;
				}
				case 3: {
					elementsIndex = 32;
					break;
				}
				case 4: {
					elementsIndex = 34;
					break;
				}
				case 5: {
					elementsIndex = 36;
					break;
				}
				case 6: {
					elementsIndex = 38;
					break;
				}	
					
				}
				dirty = true;
			}
			
			else if (key.equalsIgnoreCase("elementsBlur_pref")){
				int i = Integer.parseInt(sharedPreferences.getString("elementsBlur_pref", "5"));
				elementsBlurValue = i;
				switch (i){
				case 0: {
					elementsBlurIndex = 26;
					break;
				}
				case 1: {
					elementsBlurIndex = 28;
					break;
				}
				case 2: {
					elementsBlurIndex = 31;
					break;
				}
				case 3: {
					elementsBlurIndex = 33;
					break;
				}
				case 4: {
					elementsBlurIndex = 35;
					break;
				}
				case 5: {
					elementsBlurIndex = 37;
					break;
				}
				case 6: {
					elementsBlurIndex = 39;
					break;
				}	
				}
				dirty = true;
			}	
			
			else if (key.equalsIgnoreCase("meteors_pref")){
				int i = Integer.parseInt(sharedPreferences.getString("meteors_pref", "1"));
				meteorsValue = i;
				switch (i){
				case 0: {
					meteorsIndex = 40;
					break;
				}
				case 1: {
					meteorsIndex = 41;
					break;
				}
				case 2: {
					meteorsIndex = 42;
					break;
				}
				case 3: {
					meteorsIndex = 43;
					break;
				}
				case 4: {
					meteorsIndex = 44;
					break;
				}
				case 5: {
					meteorsIndex = 45;
					break;
				}
				}
				dirty = true;
			}		
			
			else if (key.equalsIgnoreCase("aurora_pref")){
				int i = Integer.parseInt(sharedPreferences.getString("aurora_pref", "15"));
				auroraValue = i;
				switch (i){
					case 0: {
						auroraIndex = 0;
						break;
					}
					case 1: {
						auroraIndex = 1;
						break;
					}
					case 2: {
						auroraIndex = 2;
						break;
					}
					case 3: {
						auroraIndex = 3;
						break;
					}
					case 4: {
						auroraIndex = 4;
						break;
					}
					case 5: {
						auroraIndex = 5;
						break;
					}
					case 6: {
						auroraIndex = 6;
						break;
					}
					case 7: {
						auroraIndex = 7;
						break;
					}
					case 8: {
						auroraIndex = 8;
						break;
					}
					case 9: {
						auroraIndex = 9;
						break;
					}
					case 10: {
						auroraIndex = 10;
						break;
					}
					case 11: {
						auroraIndex = 11;
						break;
					}
					case 12: {
						auroraIndex = 12;
						break;
					}
					case 13: {
						auroraIndex = 13;
						break;
					}
					case 14: {
						auroraIndex = 14;
						break;
					}
					case 15: {
						auroraIndex = 15;
						break;
					}
					case 16: {
						auroraIndex = 16;
						break;
					}
					case 17: {
						auroraIndex = 17;
						break;
					}
				}
				dirty = true;
			}		
			
			else if (key.equalsIgnoreCase("stars_pref")){
				int i = Integer.parseInt(sharedPreferences.getString("stars_pref", "1"));
				starsValue = i;
				switch (i){
				case 0: {
					starsIndex = 51;
					break;
				}
				case 1: {
					starsIndex = 52;
					break;
				}
				case 2: {
					starsIndex = 53;
					break;
				}
				case 3: {
					starsIndex = 54;
					break;
				}
				case 4: {
					starsIndex = 55;
					break;
				}
				}
				dirty = true;
			}		
			
			else if (key.equalsIgnoreCase("auroraPower_pref")){
				int i = Integer.parseInt(sharedPreferences.getString("auroraPower_pref", "2"));
				switch (i){
					case 0: {
						auroraPowerValue = 1.0f;
						break;				
					}
					case 1: {
						auroraPowerValue = 1.5f;
						break;				
					}
					case 2: {
						auroraPowerValue = 2.0f;
						break;				
					}
					case 3: {
						auroraPowerValue = 2.5f;
						break;				
					}
				}
				
				// This needs create() to have created ringPass, which is null before then. The same
				// holds for the wind_pref branch below.
				PulseShader aurora = (PulseShader) ringPass;
				aurora.power = auroraPowerValue;
			}			
			
			else if (key.equalsIgnoreCase("wind_pref")){
				int i = Integer.parseInt(sharedPreferences.getString("wind_pref", "2"));
				switch (i){
					case 0: {
						windStrength = 0.2f;
						break;				
					}
					case 1: {
						windStrength = 0.5f;
						break;				
					}
					case 2: {
						windStrength = 1.0f;
						break;				
					}
					case 3: {
						windStrength = 2.0f;
						break;				
					}
				}
				//update UV shader!
				WaveShader2 waves = (WaveShader2) branchesPass;
				waves.speed = windStrength;
				NormalWaveShader trans = (NormalWaveShader) transPass;
				trans.speed = windStrength;
				RotatingShader clouds = (RotatingShader) cloudsPass;
				clouds.speed = windStrength;
			}
			
			else if (key.equalsIgnoreCase("cameraSpeed_pref")){
				// Takes effect on the next drawn frame, because render() reads cameraSpeed
				// directly.
				int i = Integer.parseInt(sharedPreferences.getString("cameraSpeed_pref", "2"));
				switch (i){
					case 0: {
						cameraSpeed = 0.001f;
						break;				
					}
					case 1: {
						cameraSpeed = 0.002f;
						break;				
					}
					case 2: {
						cameraSpeed = 0.003f;
						break;				
					}
					case 3: {
						cameraSpeed = 0.004f;
						break;				
					}
				}
			}
			
			else if (key.equalsIgnoreCase("acc_pref")){
				accelerometerEnabled = sharedPreferences.getBoolean("acc_pref", true);
				if (accelerometerEnabled) {
					Services.input.D.h = true;
					Services.input.b(1);
				}
				else {
					Services.input.c(1);
					Services.input.D.h = false;
				}
			}
				
			else if (key.equalsIgnoreCase("gyro_pref")){
				gyroEnabled = sharedPreferences.getBoolean("gyro_pref", true);
				if (gyroEnabled) {
					Services.input.D.q = true;
					Services.input.b(4);
				}
				else {
					Services.input.c(4);
					Services.input.D.q = false;
				}
			}
			
			//update fps
			else if (key.equalsIgnoreCase("battery_pref")){
				// Same fallback and mapping as on the full read.
				String temp = sharedPreferences.getString(key, "");
				if (temp == "") {
					if (lowPerformance) temp = "20";
					else temp = "1";
				}
				fpsLimit = new Long(temp);
				
				setFrameRate(fpsLimit);
			}
		}
	}
			
	
	//viewport size changed
	@Override
	public void resize(int width, int height) {
		//check the axis
		if (ready){	
			// This runs only after create(). It picks the camera and path set by comparing k() with
			// h(), then recomputes both rotation tables, which must match those in create().
			portraitCamera.k = height;
			// Both cameras take the new width and height in their j and k members, whether active
			// or not.
			portraitCamera.j = width;
			landscapeCamera.k = height;
			landscapeCamera.j = width;
			
			if (Services.graphics.k()
					< Services.graphics.h()) {
				if (!activeCamera.equals(portraitCamera)) portraitCamera.c.f(i.e); 
				activeCamera = portraitCamera;
				// As in create(), width below height pairs the portrait camera with
				// landscapePaths.
				currentPaths = landscapePaths;
			}	
			else {		
				if (!activeCamera.equals(landscapeCamera)) landscapeCamera.c.f(i.e); 
				activeCamera = landscapeCamera;
				currentPaths = portraitPaths;
			}
			//recalculate
			pathX = historyX;
			pathY = historyY;
			flipX = 1;
			flipY = 1;
			
			b.b.a.g orient = Services.input.e();
			int rotation = Services.input.f();
			
			if (orient == b.b.a.g.Portrait){
				switch (rotation){
				case 0: {
					//normal orientation
					pathX = historyX;
					pathY = historyY;
					flipX = 1;
					flipY = 1;
					break;
				}
				case 90:{
					//swap and invert X
					pathX = historyY;
					pathY = historyX;
					flipX = -1;
					flipY = 1;
					break;				
				}
				case 180:{
					//invert X&Y
					pathX = historyX;
					pathY = historyY;
					flipX = -1;
					flipY = -1;
					break;				
				}
				case 270:{
					//swap and invert
					pathX = historyY;
					pathY = historyX;
					flipX = 1;
					flipY = -1;
					break;				
				}
				}
			}
			else if (orient == b.b.a.g.Landscape){
				switch (rotation){
				case 0: {
					//swap and invert X
					pathX = historyY;
					pathY = historyX;
					flipX = -1;
					flipY = 1;
					break;
				}
				case 90:{
					//invert X&Y
					pathX = historyX;
					pathY = historyY;
					flipX = -1;
					flipY = -1;
					break;				
				}
				case 180:{
					//swap and invert
					pathX = historyY;
					pathY = historyX;
					flipX = 1;
					flipY = -1;
					break;				
				}
				case 270:{
					//normal translation
					pathX = historyX;
					pathY = historyY;
					flipX = 1;
					flipY = 1;
					break;				
				}
				}
			}
			
			//axis mapping for gyro rotations
			if (orient == b.b.a.g.Portrait){
				switch (rotation){
				case 0: {
					mirrorAxisSwap = true;
					signX = -1;
					signY = -1;
					break;
				}
				case 90:{
					mirrorAxisSwap = false;
					signX = -1;
					signY = 1;
					break;				
				}
				case 180:{
					mirrorAxisSwap = true;
					signX = 1;
					signY = 1;
					break;				
				}
				case 270:{
					mirrorAxisSwap = false;
					signX = 1;
					signY = -1;
					break;				
				}
				}
			}
			else if (orient == b.b.a.g.Landscape){
				switch (rotation){
				case 0: {
					mirrorAxisSwap = true;
					signX = -1;
					signY = -1;
					break;
				}
				case 90:{
					mirrorAxisSwap = false;
					signX = -1;
					signY = 1;
					break;				
				}
				case 180:{
					mirrorAxisSwap = true;
					signX = 1;
					signY = 1;
					break;				
				}
				case 270:{
					mirrorAxisSwap = false;
					signX = 1;
					signY = -1;
					break;				
				}
				}
			}
		}
	}

	/**
	 * Both a(...) overrides here have empty bodies, so those calls are ignored.
	 */
	@Override public void a(boolean isPreview) {}
	
	/**
	 * Key events are never consumed; each handler returns false.
	 */
	@Override public boolean keyDown(int keycode) { return false; }
	@Override public boolean keyUp(int keycode) { return false; }
	@Override public boolean keyTyped(char character) { return false; }

	//touch down: remember finger position
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (ready){
		// Storing the start position lets touchDragged measure each move from the last one.
		lastTouchX = x; //finger position
		}
		return false;
	}
	
	/**
	 * The last drag step after scaling; only touchDragged writes and reads it.
	 */
	float touchDelta = 0f;
	//touch dragged: turn horizontal swipes into path speed
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (ready){

			// Only pointer 0 counts, so a second finger neither adds velocity nor moves
			// lastTouchX.
			if (pointer != 0) return false;
			//not gonna process double finger swipes

			touchDelta = x - lastTouchX;
					
			// Example: with i() at 1080 the divisor is 97.2, so a 97-pixel drag to the right adds
			// about 1 to swipeVelocity, and a drag to the left subtracts.
			touchDelta = touchDelta / (Services.graphics.i() * 0.09f);
			
			// The cap is checked before adding, so the velocity can end one step past 80 in size;
			// render() then scales it by 0.003 × deltaTime.
			if (Math.abs(swipeVelocity) <= 80) swipeVelocity += touchDelta; //limit speed
	
			// Moving lastTouchX on every event makes each delta relative to the previous event,
			// not to the start of the touch.
			lastTouchX = x;
		}
		return false;
	}
	
	@Override public boolean mouseMoved(int x, int y) { return false; }
	@Override public boolean touchUp(int x, int y, int pointer, int button) { return false; }
	@Override public boolean scrolled(int amount) { return false; }
	/**
	 * pause() has an empty body; in this class, resources are released only in dispose().
	 */
	@Override public void pause() {}

	@Override
	public void a(float offsetX, float offsetY, float stepX, float stepY,
			int pixelOffsetX, int pixelOffsetY) {
	}
	
	//variables for path generation
	float[] pathX;
	float[] pathY;
	/**
	 * The next ring slot to write, always between 0 and 9.
	 */
	private int historyIndex = 0;
	private float sensorX, sensorY;
	/**
	 * historyIndex cycles from 0 to 9, so only the first ten slots are ever filled and summed.
	 */
	float[] historyX = new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};
	float[] historyY = new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};
	/**
	 * Always 1 or -1, set by the rotation tables; they flip the accelerometer offsets per axis.
	 */
	private float flipX = 1, flipY = 1;
	/**
	 * Rebuilt from zero on each frame with an accelerometer reading.
	 */
	private float sumX, sumY;

	/**
	 * Stays 0 until setFrameRate first runs; resume() passes the value on as it stands.
	 */
	private float targetFps;

	/**
	 * Maps the battery option to a frame rate: 40 gives 30, 30 gives 40, 25 gives 50, and 1 or any
	 * other value gives 60. The result is stored in targetFps and passed to
	 * SkyWallpaperCore.setFrameRate.
	 */
	private void setFrameRate(long fpsLimit){
		targetFps = 60;
		if (fpsLimit == 40) targetFps = 30;
		else if (fpsLimit == 30) targetFps = 40;
		else if (fpsLimit == 25) targetFps = 50;
		else if (fpsLimit == 1) targetFps = 60;
		
		SkyWallpaperCore.setFrameRate(targetFps);		

	}
	
	/**
	 * The parameters shadow the fields of the same names, so the values passed in decide what
	 * loads. A negative index leaves that texture untouched; otherwise the old texture's a() runs
	 * in a try that swallows exceptions, and the new atlas gets MipMap and Linear plus its own
	 * wrap pair.
	 */
	private void loadTextures(int elementsIndex, int backIndex, int cloudsIndex,
								int elementsBlurIndex, int transIndex, int meteorsIndex,
								int auroraIndex, int starsIndex, int planeIndex){
		if (backIndex >= 0){
			if (backTexture != null){
				try{backTexture.a();}catch (Exception ex){};
			}
			
			backTexture = SkyWallpaperCore.loadAtlas(backIndex);
			backTexture.a(b.b.a.n.i.MipMap, b.b.a.n.i.Linear);
			backTexture.a(b.b.a.n.j.Repeat, b.b.a.n.j.MirroredRepeat);

		}
		if (cloudsIndex >= 0){
			if (cloudsTexture != null){
				try{cloudsTexture.a();}catch (Exception ex){};
			}
			
			cloudsTexture = SkyWallpaperCore.loadAtlas(cloudsIndex);
			cloudsTexture.a(b.b.a.n.i.MipMap, b.b.a.n.i.Linear);
			cloudsTexture.a(b.b.a.n.j.Repeat, b.b.a.n.j.MirroredRepeat);
		}
		if (elementsIndex >= 0){
			if (mainTexture != null){
				try{mainTexture.a();}catch (Exception ex){};
			}
			
			mainTexture = SkyWallpaperCore.loadAtlas(elementsIndex);
			mainTexture.a(b.b.a.n.i.MipMap, b.b.a.n.i.Linear);
			mainTexture.a(b.b.a.n.j.Repeat, b.b.a.n.j.Repeat);					
		}
		if (elementsBlurIndex >= 0){
			if (blurTexture != null){
				try{blurTexture.a();}catch (Exception ex){};
			}
			
			blurTexture = SkyWallpaperCore.loadAtlas(elementsBlurIndex);
			blurTexture.a(b.b.a.n.i.MipMap, b.b.a.n.i.Linear);
			blurTexture.a(b.b.a.n.j.Repeat, b.b.a.n.j.Repeat);	
		}
		if (transIndex >= 0){
			if (transTexture != null){
				try{transTexture.a();}catch (Exception ex){}
			}
			
			transTexture = SkyWallpaperCore.loadAtlas(transIndex);
			transTexture.a(b.b.a.n.i.MipMap, b.b.a.n.i.Linear);
			transTexture.a(b.b.a.n.j.Repeat, b.b.a.n.j.Repeat);				
		}
		if (meteorsIndex >= 0){	
			if (meteorsTexture != null){
				try{meteorsTexture.a();}catch (Exception ex){}
			}
			
			meteorsTexture = SkyWallpaperCore.loadAtlas(meteorsIndex);
			meteorsTexture.a(b.b.a.n.i.MipMap, b.b.a.n.i.Linear);
			meteorsTexture.a(b.b.a.n.j.Repeat, b.b.a.n.j.Repeat);	
		}
		if (starsIndex >= 0){		
			if (starsTexture != null){
				try{starsTexture.a();}catch (Exception ex){}
			}
			
			starsTexture = SkyWallpaperCore.loadAtlas(starsIndex);
			starsTexture.a(b.b.a.n.i.MipMap, b.b.a.n.i.Linear);
			// Stars use ClampToEdge and the aurora ring MirroredRepeat on both axes; back, clouds
			// and plane use Repeat with MirroredRepeat, and the rest Repeat on both.
			starsTexture.a(b.b.a.n.j.ClampToEdge, b.b.a.n.j.ClampToEdge);
		}
		if (auroraIndex >= 0){
			if (ringTexture != null){
				try{ringTexture.a();}catch (Exception ex){}
			}
			
			ringTexture = SkyWallpaperCore.loadAtlas(auroraIndex);
			ringTexture.a(b.b.a.n.i.MipMap, b.b.a.n.i.Linear);
			ringTexture.a(b.b.a.n.j.MirroredRepeat, b.b.a.n.j.MirroredRepeat);
		}
		if (planeIndex >= 0){
			if (planeTexture != null){
				try{planeTexture.a();}catch (Exception ex){}
			}

			planeTexture = SkyWallpaperCore.loadAtlas(planeIndex);
			planeTexture.a(b.b.a.n.i.MipMap, b.b.a.n.i.Linear);
			planeTexture.a(b.b.a.n.j.Repeat, b.b.a.n.j.MirroredRepeat);
		}
	}
	
	/**
	 * Passed to both cameras' a() in create() right after their a members are given 5, 1, 12.
	 */
	i cameraOffset = new i(-10,-1,-200);

	final i positionA = new i(); // camera position
	final i positionB = new i(); // camera look-at target

	private i prevPosition = new i();
	
	/**
	 * Ends of the current path segment, reused by every interpolatePath call.
	 */
	final i pointA = new i();
	final i pointB = new i();

	/**
	 * volatile so the drawing thread sees a flag raised in the listener; it is cleared only inside
	 * the locked block in render().
	 */
	private volatile boolean dirty = false;

	/**
	 * Rebuilt each frame from positionB and positionA and passed to the camera's a() calls for the
	 * gyro turns.
	 */
	private i tiltVector = new i();
	
	//points are stored as consecutive X Y Z triples
	private i interpolatePath(float progress, float[] trackPoints){
		// The segment count is points minus 1. Example: with 12 floats (4 points) and progress
		// 0.5, div is 1.5, so index is 1 and d is 0.5; index then becomes float offset 3 and
		// index1 6, so pointA is the second point and pointB the third, with weights 1 − d = 0.5
		// and d = 0.5.
		float div = progress * (float)((trackPoints.length / 3) - 1);
		int index = (int)div;
		
		float d = div - index;
		
		index *= 3;
		
		int index1 = index + 3;
		// At progress 1.0 on 4 points, div is 3, d is 0 and index is 9, so index1 would be 12; it
		// wraps to 0, the first point, which then gets weight 0.
		if (index1 >= trackPoints.length) index1 = 0;
		
		pointA.b(trackPoints[index], trackPoints[index + 1], trackPoints[index + 2]);
		pointB.b(trackPoints[index1], trackPoints[index1 + 1], trackPoints[index1 + 2]);
		
		scratchVector.f(pointA);
		scratchVector.a(1 - d);
		scratchVector.a(pointB.a * d, pointB.b_3 * d, pointB.c * d);
		
		// The result is scratchVector itself, so it stays valid only until the next call or the
		// gyro block in render() writes it.
		return scratchVector;
	}
	
}
