package com.zalrivex.brokers;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
