// Stand-in for the unserved Cloud Storage for Firebase library: one stored object (a local file)
// and its download URL, file://<bucket folder>/o/<name with '/' as %2F>?alt=media, whose decoded
// path is the file itself.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String name;

    StorageReference(FirebaseStorage storage, String name) {
        this.storage = storage;
        this.name = name;
    }

    private File file() {
        return new File(storage.root, "o/" + name);
    }

    /** Copies the bytes behind uri into the object. */
    public Task<Void> putFile(Uri uri) {
        File file = file();
        file.getParentFile().mkdirs();
        try (InputStream in = storage.resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot read " + uri);
            in.transferTo(out);
            return Tasks.forResult(null);
        } catch (IOException | RuntimeException e) {
            file.delete();
            return Tasks.forException(e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        if (!file().isFile()) return notFound();
        return Tasks.forResult(Uri.parse(Uri.fromFile(new File(storage.root, "o")) + "/" + Uri.encode(name) + "?alt=media"));
    }

    public Task<Void> delete() {
        return file().delete() ? Tasks.forResult(null) : notFound();
    }

    private <T> Task<T> notFound() {
        return Tasks.forException(new FirebaseException("Object does not exist at location: " + name));
    }
}
