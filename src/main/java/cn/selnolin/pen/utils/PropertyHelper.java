/*
 * Keeps string key/value pairs in a java.util.Properties file at dirName/fileName. Every read goes
 * through getProperties, which reloads the whole file. clear, remove and save edit that fresh copy
 * and write all of it back through the private save, so the file is the only state shared between
 * calls. loadConfigFile creates the directory and an empty file when they are missing, so a read
 * from a new location returns an empty set.
 */
package cn.selnolin.pen.utils;

import androidx.annotation.Keep;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * @classname：PropertyHelper
 * @description：属性配置文件辅助类
 */
@Keep
public class PropertyHelper {

    //具体存储目录
    public String dirName = "";
    //文件名
    public String fileName = "";

    public PropertyHelper(String dirName, String fileName) {
        this.dirName = dirName;
        this.fileName = fileName;
    }

    /**
     * 保存属性到文件
     */
    private void save(Properties p) {


        // Opening the stream truncates the file before store writes. On a write error the file is
        // deleted, so later reads start from an empty file.
        File file = loadConfigFile();
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            p.store(out, null);
        } catch (Exception e) {
            if (file != null && file.exists())
                file.delete();
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加载配置文件
     */
    private File loadConfigFile() {

        File dir = new File(dirName);
        if (!dir.exists()) {
            // The results of mkdirs and createNewFile are not checked; a failure only shows when a
            // stream is opened on the file.
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 读取属性文件
     */
    public Properties getProperties() {
        File file = loadConfigFile();
        FileInputStream in = null;
        Properties p = new Properties();
        try {
            in = new FileInputStream(file);
            p.load(in);
        } catch (Exception e) {
            e.printStackTrace();
            // A read error deletes the file and returns whatever was loaded before the error. The
            // next loadConfigFile recreates the file empty.
            if (file != null && file.exists())
                file.delete();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return p;

    }

    /**
     * 清空属性文件
     */
    @Keep
    public void clear() {
        Properties properties = getProperties();
        properties.clear();
        save(properties);
    }

    /**
     * 根据Key删除属性
     *
     * @param keys
     */
    @Keep
    public void remove(String... keys) {

        Properties properties = getProperties();
        // Keys that are not present are skipped by Properties.remove, and the file is rewritten
        // even when nothing changed.
        for (String key : keys) {
            properties.remove(key);
        }
        save(properties);

    }


    /**
     * 写入属性文件
     *
     * @param key
     * @param value
     */
    @Keep
    public void save(String key, String value) {
        save(key, value, false);

    }

    /**
     * 写入属性文件
     *
     * @param key
     * @param value
     * @param isClear 是否清空之前属性文件所有内容
     */
    public void save(String key, String value, boolean isClear) {
        Properties prop;
        // With isClear true the existing file is not read, so save("a", "1", true) leaves a file
        // holding only a=1. With false, a=1 is added to the current contents or replaces an
        // earlier value for a.
        if (isClear) {
            prop = new Properties();
        } else {
            prop = getProperties();
        }

        prop.put(key, value);
        save(prop);
    }
}
