/*
 * Builds and starts property animations on image views, shows short toasts, and turns integer
 * result codes from three card games into Chinese label strings. The animation methods return the
 * AnimatorSet they start. Callers can pass that set back as the anim argument on the next call,
 * and it is cancelled before the new set is built. Private static scale factors set the end scale
 * each overload animates to. Every animation first moves the pivot to the bottom centre of the
 * view.
 */
package com.live.game.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

public class PokerUtils {
    /**
     * End scales shared by all calls: cowScale is used by the overload taking mar, cow2Scale by
     * the "欢乐牛牛" branch and pirvateScale by the "海盗船长" branch.
     */
    private static float cowScale = 0.8f;
    private static float cow2Scale = 0.8f;
    private static float pirvateScale = 0.9f;

    /**
     * Animates translation 0→0 and scale 1→1, so the view is pinned at its rest position and size
     * while the set runs. Returns null for a null view; otherwise it returns the running set so a
     * caller can cancel it, for example by passing it as anim.
     */
    public static AnimatorSet startIamgeScale(ImageView imageView) {
        AnimatorSet animSet = null;
        if (imageView == null) {
            return animSet;
        } else {
            animSet = new AnimatorSet();
            // A bottom-centre pivot makes scaling shrink toward the bottom edge. The integer
            // division drops half a pixel for odd widths, and before layout the width is 0, which
            // puts the pivot at the left edge.
            imageView.setPivotX(imageView.getWidth() / 2);
            imageView.setPivotY(imageView.getHeight());
            ObjectAnimator animatorX;
            ObjectAnimator animatorY;
            ObjectAnimator animatorscaleX;
            ObjectAnimator animatorscaleY;
            animatorX = ObjectAnimator.ofFloat(imageView, "translationX", 0, 0);
            animatorY = ObjectAnimator.ofFloat(imageView, "translationY", 0, 0);
            animatorscaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1, 1);
            animatorscaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1, 1);
            // Integer.MAX_VALUE ms is 2147483647 ms, about 24.8 days, so in practice the set runs
            // until it is cancelled.
            animSet.setDuration(Integer.MAX_VALUE);

