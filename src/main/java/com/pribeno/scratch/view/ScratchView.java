/*
 * Draws a scratch-off mask over whatever lies behind this view and erases it under the user's
 * finger. prepareCover paints a bitmap the size of the view in gray, with two centered lines of
 * text and a tiled image, and onDraw copies that bitmap until revealed is set. Each touch event
 * extends scratchPath and strokes it onto the mask with a paint that clears pixels. Each finger
 * lift starts revealTask on a new thread, which is built with this view; the static accessors and
 * the volatile revealed flag are what that task can reach. Until enableScratching is called,
 * touches are only consumed, with a toast on press.
 */
package com.pribeno.scratch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.scratch.task.ScratchPercentTask;
import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;

/**
 * 刮刮卡主视图
 */
public class ScratchView extends View {
    /**
     * mask bitmap
     */
    public Bitmap coverBitmap;
    /**
     * mask canvas
     */
    public Canvas coverCanvas;
    /**
     * mask drawable
     */
    public BitmapDrawable luckyDrawable;
    /**
     * view可绘制标识
     */
    public boolean coverReady = false;
    /**
     * callback方法类
     */
    public ScratchCallback callback = null;
    /**
     * 刮卡开关
     */
    public boolean scratchEnabled = false;
    /**
     * view消失标识
     */
    public volatile boolean revealed = false;
    /**
     * 抬手后在后台线程执行的判定任务
     */
    public Runnable revealTask = new ScratchPercentTask(this);
    /**
     * 清除画笔
     */
    public Paint clearPaint = new Paint();
    /**
     * 遮罩绘制路径，记录触摸轨迹
     */
    public Path scratchPath;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0 combined with DST_IN multiplies the mask's alpha by zero wherever the stroke
        // lands, so scratched pixels become fully transparent rather than being painted over.
        clearPaint.setAlpha(0); //完全透明
        //筛选出自身内容当前图形的相交部分显示，其他区域全部透明
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        //固定画笔属性
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setStrokeWidth(110);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        //初始化一个新的空路径
        scratchPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // coverBitmap is null until prepareCover runs, and once revealed is true the mask is
        // skipped so whatever lies behind the view shows.
        if (coverReady && !revealed) {
            //绘制遮罩层
            canvas.drawBitmap(coverBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchEnabled) {
            if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                AppUtils.showToast("刮刮卡准备中，请稍后再试.");
            }
            return true;
        }
        // Relies on coverCanvas from prepareCover, which first runs on the first window-focus
        // change. The whole path since the last press is stroked again on every event; clearing
        // pixels that are already transparent changes nothing, and resetting the path on press
        // does not restore the mask, because earlier strokes are already in the bitmap.
        switch (event.getAction()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                // 路径重置并移动到点击位置
                scratchPath.reset();
                scratchPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动到当前位置，继续记录路径
                scratchPath.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A new thread is started on every lift, so repeated lifts each run revealTask
                // once.
                new Thread(revealTask).start();
                break;
        }
        // 绘制当前轨迹
        coverCanvas.drawPath(scratchPath, clearPaint);
        // 刷新View
        invalidate();
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // 准备遮罩层, the first time only: a later focus change keeps what was scratched
        if (coverBitmap == null) prepareCover();
        invalidate();
    }

    public void setCallback(ScratchCallback callback) {
        this.callback = callback;
    }

    /**
     * 获取遮罩位图对象
     */
    public static Bitmap getCoverBitmap(ScratchView view) {
        return view.coverBitmap;
    }

    /**
     * 获取callback对象
     */
    public static ScratchCallback getCallback(ScratchView view) {
        return view.callback;
    }

    /**
     * 设置view消失标识
     */
    public static boolean setRevealed(ScratchView view, boolean flag) {
        return view.revealed = flag;
    }

    /**
     * 重置
     */
    public void reset() {
        if (scratchPath != null) {
            scratchPath.reset();
        }
        revealed = false;
        prepareCover();
        postInvalidate();
    }

    /**
     * 打开刮卡开关
     */
    public void enableScratching() {
        scratchEnabled = true;
    }

    /**
     * 获取刮卡开关是否打开
     */
    public boolean isScratchEnabled() {
        return scratchEnabled;
    }

    public final void prepareCover() {
        // The view must already be measured, because createBitmap throws IllegalArgumentException
        // for a width or height of zero.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 创建backing bitmap
        coverBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(coverBitmap);
        // 用灰色填充
        coverCanvas.drawColor(0xff888888);

        Rect bounds = new Rect(0, 0, width, height);

        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.color_9D9EA2));
        textPaint.setTextSize(50);

        float text1Width = textPaint.measureText("字数越多奖金越高");
        float text2Width = textPaint.measureText("刮出四字中大奖");
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;

        // The two baselines sit one textHeight apart around the vertical middle: for a view 400 px
        // tall and a textHeight of 60 they fall at 170 and 230. Each line is centered
        // horizontally, so a 600 px width and a 400 px text width give x = 100.
        coverCanvas.drawText("字数越多奖金越高", (width - text1Width) / 2, (height - textHeight) / 2, textPaint);
        coverCanvas.drawText("刮出四字中大奖", (width - text2Width) / 2, (height + textHeight) / 2, textPaint);

        Bitmap luckyBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.good_luck);
        luckyDrawable = new BitmapDrawable(getResources(), luckyBmp);
        // REPEAT tiles copies of the image across the whole bounds on top of the gray and the
        // text, instead of stretching a single copy.
        luckyDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        luckyDrawable.setBounds(new Rect(bounds));
        luckyDrawable.draw(coverCanvas);

        // 遮罩层准备完毕
        coverReady = true;
    }

    public interface ScratchCallback {
    }
}
