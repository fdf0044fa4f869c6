/*
 * Has two entry points: one for when the game's first scene has loaded, and one for configuration
 * changes.
 */
package com.common.route.announcement;

import android.content.Context;

// 公告功能的路由接口（实现：app.provider.AnnouncementManager）。
public interface AnnouncementProvider {

    void initInGameFirstSceneLoadEnd(Context context);

    void onConfigChanged();
}