            animSet.play(animatorX).with(animatorY).with(animatorscaleY).with(animatorscaleX);//联合动画
            animSet.start();
            return animSet;
        }

    }


    /**
     * Pulses the view through scale 0.6→0.8→0.6→1 on both axes in three evenly spaced keyframe
     * segments within 300 ms. It uses the view's current pivot and keeps no reference to the set.
     */
    public static void startWinType(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 0.8f, 0.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 0.8f, 0.6f, 1f);
        animatorSet.setDuration(300);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    /**
     * Same steps as the single-argument startIamgeScale: it snaps translation back to 0 and scale
     * back to 1 and holds them there until the returned set is cancelled.
     */
    public static AnimatorSet recoverAnim(ImageView imageView) {
        AnimatorSet animSet = null;
        if (imageView == null) {
            return animSet;
        } else {
            animSet = new AnimatorSet();
            imageView.setPivotX(imageView.getWidth() / 2);
            imageView.setPivotY(imageView.getHeight());
            ObjectAnimator animatorX;
            ObjectAnimator animatorY;
            ObjectAnimator animatorscaleX;
            ObjectAnimator animatorscaleY;
            animatorX = ObjectAnimator.ofFloat(imageView, "translationX", 0, 0);
            animatorY = ObjectAnimator.ofFloat(imageView, "translationY", 0, 0);
            animatorscaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1, 1);
            animatorscaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1, 1);
            animSet.setDuration(Integer.MAX_VALUE);

            animSet.play(animatorX).with(animatorY).with(animatorscaleY).with(animatorscaleX);//联合动画
            animSet.start();
            return animSet;
        }
    }

    /**
     * Callback run from an animator's onAnimationEnd.
     */
    public interface AnimationEnd {
        void animEnd();
    }

    /**
     * @param i            动画时长（秒）
     * @param imageView
     * @param activity
     * @param anim         正在运行的动画，会先被取消
     * @param mar          X 方向位移的修正值（dp）
     * @param animationEnd
     * @return
     */
    public static AnimatorSet startIamgeScale(int i, ImageView imageView, Activity activity, AnimatorSet anim, int mar, AnimationEnd animationEnd) {
        // Returns null for a null view. Otherwise it shifts the view left and 10 dp down while it
        // scales to cowScale over i seconds.
        AnimatorSet animSet = null;
        if (imageView == null) {
            return animSet;
        } else {
            // Cancelling first stops the previous set from still writing the same translation and
            // scale properties while the new set runs. Cancel leaves the view at its current
            // in-progress values.
            if (anim != null) {
                anim.cancel();
            }
            animSet = new AnimatorSet();
            imageView.setPivotX(imageView.getWidth() / 2);
            imageView.setPivotY(imageView.getHeight());

            ObjectAnimator translationX, translationY, scaleY, scaleX;

            // The dp amount is 20 - mar: mar 0 shifts 20 dp left, mar 5 shifts 15 dp left, and mar
            // above 20 turns it into a shift to the right.
            translationX = ObjectAnimator.ofFloat(imageView, "translationX", 0, -HnDimenUtil.dip2px(activity, (20 - mar)));
            translationY = ObjectAnimator.ofFloat(imageView, "translationY", 0, HnDimenUtil.dip2px(activity, 10));
            scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1, cowScale);
            scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1, cowScale);
            // Seconds are converted to ms, so i = 2 gives 2000 ms. i = 0 finishes at once, and a
            // negative i makes setDuration throw IllegalArgumentException.
            animSet.setDuration(1000 * i);
            translationY.setInterpolator(new AccelerateDecelerateInterpolator());

            animSet.play(translationX).with(translationY).with(scaleY).with(scaleX);//联合动画
            animSet.start();
            // The listener sits on translationY only, and is attached after start. Android also
            // calls onAnimationEnd after a cancel, so animEnd runs when a later call cancels this
            // set.
            translationY.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animationEnd != null) {
                        animationEnd.animEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            return animSet;
        }
    }

    /**
     * Delegates with mar 0. mar is accepted by the full overload but does not change its motion.
     */
    public static AnimatorSet startIamgeScale(int i, ImageView imageView, Activity activity, AnimatorSet anim, boolean isLeft, String gamename, AnimationEnd animationEnd) {
        return startIamgeScale(i, imageView, activity, anim, isLeft, gamename, 0, animationEnd);
    }

    /**
     * @param i            动画时长（秒）
     * @param imageView
     * @param activity
     * @param anim         正在运行的动画，会先被取消
     * @param isLeft       向左还是向右移动
     * @param gamename     游戏名，决定使用哪种动画
     * @param mar
     * @param animationEnd
     * @return
     */
    public static AnimatorSet startIamgeScale(int i, ImageView imageView, Activity activity, AnimatorSet anim, boolean isLeft, String gamename, int mar, AnimationEnd animationEnd) {
        // Returns null for a null view. Otherwise the game name picks the motion and scale, and
        // the returned set is started only when the name matches one of the two branches.
        AnimatorSet animSet = null;
        if (imageView == null) {
            return animSet;
        } else {

            if (anim != null) {
                anim.cancel();
            }
            animSet = new AnimatorSet();
            imageView.setPivotX(imageView.getWidth() / 2);
            imageView.setPivotY(imageView.getHeight());

            ObjectAnimator cowMoveRight, cowMoveY, cowScaleRight, cowScaleUp;

            // A null gamename throws NullPointerException. Any other unmatched name returns an
            // empty set that is never started, so animEnd is never called.
            if (gamename.equals("欢乐牛牛")) {//欢乐牛牛动画
                // isLeft true gives translationX -25 dp (left) and false gives +25 dp. The view
                // also drops 10 dp and scales to cow2Scale.
                cowMoveRight = ObjectAnimator.ofFloat(imageView, "translationX", 0, -HnDimenUtil.dip2px(activity, (isLeft ? 25f : -25f)));
                cowMoveY = ObjectAnimator.ofFloat(imageView, "translationY", 0, HnDimenUtil.dip2px(activity, 10f));
                cowScaleUp = ObjectAnimator.ofFloat(imageView, "scaleY", 1, cow2Scale);
                cowScaleRight = ObjectAnimator.ofFloat(imageView, "scaleX", 1, cow2Scale);
                animSet.setDuration(1000 * i);
                cowMoveRight.setInterpolator(new AccelerateDecelerateInterpolator());

                animSet.play(cowMoveRight).with(cowMoveY).with(cowScaleUp).with(cowScaleRight);//联合动画
                animSet.start();
            } else if (gamename.equals("海盗船长")) {//海盗船长动画
                // This branch shifts ±55 dp horizontally with no vertical move and scales to
                // pirvateScale.
                cowMoveRight = ObjectAnimator.ofFloat(imageView, "translationX", 0, -HnDimenUtil.dip2px(activity, (isLeft ? 55f : -55f)));
                cowScaleUp = ObjectAnimator.ofFloat(imageView, "scaleY", 1, pirvateScale);
                cowScaleRight = ObjectAnimator.ofFloat(imageView, "scaleX", 1, pirvateScale);
                animSet.setDuration(1000 * i);
                cowMoveRight.setInterpolator(new AccelerateDecelerateInterpolator());

                animSet.play(cowMoveRight).with(cowScaleUp).with(cowScaleRight);//联合动画
                animSet.start();
            }
            // Unlike the mar overload, this listener is on the whole set, so animEnd waits for
            // every child to end. It also fires after the set is cancelled.
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animationEnd != null) {
                        animationEnd.animEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            return animSet;
        }
    }

    /**
     * Shows msg briefly with LENGTH_SHORT and keeps no reference to the Toast.
     */
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Codes 1–14 each map to their own label. Any other value, including 0, negatives or 15, falls
     * to default and returns "没牛". For example, 10 gives "牛牛" and 13 gives "炸弹牛".
     */
    public static String getWinType(int winType) {
        // The empty initial value is never returned, because default covers every code without a
        // case.
        String includeType = "";

        switch (winType) {
            default:
                includeType = "没牛";
                break;
            case 1:
                includeType = "牛一";
                break;
            case 2:
                includeType = "牛二";
                break;
            case 3:
                includeType = "牛三";
                break;
            case 4:
                includeType = "牛四";
                break;
            case 5:
                includeType = "牛五";
                break;
            case 6:
                includeType = "牛六";
                break;
            case 7:
                includeType = "牛七";
                break;
            case 8:
                includeType = "牛八";
                break;
            case 9:
                includeType = "牛九";
                break;
            case 10:
                includeType = "牛牛";
                break;
            case 11:
                includeType = "四花牛";
                break;
            case 12:
                includeType = "五花牛";
                break;
            case 13:
                includeType = "炸弹牛";
                break;
            case 14:
                includeType = "五小牛";
                break;
        }
        return includeType;
    }

    /**
     * Codes 1–9 map to point labels and 10 maps to "对子". Any other value, such as 0, 11 or -1,
     * returns "零点".
     */
    public static String getWinType_BJL(int winType) {
        String winTypeStr = "";
        switch (winType) {
            default:
                winTypeStr = "零点";
                break;
            case 1:
                winTypeStr = "一点";
                break;
            case 2:
                winTypeStr = "二点";
                break;
            case 3:
                winTypeStr = "三点";
                break;
            case 4:
                winTypeStr = "四点";
                break;
            case 5:
                winTypeStr = "五点";
                break;
            case 6:
                winTypeStr = "六点";
                break;
            case 7:
                winTypeStr = "七点";
                break;
            case 8:
                winTypeStr = "八点";
                break;
            case 9:
                winTypeStr = "九点";
                break;
            case 10:
                winTypeStr = "对子";
                break;
        }
        return winTypeStr;
    }

    /**
     * Codes 1–5 map to ranked labels from "对子" up to "豹子". Any other value returns "单牌", so 0 and
     * 6 give the same result.
     */
    public static String getWinType_FGF(int winType) {
        String winTypeStr = "";
        switch (winType) {
            default:
                winTypeStr = "单牌";
                break;
            case 1:
                winTypeStr = "对子";
                break;
            case 2:
                winTypeStr = "顺子";
                break;
            case 3:
                winTypeStr = "金花";
                break;
            case 4:
                winTypeStr = "顺金";
                break;
            case 5:
                winTypeStr = "豹子";
                break;
        }
        return winTypeStr;
    }
}
