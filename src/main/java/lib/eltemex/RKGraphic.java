/*
 * Static drawing helpers for the current screen. Sprites are queued in the SpriteBatcher given to
 * batchSet, while drawTex and drawRect issue their own GL calls through two small reusable
 * buffers. batchSet and Init must both run before drawing, and Init must run again whenever the GL
 * context is new. The immediate draws happen at once, so sprites still queued in the batcher land
 * on top of them when it flushes.
 */
package lib.eltemex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import ralvira.framework.gl.SpriteBatcher;
import ralvira.framework.gl.TextureRegion;

/**
 * Drawing helpers. Sprites are centred at pos in world coordinates and go through the current
 * screen's batcher. Blending is premultiplied, so every tint is multiplied by its alpha.
 */
public class RKGraphic {
	/**
	 * Shared by every drawSprite overload; batchSet replaces it, and this class never creates one.
	 */
	private static SpriteBatcher batcher;
	private static FloatBuffer vtx;
	private static FloatBuffer tex;

	public static void batchSet(SpriteBatcher sb)
	{
		batcher = sb;
	}

	// 新しいGLコンテキスト用（batcherはそのまま）
	public static void Init()
	{
		// Each buffer holds four 2D points (8 floats of 4 bytes each) in native byte order, the
		// layout GL reads from direct buffers.
		vtx = ByteBuffer.allocateDirect(8*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		tex = ByteBuffer.allocateDirect(8*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public static void drawSprite(TextureRegion reg,CPoint pos)
	{
		draw(reg,pos,1f,1f,new CColor(1f),false);
	}

	public static void drawSprite(TextureRegion reg,CPoint pos,float a)
	{
		draw(reg,pos,1f,1f,new CColor(a),false);
	}

	public static void drawSprite(TextureRegion reg,CPoint pos,CColor col)
	{
		draw(reg,pos,1f,1f,col,false);
	}

	public static void drawSprite(TextureRegion reg,CPoint pos,CPoint sc)
	{
		draw(reg,pos,sc.x,sc.y,new CColor(1f),false);
	}

	public static void drawSprite(TextureRegion reg,CPoint pos,CPoint sc,CColor col)
	{
		draw(reg,pos,sc.x,sc.y,col,false);
	}

	// 左右反転
	public static void drawSpriteF(TextureRegion reg,CPoint pos,CColor col)
	{
		draw(reg,pos,1f,1f,col,true);
	}

	public static void drawSpriteF(TextureRegion reg,CPoint pos,CPoint sc)
	{
		draw(reg,pos,sc.x,sc.y,new CColor(1f),true);
	}

	private static void draw(TextureRegion reg,CPoint pos,float sx,float sy,CColor col,boolean flip)
	{
		// Half extents: a 64x32 region at scale (2,1) centred on (160,240) gives w 64 and h 16, so
		// the quad spans x 96..224 and y 224..256.
		float w = reg.w*sx/2;
		float h = reg.h*sy/2;
		// Mirroring just swaps u1 and u2. The tint is premultiplied, so (1,0,0,0.5) is sent as
		// (0.5,0,0,0.5).
		batcher.drawSprite(reg.texture, pos.x-w, pos.y-h, pos.x+w, pos.y+h,
				flip ? reg.u2 : reg.u1, reg.v1, flip ? reg.u1 : reg.u2, reg.v2,
				col.r*col.a, col.g*col.a, col.b*col.a, col.a);
	}

	/**
	 * Draws one region at once, not batched.
	 */
	public static void drawTex(GL10 gl,TextureRegion reg,CPoint pos)
	{
		float w = reg.w/2;
		float h = reg.h/2;
		reg.texture.bind();
		tex.clear();
		// v2 goes with the bottom edge and v1 with the top, in the same corner order that quad
		// uses.
		tex.put(new float[]{ reg.u1,reg.v2, reg.u2,reg.v2, reg.u2,reg.v1, reg.u1,reg.v1 }).flip();
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tex);
		// White, so the texture shows untinted; glColor is shared GL state, and drawRect also
		// leaves it white.
		gl.glColor4f(1f, 1f, 1f, 1f);
		quad(gl, pos.x-w, pos.y-h, pos.x+w, pos.y+h);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/**
	 * Fills x..x+w, y..y+h with a colour, untextured.
	 */
	public static void drawRect(GL10 gl,CRect rect,CColor col)
	{
		// Texturing is off so the fill ignores the bound texture. It is switched back on
		// afterwards, which the other helpers rely on.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(col.r*col.a, col.g*col.a, col.b*col.a, col.a);
		quad(gl, rect.x, rect.y, rect.x+rect.w, rect.y+rect.h);
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	private static void quad(GL10 gl,float x1,float y1,float x2,float y2)
	{
		vtx.clear();
		// Corners go counter-clockwise from the bottom-left, so a four-vertex triangle fan covers
		// the rectangle.
		vtx.put(new float[]{ x1,y1, x2,y1, x2,y2, x1,y2 }).flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vtx);
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
