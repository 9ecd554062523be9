/*
 * A custom View that draws up to five overlapping playing cards from a face bitmap, suit bitmaps
 * and rank strings. Callers chain setters to supply the pictures, ranks and suits, then call
 * openCard to choose face-up or face-down and the spacing for the hand type. drawBitmap creates
 * the card anchor points on the first draw after restartCard. From then on, startAnimation can
 * slide the cards from x 0 out to their spread positions. The anchor x values are shared by the
 * animation listener and the draw pass, so the draw pass leaves them alone while the animation
 * runs.
 */
package com.live.game.poker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.live.game.R;
import com.live.game.utils.HnDimenUtil;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 扑克
 */
public class PokerView extends View {

    /**
     * Duration in milliseconds that startAnimation gives the spread animation.
     */
    public static final int cardTime = 1000; // 扑克动画时间

    protected Paint mPaint;
    // 扑克bitmap
    protected Bitmap mPokerPic, mTypePic, mType1s;
    protected Bitmap mTypePic2, mType2s;
    protected Bitmap mTypePic3, mType3s;
    protected Bitmap mTypePic4, mType4s;
    protected Bitmap mTypePic5, mType5s;

    protected Bitmap mPokerBackPic; // 扑克背面bitmap

    // 记录扑克锚点
    protected CustomPoint pokerPoint_1, pokerPoint_2, pokerPoint_3, pokerPoint_4, pokerPoint_5;

    // 扑克平移坐标偏移值
    protected float DEF_TRAN = 16, NUM_MAR = 3, TYPE_MAR = 6;

    // 扑克数字
    protected String mNumber;
    protected String mNumber2;
    protected String mNumber3;
    protected String mNumber4;
    protected String mNumber5;

    // 开牌没开牌
    protected boolean openCare = true;
    protected boolean openFirstCare = false; // 默认第一张和后面看牌情况一致(默认[openFirstCare]为false)，为true为第一张强制显示

    // 扑克花色类型
    protected int type1, type2, type3, type4, type5;

    protected PokerType pokerType;

    /**
     * Kept so drawBitmap can tell whether the spread is running and leave the animated x positions
     * alone.
     */
    private ValueAnimator mCardAnim; // 发牌动画


    public PokerView(Context context) {
        super(context);
        init();
    }

    public PokerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PokerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(HnDimenUtil.dip2px(getContext(), 10));

        NUM_MAR = HnDimenUtil.dip2px(getContext(), NUM_MAR);
        TYPE_MAR = HnDimenUtil.dip2px(getContext(), TYPE_MAR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBitmap(canvas);
    }

    /**
     * 画扑克
     */
    protected void drawBitmap(Canvas canvas) {
        // Nothing is drawn until a face bitmap and a first rank exist, so setPokerPic and
        // setPokerNum must come before the first frame.
        if (mPokerPic != null && mNumber != null) {

            // A null first anchor means this is the first draw or restartCard was called. All five
            // anchors are then built at full spread, where card i sits at dip2px(DEF_TRAN * (i -
            // 1)). For example, DEF_TRAN 16 places card 3 at dip2px(32).
            if (pokerPoint_1 == null) {
                pokerPoint_1 = new CustomPoint(0, 0);
                pokerPoint_2 = new CustomPoint(
                        HnDimenUtil.dip2px(getContext(), DEF_TRAN * 1), 0);
                pokerPoint_3 = new CustomPoint(
                        HnDimenUtil.dip2px(getContext(), DEF_TRAN * 2), 0);
                pokerPoint_4 = new CustomPoint(
                        HnDimenUtil.dip2px(getContext(), DEF_TRAN * 3), 0);
                pokerPoint_5 = new CustomPoint(
                        HnDimenUtil.dip2px(getContext(), DEF_TRAN * 4), 0);

                drawPoker(canvas);
            } else if (mCardAnim != null && mCardAnim.isRunning()) {
                drawPoker(canvas);
            } else {
                // Offsets are recomputed on every draw outside the spread animation, so a spacing
                // change made by openCard shows on the next frame.
                pokerPoint_2.setX(HnDimenUtil.dip2px(getContext(), DEF_TRAN * 1));
                pokerPoint_3.setX(HnDimenUtil.dip2px(getContext(), DEF_TRAN * 2));
                pokerPoint_4.setX(HnDimenUtil.dip2px(getContext(), DEF_TRAN * 3));
                pokerPoint_5.setX(HnDimenUtil.dip2px(getContext(), DEF_TRAN * 4));
                drawPoker(canvas);
            }
        }
    }

