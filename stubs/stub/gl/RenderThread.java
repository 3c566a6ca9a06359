// Stand-in for GLSurfaceView's render thread, which never runs on a host that has no surface. It
// calls the renderer as that thread would: onSurfaceCreated and onSurfaceChanged with GL10Stub at
// the start and after each requestSurface(), then onDrawFrame in a loop.
package stub.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

public class RenderThread extends Thread {
    private final GLSurfaceView.Renderer renderer;
    private final GL10 gl = GL10Stub.create();
    private final int width;
    private final int height;
    private boolean surfaceNeeded = true;
    private volatile boolean running = true;
    private long frames = 0;
    private RuntimeException failure;

    public RenderThread(GLSurfaceView.Renderer renderer, int width, int height) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        setDaemon(true);
    }

    // A new surface, as after the activity resumes.
    public synchronized void requestSurface() {
        surfaceNeeded = true;
    }

    @Override
    public void run() {
        try {
            while (running) {
                boolean create;
                synchronized (this) {
                    create = surfaceNeeded;
                    surfaceNeeded = false;
                }
                if (create) {
                    // The EGLConfig is null here, unlike GLSurfaceView, which passes the chosen
                    // config.
                    renderer.onSurfaceCreated(gl, null);
                    renderer.onSurfaceChanged(gl, width, height);
                }
                renderer.onDrawFrame(gl);
                synchronized (this) {
                    frames++;
                    notifyAll();
                }
                // Frames are paced by a 1 ms sleep, not by the display.
                Thread.sleep(1);
            }
        } catch (RuntimeException e) {
            synchronized (this) {
                failure = e;
                notifyAll();
            }
        } catch (InterruptedException e) {
        }
    }

    // Waits for n more frames, or up to timeoutMs. A failure in the renderer is thrown here.
    public synchronized boolean waitFrames(int n, long timeoutMs) throws InterruptedException {
        long target = frames + n;
        long end = System.currentTimeMillis() + timeoutMs;
        while (frames < target && failure == null && System.currentTimeMillis() < end)
            wait(Math.max(1, end - System.currentTimeMillis()));
        if (failure != null) throw failure;
        return frames >= target;
    }

    public void finish() throws InterruptedException {
        running = false;
        join(5000);
    }
}
