// Stand-in for the Facebook SDK's attachment store (com.facebook.internal
// NativeAppCallAttachmentStore, here f2.AttachmentStore): the images a share hands to the Facebook
// app are written to a folder of the call under the app's cache, and reached through a content URL.
package f2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

public final class AttachmentStore {
    private static final String ATTACHMENTS_DIR = "com.facebook.NativeAppCallAttachmentStore.files";

    private AttachmentStore() {
    }

    // The call's attachment folder, made when create is set; null when the SDK has no context.
    public static File getAttachmentFile(UUID callId, boolean create) {
        Context context = fbsdk.SdkState.getApplicationContext();
        if (context == null) {
            return null;
        }
        File dir = new File(new File(context.getCacheDir(), ATTACHMENTS_DIR), callId.toString());
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes the queued attachments that need a file: a bitmap as PNG, a local file as a copy.
     * Web and content addresses are handed on as they are.
     */
    public static void addAttachments(List<Attachment> attachments) throws IOException {
        Context context = fbsdk.SdkState.getApplicationContext();
        for (Attachment attachment : attachments) {
            if (!attachment.shouldCreateFile) {
                continue;
            }
            File dir = getAttachmentFile(attachment.callId, true);
            if (dir == null) {
                throw new IOException("The SDK is not initialised");
            }
            File file = new File(dir, attachment.attachmentName);
            try (OutputStream out = new FileOutputStream(file)) {
                if (attachment.bitmap != null) {
                    attachment.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    try (InputStream in = context.getContentResolver().openInputStream(attachment.uri)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
        }
    }

    public static final class Attachment {
        public final UUID callId;
        public final Bitmap bitmap;
        public final Uri uri;
        public final String attachmentName;
        public final String attachmentUrl;
        // Bitmaps and local files are copied into the call's folder.
        public final boolean shouldCreateFile;

        /**
         * Content URIs are never copied here, while the SDK's Attachment copies those whose
         * authority does not start with "media". The SDK checks the URI before the bitmap and
         * throws its own message when both are null; this stub reports that case as an unsupported
         * scheme.
         */
        public Attachment(UUID callId, Bitmap bitmap, Uri uri) {
            this.callId = callId;
            this.bitmap = bitmap;
            this.uri = uri;
            String scheme = uri != null ? uri.getScheme() : null;
            if (bitmap != null) {
                shouldCreateFile = true;
            } else if ("file".equalsIgnoreCase(scheme)) {
                shouldCreateFile = true;
            } else if ("content".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)
                    || "https".equalsIgnoreCase(scheme)) {
                shouldCreateFile = false;
            } else {
                throw new com.facebook.FacebookException("Unsupported scheme for media Uri : " + scheme);
            }
            attachmentName = shouldCreateFile ? UUID.randomUUID().toString() : null;
            attachmentUrl = shouldCreateFile
                    ? "content://com.facebook.app.FacebookContentProvider" + fbsdk.SdkState.getApplicationId()
                            + "/" + callId + "/" + attachmentName
                    : uri.toString();
        }
    }
}
