/*
 * Wraps a single list of MoreTaskUser entries; the getter hands out the stored list itself, and
 * the setter keeps the given reference, which is null until set.
 */
package com.norvivex.cengme.entity;

import java.util.List;

/**
 * 描述：更多游戏任务
 */
public class GameTask {

    /**
     * 多个的任务游戏
     **/
    private List<MoreTaskUser> GameTasklist;

    public List<MoreTaskUser> getGameTasklist() {
        return GameTasklist;
    }

    public void setGameTasklist(List<MoreTaskUser> gameTasklist) {
        GameTasklist = gameTasklist;
    }
}
