// Stand-in for Firebase's DatabaseError: the data file could not be read. No caller reads more.
package com.google.firebase.database;

public class DatabaseError {
}
