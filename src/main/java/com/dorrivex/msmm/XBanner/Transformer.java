package com.dorrivex.msmm.XBanner;

/**
 * Page change effects of XBanner. Default is the pager's plain slide.
 */
public enum Transformer {
    Default
}
