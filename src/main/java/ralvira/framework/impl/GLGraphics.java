/*
 * Holds the GL10 context together with the logical and display sizes. Camera2D reads the display
 * size for its viewport and touch mapping, and Texture and SpriteBatcher fetch the context from
 * getGL.
 */
package ralvira.framework.impl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * width x height is the logical game size; dispWidth x dispHeight are the display's pixels.
 */
public class GLGraphics {
    GL10 gl;
    int width;
    int height;
    int dispWidth;
    int dispHeight;

    GLGraphics(GLSurfaceView glView, int width, int height, int dispWidth, int dispHeight) {
        this.width = width;
        this.height = height;
        this.dispWidth = dispWidth;
        this.dispHeight = dispHeight;
    }

    public GL10 getGL() {
        return gl;
    }

    /**
     * Package-private, so only classes in this package supply the context; getGL returns null
     * until it has been set.
     */
    void setGL(GL10 gl) {
        this.gl = gl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDispWidth() {
        return dispWidth;
    }

    public int getDispHeight() {
        return dispHeight;
    }
}
