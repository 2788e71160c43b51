package com.rl.baidage.wgf;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
