/*
 * Holds one public static table of twenty consecutive int values in ascending order. The class is
 * abstract and serves only as a namespace for the array.
 */
package app.shimmer;

/**
 * Styleable attribute ids for the shimmer.
 */
public abstract class ShimmerAttrIds {

    public static final int[] attrIds = {
            2130969661,
            2130969662,
            2130969663,
            2130969664,
            2130969665,
            2130969666,
            2130969667,
            2130969668,
            2130969669,
            2130969670,
            2130969671,
            2130969672,
            2130969673,
            2130969674,
            2130969675,
            2130969676,
            2130969677,
            2130969678,
            2130969679,
            2130969680,
    };

}
