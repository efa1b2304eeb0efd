package com.ea.game.monopolyslots;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
