// Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here
// serves: only the calls that the app makes. The database is a JSON tree read from the file that
// the system property firebase.database.file names.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
