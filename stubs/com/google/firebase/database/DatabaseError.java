// Stand-in for the Firebase Realtime Database client's DatabaseError; the in-memory replacement
// never cancels a read, so it is only handed on.
package com.google.firebase.database;

public class DatabaseError {
    private String message;

    public String getMessage() {
        return message;
    }
}
