/*
 * Reads and writes app settings through Android SharedPreferences, choosing the typed getter or
 * setter from the runtime class of the default or value passed in. Every typed get and put wrapper
 * funnels into getPreference or putPreference, which use the file named by prefFileName. Writes go
 * through one static editor, which putPreference has initEditor create if it is still null.
 * Objects take a separate path: putObject serializes them, hex-encodes the bytes with bytesToHex
 * and stores the text, and getObject reverses this with hexToBytes and an ObjectInputStream. Each
 * write is committed before the method returns.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valvavia.android.app.AppApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * Static helpers over two preference files: typed values go to the file named by prefFileName,
 * opened private to the app, and serialized objects go to the private file "fn".
 */
public abstract class SharePreferenceUtils  {
    /**
     * Shared by every putPreference call and bound to whatever file prefFileName named when
     * initEditor ran, so changing prefFileName later redirects reads but not writes until
     * initEditor is called again.
     */
    public static SharedPreferences.Editor editor;

    public static String prefFileName = "veryfit2.2_multi_new_app";
    public static boolean getBoolean(Context context, String key, Boolean def) {
        return  (Boolean)getPreference(context, key, def);

    }

    public static boolean getBoolean(Context context, String key) {
        return getBooleanFalse(context, key);
    }



    public static float getFloat(Context context, String key, Float def) {
        return  (Float)getPreference(context, key, def);

    }



    /**
     * Passing the boxed Integer 0 routes the lookup to getInt, and absent keys yield 0.
     */
    public static int getInt(Context context, String key) {
        return  (Integer)getPreference(context, key, 0);
    }

    public static int getIntOr(Context context, String key, int defValue){
        return  (Integer)getPreference(context, key, defValue);
    }

    /**
     * Uses the application-wide context from AppApplication, so callers need no Context of their
     * own.
     */
    public static int getAppInt(String key){
        return  (Integer)getPreference(AppApplication.getAppContext().getApplicationContext(), key, 0);
    }


    /**
     * Picks the typed getter from the runtime class of def and returns def when the key is absent,
     * e.g. def = 5 (an Integer) calls getInt and yields 5 if nothing is stored; callers cast the
     * Object back to the matching type.
     */
    public static Object getPreference(Context context, String key, Object def) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    prefFileName, Context.MODE_PRIVATE);

            // A null def, or one of any class not tested here, ends in a string lookup with a null
            // default.
            if (def instanceof String) {
                return prefs.getString(key, (String) def);
            } else if (def instanceof Integer) {
                // If the key already holds a value of another type, SharedPreferences throws
                // ClassCastException instead of returning def.
                return prefs.getInt(key, (Integer) def);

            } else if (def instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) def);
            } else if (def instanceof Float) {
                return prefs.getFloat(key, (Float) def);
            } else if (def instanceof Long) {
                return prefs.getLong(key, (Long) def);
            } else
                return prefs.getString(key, null);
        }
        return false;
    }



    public static long getLong(Context context, String key) {
        return  (Long)getPreference(context, key, 0l);

    }

    public static long getLongOr(Context context,String key,Long defValue){
        return (Long)getPreference(context,key,defValue);
    }


    public static String getString(Context context, String key) {
        return  (String)getPreference(context, key, "");

    }
    public static String  getStringOr(Context context,String key,String defValue){
        return (String)getPreference(context,key,defValue);
    }



    public static int getAppIntOr(String key, int defValue){
        return (Integer)getPreference(AppApplication.getAppContext().getApplicationContext(), key, defValue);
    }



    /**
     * Stores value with the putter matching its runtime class; any other class is saved as its
     * toString() text, so reading it back needs a String default.
     */
    public static void putPreference(Context context, String key,
                                     Object value) {
        // The editor is created once and then reused, so the Context given to later calls is not
        // used for writing.
        if (editor == null)
            initEditor(context);

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // commit writes synchronously on the calling thread; its boolean result is discarded.
        editor.commit();

    }


    public static void putBoolean(Context context, String key,
                                  Boolean value) {
        putPreference(context, key, value);

    }

    public static void putFloat(Context context, String key, Float value) {
        putPreference(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        putPreference(context, key, value);
    }

    public static void putLong(Context context, String key, Long value) {
        putPreference(context, key, value);
    }

    public static void putString(Context context, String key,
                                 String value) {
        putPreference(context, key, value);

    }


    /**
     * Returns null when the key is absent, the stored text is empty, or reading fails; the
     * exceptions are printed and swallowed. The stored object's class must still be loadable for
     * readObject to succeed.
     */
    public static Object getObject(Context context, String name) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("fn",
                    Context.MODE_PRIVATE);
            if (prefs.contains(name)) {
                String personBase64 = prefs.getString(name, "");

                if (TextUtils.isEmpty(personBase64))
                    return null;
                byte[] base64Bytes =hexToBytes(personBase64) ;
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        }

        return null;
    }

    /**
     * Hex string to byte[]
     *
     * @param s string
     * @return byte[] data
     */
    public static byte[] hexToBytes(String s) {
        // Decodes two characters per byte after upper-casing and trimming; odd length or any
        // character outside 0-9 and A-F returns null. For "1f": '1' gives 1, times 16 is 16, 'F'
        // gives 70 - 55 = 15, so buf[0] = 31.
        byte buf[] = null;
        s = s.toUpperCase().trim();
        if (s.length() % 2 != 0)
            return null;
        buf = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i++) {
            int a = s.charAt(i);
            if (a >= '0' && a <= '9')
                a -= 48;
            else if (a >= 'A' && a <= 'F')
                a -= 55;
            else
                return null;
            a *= 16;
            // Consumes the second character of the pair, so i is odd when writing and i / 2 is the
            // pair's index; the loop's own i++ then moves to the next pair.
            i++;
            int b = s.charAt(i);
            if (b >= '0' && b <= '9')
                b -= 48;
            else if (b >= 'A' && b <= 'F')
                b -= 55;
            else
                return null;
            a += b;
            buf[i / 2] = (byte) a;
        }
        return buf;
    }

    /**
     * Uses Java serialization, so data must be Serializable; otherwise writeObject throws an
     * IOException, which is printed, and nothing is stored.
     */
    public static void putObject(Context context, String name, Object data) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("fn",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(data);

            String personBase64 = bytesToHex(baos.toByteArray());
            editor.putString(name, personBase64);
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个Boolean类型的值，获取不到的时候默认为false
     */
    public static boolean getBooleanFalse(Context context, String key) {
        return (Boolean) getPreference(context, key, false);

    }

    /**
     * Calling this again replaces the shared editor, which is how writes follow a changed
     * prefFileName.
     */
    public static void initEditor(Context context) {
        editor = context.getSharedPreferences(prefFileName,
                Context.MODE_PRIVATE).edit();
    }




    /**
     * Byte[]to hex string
     */
    public static String bytesToHex(byte[] bytes) {


        if (bytes == null)
            return null;
        if (bytes.length == 0)
            return "";
        StringBuffer tampr = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte to 0-255, e.g. -1 becomes 255 and prints as
            // ff; without it a negative byte would print as eight hex digits.
            String temp = Integer.toHexString(0xFF & bytes[i]);
            // A single digit such as "a" for 10 becomes "0A", keeping every byte two characters
            // wide so hexToBytes can split the text in pairs.
            if (temp.length() < 2)
                tampr.append(0);
            tampr.append(temp.toUpperCase());
        }
        return tampr.toString();
    }
}
