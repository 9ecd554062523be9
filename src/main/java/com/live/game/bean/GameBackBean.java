/*
 * Holds a commit string and an integer list, my_status. The setter keeps the caller's own list, so
 * later edits to that list show through the getter.
 */
package com.live.game.bean;

import java.util.List;

public class GameBackBean
{
    private String commit;
    private List<Integer> my_status;

    public void setCommit(String commit)
    {
        this.commit = commit;
    }

    public void setMy_status(List<Integer> my_status)
    {
        this.my_status = my_status;
    }

    public String getCommit()
    {
        return commit;
    }

    public List<Integer> getMy_status()
    {
        return my_status;
    }
}
