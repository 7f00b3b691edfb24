/*
 * Builds each effect as a new Filter from one or two sub filters through the private filter
 * helper. Every call therefore returns a fresh object that no other caller holds.
 */
package filters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

/** The sixteen effects of the editor's effect strip (position 0, "Original", has none). */
public class FilterFactory {

    /**
     * Adds the sub filters in the order given; with no arguments the Filter has none.
     */
    private static Filter filter(SubFilter... subFilters) {
        Filter filter = new Filter();
        for (SubFilter subFilter : subFilters) {
            filter.addSubFilter(subFilter);
        }
        return filter;
    }

    public static Filter createEffect1Filter(Context context) {
        // Saturation 0 takes all colour out, leaving greys.
        return filter(new SaturationSubfilter(0f));
    }

    public static Filter createEffect2Filter(Context context) {
        // The same grey step, then a colour overlay of depth 90 with red, green and blue at .44,
        // .26 and .08.
        return filter(new SaturationSubfilter(0f), new ColorOverlaySubFilter(90, .44f, .26f, .08f));
    }

    public static Filter createEffect3Filter(Context context) {
        // Factors above 1 raise contrast and saturation; factors below 1, as in effects 8 and 13,
        // lower them.
        return filter(new ContrastSubFilter(1.4f), new SaturationSubfilter(1.5f));
    }

    public static Filter createEffect4Filter(Context context) {
        // A positive brightness lightens every pixel by the same step; effect 5 darkens with -40.
        return filter(new BrightnessSubFilter(40));
    }

    public static Filter createEffect5Filter(Context context) {
        return filter(new BrightnessSubFilter(-40), new ContrastSubFilter(1.2f));
    }

    public static Filter createEffect6Filter(Context context) {
        // A single overlay of depth 60; effect 7 uses the same depth with other colour weights.
        return filter(new ColorOverlaySubFilter(60, .2f, .4f, .9f));
    }

    public static Filter createEffect7Filter(Context context) {
        return filter(new ColorOverlaySubFilter(60, 1f, .6f, .2f));
    }

    public static Filter createEffect8Filter(Context context) {
        return filter(new SaturationSubfilter(.4f), new ContrastSubFilter(.8f));
    }

    public static Filter createEffect9Filter(Context context) {
        return filter(new ColorOverlaySubFilter(70, .9f, .1f, .2f), new BrightnessSubFilter(10));
    }

    public static Filter createEffect10Filter(Context context) {
        return filter(new ColorOverlaySubFilter(70, .1f, .7f, .3f));
    }

    public static Filter createEffect11Filter(Context context) {
        return filter(new ContrastSubFilter(1.8f));
    }

    public static Filter createEffect12Filter(Context context) {
        return filter(new SaturationSubfilter(2.2f), new BrightnessSubFilter(15));
    }

    public static Filter createEffect13Filter(Context context) {
        return filter(new ContrastSubFilter(.6f), new BrightnessSubFilter(30));
    }

    public static Filter createEffect14Filter(Context context) {
        return filter(new ColorOverlaySubFilter(50, 1f, .85f, .4f), new SaturationSubfilter(.7f));
    }

    public static Filter createEffect15Filter(Context context) {
        // Like effect 1, but with contrast 1.6 added after the greys.
        return filter(new SaturationSubfilter(0f), new ContrastSubFilter(1.6f));
    }

    public static Filter createEffect16Filter(Context context) {
        // An overlay of depth 80 followed by a slight contrast lift of 1.1.
        return filter(new ColorOverlaySubFilter(80, .6f, .2f, .8f), new ContrastSubFilter(1.1f));
    }
}
