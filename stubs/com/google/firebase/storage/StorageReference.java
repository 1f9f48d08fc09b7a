// Stand-in for the Firebase Storage client (see FirebaseStorage): a file of a bucket, whose
// download address is the file's own file: Uri.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String path) {
        return new StorageReference(bucket, this.path.isEmpty() ? path : this.path + "/" + path);
    }

    public Task<Uri> getDownloadUrl() {
        File file = new File(new File(System.getProperty("firebase.storage.root", "storage"), bucket), path);
        if (!file.isFile()) {
            // The Firebase client fails with a StorageException here; this stub fails with
            // FileNotFoundException.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: gs://" + bucket + "/" + path));
        }
        return Tasks.forResult(Uri.fromFile(file.getAbsoluteFile()));
    }
}
