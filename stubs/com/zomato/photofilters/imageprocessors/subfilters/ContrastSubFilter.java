/*
 * Stand-in for the photofilters library (not served by the registries): a Filter that runs its
 * sub-filters over the pixels in plain Java, with only the sub-filter types this app uses.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    /** 1 keeps the picture; above 1 spreads each channel away from mid-grey, below 1 pulls it in. */
    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] = (rgb[c] - 128) * contrast + 128;
        }
    }
}