    /**
     * 画扑克数字
     */
    public void setPokerText(Canvas canvas, String num, float x, float y, int type) {
        // Bold is switched on only for the rank and turned off again, so later bitmap draws with
        // the same paint are unaffected.
        mPaint.setFakeBoldText(true);
        if (type == 1 || type == 3) {
            mPaint.setColor(Color.RED);
        } else {
            mPaint.setColor(Color.BLACK);
        }
        canvas.save();
        // Callers pass NUM_MAR as y, so the text baseline sits at 3.5 margins from the top. For
        // example, a 3dp margin gives a baseline at about 10.5dp. save and restore keep the
        // translation local to this text.
        canvas.translate(x, y * 3.5f);
        canvas.drawText(num, 0, 0, mPaint);
        canvas.restore();
        mPaint.setFakeBoldText(false);
    }

    protected void drawPoker(Canvas canvas) {
        float poker1X = pokerPoint_1.getX(); // 扑克背景位置
        float poker2X = pokerPoint_2.getX();
        float poker3X = pokerPoint_3.getX();
        float poker4X = pokerPoint_4.getX();
        float poker5X = pokerPoint_5.getX();

        // getWidth and getHeight return ints, so this uses integer division. For example, a 60px
        // card with a 25px suit gives 30 - 12 = 18. All five cards use the first card's suit size,
        // so mTypePic must be set before drawing.
        float typeX = mPokerPic.getWidth() / 2 - mTypePic.getWidth() / 2;
        // The top of the suit sits at half the card height minus a third of the suit height, which
        // puts the suit slightly below centre.
        float typeY = mPokerPic.getHeight() / 2 - mTypePic.getHeight() / 3;

        // The first card is always drawn. Cards 2 to 5 are skipped when their rank string is
        // empty. Cards are drawn left to right, so each later card overlaps the one before it.
        if (openFirstCare) {
            setItemPoker(true, type1, canvas, poker1X, mNumber, poker1X + NUM_MAR, mTypePic, mType1s, poker1X + typeX, typeY);
        } else {
            setItemPoker(openCare, type1, canvas, poker1X, mNumber, poker1X + NUM_MAR, mTypePic, mType1s, poker1X + typeX, typeY);
        }
        if (!TextUtils.isEmpty(mNumber2)) {
            setItemPoker(openCare, type2, canvas, poker2X, mNumber2, poker2X + NUM_MAR, mTypePic2, mType2s, poker2X + typeX, typeY);
        }
        if (!TextUtils.isEmpty(mNumber3)) {
            setItemPoker(openCare, type3, canvas, poker3X, mNumber3, poker3X + NUM_MAR, mTypePic3, mType3s, poker3X + typeX, typeY);
        }
        if (!TextUtils.isEmpty(mNumber4)) {
            setItemPoker(openCare, type4, canvas, poker4X, mNumber4, poker4X + NUM_MAR, mTypePic4, mType4s, poker4X + typeX, typeY);
        }
        if (!TextUtils.isEmpty(mNumber5)) {
            setItemPoker(openCare, type5, canvas, poker5X, mNumber5, poker5X + NUM_MAR, mTypePic5, mType5s, poker5X + typeX, typeY);
        }
    }

    /**
     * 绘制扑克背景和写数字
     */
    protected void setItemPoker(boolean openCare, int type, Canvas canvas, float pokerX, String num, float numX, Bitmap typeB, Bitmap typeS, float typeX, float typeY) {
        if (openCare) {
            // A joker gets no rank text; its large picture is raised by three margins and its
            // small picture goes near the top corner.
            if ("joke".equals(num) || "sjoke".equals(num)) { // 鬼牌情况
                canvas.drawBitmap(mPokerPic, pokerX, 0, mPaint);
                canvas.drawBitmap(typeB, typeX, typeY - NUM_MAR * 3, mPaint);
                canvas.drawBitmap(typeS, numX + NUM_MAR / 2, NUM_MAR, mPaint);
            } else {
                canvas.drawBitmap(mPokerPic, pokerX, 0, mPaint);
                canvas.drawBitmap(typeB, typeX, typeY, mPaint);

                // The two-digit rank moves left by half a margin, and its small suit moves right
                // by the same amount.
                if ("10".equals(num)) { // 10 需要往左边偏移一点
                    setPokerText(canvas, num, numX - NUM_MAR / 2, NUM_MAR, type);
                    canvas.drawBitmap(typeS, numX + NUM_MAR / 2, NUM_MAR * 4, mPaint);
                } else {
                    // The small suit's top, at 4 margins, sits just below the rank baseline at 3.5
                    // margins.
                    canvas.drawBitmap(typeS, numX, NUM_MAR * 4, mPaint); // 花色小的位置
                    setPokerText(canvas, num, numX, NUM_MAR, type); // 数字位置
                }
            }
        } else {
            canvas.drawBitmap(mPokerBackPic, pokerX, 0, mPaint);
        }
    }


