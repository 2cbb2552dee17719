/*
 * Immutable bundle of a guide's settings, made through the nested builder, whose setters return
 * the builder so calls can be chained before build.
 */
package app.base.common.widget.guide.pager;

import android.widget.Button;

import cn.com.library.widgets.viewpager.indicator.NormalIndicator;

import java.util.List;

/** A guide's pages (one item each), the indicator that follows them and the button of the last. */
public class GuidePager {
    /**
     * One entry per page; the list is held as given, not copied.
     */
    public final List<Integer> pages;
    public final NormalIndicator indicator;
    public final Button startButton;

    /**
     * Private, so instances come only from build; any field not set on the builder stays null.
     */
    private GuidePager(GuidePagerBuilder builder) {
        pages = builder.pages;
        indicator = builder.indicator;
        startButton = builder.startButton;
    }

    public static class GuidePagerBuilder {
        private List<Integer> pages;
        private NormalIndicator indicator;
        private Button startButton;

        public GuidePagerBuilder setPages(List<Integer> pages) {
            this.pages = pages;
            return this;
        }

        public GuidePagerBuilder setIndicator(NormalIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public GuidePagerBuilder setStartButton(Button startButton) {
            this.startButton = startButton;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values.
         */
        public GuidePager build() {
            return new GuidePager(this);
        }
    }
}
