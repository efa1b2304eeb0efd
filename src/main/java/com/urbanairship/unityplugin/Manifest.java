/*
 * Holds the same two permission name strings as constants in a nested permission class.
 */
package com.urbanairship.unityplugin;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="air.com.ea.game.monopolyslots_na.permission.C2D_MESSAGE";
        public static final String UA_DATA="air.com.ea.game.monopolyslots_na.permission.UA_DATA";
    }
}
