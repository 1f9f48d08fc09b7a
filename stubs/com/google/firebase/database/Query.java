// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path to listen to,
// with the child whose value orders the children, if any.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String name) {
        return new Query(database, path, name);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    /** Calls the listener once, with the data as it is now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
