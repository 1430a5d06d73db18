// Small working replacement for the apwidgets library: an Android MediaPlayer on an asset.
package apwidgets;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import processing.core.PApplet;

public class APMediaPlayer {
	private final PApplet pa;
	private final MediaPlayer player = new MediaPlayer();

	public APMediaPlayer(PApplet pa) {
		this.pa = pa;
	}

	/** Loads the asset in place of the last one and prepares it. */
	public void setMediaFile(String name) {
		player.reset();
		try (AssetFileDescriptor fd = pa.getAssets().openFd(name)) {
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			player.prepare();
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot play " + name, e);
		}
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	public void setVolume(float left, float right) {
		player.setVolume(left, right);
	}

	public void seekTo(int ms) {
		player.seekTo(ms);
	}

	public void start() {
		player.start();
	}

	public void pause() {
		if (player.isPlaying()) player.pause();
	}

	public void release() {
		player.release();
	}
}
