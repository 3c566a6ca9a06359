/*
 * Mutable float rectangle with the same copy, set and add style as CPoint; add also grows w and h.
 * chg, rev and center move only x and y, by CPoint's rules, and keep the size.
 */
package lib.eltemex;

public class CRect {
	public float x,y,w,h;
	
	//コンストラクタ
	public CRect(){
		
	}
	
	public CRect(float tx,float ty,float tw,float th){
		x = tx;
		y = ty;
		w = tw;
		h = th;
	}
	
	public CRect(CRect pos){
		x = pos.x;
		y = pos.y;
		w = pos.w;
		h = pos.h;
	}
	
	//コピー
	public CRect cpy(){
		return new CRect(x,y,w,h);
	}

	//四則演算
	public CRect set(float tx,float ty,float tw,float th){
		x = tx;
		y = ty;
		w = tw;
		h = th;
		return this;
	}
	
	public CRect set(CRect pos){
		x = pos.x;
		y = pos.y;
		w = pos.w;
		h = pos.h;
		return this;
	}
	
	public CRect add(float tx,float ty,float tw,float th){
		x += tx;
		y += ty;
		w += tw;
		h += th;
		return this;
	}
	
	public CRect add(CRect pos){
		x += pos.x;
		y += pos.y;
		w += pos.w;
		h += pos.h;
		return this;
	}
	
	//その他演算
	public CRect chg()
	{
		return new CRect(x,RKLib.mheight-y,w,h);
	}

	public static CRect rev(float x1,float y1,float w1,float h1)
	{
		return new CRect(x1,RKLib.mheight-y1,w1,h1);
	}
	
	/**
	 * Puts the corner at the screen middle offset by (x1, -y1); with a 640x960 screen, center(10,
	 * 20, 50, 50) starts at (330, 460).
	 */
	public static CRect center(float x1,float y1,float w1,float h1)
	{
		return new CRect(RKLib.mwidth/2+x1,RKLib.mheight/2-y1,w1,h1);
	}
	public static CRect center(CRect pos)
	{
		return new CRect(RKLib.mwidth/2+pos.x,RKLib.mheight/2-pos.y,pos.w,pos.h);
	}
}
