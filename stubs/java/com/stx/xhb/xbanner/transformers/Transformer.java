/*
 * Stand-in for XBanner (not served by any registry): the page turn effects a banner can use;
 * Default is the plain slide.
 */
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