    protected void startAnimation() {
        // One animated point runs from x 0 to just past the farthest target. Each card clamps that
        // x to its own target, so the cards stop one after another. With targets at 32, 64, 96 and
        // 128px, an animated x of 50 puts card 2 at 32 and card 3 at 50.
        final CustomPoint pStart = new CustomPoint(0, 0);
        final CustomPoint pEnd = new CustomPoint(
                HnDimenUtil.dip2px(getContext(), DEF_TRAN * 4) + 1, 0);

        final float dim2 = HnDimenUtil.dip2px(getContext(), DEF_TRAN * 1);
        final float dim3 = HnDimenUtil.dip2px(getContext(), DEF_TRAN * 2);

        // 多张扑克牌移动时需要的参数
        final float dim4 = HnDimenUtil.dip2px(getContext(), DEF_TRAN * 3);
        final float dim5 = HnDimenUtil.dip2px(getContext(), DEF_TRAN * 4);

        ValueAnimator anim = ValueAnimator.ofObject(new PointEvaluator(),
                pStart, pEnd);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener writes into the anchors built by drawBitmap, so the view must have
                // drawn once since the last restartCard before this runs.
                CustomPoint p2 = (CustomPoint) animation.getAnimatedValue();

                // 2张扑克牌
                pokerPoint_2.setX(p2.getX() < dim2 ? p2.getX() : dim2);
                pokerPoint_3.setX(p2.getX() < dim3 ? p2.getX() : dim3);

                // 多张扑克牌
                if (pokerType == PokerType.Poker_5_Guess_3) {
                    pokerPoint_4.setX(p2.getX() < dim4 ? p2.getX() : dim4);
                    pokerPoint_5.setX(p2.getX() < dim5 ? p2.getX() : dim5);
                }
                invalidate();
            }
        });
        anim.setDuration(cardTime);
        // Stored so drawBitmap can check isRunning and skip resetting the anchors mid-animation.
        mCardAnim = anim;
        anim.start();
        invalidate();
    }

    /**
     * 设置扑克背面
     */
    public PokerView setPokerBackPic(int pokerId) {
        // Each call decodes the resource again and replaces the previous bitmap; the method
        // returns this for chaining.
        mPokerBackPic = BitmapFactory.decodeResource(getResources(), pokerId);
        return this;
    }

    /**
     * 设置扑克背景
     */
    public PokerView setPokerPic(int pokerId) {
        mPokerPic = BitmapFactory.decodeResource(getResources(), pokerId);
        return this;
    }

    /**
     * 设置扑克数字
     */
    public PokerView setPokerNum(int numerId, int numerId2, int numerId3, int numerId4, int numerId5) {
        mNumber = setitemPokerNum(numerId);
        mNumber2 = setitemPokerNum(numerId2);
        mNumber3 = setitemPokerNum(numerId3);
        mNumber4 = setitemPokerNum(numerId4);
        mNumber5 = setitemPokerNum(numerId5);
        return this;
    }

    public PokerView setPokerNum(int numerId, int numerId2, int numerId3) {
        // A third id of -1 means a two-card hand.
        if (numerId3 == -1) {
            return setPokerNum(numerId, numerId2);
        }
        mNumber = setitemPokerNum(numerId);
        mNumber2 = setitemPokerNum(numerId2);
        mNumber3 = setitemPokerNum(numerId3);
        mNumber4 = "";
        mNumber5 = "";
        return this;
    }

    public PokerView setPokerNum(int numerId, int numerId2) {
        mNumber = setitemPokerNum(numerId);
        mNumber2 = setitemPokerNum(numerId2);
        // Empty strings make drawPoker skip cards 3 to 5.
        mNumber3 = "";
        mNumber4 = "";
        mNumber5 = "";
        return this;
    }

    /**
     * Maps a rank index to display text: 0 to 12 give "2" up to "A" (8 gives "10"), and 13 and 14
     * give the two joker strings that setItemPoker checks. Any other value gives "". That skips
     * cards 2 to 5, while card 1 is still drawn with no rank text.
     */
    protected String setitemPokerNum(int numerId) {
        String num = "";
        switch (numerId) {
            case 0:
                num = "2";
                break;
            case 1:
                num = "3";
                break;
            case 2:
                num = "4";
                break;
            case 3:
                num = "5";
                break;
            case 4:
                num = "6";
                break;
            case 5:
                num = "7";
                break;
            case 6:
                num = "8";
                break;
            case 7:
                num = "9";
                break;
            case 8:
                num = "10";
                break;
            case 9:
                num = "J";
                break;
            case 10:
                num = "Q";
                break;
            case 11:
                num = "K";
                break;
            case 12:
                num = "A";
                break;
            case 13:
                num = "joke";
                break;
            case 14:
                num = "sjoke";
                break;
        }
        return num;
    }

    /**
     * 设置扑克花色类型,0-5的范围
     */
    public PokerView setPokerType(int type, int type2, int type3, int type4, int type5) {
        // Suit ids 0 to 5 map to type_1 through type_6 and their small forms; any other id leaves
        // both bitmaps null.
        mTypePic = setItemPoker(type);
        mType1s = setItemPokerSmall(type);
        type1 = type;

        mTypePic2 = setItemPoker(type2);
        mType2s = setItemPokerSmall(type2);
        this.type2 = type2;

        mTypePic3 = setItemPoker(type3);
        mType3s = setItemPokerSmall(type3);
        this.type3 = type3;

        mTypePic4 = setItemPoker(type4);
        mType4s = setItemPokerSmall(type4);
        this.type4 = type4;

        mTypePic5 = setItemPoker(type5);
        mType5s = setItemPokerSmall(type5);
        this.type5 = type5;

        return this;
    }

    public PokerView setPokerType(int type, int type2, int type3) {
        // Suit 0 fills the unused fourth and fifth slots; those cards are still hidden when their
        // rank strings are empty.
        return setPokerType(type, type2, type3, 0, 0);
    }


    protected Bitmap setItemPoker(int type) {
        Bitmap img = null;
        switch (type) {
            case 0:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_1);
                break;
            case 1:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_2);
                break;
            case 2:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_3);
                break;
            case 3:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_4);
                break;
            case 4:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_5);
                break;
            case 5:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_6);
                break;
        }
        return img;
    }

    protected Bitmap setItemPokerSmall(int type) {
        Bitmap img = null;
        switch (type) {
            case 0:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_1s);
                break;
            case 1:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_2s);
                break;
            case 2:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_3s);
                break;
            case 3:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_4s);
                break;
            case 4:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_5s);
                break;
            case 5:
                img = BitmapFactory.decodeResource(getResources(), R.drawable.type_6s);
                break;
        }
        return img;
    }

    public void destroy() {
        // Only the face bitmap is recycled. Once it is null, drawBitmap draws nothing until
        // setPokerPic is called again.
        if (mPokerPic != null && !mPokerPic.isRecycled()) {
            mPokerPic.recycle();
        }
        mPokerPic = null;
        mNumber5 = null;
    }


    /**
     * 开牌
     */
    public PokerView openCard(boolean isOpenPoker, PokerType pokerType, boolean openFirstCare) { // 是否开牌
        // When the hand type changes DEF_TRAN, drawBitmap picks up the new spacing on its next
        // non-animated frame.
        this.openFirstCare = openFirstCare;
        this.openCare = isOpenPoker;
        this.pokerType = pokerType;
        switch (pokerType) {
            case Poker_5_Guess_3:
                this.DEF_TRAN = 16;
                break;
            case Poker_3_Guess_3:
                this.DEF_TRAN = 32;
                break;
            case Poker_23_Guess_4:
                // This reads the current third rank, so setPokerNum should come first. With two
                // cards the spacing is 32, which puts card 2 at dip2px(32).
                this.DEF_TRAN = !TextUtils.isEmpty(mNumber3) ? 16 : 32;
                break;
        }
        invalidate();
        return this;
    }

    public PokerView openCard(boolean isOpenPoker, PokerType pokerType) { // 是否开牌
        return openCard(isOpenPoker, pokerType, false);
    }


    /**
     * 重新发牌
     */
    public PokerView restartCard() {
        // Clearing only the first anchor is enough, because drawBitmap tests it alone and then
        // rebuilds all five anchors at full spread.
        pokerPoint_1 = null;
        invalidate();
        return this;
    }

}
