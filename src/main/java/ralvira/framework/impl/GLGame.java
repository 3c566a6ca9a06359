/*
 * An Android activity that hosts an OpenGL surface and acts as its renderer, supplies the
 * framework's file, audio and input objects, and drives the current Screen each frame. A state
 * value guarded by the stateChanged lock coordinates two threads. The GL thread sets it to Running
 * when the surface is created and to Idle after pausing or disposing the screen. onPause, on the
 * UI thread, blocks until the GL thread has left Running. The activity also places an AdMob banner
 * in a layout and keeps an interstitial loaded, and all ad view work is posted to the UI thread
 * through a Handler.
 */
package ralvira.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import ralvira.framework.Audio;
import ralvira.framework.FileIO;
import ralvira.framework.Game;
import ralvira.framework.Graphics;
import ralvira.framework.Input;
import ralvira.framework.Screen;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.eltemex.marubatsu.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.eltemex.RKLib;

public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer {
    enum GLGameState {
        Initialized,
        Running,
        Paused,
        Finished,
        Idle
    }

    GLSurfaceView glView;
    GLGraphics glGraphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    public Screen screen = null;
    GLGameState state = GLGameState.Initialized;
    /**
     * Monitor shared by the UI thread and the GL thread. Every read or write of state and every
     * wait or notify goes through it.
     */
    Object stateChanged = new Object();
    /**
     * Nanosecond time of the previous frame. It is reset when the surface is created, so the first
     * delta after a pause excludes the paused time.
     */
    long startTime = System.nanoTime();

	private LinearLayout llayout;
	private AdView adView;
	/**
	 * adviewflg holds the requested banner visibility. adviewrun stays true while a posted banner
	 * task has not yet run, which limits pending banner tasks to one.
	 */
	boolean adviewflg = false;
    boolean adviewrun = false;
	Handler handler = new Handler();
    private InterstitialAd admob_interstitial;
    /**
     * adinterrun is true while a show request is pending. adinter_pic is true from a showInter
     * call until the ad closes, fails to load, or turns out not to be ready.
     */
    boolean adinterrun = false;
    private boolean adinter_pic;

    @Override public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	// レイアウトの設定
        setContentView(R.layout.main);

        // インタースティシャルの設定
        adinter_pic = false;
        admob_interstitial = new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getString(R.string.admob_inter));
		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				adinter_pic = false;
				RKLib.Log("ad inter closed");

				// Requests a new ad after each close, so a later showInter can find one already
				// loaded.
				admob_interstitial.loadAd(new AdRequest.Builder().build());
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adinter_pic = false;
				RKLib.Log("ad inter failed to load");
			}
			@Override
			public void onAdLeftApplication() {
				RKLib.Log("ad inter left apps");
			}
			@Override
			public void onAdOpened() {
				RKLib.Log("ad inter opened");
			}
			@Override
			public void onAdLoaded() {
                RKLib.Log("ad inter loaded");
            }
			});

        // バナーの設定
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                RKLib.Log("ad banner loaded");
                // The first interstitial load is triggered by a successful banner load, and only
                // when no interstitial is already loaded.
                if(!admob_interstitial.isLoaded()) {
                    admob_interstitial.loadAd(new AdRequest.Builder().build());
                }
            }
        });

        adView.loadAd(new AdRequest.Builder().build());

        llayout = findViewById(R.id.adView);
        llayout.setVisibility(View.VISIBLE);
        llayout.addView(adView);

        // GLSurface
        glView = findViewById(R.id.glSurface);
        glView.setRenderer(this);
        
	    WindowManager wm = getWindowManager();    
	    Display disp = wm.getDefaultDisplay(); 
	    DisplayMetrics dm = new DisplayMetrics(); 
	    disp.getMetrics(dm); 
	    int w = RKLib.gwidth;
	    // The height keeps the screen's aspect ratio at the fixed game width. For example, a
	    // gwidth of 720 on a 1080x1920 display gives ceil(720 / 1080 * 1920) = 1280.
	    int h = (int) Math.ceil(RKLib.gwidth * 1.0f / dm.widthPixels * dm.heightPixels);

        RKLib.Log("w:"+w+" h:"+h+" | dw:"+dm.widthPixels+ " dh"+dm.heightPixels);
	    glGraphics = new GLGraphics(glView, w, h, dm.widthPixels, dm.heightPixels);
        fileIO = new AndroidFileIO(getAssets());
        audio = new AndroidAudio(this);
        input = new AndroidInput(this, glView, 1.0f, 1.0f);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
        adView.resume();
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics.setGL(gl);

        synchronized (stateChanged) {
            // Only the first surface creation builds the start screen. A later creation, such as
            // after a lost context, resumes the existing screen.
            if(state == GLGameState.Initialized) {
                screen = getStartScreen();
            }
            state = GLGameState.Running;
            screen.resume();            
            // Resetting here keeps the first deltaTime from including the time the surface was
            // gone.
            startTime = System.nanoTime();
            stateChanged.notifyAll();
        }
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The state is copied under the lock and then acted on without holding it, so update and
        // present never run while onPause is blocked on the lock.
        GLGameState state = null;
        
        synchronized(stateChanged) {
            state = this.state;
        }
        
        if(state == GLGameState.Running) {      
            // Converts nanoseconds to seconds: a gap of 16,666,667 ns gives about 0.0167.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();
            
            screen.update(deltaTime);
            screen.present(deltaTime);                
        }
        
        // A pause request pauses the screen once, then moves to Idle and notifies, which ends the
        // wait in onPause.
        if(state == GLGameState.Paused) { 
            screen.pause();
            synchronized(stateChanged) {
                this.state = GLGameState.Idle;
                stateChanged.notifyAll();
            }
        }
        
        // When the activity is finishing, the screen is also disposed before going Idle.
        if(state == GLGameState.Finished) {       
            screen.pause();
            screen.dispose();
            synchronized(stateChanged) {
                this.state = GLGameState.Idle;
                stateChanged.notifyAll();
            }
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
    	RKLib.Log("onPause start");

    	synchronized(stateChanged) {
            // isFinishing decides whether the GL thread only pauses the screen or also disposes
            // it.
            if(isFinishing())
                state = GLGameState.Finished;
            else
                state = GLGameState.Paused;
            // The loop is needed because any notify wakes the wait. If onSurfaceCreated has
            // meanwhile set Running, the request is made again and the loop keeps waiting.
            while(true) {                
                try {
                    RKLib.Log("stateChanged wait start | "+state);
                    // wait releases the lock, which lets the GL thread enter its synchronized
                    // blocks and change the state.
                    stateChanged.wait();
                    if (state != GLGameState.Running) {
                    	 RKLib.Log("stateChanged wait end | "+state);
                    	break;
                    }
                    
                    if(isFinishing())
                        state = GLGameState.Finished;
                    else
                        state = GLGameState.Paused;
                    RKLib.Log("retry");
                } catch (InterruptedException e) {
                }
            }
        }

        // The banner and the GL view are paused only after the GL thread has reported Idle.
        adView.pause();
        glView.onPause();
        super.onPause();
        
        RKLib.Log("onPause end");
    }
    
    public GLGraphics getGLGraphics() {
        return glGraphics;
    }
    
    @Override
    public Input getInput() {
        return input;
    }
    
    @Override
    public FileIO getFileIO() {
        return fileIO;
    }
    
    @Override
    public Graphics getGraphics() {
        // Only GL-based drawing exists here, so asking for the plain Graphics object always fails.
        throw new IllegalStateException("We are using OpenGL!");
    }
    
    @Override
    public Audio getAudio() {
        return audio;
    }
    
    @Override
    public void setScreen(Screen screen) {
        if (screen == null)
            throw new IllegalArgumentException("Screen must not be null");
        
        // The old screen is paused and disposed first. The new one is then resumed and updated
        // with a zero delta before it becomes current, so the next frame runs on a prepared
        // screen.
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }
    
    @Override
    public Screen getCurrentScreen() {
        return screen;
    }
    
    
    // 広告表示
    public void ShowAd(boolean flg) {
        // Does nothing unless the requested visibility actually changes.
        if (adviewflg != flg) {
            adviewflg = flg;
            // If a task is already pending, only adviewflg is updated, and that pending task
            // applies the latest value when it runs.
            if (adviewrun == false) {
                adviewrun = true;
                // The worker thread only posts to the handler, which was created with the
                // activity, so the view changes run on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // INVISIBLE hides the banner but keeps its layout space.
                                llayout.setVisibility(adviewflg ? View.VISIBLE : View.INVISIBLE);
                                if (adviewflg) {
                                    adView.loadAd(new AdRequest.Builder().build());
                                }
                                adviewrun = false;
                            }
                        });
                    }
                }).start();
            }
        }
	}

    public void reloadAd() {
        // Skipped when a banner task is already pending, and it loads a new ad only while the
        // banner is meant to be visible.
        if (adviewrun == false) {
            adviewrun = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adviewflg) {
                                adView.loadAd(new AdRequest.Builder().build());
                            }
                            adviewrun = false;
                        }
                    });
                }
            }).start();
        }
    }

    // adinterstitial
    public void showInter() {
        RKLib.Log("show inter");
        // Further calls are ignored until the posted task has run.
        if (adinterrun == false) {
            adinterrun = true;
            adinter_pic = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If no ad is ready, nothing is shown on this call. The flag is
                            // cleared and a load is requested for the next attempt.
                            if (admob_interstitial.isLoaded()) {
                                admob_interstitial.show();
                            } else {
                                adinter_pic = false;
                                admob_interstitial.loadAd(new AdRequest.Builder().build());
                            }
                            adinterrun = false;
                        }
                    });
                }
            }).start();
        }
    }
    /**
     * Lets game code poll whether an interstitial is in progress. It stays true from showInter
     * until the ad closes or fails, or until no ad was ready to show.
     */
    public boolean picflgInter() {
        return adinter_pic;
    }
}
