package com.garridex.calnero.organization.orgClass;

/**
 * A level (rank) as the organization sources give it (LevelInterfaceS): the fields of Level.
 */
public class LevelS extends Level implements LevelInterfaceS {
}
