/*
 * Static facade that turns game-side role and player events into calls on the Reporter singleton,
 * and for role-state changes also stores the data through ReportSpUtils. The createRole and login
 * overloads build one EventParams from their arguments, save it, then report it; the shorter
 * overloads pass an empty platformId. levelUp, updateName and vipLevelUp report first and then
 * save only the changed field. The profile, super-property, track and revenue calls go straight to
 * Reporter and save nothing.
 */
package com.q1.sdk;

import com.q1.sdk.entity.EventParams;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.ReportSpUtils;

public class ReportDataHelper {
    public static final String TAG = ReportDataHelper.class.getSimpleName();

    public static void clearSuperProperties() {
        Reporter.getInstance().clearSuperProperties();
    }

    /**
     * Overload without platformId; it delegates with "" as loginId, so both paths build the same
     * event shape.
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int playerId, String channelId) {
        createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, playerId, channelId, "");
    }

    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int playerId, String channelId, String platformId) {
        // Numeric ids become strings by concatenation with "", e.g. roleId 1024 becomes "1024".
        // channelId is stored as userId and platformId as loginId.
        EventParams eventParams = new EventParams.Builder().serverId(serverId).serverName(serverName)
                .roleId("" + roleId).roleName(roleName).roleLevel(roleLevel).vipLevel(vipLevel).totalRevenue(totalRevenue).gameUserId("" + playerId).userId(channelId).loginId(platformId).build();
        // Saving comes before reporting, so the stored values already reflect this role when
        // Reporter handles the event.
        ReportSpUtils.save(eventParams);
        Reporter.getInstance().createRole(eventParams);
    }

    /**
     * Variant for a long roleId; otherwise it behaves like the int overload.
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int playerId, String channelId) {
        createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, playerId, channelId, "");
    }

    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int playerId, String channelId, String platformId) {
        // "" + roleId renders the full long, e.g. 5000000000L becomes "5000000000", a value the
        // int overloads cannot carry.
        EventParams eventParams = new EventParams.Builder().serverId(serverId).serverName(serverName)
                .roleId("" + roleId).roleName(roleName).roleLevel(roleLevel).vipLevel(vipLevel).totalRevenue(totalRevenue).gameUserId("" + playerId).userId(channelId).loginId(platformId).build();
        ReportSpUtils.save(eventParams);
        Reporter.getInstance().createRole(eventParams);
    }

    /**
     * Reports the new level, then saves only the level and leaves the other saved fields
     * untouched.
     */
    public static void levelUp(int level) {
        Reporter.getInstance().levelUp(level);
        ReportSpUtils.saveLevel(level);
    }

    public static void login(int playerId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        login(playerId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }

    public static void login(int playerId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId, String platformId) {
        // Unlike createRole, login sets no server name, total revenue or userId on the event.
        EventParams eventParams = new EventParams.Builder().serverId(serverId).roleId("" + roleId).roleName(roleName).roleLevel(roleLevel).vipLevel(vipLevel).gameUserId("" + playerId).loginId(platformId).build();
        ReportSpUtils.save(eventParams);
        Reporter.getInstance().roleLogin(eventParams);
    }

    public static void login(int playerId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        login(playerId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }

    public static void login(int playerId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId, String platformId) {
        // Same event as the int overload, with the long roleId rendered in full as a string.
        EventParams eventParams = new EventParams.Builder().serverId(serverId).roleId("" + roleId).roleName(roleName).roleLevel(roleLevel).vipLevel(vipLevel).gameUserId("" + playerId).loginId(platformId).build();
        ReportSpUtils.save(eventParams);
        Reporter.getInstance().roleLogin(eventParams);
    }

    public static void profileAppend(String property, String value) {
        Reporter.getInstance().profileAppend(property, value);
    }

    public static void profileIncrement(String property, long value) {
        Reporter.getInstance().profileIncrement(property, value);

    }

    public static void profileSet(String property) {
        Reporter.getInstance().profileSet(property);

    }

    public static void profileSet(String property, double value) {
        Reporter.getInstance().profileSet(property, value);

    }

    public static void profileSet(String property, long value) {
        Reporter.getInstance().profileSet(property, value);

    }

    public static void profileSet(String property, String value) {
        Reporter.getInstance().profileSet(property, value);

    }

    public static void profileSet(String property, boolean value) {
        Reporter.getInstance().profileSet(property, value);

    }

    public static void profileSetOnce(String property) {
        Reporter.getInstance().profileSetOnce(property);
    }

    public static void profileSetOnce(String property, double value) {
        Reporter.getInstance().profileSetOnce(property, value);
    }

    public static void profileSetOnce(String property, long value) {
        Reporter.getInstance().profileSetOnce(property, value);
    }

    public static void profileSetOnce(String property, String value) {
        Reporter.getInstance().profileSetOnce(property, value);
    }

    public static void profileSetOnce(String property, boolean value) {
        Reporter.getInstance().profileSetOnce(property, value);
    }

    /**
     * The JSON text is forwarded as is; it is not parsed here.
     */
    public static void registerSuperProperties(String jsonString) {
        Reporter.getInstance().registerSuperProperties(jsonString);
    }

    /**
     * jsonStr is passed to Reporter unparsed, so any JSON errors surface there.
     */
    public static void track(String eventName, String jsonStr) {
        Reporter.getInstance().track(eventName, jsonStr);
    }

    /**
     * Reports the rename, then updates only the saved role name.
     */
    public static void updateName(String roleName) {
        Reporter.getInstance().updateName(roleName);
        ReportSpUtils.saveRoleName(roleName);

    }

    /**
     * Reports only; unlike levelUp and vipLevelUp, no saved copy is updated here.
     */
    public static void updateTotalRevenue(long totalRevenue) {
        Reporter.getInstance().updateTotalRevenue(totalRevenue);
    }

    /**
     * Reports the new VIP level, then saves only that field.
     */
    public static void vipLevelUp(int vipLevel) {
        Reporter.getInstance().vipLevelUp(vipLevel);
        ReportSpUtils.saveVipLevel(vipLevel);
    }
}
