/*
 * Base for every screen: builds the camera and sprite batcher, polls input, and runs the fade
 * around the subclass hooks. Each frame update calls updateEx only when no fade is running and any
 * wait countdown is over. present draws through renderEx, lays the fade overlay on top, and
 * switches to gDat's next screen once the fade reaches stage 4. The touch helpers wrap input flags
 * and map touch positions into world coordinates.
 */
package lib.eltemex;

import ralvira.framework.Game;
import ralvira.framework.gl.Camera2D;
import ralvira.framework.gl.SpriteBatcher;
import ralvira.framework.impl.GLScreen;

import com.eltemex.marubatsu.gDat;

import javax.microedition.khronos.opengles.GL10;

public abstract class RKGameState extends GLScreen {
	protected SpriteBatcher batcher;
	protected Camera2D guiCam;
	private RKFps rfps;
	private int wait;

	public RKGameState(Game game){
		super(game);
		wait = 0;
		init_st(256);
	}

	public RKGameState(Game game,int sprnum){
		super(game);
		wait = 0;
		init_st(sprnum);
	}

	private void init_st(int sprnum)
	{
		rfps = new RKFps();

		RKLib.setGrpic(glGraphics.getWidth(),glGraphics.getHeight());
		int cw = glGraphics.getWidth();
		int ch = glGraphics.getHeight();
		int mvw = 0;
		int mvh = 0;
		// On small displays the view is scaled so its height becomes 960: a 480x320 screen gives a
		// factor of 3, a 1440x960 view, and offsets of 960 and 640.
		if (RKLib.smalldisp){
			float asp = 960.0f/ch;
			cw = (int)(cw * asp);
			ch = (int)(ch * asp);
			mvw = cw-glGraphics.getWidth();
			mvh = ch-glGraphics.getHeight();
		}
		guiCam = new Camera2D(glGraphics, cw,ch, mvw, mvh);
		batcher = new SpriteBatcher(glGraphics, sprnum);
		RKGraphic.batchSet(batcher);
	}

	@Override
	public void update(float deltaTime){
		game.getInput().getKeyEvents();
		game.getInput().touchLoop();
		if (RKLib.FadeCheck(0)){
			if (wait > 0)  wait--;
			else updateEx();
		}
	}

	abstract public void	updateEx();

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClearColor(RKLib.gcolor.r,RKLib.gcolor.g,RKLib.gcolor.b,RKLib.gcolor.a);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Premultiplied-alpha blending: source colour is added unscaled over the destination faded
		// by source alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		renderEx(gl);
		batcher.finalBatch();
		if (!RKLib.FadeCheck(0)){
			float a = RKLib.FadeLoop();
			// The overlay is twice the screen size and starts half a screen off, so it covers the
			// view even when the camera is offset.
			RKGraphic.drawRect(gl, new CRect(-glGraphics.getWidth()/2,-glGraphics.getHeight()/2,glGraphics.getWidth()*2,glGraphics.getHeight()*2), new CColor(RKLib.gcolor,1f-a));
		}
		gl.glDisable(GL10.GL_BLEND);
		rfps.waitFPS();
		// Runs after the frame is drawn and timed, so the old screen finishes its last frame
		// before gDat builds the new one.
		if (RKLib.FadeCheck(4)) gDat.chgState(game);
	}

	abstract public void	renderEx(GL10 gl);

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void backpush() {

	}

	@Override
	public void menupush(){

	}

	/**
	 * Holds off updateEx for t frames, such as gDat.BTN_WAIT after a button press.
	 */
	public void waitSet(int t)
	{
		wait = t;
	}

	private CPoint tpChange(CPoint pos)
	{
		guiCam.touchToWorld(pos);
		return pos;
	}
	
	public CPoint tpget(int n)
	{
		CPoint pos = tpChange(game.getInput().getTouchPos(n));
		// Halves the world position and flips y, taking out half the gap between mheight and
		// gheight.
		return new CPoint(pos.x/2,(RKLib.mheight-pos.y-(RKLib.mheight-RKLib.gheight)/2)/2);
	}

	public boolean touchDown(int n)
	{
		// Flag 0 counts as both down and on, 2 as on, 1 as up, and -1 as no touch.
		return (game.getInput().getTouchFlg(n) == 0);
	}

	public boolean touchOn(int n)
	{
		return (game.getInput().getTouchFlg(n) == 0 || game.getInput().getTouchFlg(n) == 2);
	}

	public boolean touchUp(int n)
	{
		return (game.getInput().getTouchFlg(n) == 1);
	}

	public boolean touchNone(int n)
	{
		return (game.getInput().getTouchFlg(n) == -1);
	}

	public boolean touchCheck(int n,CRect rect)
	{
		CPoint pos = tpChange(game.getInput().getTouchPos(n));
		// Tests in world coordinates, not in tpget's halved ones. y is the upper bound: the
		// rectangle covers x up to x+w and y-h up to y, with both far edges left out.
		return (rect.x <= pos.x && pos.x < rect.x+rect.w && rect.y-rect.h <= pos.y && pos.y < rect.y);
	}

	public int touchCount()
	{
		return game.getInput().getTouchCount();
	}
	
	public CPoint tpget()
	{
		return tpget(0);
	}

	public boolean touchDown()
	{
		return touchDown(0);
	}

	public boolean touchOn()
	{
		return touchOn(0);
	}

	public boolean touchUp()
	{
		return touchUp(0);
	}

	public boolean touchNone()
	{
		return touchNone(0);
	}

	public boolean touchCheck(CRect rect)
	{
		return touchCheck(0,rect);
	}
}
