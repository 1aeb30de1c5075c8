// Part of a small working replacement of the Firebase Realtime Database: a path in the in-memory
// tree. setValue stores an object's fields there as JSON (null removes the node), and a
// single-value listener is answered on the main thread with what is stored at that moment.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public void setValue(Object value) {
        JsonObject node = database.root;
        String[] keys = keys();
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof JsonObject)) {
                node.add(keys[i], new JsonObject());
            }
            node = node.getAsJsonObject(keys[i]);
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.add(keys[keys.length - 1], new Gson().toJsonTree(value));
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement node = database.root;
                for (String key : keys()) {
                    node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }

    private String[] keys() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
