/*
 * Downloads images by URL and keeps each one as a file named by the URL's MD5 hex under the cache
 * folder's images directory. Both load overloads run on one single-thread worker, so requests are
 * handled one at a time in order, and results are posted to the main thread. The FindCallback form
 * only tests whether the cached file decodes to a positive size. The ImageLoadCallback form
 * decodes the cached bytes, or downloads, decodes and stores them when that fails.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrator.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Images by URL, kept in a disk cache (one file per URL in the app's cache folder). A lookup
 * only says whether the image is cached; a load downloads it over HTTP when it is not. Callbacks
 * arrive on the main thread.
 */
public final class ImageLoader {

    /**
     * With a single thread, one slow download delays every load queued after it.
     */
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static OkHttpClient client;

    private ImageLoader() {
    }

    /**
     * Tells whether the image of url is cached and readable. A blank URL is an error.
     */
    public static void load(final String url, final FindCallback callback) {
        if (TextUtils.isEmpty(url)) {
            // Posting, rather than calling directly, keeps the callback on the main thread and
            // after this method returns, even for a blank URL.
            mainHandler.post(callback::onError);
            return;
        }
        worker.execute(() -> {
            try {
                // A RuntimeException while building the cache path or reading the file is reported
                // through onError.
                final boolean found = decodeBounds(cacheFile(url));
                mainHandler.post(() -> callback.onResult(found));
            } catch (RuntimeException e) {
                mainHandler.post(callback::onError);
            }
        });
    }

    /**
     * Gives the image of url, from the cache or else downloaded (and then cached).
     */
    public static void load(final String url, final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            mainHandler.post(callback::onFailed);
            return;
        }
        worker.execute(() -> {
            Bitmap bitmap;
            try {
                File file = cacheFile(url);
                byte[] cached = readFile(file);
                // Cached bytes that do not decode are treated as a miss, and the download below
                // overwrites that file.
                bitmap = cached != null ? BitmapFactory.decodeByteArray(cached, 0, cached.length) : null;
                if (bitmap == null) {
                    bitmap = download(url, file);
                }
            } catch (RuntimeException e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (result != null) {
                    callback.onDone(result);
                } else {
                    callback.onFailed();
                }
            });
        });
    }

    public static Bitmap download(String url, File target) {
        if (client == null) {
            client = new OkHttpClient();
        }
        // The call blocks, which is acceptable on the worker thread; try-with-resources closes the
        // response.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-success status or a missing body gives null, and nothing is written.
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            byte[] bytes = body.bytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Decoding before writing keeps bodies that are not images out of the cache.
            if (bitmap == null) {
                return null;
            }
            File dir = target.getParentFile();
            // mkdirs creates the images folder on the first write; if that fails, the bitmap is
            // still returned but not cached.
            if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
                try (FileOutputStream out = new FileOutputStream(target)) {
                    // An IOException while writing is caught below, so the whole call then returns
                    // null even though the image decoded.
                    out.write(bytes);
                }
            }
            return bitmap;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean decodeBounds(File file) {
        byte[] bytes = readFile(file);
        if (bytes == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads just the header without allocating pixels; the sizes stay
        // non-positive when the bytes are not an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * The file's bytes, or null when it is missing or unreadable.
     */
    public static byte[] readFile(File file) {
        // isFile is false both for a missing path and for a directory.
        if (!file.isFile()) {
            return null;
        }
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file; with an 8 KB buffer it never returns 0, so
            // the loop ends only there.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static File cacheFile(String url) {
        Context context = BaseApplication.getCtx();
        // Hashing the URL gives the same file name for the same URL on every call.
        return new File(new File(context.getCacheDir(), "images"), md5(url));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger(1, ...) treats the digest as positive, and %032x pads it with leading
            // zeros to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the hex of the string's hashCode names the file
            // instead.
            return Integer.toHexString(text.hashCode());
        }
    }

    /**
     * Answer of a cache lookup.
     */
    public interface FindCallback {
        void onError();

        /**
         * found is true only when the cached file decodes to a positive width and height.
         */
        void onResult(boolean found);
    }

    /**
     * Answer of a load.
     */
    public interface ImageLoadCallback {
        void onFailed();

        /**
         * Called on the main thread, and only with a non-null bitmap.
         */
        void onDone(Bitmap bitmap);
    }
}
