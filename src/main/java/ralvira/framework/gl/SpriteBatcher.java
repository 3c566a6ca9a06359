/*
 * Collects sprites that share a texture into one vertex array and draws them with a single indexed
 * call. drawSprite queues quads and flushes whenever the texture changes or the array is full.
 * finalBatch must run at the end of a frame, or the last sprites are never drawn. Each sprite
 * takes four vertices and six indices, and the indices are prepared once in the constructor.
 */
package ralvira.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import ralvira.framework.impl.GLGraphics;

/**
 * Batches textured, tinted quads (x, y, r, g, b, a, u, v per vertex). They are drawn when the
 * texture changes, when the batch is full, and on finalBatch().
 */
public class SpriteBatcher {
    /**
     * Floats per vertex: 2 for position, 4 for colour, 2 for texture coordinates. The stride
     * passed to GL is this value times 4 bytes.
     */
    static final int VERTEX_SIZE = 8;
    final GLGraphics glGraphics;
    /**
     * Java-side staging copy. bufferIndex counts the floats used and numSprites the quads queued;
     * finalBatch resets both.
     */
    final float[] verticesBuffer;
    final FloatBuffer vertices;
    final ShortBuffer indices;
    final int maxSprites;
    int bufferIndex;
    int numSprites;
    Texture texture;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.glGraphics = glGraphics;
        this.maxSprites = maxSprites;
        this.verticesBuffer = new float[maxSprites * 4 * VERTEX_SIZE];
        vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        short[] ind = new short[maxSprites * 6];
        // Quad k uses vertices 4k..4k+3 as triangles (0,1,2) and (2,3,0). Indices are read as
        // unsigned 16-bit, so maxSprites must stay at most 16384.
        for (int i = 0, j = 0; i < ind.length; i += 6, j += 4) {
            ind[i + 0] = (short) (j + 0);
            ind[i + 1] = (short) (j + 1);
            ind[i + 2] = (short) (j + 2);
            ind[i + 3] = (short) (j + 2);
            ind[i + 4] = (short) (j + 3);
            ind[i + 5] = (short) (j + 0);
        }
        indices.put(ind).flip();
    }

    /**
     * Adds a quad from (x1,y1) to (x2,y2) with texture coordinates u1..u2, v1..v2 (v1 at y2, the
     * top) and a premultiplied tint.
     */
    public void drawSprite(Texture texture, float x1, float y1, float x2, float y2,
            float u1, float v1, float u2, float v2, float r, float g, float b, float a) {
        // Textures are compared by reference. A flush with nothing queued only resets the
        // counters.
        if (this.texture != texture || numSprites == maxSprites) {
            finalBatch();
            this.texture = texture;
        }
        // Corners run counter-clockwise from the bottom-left; v2 sits at y1 because image rows
        // start at the top.
        float[] quad = {
                x1, y1, r, g, b, a, u1, v2,
                x2, y1, r, g, b, a, u2, v2,
                x2, y2, r, g, b, a, u2, v1,
                x1, y2, r, g, b, a, u1, v1 };
        System.arraycopy(quad, 0, verticesBuffer, bufferIndex, quad.length);
        bufferIndex += quad.length;
        numSprites++;
    }

    public void finalBatch() {
        if (numSprites > 0) {
            GL10 gl = glGraphics.getGL();
            texture.bind();
            vertices.clear();
            // flip sets the limit to the floats actually queued; two sprites give 64.
            vertices.put(verticesBuffer, 0, bufferIndex).flip();
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            // Each pointer call reads from the buffer's current position. Moving it to 0, 2 and 6
            // selects position, colour and texture coordinates within each interleaved vertex.
            vertices.position(0);
            gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
            vertices.position(2);
            gl.glColorPointer(4, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
            vertices.position(6);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
            indices.position(0);
            // Six indices per sprite, always read from the start of the shared index buffer.
            gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        }
        // Reset even when nothing was drawn, so the next batch starts empty.
        bufferIndex = 0;
        numSprites = 0;
    }
}
