/*
 * Names the server endpoints; any use of ordinal() depends on this declaration order.
 */
package com.almezo.mealtime.network;

/**
 * 包含与服务器对应的API
 */
public enum ApiType {

    HOME_PAGE, CHANNELS, CHANNEL_HOME, POST, USER, SEARCH, POST_COMMENT, FAVORITES, FAVORITES_POST,
    USER_FAVORITES, USER_POST, USER_FOLLOW, USER_FANS, MY_FAVORITES, FOCUS_PAGE;
}
