/*
 * Stand-in for the photofilters library (not served by the registries): a Filter that runs its
 * sub-filters over the pixels in plain Java, with only the sub-filter types this app uses.
 */
package com.zomato.photofilters.imageprocessors;

public interface SubFilter {
    /** Changes one pixel's red, green and blue, each 0..255 (the result is clamped afterwards). */
    void process(float[] rgb);
}
