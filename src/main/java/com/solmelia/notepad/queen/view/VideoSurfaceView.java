package com.solmelia.notepad.queen.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The video shown beneath every screen. It plays asset videos, or downloaded ones from a folder, on
 * one MediaPlayer, whether or not its surface exists yet, and shows the picture once it does.
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnCompletionListener {

	/**
	 * Told on the UI thread when a non-looping video ends.
	 */
	public interface VideoStateListener {
		void onVideoFinished();
	}

	/**
	 * True while a non-looping video plays; the screens ignore clicks then.
	 */
	public boolean busy;
	/**
	 * The video playing now: an asset name, or the name part of a folder video.
	 */
	public String currentVideo = "";
	private VideoStateListener listener;
	private MediaPlayer player;
	private SurfaceHolder surface;
	private boolean notify;
	private boolean paused;

	public VideoSurfaceView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	/**
	 * Plays an asset video; notify tells the listener when a non-looping one ends.
	 */
	public void play(boolean loop, String video, boolean notify) {
		try (AssetFileDescriptor fd = getContext().getAssets().openFd(video)) {
			start(loop, video, notify, fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		} catch (IOException e) {
			Log.e("VideoSurfaceView", "cannot play " + video, e);
		}
	}

	/**
	 * Plays a downloaded video: video is "name,length", the file is name.mp4 in dir.
	 */
	public void playFromDir(boolean loop, String video, boolean notify, String dir) {
		String[] nameAndLength = video.split(",");
		try (FileInputStream in = new FileInputStream(new File(dir, nameAndLength[0] + ".mp4"))) {
			start(loop, nameAndLength[0], notify, in.getFD(), 0, Long.parseLong(nameAndLength[1]));
		} catch (IOException e) {
			Log.e("VideoSurfaceView", "cannot play " + video + " from " + dir, e);
		}
	}

	private void start(boolean loop, String video, boolean notify, FileDescriptor fd, long offset,
			long length) throws IOException {
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		player.setDataSource(fd, offset, length);
		if (surface != null) {
			player.setDisplay(surface);
		}
		player.setLooping(loop);
		player.setOnCompletionListener(this);
		player.prepare();
		player.start();
		this.currentVideo = video;
		this.notify = notify;
		this.busy = !loop;
		this.paused = false;
	}

	public boolean isCurrentVideo(String video) {
		return currentVideo.equals(video);
	}

	public void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	/**
	 * Goes on with a video that pause() stopped; a video that has ended stays ended.
	 */
	public void resume() {
		if (paused) {
			paused = false;
			player.start();
		}
	}

	public void setVideoStateListener(VideoStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		busy = false;
		if (notify && listener != null) {
			listener.onVideoFinished();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surface = holder;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surface = null;
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
