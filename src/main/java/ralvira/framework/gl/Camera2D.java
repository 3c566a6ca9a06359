/*
 * Sets up a y-up orthographic projection over the whole display and maps touch pixels into the
 * same world coordinates, so drawing and hit-testing agree. Screens call setViewportAndMatrices
 * before drawing and touchToWorld on each touch position.
 */
package ralvira.framework.gl;

import javax.microedition.khronos.opengles.GL10;

import ralvira.framework.impl.GLGraphics;

import lib.eltemex.CPoint;

/**
 * Orthographic camera, y up. The frustum is shifted by half of mvw and mvh, so the logical area
 * stays centred when the frustum is larger than it.
 */
public class Camera2D {
    final float frustumWidth;
    final float frustumHeight;
    final float mvw;
    final float mvh;
    final GLGraphics glGraphics;

    public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight, float mvw, float mvh) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
        this.mvw = mvw;
        this.mvh = mvh;
    }

    public void setViewportAndMatrices() {
        GL10 gl = glGraphics.getGL();
        gl.glViewport(0, 0, glGraphics.getDispWidth(), glGraphics.getDispHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // With a 360x480 frustum and mvw 40, x runs from -20 to 340, which leaves 20 units on each
        // side of the logical 0..320.
        gl.glOrthof(-mvw / 2, frustumWidth - mvw / 2, -mvh / 2, frustumHeight - mvh / 2, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    // 画面のピクセル座標をワールド座標に変換する（上書き）
    public void touchToWorld(CPoint touch) {
        // Overwrites the argument. With a 720-pixel-wide display and the frustum above, pixel 0
        // maps to -20 and pixel 720 to 340. The y line flips the axis because pixel rows grow
        // downward.
        touch.x = (touch.x / (float) glGraphics.getDispWidth()) * frustumWidth - mvw / 2;
        touch.y = (1 - touch.y / (float) glGraphics.getDispHeight()) * frustumHeight - mvh / 2;
    }
}
