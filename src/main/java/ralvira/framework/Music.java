/*
 * Streamed background track with play, pause, looping and volume control.
 */
package ralvira.framework;

public interface Music {
    // 0:頭から -1:続きから
    public void play(int pos);

    public void pause();

    public boolean isPlaying();

    public void setLooping(boolean looping);

    public void setVolume(float volume);
}
