/*
 * Empty abstract type. Passed to FragmentListPagerAdapter, it selects the overload that records
 * type code 5.
 */
package com.video.player.main;

public abstract class PagerCallback {
}
