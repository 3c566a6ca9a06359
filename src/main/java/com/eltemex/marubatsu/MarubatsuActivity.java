/*
 * Hosts the game on Android. Every surface creation reinitialises RKLib, RKGraphic and gDat. The
 * first one also loads all assets, and later ones call Assets.reload instead. The two first-time
 * flags make settings load once, from whichever of getStartScreen or onSurfaceCreated runs first.
 * Back presses are routed by gDat.now_state, the options menu opens RKLib.url, and music pauses
 * and resumes with the activity.
 */
package com.eltemex.marubatsu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import ralvira.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.RKGameActivity;
import lib.eltemex.RKGraphic;
import lib.eltemex.RKLib;

public class MarubatsuActivity extends RKGameActivity {
	//----------------------------------------------------
    //メイン動作
	//----------------------------------------------------
    SharedPreferences spref;
    /**
     * Cleared by whichever of getStartScreen or onSurfaceCreated loads the settings, so the other
     * skips the load.
     */
    boolean firstTimeCreatex=true;
    /**
     * Stays true until the first onSurfaceCreated has loaded assets, and backPush ignores the key
     * until then.
     */
    boolean firstTimeCreate=true;
    Handler handler = new Handler();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    public Screen getStartScreen() {
    	// If this runs after the first surface creation, firstTimeCreate is already false and
    	// settings are not read again.
    	if( firstTimeCreate ) {
    		firstTimeCreatex = false;
	        spref = getSharedPreferences( "gamedat", MODE_PRIVATE );
	        //設定の復帰
	        Settings.initload( this, spref );
    	}
        return new FirstLoadScreen(this);
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	super.onSurfaceCreated(gl, config);
    	
    	// Runs on each onSurfaceCreated call, not only the first.
    	RKLib.PackageSet( getPackageName(), isDebuggable() );
    	RKGraphic.Init();
    	
    	gDat.init();
    	
        if (firstTimeCreate) {
        	// Covers the order where the surface comes up before getStartScreen; false here means
        	// getStartScreen already loaded settings.
        	if( firstTimeCreatex ) {
        		firstTimeCreatex = false;
    	        spref = getSharedPreferences( "gamedat", MODE_PRIVATE );
    	        //設定の復帰
    	        Settings.initload( this, spref );
            }	
        
			//アセット読み込み
			Assets.f_load(this);
			firstTimeCreate = false;
        } else {
        	//アセット復帰
			Assets.reload();
        }
    }
    
    @Override
    public void backPush() {
    	// Before the first asset load the key does nothing. States not listed below only get
    	// screen.backpush().
    	if( !firstTimeCreate ) {
	    	screen.backpush();
	    	
	    	// The main menu closes the app. The data screen returns to the result if it was entered
	    	// from there. The other listed states go to the main menu.
	    	switch( gDat.now_state ) {
	    	case gDat.GMSTATE_MAINMENU:
	    		finish();
	    		break;
	    		
	    	case gDat.GMSTATE_GAME:
	    		gDat.pushState(gDat.GMSTATE_MAINMENU);
	    		break;
	    		
	    	case gDat.GMSTATE_RESULT:
	    		gDat.pushState(gDat.GMSTATE_MAINMENU);
	    		break;
	    		
	    	case gDat.GMSTATE_SCORE:
	    		if( gDat.bef_state==gDat.GMSTATE_RESULT ) {
	    			gDat.pushState(gDat.GMSTATE_RESULT);
	    		} else {
	    			gDat.pushState(gDat.GMSTATE_MAINMENU);
	    		}
	    		break;
	    		
	    	case gDat.GMSTATE_STAFF:
	    		gDat.pushState(gDat.GMSTATE_MAINMENU);
	    		break;

	    	}
    	}
    }
    
    //アプリウォール
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared on each call so the menu holds a single item with id 1.
        menu.clear();

        menu.add( 0,1,1,"More apps.");
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret=false;

        switch(item.getItemId()) {
        case 0:
            Settings.save();
            break;
        case 1:
            Intent intent = new Intent(Intent.ACTION_VIEW, RKLib.url);
            startActivity(intent);
        	break;
        default:
        	// Ids 0 and 1 return false and every other id returns true. No item with id 0 is added
        	// in onPrepareOptionsMenu.
        	ret=true;
        }
        return ret;
    }

    private boolean isDebuggable() {
    	boolean ret = false;
    	PackageManager pm = getPackageManager();
    	ApplicationInfo appInfo;
    	try{
    		appInfo = pm.getApplicationInfo(getPackageName(), 0);
    	}catch( PackageManager.NameNotFoundException e ) {
    		// A failed lookup reports not debuggable.
    		return ret;
    	}
    	
    	if( (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
    		ret = true;
    	}
    	
    	return ret;
    }

	@Override
	public void onPause() {
		// Music pauses before the superclass pause and resumes only after the superclass resume.
		Assets.pauseMusic();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Assets.resumeMusic();
	}
}
