/*
 * Wraps SharedPreferences access and stores whole objects as strings. saveObject runs an object
 * through Java serialization and Base64 and saves the text under a key. retrieveObject reads the
 * text back and reverses both steps. The public constants hold preference key names.
 */
package com.quavinor.nfcwriter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PreferenceUtils {

    public static final String CARD_NAME_ORDER = "card_name_order";
    public static final String USE_KEY = "use_key";
    public static final String FIRST_START = "first_start";
    public static final String WRITE_ALERT_DIALOG = "write_alert_dialog";

    public static SharedPreferences getPreference(String name,Context context){
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultPreference(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each call returns a new Editor, so the caller must commit or apply on that same Editor.
     */
    public static SharedPreferences.Editor getDefaultEditor(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    /**
     * The object must be Serializable. If it is null or fails to serialize, Object2String returns
     * null, and putString with null acts like remove, so any old value under the key is deleted.
     */
    public static <T> void saveObject(Context context, String prefName, String key, T object) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String objectStr = Object2String(object);
        editor.putString(key, objectStr);
        // commit writes to disk on the calling thread and reports success as a boolean, which is
        // ignored here.
        editor.commit();
    }

    /**
     * The cast is unchecked, so a stored type that does not match T fails with ClassCastException
     * only where the caller assigns the result. The method returns null when the key is absent or
     * decoding fails.
     */
    @SuppressWarnings("unchecked")
    public static <T> T retrieveObject(Context context, String prefName, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String objectStr = prefs.getString(key, null);
        T object = null;
        if (objectStr != null) {
            object = (T) String2Object(objectStr);
        }
        return object;
    }

    private static <T> String Object2String(T object) {
        String objectStr = null;
        if (null == object) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                byte[] objectBytes = baos.toByteArray();
                // Base64.DEFAULT adds line breaks. The same flag is used in String2Object, where
                // decode accepts them.
                objectStr = new String(Base64.encode(objectBytes, Base64.DEFAULT));
                return objectStr;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }

    private static <T> T String2Object(String objectStr) {
        T object = null;
        if (null != objectStr) {
            // Text that is not valid Base64 makes decode throw IllegalArgumentException, which
            // neither catch block handles.
            byte[] objectBytes = Base64.decode(objectStr.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // readObject needs the stored class to be loadable. If it is not,
                // ClassNotFoundException is logged and null is returned.
                object = (T) ois.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (ois != null) {
                    try {
                        bais.close();
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return object;
    }
}
