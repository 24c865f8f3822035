package com.tencent.tmgp.gods;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
