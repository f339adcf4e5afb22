package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws through its own matrix: a base matrix fits the image into the view, and the
 * zoom and pan of the user go on top of it. Scale 1 means fitted.
 */
public class ImageViewTouchBase extends ImageView {
    /**
     * Max zoom is this many times the image's own pixel size, and never below the fitted size.
     */
    private static final float MAX_ZOOM_OF_PIXELS = 4f;

    /**
     * The animators post their frames here.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final float[] values = new float[9];

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * A new image starts fitted, at scale 1.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor calls this before the fields of this class are set.
        if (suppMatrix != null) {
            suppMatrix.reset();
            fitBaseMatrix();
            apply();
        }
    }

    /**
     * A new size fits the image again and keeps the zoom.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBaseMatrix();
        center();
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMaxZoom() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return 1f;
        }
        float pixels = Math.max(drawable.getIntrinsicWidth() / (float) getWidth(),
                drawable.getIntrinsicHeight() / (float) getHeight());
        return Math.max(1f, pixels * MAX_ZOOM_OF_PIXELS);
    }

    /**
     * Zooms to the absolute scale about (centerX, centerY), then keeps the image in place.
     */
    void zoomTo(float scale, float centerX, float centerY) {
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        center();
    }

    /**
     * Scrolls by (dx, dy) as far as the image reaches; an image smaller than the view stays centred.
     */
    void scrollBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        center();
    }

    /**
     * Pans by one step without any bound; the translate animator corrects the end through
     * scrollBy.
     */
    void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        apply();
    }

    /**
     * Offset in left and top that centres the image again, 0 where it is centred or covers the view.
     */
    public RectF getCenter() {
        return centerOffset(getImageViewMatrix());
    }

    /**
     * Same as getCenter, for the image drawn through the given matrix.
     */
    final RectF centerOffset(Matrix matrix) {
        RectF offset = new RectF();
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return offset;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        offset.left = axisOffset(rect.left, rect.right, getWidth());
        offset.top = axisOffset(rect.top, rect.bottom, getHeight());
        return offset;
    }

    private static float axisOffset(float start, float end, int size) {
        float length = end - start;
        if (length < size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }

    /**
     * The matrix the image is drawn with: base, then the user's zoom and pan.
     */
    final Matrix getImageViewMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        return matrix;
    }

    private void fitBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width <= 0 || height <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        float scale = Math.min(width / imageWidth, height / imageHeight);
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((width - imageWidth * scale) / 2f, (height - imageHeight * scale) / 2f);
    }

    private void center() {
        RectF offset = getCenter();
        suppMatrix.postTranslate(offset.left, offset.top);
        apply();
    }

    private void apply() {
        setImageMatrix(getImageViewMatrix());
    }
}
