/*
 * RGBA colour kept as four public floats, not premultiplied; one constructor gives white, another
 * copies a colour with a new alpha.
 */
package lib.eltemex;

public class CColor {
	public float r,g,b,a;
	
	//コンストラクタ
	public CColor(float ta){
		// white at alpha ta
		r = 1f;
		g = 1f;
		b = 1f;
		a = ta;
	}
	
	public CColor(float tr,float tg,float tb,float ta){
		r = tr;
		g = tg;
		b = tb;
		a = ta;
	}

	public CColor(CColor col,float ta){
		r = col.r;
		g = col.g;
		b = col.b;
		a = ta;
	}
}
