/*
 * Appends log text and raw bytes to files on external storage, keeping the current folder and file
 * in static fields that every method shares. init picks a penLogs or onOffLogs folder under the
 * app's external files directory and remembers it in initPath. The one-argument writeToFile and e
 * use that folder, falling back to a fixed folder if init was never called. The two-argument
 * writers go to a fixed folder suffixed by their test argument, writing strings to "head" and
 * bytes to "data". Every write resets logFile, so getSyc reads whichever file was written last.
 */
package cn.renrador.pen.service;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogToFile {
    public static String logPath;
    private static String initPath;
    /** The file the last write went to; after init, the log file under the path init set. */
    private static String logFile;
    public static String TAG = LogToFile.class.getSimpleName();
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

    public static final char INFO = 'i';
    public static final char DEBUG = 'd';
    public static final char ERROR = 'e';
    public static final char VERBOSE = 'v';
    public static final char WARN = 'w';

    public static void init(Context ctx, int logKind) {
        // logKind 1 selects penLogs; any other value, including 0 or a negative number, selects
        // onOffLogs.
        if (logKind == 1) {
            logPath = getFilePath(ctx) + "/penLogs";
        } else {
            logPath = getFilePath(ctx) + "/onOffLogs";
        }
        initPath = logPath;
        // The name is "log_" followed by ".log". For example, init with logKind 1 points at
        // <external files>/penLogs/log_.log, which is the same file writeToFile(String) builds.
        logFile = logPath + "/log_" + ".log";
    }

    public static void e(String e) {
        writeToFile(e);
    }

    /**
     * Reads the whole of logFile, the file the last write went to, into memory in 1024-byte chunks.
     */
    public byte[] getSyc() throws IOException {
        FileInputStream is = new FileInputStream(logFile);
        ByteArrayOutputStream bo = new ByteArrayOutputStream(1024);

        byte[] in_b = new byte[1024];
        int read = -1;
        // read returns -1 only at end of file, and each pass copies only the bytes actually read,
        // so a short final chunk adds no stale data.
        while ((read = is.read(in_b)) != -1) {
            bo.write(in_b, 0, read);
        }
        is.close();
        byte[] my_b = bo.toByteArray();

        return my_b;
    }

    public static void writeToFile(byte[] bytes, String test) {
        logPath = "/storage/emulated/0/Android/data/robotsyc/files/penLogs/syc" + test;
        String filePath = logPath + "/data";
        // Changes logFile but not initPath, so a later one-argument write still goes back to the
        // init folder.
        logFile = filePath;
        File file = new File(logPath);
        if (!file.exists()) {
            //先得到文件的上级目录，并创建上级目录，在创建文件
            file.mkdirs();
        }
        try {
            // true opens the file in append mode, so repeated calls with the same test suffix add
            // to the existing data file.
            FileOutputStream fout = new FileOutputStream(filePath, true);
            fout.write(bytes);
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void e(String e, String test) {
        writeToFile(e, test);
    }

    public static void writeToFile(String s, String test) {
        logPath = "/storage/emulated/0/Android/data/robotsyc/files/penLogs/syc" + test;
        String filePath = logPath + "/head";
        logFile = filePath;
        File file = new File(logPath);
        if (!file.exists()) {
            //先得到文件的上级目录，并创建上级目录，在创建文件
            file.mkdirs();

        }
        BufferedWriter bufferOut = null;

        try {
            bufferOut = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true)));
            bufferOut.write(s);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing flushes the BufferedWriter; without it, the buffered text would never reach
            // the file.
            if (bufferOut != null)
                try {
                    bufferOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    public static void writeToFile(String s) {
        // Uses the init folder when it is set, otherwise a fixed default folder.
        logPath = initPath != null ? initPath : "/storage/emulated/0/Android/data/cn.renrador.app.note/files/penLogs";
        String filePath = logPath + "/log_" + ".log";
        logFile = filePath;
        // Each message ends with CR LF, so every call gets its own line; the two-argument string
        // writer adds no line ending.
        s = s + "\r\n";
        File file = new File(logPath);
        if (!file.exists()) {
            //先得到文件的上级目录，并创建上级目录，在创建文件
            file.mkdirs();

        }
        BufferedWriter bufferOut = null;

        try {
            bufferOut = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true)));
            bufferOut.write(s);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferOut != null)
                try {
                    bufferOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    public static String getFilePath(Context context) {
        File file = context.getExternalFilesDir(null);
        return file.getPath();
    }
}
