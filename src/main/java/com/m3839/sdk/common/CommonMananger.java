/*
 * Keeps one shared store that the SDK's parts fill in and read back through getInstance: the game
 * id, the context, the channel and orientation, the device, the group link, the anti status and
 * the texts for a bad network. The setters store values without checking them. Two values are
 * worked out from the others: isInitOk from the game id and the context, and getGameName from the
 * stored context. GlobalManager also reads the context from here to fill its request headers.
 */
package com.m3839.sdk.common;

import android.content.Context;

/**
 * Process-wide state the SDK parts share: the game, its context and what init and login left behind.
 */
public class CommonMananger {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same fields.
     */
    private static final CommonMananger INSTANCE = new CommonMananger();

    private String gameId;
    private Context context;
    private int channelType;
    private int orientation;
    private String device;
    /**
     * Starts as an empty string rather than null, so readers that never had it set still get "".
     */
    private String qqGroupUrl = "";
    private int antiStatus;
    private String networkBadContent;
    private String networkBadTips;

    public static CommonMananger getInstance() {
        return INSTANCE;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelType() {
        return channelType;
    }

    /** The app's label, as the launcher shows it. */
    public String getGameName() {
        // Works only once setContext has run; before that it returns "" instead of failing on the
        // missing context.
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDevice() {
        return device;
    }

    public void setQqGroupUrl(String qqGroupUrl) {
        this.qqGroupUrl = qqGroupUrl;
    }

    public String getQqGroupUrl() {
        return qqGroupUrl;
    }

    /** Init is done once a game id and a context are known. */
    public boolean isInitOk() {
        // A game id of "" counts the same as null, so setGameId("") followed by setContext(ctx)
        // still gives false.
        return gameId != null && !gameId.isEmpty() && context != null;
    }

    public void setAntiStatus(int antiStatus) {
        this.antiStatus = antiStatus;
    }

    public int getAntiStatus() {
        return antiStatus;
    }

    public void setNetworkBadContent(String networkBadContent) {
        this.networkBadContent = networkBadContent;
    }

    public String getNetworkBadContent() {
        return networkBadContent;
    }

    public void setNetworkBadTips(String networkBadTips) {
        this.networkBadTips = networkBadTips;
    }

    public String getNetworkBadTips() {
        return networkBadTips;
    }
}
