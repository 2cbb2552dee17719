/*
 * Slides views in and out by attaching a TranslateAnimation whose offsets are fractions of the
 * view's own size. Slide-ins make the view VISIBLE at once and move it in from beyond one edge;
 * slide-outs move it off and set GONE only when the animation ends. One shared instance holds an
 * animating flag that the three slide-outs set at start and clear at end, so while any slide-out
 * runs, further slide-out calls on any view are ignored; slide-ins neither check nor change the
 * flag.
 */
package app.base.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ViewSlideAnimator {
    /**
     * Created on the first getInstance call; the second null check inside the synchronized block
     * keeps two racing first callers from each making one.
     */
    private static ViewSlideAnimator instance;
    private boolean animating = false;

    public static ViewSlideAnimator getInstance() {
        if (null == instance) {
            synchronized (ViewSlideAnimator.class) {
                if (null == instance) {
                    instance = new ViewSlideAnimator();
                }
            }
        }
        return instance;
    }

    public void slideInFromBottom(final View view, long durationMillis) {
        // During a slide-out the view stays VISIBLE until the animation ends, so a slide-in called
        // then returns here and the view still ends up GONE.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        // Made visible before animating so it is drawn while it moves into its layout position.
        view.setVisibility(View.VISIBLE);

        TranslateAnimation animate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,                 // from X: in place
                Animation.RELATIVE_TO_SELF, 0,                 // to X: in place
                Animation.RELATIVE_TO_SELF, 1,               // from Y: one height below
                Animation.RELATIVE_TO_SELF, 0);                // to Y: in place
        // A negative duration makes setDuration throw IllegalArgumentException.
        animate.setDuration(durationMillis);
        // clearAnimation removes any animation still attached, so the new one replaces it rather
        // than running alongside it.
        view.clearAnimation();
        view.setAnimation(animate);
    }

    public void slideOutToBottom(final View view, long durationMillis) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        // A slide-out already in progress, on this view or any other, makes this call return with
        // nothing done.
        if (animating) {
            return;
        }

        TranslateAnimation animate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,                 // from X: in place
                Animation.RELATIVE_TO_SELF, 0,                 // to X: in place
                Animation.RELATIVE_TO_SELF, 0,               // from Y: in place
                Animation.RELATIVE_TO_SELF, 1);                // to Y: one height below
        animate.setDuration(durationMillis);
        view.clearAnimation();
        view.setAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only at the end so the view stays visible while moving out; a
                // TranslateAnimation without fillAfter does not keep its end position, so without
                // this the view would reappear in place.
                view.setVisibility(View.GONE);

                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void slideOutToRight(final View view, long durationMillis) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        if (animating) {
            return;
        }

        // Moves by one full view width, so a 200 px wide view ends 200 px right of its layout
        // position.
        TranslateAnimation animate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,   // from X: in place
                Animation.RELATIVE_TO_SELF, 1,   // to X: one width to the right
                Animation.RELATIVE_TO_SELF, 0,   // from Y: in place
                Animation.RELATIVE_TO_SELF, 0);  // to Y: in place
        animate.setDuration(durationMillis);
        view.clearAnimation();
        view.setAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);

                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void slideOutToTop(final View view, long durationMillis) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        if (animating) {
            return;
        }

        // A Y offset of -1 moves up by one full height, so a 120 px tall view ends 120 px above
        // its layout position.
        TranslateAnimation animate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,   // from X: in place
                Animation.RELATIVE_TO_SELF, 0,   // to X: in place
                Animation.RELATIVE_TO_SELF, 0,   // from Y: in place
                Animation.RELATIVE_TO_SELF, -1); // to Y: one height above
        animate.setDuration(durationMillis);
        view.clearAnimation();
        view.setAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);

                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void slideInFromRight(final View view, long durationMillis) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);

        // Starts one width to the right and ends in place; the view is already VISIBLE, so it is
        // drawn throughout the move.
        TranslateAnimation animate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1,   // from X: one width to the right
                Animation.RELATIVE_TO_SELF, 0,   // to X: in place
                Animation.RELATIVE_TO_SELF, 0,               // from Y: in place
                Animation.RELATIVE_TO_SELF, 0);                // to Y: in place
        animate.setDuration(durationMillis);
        view.clearAnimation();
        view.setAnimation(animate);
    }

    public void slideInFromTop(final View view, long durationMillis) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);

        TranslateAnimation animate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,   // from X: in place
                Animation.RELATIVE_TO_SELF, 0,   // to X: in place
                Animation.RELATIVE_TO_SELF, -1,  // from Y: one height above
                Animation.RELATIVE_TO_SELF, 0);  // to Y: in place
        animate.setDuration(durationMillis);
        view.clearAnimation();
        view.setAnimation(animate);
    }
}
