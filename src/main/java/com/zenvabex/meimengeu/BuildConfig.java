package com.zenvabex.meimengeu;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
