/*
 * Wraps one private SharedPreferences file named after the app_name string resource and gives
 * typed getters and setters over it. Every setter puts its value through one shared Editor and
 * then calls apply(). The Premium and dark flags are stored as ints under fixed keys, and their
 * getters return 0 when the key was never written.
 */
package com.ixvoZa.descriptioncopy.UI;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvoZa.descriptioncopy.R;

public class Prefs {

    private final Context context;
    private final SharedPreferences sharedPreferences;
    /**
     * Created once in the constructor and reused by every setter; apply() updates the in-memory
     * values at once, so a getter on this instance sees the new value right away while the disk
     * write happens in the background.
     */
    private final SharedPreferences.Editor editor;

    public Prefs(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name),Context.MODE_PRIVATE);
        this.editor =sharedPreferences.edit();
    }

    public void setString(String key,String value){
        editor.putString(key,value);
        editor.apply();
    }

    public String getString(String key ,String defValue){
        return sharedPreferences.getString(key,defValue);
    }

    public void setInt(String key,int value){
        editor.putInt(key,value);
        editor.apply();
    }

    public void setPremium(int value){
        editor.putInt("Premium",value);
        editor.apply();
    }

    public int getPremium(){
        return sharedPreferences.getInt("Premium",0);
    }

    public void setDark(int value){
        editor.putInt("dark",value);
        editor.apply();
    }

    public int getDark(){
        return sharedPreferences.getInt("dark",0);
    }

    public void setBoolean(String key,boolean value){
        editor.putBoolean(key,value);
        editor.apply();
    }

    public boolean getBoolean(String key  , boolean defValue){
        return sharedPreferences.getBoolean(key,defValue);
    }

    public int getInt(String key, int deVal) {
       return sharedPreferences.getInt(key,deVal);
    }



}
