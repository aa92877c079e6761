/*
 * Immutable pair of a flow id and a boolean flag, collected by TokenBoxIns, which stores the flag
 * as 1 for true and 2 for false.
 */
package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;

public class Token implements Serializable
{
    private int flowId;
    private boolean isTrue;

    public Token(int flowId,boolean isTrue)
    {
        this.flowId     = flowId;
        this.isTrue		=isTrue;
    }

    public int getFlowId()
    {
        return flowId;
    }
    public boolean getIsTrue()
    {
        return isTrue;
    }

}
