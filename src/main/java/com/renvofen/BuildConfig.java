package com.renvofen;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
