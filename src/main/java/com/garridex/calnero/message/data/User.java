package com.garridex.calnero.message.data;

/**
 * A user's own record (t_usertable) with the on-line state (t_online), as the IM client shows and
 * edits it: the fields of Member.
 */
public class User extends Member {
}
