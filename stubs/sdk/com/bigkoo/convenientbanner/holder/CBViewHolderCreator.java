/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served here): makes a new
 * Holder for every page the banner builds.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
