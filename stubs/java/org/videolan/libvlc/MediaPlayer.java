// Stand-in for LibVLC's MediaPlayer: it renders and decodes nothing. play(uri) reports Opening,
// then opens the URI over HTTP with the LibVLC's user agent on a background thread: Playing on a
// 2xx answer and EndReached when the stream ends, EncounteredError otherwise. Events arrive on the
// main looper, never inside a call; stop() and release() end the current stream and drop its
// pending events.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaPlayer {
    public enum ScaleType { SURFACE_FILL }

    /**
     * This stub has only four event types, with numbers of its own; LibVLC's Event has more, such
     * as Buffering and TimeChanged, and other values.
     */
    public static class Event {
        public static final int Opening = 1;
        public static final int Playing = 2;
        public static final int EndReached = 3;
        public static final int EncounteredError = 4;
        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final LibVLC libVLC;
    private final Handler main = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private Stream current;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    /**
     * The layout and flags are ignored here, whereas LibVLC draws the video into the layout.
     */
    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
    }

    public void detachViews() {
    }

    /**
     * Ignored here; LibVLC scales the video to the chosen fit.
     */
    public void setVideoScale(ScaleType type) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void play(Uri uri) {
        stop();
        current = new Stream(uri.toString(), libVLC.httpUserAgent);
        current.report(Event.Opening);
        current.start();
    }

    /**
     * Sends no Stopped event, unlike LibVLC's player.
     */
    public void stop() {
        if (current == null) return;
        current.stopped = true;
        HttpURLConnection connection = current.connection;
        if (connection != null) connection.disconnect();
        current = null;
    }

    public void release() {
        stop();
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    private class Stream extends Thread {
        final String url;
        final String userAgent;
        volatile boolean stopped;
        volatile HttpURLConnection connection;

        Stream(String url, String userAgent) {
            this.url = url;
            this.userAgent = userAgent;
        }

        void report(final int type) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!stopped && listener != null) listener.onEvent(new Event(type));
                }
            });
        }

        @Override
        public void run() {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
                if (connection.getResponseCode() / 100 != 2) {
                    report(Event.EncounteredError);
                    return;
                }
                report(Event.Playing);
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    while (!stopped && in.read(buffer) != -1) {
                    }
                }
                report(Event.EndReached);
            } catch (IOException | RuntimeException e) {
                // stop() disconnects under a connection that is still opening, and the JDK then
                // throws a RuntimeException; a stopped stream's report is dropped either way.
                report(Event.EncounteredError);
            }
        }
    }
}
