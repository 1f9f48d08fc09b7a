// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a place in the tree.
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, FirebaseDatabase.split(this.path, path));
    }

    public DatabaseReference push() {
        return child(database.nextPushId());
    }

    /**
     * Returns nothing, unlike the Firebase client's setValue, which returns a Task.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }
}
