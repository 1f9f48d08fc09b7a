// Stand-in for the Firebase Storage client, whose library is not served here: each bucket is a
// folder under the one that the system property firebase.storage.root names ("storage" if unset).
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    /** Takes "gs://bucket" or "gs://bucket/path". */
    public StorageReference getReferenceFromUrl(String url) {
        // Accepts any text, unlike the Firebase client, which throws IllegalArgumentException on a
        // malformed address.
        String location = url.replaceFirst("^gs://", "");
        int slash = location.indexOf('/');
        return slash < 0 ? new StorageReference(location, "")
                : new StorageReference(location.substring(0, slash), location.substring(slash + 1));
    }
}
