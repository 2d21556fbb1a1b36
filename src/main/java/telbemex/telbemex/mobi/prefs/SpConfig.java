/*
 * Static getters and setters over one private SharedPreferences file named "sp_config", holding
 * the login session (user id, token, user JSON), first-run flags, the product type, an IMEI value
 * and the friend badge count. Every call fetches the preferences again through
 * Application.getInstance(), so the application must exist first. Every setter uses commit, which
 * writes to disk before returning and blocks the calling thread.
 */
package telbemex.telbemex.mobi.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import telbemex.telbemex.mobi.model.UserInfo;
import telbemex.telbemex.mobi.system.Application;

public class SpConfig {


    public static void setUserJson(String userJson) {
        // The JSON string is stored as given and parsed only when getUserInfo reads it back.
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_json", userJson);
        editor.commit();
    }

    public static void setUserId(String userId) {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_id", userId);
        editor.commit();
    }

    public static String getUserId() {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        // Returns "" rather than null when no id has been saved.
        return sharedPreferences.getString("user_id", "");
    }

    public static void setLoginToken(String loginToken) {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("login_token", loginToken);
        editor.commit();
    }

    public static String getLoginToken() {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        // Returns "" when no token has been saved.
        return sharedPreferences.getString("login_token", "");
    }

    public static void setShowWelcome(boolean show) {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("show_welcome", show);
        editor.commit();
    }

    public static boolean isShowWelcome() {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        // Defaults to false, so the welcome screen shows only after setShowWelcome(true).
        return sharedPreferences.getBoolean("show_welcome", false);
    }

    public static void setProductType(String productType) {
        SharedPreferences activityPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activityPreferences.edit();
        editor.putString("product_type", productType);
        editor.commit();
    }

    public static String getProductType() {
        SharedPreferences activityPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        // Returns "" when nothing has been saved.
        return activityPreferences.getString("product_type", "");
    }

    public static void setShowMainGuide(boolean show) {
        SharedPreferences activityPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activityPreferences.edit();
        // The key is "show_main_guid"; a reader using any other spelling would find nothing.
        editor.putBoolean("show_main_guid", show);
        editor.commit();
    }

    public static boolean isShowMainGuide() {
        SharedPreferences activityPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        // Defaults to true, unlike show_welcome, so the guide shows until it is turned off.
        return activityPreferences.getBoolean("show_main_guid", true);
    }

    public static String getImei() {
        SharedPreferences activityPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        // Returns "" when no value has been saved.
        return activityPreferences.getString("config_imei", "");
    }

    public static void setImei(String imei) {
        SharedPreferences activityPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activityPreferences.edit();
        editor.putString("config_imei", imei);
        editor.commit();
    }


    public static void setFriendBadge(int count) {
        SharedPreferences activityPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activityPreferences.edit();
        editor.putInt("friend_badge", count);
        editor.commit();
    }

    public static int getFriendBadge() {
        SharedPreferences activityPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        // Defaults to 0 when no count has been saved.
        return activityPreferences.getInt("friend_badge", 0);
    }

    public static UserInfo getUserInfo() {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
        String userJson = sharedPreferences.getString("user_json", "");
        // Returns null when no JSON is stored or it is empty. Otherwise Gson parses it into a new
        // UserInfo on each call.
        if (!TextUtils.isEmpty(userJson)) return new Gson().fromJson(userJson, UserInfo.class);
        return null;
    }
}
