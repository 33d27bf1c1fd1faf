package com.q1.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.q1.common.AndroidLibrary;
import com.q1.sdk.entity.EventParams;

/**
 * The account and role info the reports rest on (user id, server, role id, name, level, VIP
 * level), and the parameters of a pending image upload. The actor of an upload is the role, so
 * the upload's actor id and name share the role's keys. Kept in the preferences file "q1_report";
 * before the common library has a context, reads give the defaults and writes are dropped.
 */
public class ReportSpUtils {
    private static final String SP_NAME = "q1_report";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_SERVER_ID = "server_id";
    private static final String KEY_ROLE_ID = "role_id";
    private static final String KEY_ROLE_NAME = "role_name";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_VIP_LEVEL = "vip_level";
    private static final String KEY_FIRST = "first";
    private static final String KEY_GAME_ID = "upload_game_id";
    private static final String KEY_CHANNEL_ID = "upload_channel_id";
    private static final String KEY_WORLD = "upload_world";
    private static final String KEY_LIMIT_SIZE = "upload_limit_size";

    private static SharedPreferences sp() {
        Context context = AndroidLibrary.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves the fields the event carries: a field left empty (or a number not above 0) keeps the
     * value saved before, so an event about the account alone does not wipe the role.
     */
    public static void save(EventParams params) {
        SharedPreferences sp = sp();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        putIfSet(editor, KEY_USER_ID, params.getUserId());
        putIfSet(editor, KEY_ROLE_ID, params.getRoleId());
        putIfSet(editor, KEY_ROLE_NAME, params.getRoleName());
        putIfSet(editor, KEY_SERVER_ID, params.getServerId());
        putIfSet(editor, KEY_LEVEL, params.getRoleLevel());
        putIfSet(editor, KEY_VIP_LEVEL, params.getVipLevel());
        editor.apply();
    }

    public static void saveLevel(int level) {
        putInt(KEY_LEVEL, level);
    }

    public static void saveVipLevel(int vipLevel) {
        putInt(KEY_VIP_LEVEL, vipLevel);
    }

    public static void saveRoleName(String roleName) {
        putString(KEY_ROLE_NAME, roleName);
    }

    public static void saveFirst(int first) {
        putInt(KEY_FIRST, first);
    }

    /**
     * The values of Q1Sdk.uploadImage(appid, pid, serverId, actorId, actorName, limitMemorySize),
     * read back by getGameId, getChannelId, getWorld, getActorId, getActorName and
     * getLimitMemorySize.
     */
    public static void saveSelectImageParameter(String gameId, String channelId, String world,
                                                String actorId, String actorName, int limitMemorySize) {
        putString(KEY_GAME_ID, gameId);
        putString(KEY_CHANNEL_ID, channelId);
        putString(KEY_WORLD, world);
        putString(KEY_ROLE_ID, actorId);
        putString(KEY_ROLE_NAME, actorName);
        putInt(KEY_LIMIT_SIZE, limitMemorySize);
    }

    /** Forgets the role (logout, offline, a clean start); the user id stays. */
    public static void clearRoleInfo() {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(KEY_SERVER_ID).remove(KEY_ROLE_ID).remove(KEY_ROLE_NAME)
                    .remove(KEY_LEVEL).remove(KEY_VIP_LEVEL).apply();
        }
    }

    /** The role id; "" when none. */
    public static String id() {
        return getString(KEY_ROLE_ID);
    }

    public static int serverId() {
        return getInt(KEY_SERVER_ID);
    }

    public static int level() {
        return getInt(KEY_LEVEL);
    }

    public static String getUserId() {
        return getString(KEY_USER_ID);
    }

    public static String getActorId() {
        return getString(KEY_ROLE_ID);
    }

    public static String getActorName() {
        return getString(KEY_ROLE_NAME);
    }

    public static String getGameId() {
        return getString(KEY_GAME_ID);
    }

    public static String getChannelId() {
        return getString(KEY_CHANNEL_ID);
    }

    public static String getWorld() {
        return getString(KEY_WORLD);
    }

    /** The upload's size limit as Q1Sdk.uploadImage received it; 0 when none. */
    public static int getLimitMemorySize() {
        return getInt(KEY_LIMIT_SIZE);
    }

    private static void putIfSet(SharedPreferences.Editor editor, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            editor.putString(key, value);
        }
    }

    private static void putIfSet(SharedPreferences.Editor editor, String key, int value) {
        if (value > 0) {
            editor.putInt(key, value);
        }
    }

    private static void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    private static void putInt(String key, int value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    private static String getString(String key) {
        SharedPreferences sp = sp();
        return sp == null ? "" : sp.getString(key, "");
    }

    private static int getInt(String key) {
        SharedPreferences sp = sp();
        return sp == null ? 0 : sp.getInt(key, 0);
    }
}
