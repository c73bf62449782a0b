/*
 * Empty abstract type. Passed to FragmentListPagerAdapter, it selects the overload that records
 * type code 4.
 */
package com.video.player.main;

public abstract class PagerDataSource {
}
