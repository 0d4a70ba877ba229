// Stand-in for Firebase's DatabaseReference: a path in the JSON tree of the stand-in's data file.
// A listener gets the node's value on the main looper, or onCancelled when the file can't be read.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(childPath);
    }

    /**
     * Reads the file once and calls the listener once. Firebase instead keeps the listener
     * attached and calls it again on every later change until it is removed.
     */
    public void addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object node;
                try {
                    node = new JSONObject(Files.readString(Paths.get(System.getProperty("firebase.database.file"))));
                    for (String name : path) node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }
}
