package ce.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrator.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;
import ce.lambda.TwoArgFunction;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files (the upgrade APK) into the app's "download" folder, one file per URL: a URL
 * downloaded before is found there again (checkDownloaded), and a URL being downloaded is not
 * started twice: later listeners join the running download. Listeners are called on the main
 * thread.
 */
public final class Downloader {

    private static final String TAG = "Downloader";
    private static volatile Downloader sInstance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Running> running = new HashMap<>();

    private static final class Running {
        final DownloadTask task;
        final List<DownloadListener> listeners = new ArrayList<>();
        Call call;

        Running(DownloadTask task) {
            this.task = task;
        }
    }

    private Downloader() {
    }

    public static Downloader getInstance() {
        if (sInstance == null) {
            synchronized (Downloader.class) {
                if (sInstance == null) {
                    sInstance = new Downloader();
                }
            }
        }
        return sInstance;
    }

    /** Where the file of {@code url} is kept. */
    public File fileFor(String url) {
        Context ctx = BaseApplication.getCtx();
        File dir = ctx.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(ctx.getFilesDir(), "download");
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        String name = url == null ? "" : url;
        int q = name.indexOf('?');
        String base = (q >= 0 ? name.substring(0, q) : name);
        String ext = base.endsWith(".apk") ? ".apk" : "";
        return new File(dir, md5(name) + ext);
    }

    public synchronized boolean isDownloading(String url) {
        return url != null && running.containsKey(url);
    }

    /**
     * Tells {@code result} (on the main thread) whether {@code url} was downloaded completely
     * before, with its task.
     */
    public void checkDownloaded(String url, final TwoArgFunction<Boolean, DownloadTask, Void> result) {
        final DownloadTask task = new DownloadTask(url, fileFor(url));
        final boolean done = !isDownloading(url) && task.getFile().isFile() && task.getFile().length() > 0;
        if (done) {
            task.finished = true;
            task.total = task.done = task.getFile().length();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                result.invoke(done, task);
            }
        });
    }

    /** Starts (or joins) the download of {@code url}. */
    public void download(final String url, DownloadListener listener) {
        final Running r;
        synchronized (this) {
            Running existing = running.get(url);
            if (existing != null) {
                if (listener != null) {
                    existing.listeners.add(listener);
                }
                return;
            }
            r = new Running(new DownloadTask(url, fileFor(url)));
            if (listener != null) {
                r.listeners.add(listener);
            }
            running.put(url, r);
        }
        if (url == null || url.isEmpty()) {
            fail(r, -1, new IOException("no download url"));
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(r, -1, e);
            return;
        }
        notify(r, 0);
        r.call = client.newCall(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(r);
            }
        }, "downloader").start();
    }

    /** Stops the download of {@code url}; its partial file is removed. */
    public void cancel(String url) {
        Running r;
        synchronized (this) {
            r = running.remove(url);
        }
        if (r != null && r.call != null) {
            r.call.cancel();
        }
    }

    private void fetch(Running r) {
        DownloadTask task = r.task;
        File part = new File(task.getFile().getPath() + ".part");
        try (Response rsp = r.call.execute()) {
            if (!rsp.isSuccessful()) {
                fail(r, rsp.code(), new IOException("HTTP " + rsp.code()));
                return;
            }
            ResponseBody body = rsp.body();
            if (body == null) {
                fail(r, rsp.code(), new IOException("empty answer"));
                return;
            }
            task.total = body.contentLength();
            long lastNotified = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    task.done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastNotified >= 200) {
                        lastNotified = now;
                        notify(r, 1);
                    }
                }
            }
            if (task.total > 0 && task.done != task.total) {
                throw new IOException("incomplete: " + task.done + "/" + task.total);
            }
            if (task.getFile().exists() && !task.getFile().delete()) {
                throw new IOException("cannot replace " + task.getFile());
            }
            if (!part.renameTo(task.getFile())) {
                throw new IOException("cannot move " + part);
            }
            task.finished = true;
            synchronized (this) {
                running.remove(task.getUrl());
            }
            notify(r, 1);
            notify(r, 2);
        } catch (IOException e) {
            part.delete();
            Logger.w(TAG, "download " + task.getUrl(), e);
            fail(r, -1, e);
        }
    }

    private void fail(final Running r, final int code, final Throwable e) {
        synchronized (this) {
            if (running.get(r.task.getUrl()) == r) {
                running.remove(r.task.getUrl());
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners(r)) {
                    l.onError(r.task, code, e);
                }
            }
        });
    }

    /** what: 0 start, 1 progress, 2 complete. */
    private void notify(final Running r, final int what) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners(r)) {
                    if (what == 0) {
                        l.onStart(r.task);
                    } else if (what == 1) {
                        l.onProgress(r.task);
                    } else {
                        l.onComplete(r.task);
                    }
                }
            }
        });
    }

    private synchronized List<DownloadListener> listeners(Running r) {
        return new ArrayList<>(r.listeners);
    }

    private static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, md.digest(s.getBytes("UTF-8"))));
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
