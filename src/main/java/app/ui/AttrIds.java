/*
 * Keeps four fixed int tables, filled once in the static initializer: one with a single value, one
 * with 20, one with 32 and one with 13. Every value in the three smaller tables also appears in
 * the 32-entry table. Each table is in ascending order, and a value's position gives its index.
 */
package app.ui;

public abstract class AttrIds {
    public static final int[] textAttrs, styleableAttrs, singleAttrs, shadowAttrs;

    static {
        singleAttrs = new int[]{
                2130969574
        };

        shadowAttrs = new int[]{
                2130968618, 2130968619, 2130968670, 2130968741, 2130968916, 2130969078, 2130969527,
                2130969528, 2130969573, 2130969576, 2130969638, 2130969639, 2130969640, 2130969641,
                2130969642, 2130969696, 2130969697, 2130969887, 2130969916, 2130969937
        };
        styleableAttrs = new int[]{
                2130968618, 2130968619, 2130968651, 2130968670, 2130968741, 2130968916, 2130968959,
                2130969078, 2130969143, 2130969144, 2130969218, 2130969527, 2130969528, 2130969529,
                2130969573, 2130969574, 2130969576, 2130969638, 2130969639, 2130969640, 2130969641,
                2130969642, 2130969695, 2130969696, 2130969697, 2130969699, 2130969759, 2130969887,
                2130969916, 2130969937, 2130969943, 2130969944
        };

        textAttrs = new int[]{
                2130968618, 2130968619, 2130968670, 2130968741, 2130969527, 2130969528, 2130969638,
                2130969639, 2130969640, 2130969641, 2130969642, 2130969916, 2130969937
        };
    }
}
