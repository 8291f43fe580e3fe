package com.quicksdk.apiadapter.kuaihaiyou;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the last role the game reported, with its empty fields filled by Utiles.checkRoleInfo.
 */
public class CheckGameRoleInfo {
    /**
     * The value that empty role fields are filled with.
     */
    static final String EMPTY_VALUE = "0";

    private static GameRoleInfo gameRoleInfo;

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        gameRoleInfo = Utiles.checkRoleInfo(roleInfo, EMPTY_VALUE);
    }

    public static String getServerID() {
        return gameRoleInfo.getServerID();
    }

    public static String getServerName() {
        return gameRoleInfo.getServerName();
    }

    public static String getGameRoleID() {
        return gameRoleInfo.getGameRoleID();
    }

    public static String getGameRoleName() {
        return gameRoleInfo.getGameRoleName();
    }

    public static String getGameRoleLevel() {
        return gameRoleInfo.getGameRoleLevel();
    }
}
