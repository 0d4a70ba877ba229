// Stand-in for Fast Android Networking's ANError: a failed request, its message saying what failed.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }
}
