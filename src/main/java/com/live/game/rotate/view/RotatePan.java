/*
 * Draws a wheel with one slice per image and spins the whole view with an ObjectAnimator on its
 * rotation property. setImages decodes each distinct resource once into mBitmaps, and onDraw looks
 * the bitmaps up by id. startRotate cancels any running spin and builds a decelerating animation
 * that ends a few turns past the slice angle for the given position. When the spin finishes, it
 * trims the rotation back under 360 and reports the position to mListener. Detaching cancels the
 * spin without reporting.
 */
package com.live.game.rotate.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 转盘：按 setImages 给的图片把圆盘分成同样多的格子，用 Canvas 画出扇形和每格的图片。
 * 格子从 9 点钟方向起顺时针排列，指针在 12 点钟方向。startRotate(position) 先转几整圈，
 * 再停在"从静止位置逆时针转过 position 格"处；18 格时停下后指针下是 images[(position + 4) % 18]，
 * 与 HnRotateFragment.whichLottery 的开奖对应一致。转完通知 AnimationEndListener.endAnimation(position)
 */
public class RotatePan extends View {

    /**
     * 第 0 格的起始角(Canvas 角度，0 为 3 点钟方向，顺时针为正)
     */
    private static final float START_ANGLE = 180f;
    /**
     * Number of full turns added before the final slice offset; DURATION is the spin length in ms.
     */
    private static final int LAPS = 5;
    private static final long DURATION = 4000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] mColors = {Color.parseColor("#FFD54F"), Color.parseColor("#FF8A65")};
    private final RectF mRect = new RectF();
    private final RectF mImageRect = new RectF();
    private final SparseArray<Bitmap> mBitmaps = new SparseArray<>();

    private int[] mImages = new int[0];
    private AnimationEndListener mListener;
    private ObjectAnimator mAnimator;

    public RotatePan(Context context) {
        super(context);
    }

    public RotatePan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotatePan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface AnimationEndListener {
        /**
         * 转盘停下
         *
         * @param position startRotate 给的开奖位置
         */
        void endAnimation(int position);
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        mListener = listener;
    }

    /**
     * 每格一张图片(资源 id)，格数即数组长度
     */
    public void setImages(int[] images) {
        mImages = images == null ? new int[0] : images;
        mBitmaps.clear();
        for (int res : mImages) {
            // Repeated resource ids share one decoded Bitmap. An id that fails to decode is left
            // out, and its slice is drawn with no image.
            if (mBitmaps.get(res) == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
                if (bitmap != null) {
                    mBitmaps.put(res, bitmap);
                }
            }
        }
        invalidate();
    }

    /**
     * 转到开奖位置，转动中再调用则从当前角度重新开始
     */
    public void startRotate(final int position) {
        int count = mImages.length;
        if (count == 0) {
            // With no slices there is nothing to spin, so the listener is told at once.
            if (mListener != null) {
                mListener.endAnimation(position);
            }
            return;
        }
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancel still fires onAnimationEnd, which
            // would otherwise report the old position.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        float sweep = 360f / count;
        // Starting from the current angle reduced below 360 keeps each spin close to LAPS turns,
        // even after many spins.
        float from = getRotation() % 360;
        // The double modulo maps any position, negative or past count, into an offset of 0 to
        // count-1 slices. Example: count 18 and position 3 give ((15 % 18) + 18) % 18 = 15, so
        // target is 300 and to is 2100. The rotation ends at 2100 % 360 = 300, which is 3 slices
        // counter-clockwise from rest.
        float target = (((count - position) % count + count) % count) * sweep;
        float to = LAPS * 360 + target;
        mAnimator = ObjectAnimator.ofFloat(this, "rotation", from, to);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Keeping the stored rotation under 360 leaves the wheel looking the same and
                // keeps the next spin's from value small.
                setRotation(getRotation() % 360);
                if (mListener != null) {
                    mListener.endAnimation(position);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // For the same reason as in startRotate, no endAnimation callback reaches the listener
            // once the view is detached.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mImages.length;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (count == 0 || size <= 0) {
            return;
        }
        float radius = size / 2;
        // The centre is the middle of the padded area, so the wheel fits the shorter side inside
        // the padding.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / count;
        // 格子图片放在离圆心 0.65 半径处，边长取格子弧长的 0.6 倍与半径 0.3 倍中较小者
        float imageSize = (float) Math.min(2 * Math.PI * radius * 0.65 / count * 0.6, radius * 0.3);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            float start = START_ANGLE + i * sweep;
            mPaint.setColor(mColors[i % 2]);
            canvas.drawArc(mRect, start, sweep, true, mPaint);
            Bitmap bitmap = mBitmaps.get(mImages[i]);
            if (bitmap != null) {
                double mid = Math.toRadians(start + sweep / 2);
                float x = (float) (cx + radius * 0.65 * Math.cos(mid));
                float y = (float) (cy + radius * 0.65 * Math.sin(mid));
                canvas.save();
                // 图片底边朝向圆心
                canvas.rotate(start + sweep / 2 + 90, x, y);
                mImageRect.set(x - imageSize / 2, y - imageSize / 2, x + imageSize / 2, y + imageSize / 2);
                canvas.drawBitmap(bitmap, null, mImageRect, mPaint);
                canvas.restore();
            }
        }
        // 外圈描边
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius * 0.02f);
        mPaint.setColor(Color.WHITE);
        // Drawing the circle at the radius minus half the stroke width keeps the whole stroke
        // inside the wheel's edge.
        canvas.drawCircle(cx, cy, radius - radius * 0.01f, mPaint);
    }
}
