/*
 * Mutable 2D float point. set, add, sub and mul change it and return this for chaining, while cpy,
 * chg, rev and center return new points. rev and chg flip y against RKLib.mheight; center maps
 * coordinates that have their origin at the screen middle and y pointing up.
 */
package lib.eltemex;

import android.util.FloatMath;

public class CPoint {
	public float x,y;
	
	//コンストラクタ
	public CPoint(){
		
	}
	
	public CPoint(float tx,float ty){
		x = tx;
		y = ty;
	}

	public CPoint(CPoint pos){
		x = pos.x;
		y = pos.y;
	}
	
	
	//コピー
	public CPoint cpy(){
		return new CPoint(x,y);
	}
	

	//四則演算
	public CPoint set(float tx,float ty){
		x = tx;
		y = ty;
		return this;
	}
	
	public CPoint set(CPoint pos){
		x = pos.x;
		y = pos.y;
		return this;
	}
	
	public CPoint add(float tx,float ty){
		x += tx;
		y += ty;
		return this;
	}
	
	public CPoint add(CPoint pos){
		x += pos.x;
		y += pos.y;
		return this;
	}

	public CPoint sub(float tx,float ty){
		x -= tx;
		y -= ty;
		return this;
	}
	
	public CPoint sub(CPoint pos){
		x -= pos.x;
		y -= pos.y;
		return this;
	}
	
	public CPoint mul(float t){
		x *= t;
		y *= t;
		return this;
	}
	
	//その他演算
	public CPoint chg()
	{
		return new CPoint(x,RKLib.mheight-y);
	}

	/**
	 * Uses only pos, not this point.
	 */
	public CPoint chg(CPoint pos)
	{
		return new CPoint(pos.x,RKLib.mheight-pos.y);
	}

	public static CPoint rev(float x1,float y1)
	{
		return new CPoint(x1,RKLib.mheight-y1);
	}

	public static CPoint rev(CPoint pos)
	{
		return new CPoint(pos.x,RKLib.mheight-pos.y);
	}

	/**
	 * Gives x = mwidth/2 + x1 and y = mheight/2 - y1: with a 640x960 screen, center(100, 200) is
	 * (420, 280).
	 */
	public static CPoint center(float x1,float y1)
	{
		return new CPoint(RKLib.mwidth/2+x1,RKLib.mheight-(RKLib.mheight/2+y1));
	}

	public static CPoint center(CPoint pos)
	{
		return new CPoint(RKLib.mwidth/2+pos.x,RKLib.mheight-(RKLib.mheight/2+pos.y));
	}

	public float len(){
		return FloatMath.sqrt(x*x+y*y);
	}
}
