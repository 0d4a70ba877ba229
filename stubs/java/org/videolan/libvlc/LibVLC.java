// Stand-in for LibVLC (org.videolan.libvlc), a native media player that can't load on the JVM:
// only the calls that the app makes. It keeps the HTTP user agent that its players send.
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {
    volatile String httpUserAgent;
    private boolean released;

    public LibVLC(Context context) {
    }

    /**
     * name is ignored here, while LibVLC takes it as the application name.
     */
    public void setUserAgent(String name, String http) {
        httpUserAgent = http;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
