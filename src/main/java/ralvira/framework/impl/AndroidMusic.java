/*
 * Wraps one MediaPlayer prepared from an asset's descriptor; play, pause, looping and volume pass
 * straight through to it.
 */
package ralvira.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import ralvira.framework.Music;

public class AndroidMusic implements Music {
    MediaPlayer mediaPlayer;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) {
        mediaPlayer = new MediaPlayer();
        try {
            // Offset and length are needed because an asset descriptor points into a larger packed
            // file, not just this track.
            mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                    assetDescriptor.getStartOffset(),
                    assetDescriptor.getLength());
            // Closed here once the player holds the source; the caller hands over ownership.
            assetDescriptor.close();
            // Prepared synchronously, so the first play can start at once and a bad file fails
            // inside this constructor.
            mediaPlayer.prepare();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music");
        }
    }

    @Override
    public void play(int pos) {
        // 0以上はその位置から、-1はpauseした所から
        if (pos >= 0)
            mediaPlayer.seekTo(pos);
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        // The same level is applied to both channels.
        mediaPlayer.setVolume(volume, volume);
    }
}
