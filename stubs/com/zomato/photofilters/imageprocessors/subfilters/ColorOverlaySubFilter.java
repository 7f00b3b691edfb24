/*
 * Stand-in for the photofilters library (not served by the registries): a Filter that runs its
 * sub-filters over the pixels in plain Java, with only the sub-filter types this app uses.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubFilter implements SubFilter {
    private final float[] overlay;
    private final float weight;

    /** Mixes each pixel toward the colour (red, green, blue 0..1) by depth/255. */
    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        overlay = new float[]{red * 255, green * 255, blue * 255};
        weight = depth / 255f;
    }

    @Override
    public void process(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] += (overlay[c] - rgb[c]) * weight;
        }
    }
}
