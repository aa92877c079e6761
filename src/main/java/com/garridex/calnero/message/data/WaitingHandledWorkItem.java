package com.garridex.calnero.message.data;

/**
 * A work item waiting in a participant's list (t_workitem), as the IM server notifies it: the fields
 * of WorkItem.
 */
public class WaitingHandledWorkItem extends WorkItem {
}
