/*
 * Draws its image as a circle, with an optional border ring and always center-crop scaling. Every
 * way of setting the image turns it into a Bitmap. updateShader then rebuilds a clamped
 * BitmapShader, the border paint, both radii and the shader matrix from the current view size, and
 * onSizeChanged reruns it because these depend on width and height. onDraw paints only through
 * these two paints and never calls the ImageView drawing. setImageWithUrl loads a remote image
 * through TaskRunner; a result that arrives later goes through onImageBitmapLoaded, which drops
 * bitmaps for a url that is no longer current.
 */
package telbemex.telbemex.mobi.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import telbemex.telbemex.mobi.Styleable;
import telbemex.telbemex.mobi.command.ImageListener;
import telbemex.telbemex.mobi.command.ObjectHttpRequest;
import telbemex.telbemex.mobi.model.ImageSlot;
import telbemex.telbemex.mobi.model.ImageType;
import telbemex.telbemex.mobi.task.TaskRunner;

public class CircleImageView extends ImageView implements ImageListener {

    /**
     * The only scale type: getScaleType always returns it, and setScaleType rejects any other.
     */
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

    /**
     * Pixel format for bitmaps that toBitmap draws from drawables that are not bitmaps.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Area the image fills: viewRect inset by borderWidth on every side.
     */
    private final RectF drawableRect = new RectF();
    /**
     * The whole view, set from getWidth and getHeight in updateShader.
     */
    private final RectF viewRect = new RectF();

    /**
     * Scales and centers the bitmap into drawableRect; updateShaderMatrix rebuilds it.
     */
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();

    /**
     * 边框宽度
     */
    private int borderWidth = 0;
    private int borderColor = Color.BLACK;

    /**
     * Source of the shader; when null, updateShader returns without touching the paints.
     */
    private Bitmap bitmap;
    /**
     * Url of the latest setImageWithUrl call; a loaded bitmap is used only if its url matches this
     * one.
     */
    private String imageUrl;
    private BitmapShader bitmapShader;
    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * Radius of the image circle: half the shorter side of drawableRect.
     */
    private float circleRadius;
    /**
     * Radius of the border stroke's center line: half the shorter view side minus half the border
     * width, so the whole stroke lies inside the view.
     */
    private float borderRadius;

    private ColorFilter colorFilter;

    /**
     * Set by init(). The superclass constructor can call the setImage overrides before this
     * class's fields are ready, and those calls only set pendingSetup.
     */
    private boolean initialized;
    /**
     * Marks an updateShader call made before init; init runs it once.
     */
    private boolean pendingSetup;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the border width (pixels, default 0) and the border color (default black) from the
        // layout attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.CircleImageView, defStyle, 0);
        borderWidth = array.getDimensionPixelSize(Styleable.CircleImageView_border_width, 0);
        borderColor = array.getColor(Styleable.CircleImageView_border_color, Color.BLACK);
        array.recycle();
        init();
    }

    /**
     * 图片转换成Bitmap格式
     */
    private Bitmap toBitmap(Drawable drawable) {
        // A null drawable gives null; a BitmapDrawable returns the bitmap it wraps.
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // A color has no size of its own, so a 2x2 bitmap filled with it is enough for the
                // shader to spread the color over the circle.
                bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
            } else {
                // A drawable without an intrinsic size (-1), such as a shape, is drawn into 1x1.
                bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void init() {
        // Goes to the superclass directly, because this class's setScaleType only accepts this
        // value and stores nothing.
        super.setScaleType(defaultScaleType);
        initialized = true;

        // Runs an updateShader request that the superclass constructor made before initialized was
        // set.
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    /**
     * 初始化数据
     */
    private void updateShader() {
        if (!initialized) {
            pendingSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        // CLAMP repeats edge pixels, but the matrix below scales the bitmap to cover drawableRect,
        // so inside the circle only bitmap pixels show.
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // 边框的矩形
        viewRect.set(0, 0, getWidth(), getHeight());
        // Example: a 100x80 view with a 4 px border gives borderRadius min(38, 48) = 38, so the 4
        // px stroke spans radii 36 to 40 around the center (50, 40).
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);
        // 内框的矩形(默认距离边框的高度)
        drawableRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        // Same view: drawableRect runs 4..96 by 4..76, which is 92x72, so circleRadius is 36 and
        // the image meets the inner edge of the stroke.
        circleRadius = Math.min(drawableRect.height() / 2.0f, drawableRect.width() / 2.0f);

        // The matrix uses drawableRect and the bitmap size set above, so it must come after them.
        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Cross-multiplied aspect test: true when the bitmap is relatively wider than
        // drawableRect. Then the height sets the scale, and the negative dx shares the extra width
        // equally between the two sides.
        if (bitmapWidth * drawableRect.height() > drawableRect.width() * bitmapHeight) {
            scale = drawableRect.height() / (float) bitmapHeight;
            dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            // A taller bitmap: the width sets the scale and dy centers it vertically; e.g. a
            // 200x400 bitmap in a 92x72 rect scales by 0.46 to 92x184, and dy = (72 - 184) / 2 =
            // -56.
            scale = drawableRect.width() / (float) bitmapWidth;
            dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offsets become whole pixels by adding 0.5 and truncating, then shift by borderWidth
        // so the image starts at drawableRect's corner.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void onImageLoaded(ImageType type, Object obj, int index) {
    }

    @Override
    public void onImageBitmapLoaded(ImageType imageType, Object obj, Bitmap bitmap, String url) {
        // Only SMALL_IMAGE results are applied; every other type is ignored.
        switch (imageType) {
            case SMALL_IMAGE:
                ImageView imgView = (ImageView) obj;
                // url is the one the bitmap was loaded for; a late bitmap for an older url, as in a
                // reused list row, is dropped.
                if (imgView != null && bitmap != null && url.equals(imageUrl)) {
                    imgView.setImageBitmap(bitmap);
                }
                break;
            default:
                ;
        }
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        // Always center crop, whatever the superclass holds.
        return defaultScaleType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn; both circles are centered using integer division of
        // the width and height.
        if (getDrawable() != null) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bitmapPaint);
            // A zero border width skips the stroke.
            if (borderWidth != 0) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rects and radii depend on the view size, so they are recomputed whenever it changes.
        updateShader();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // true throws; false is accepted and has no effect, so the superclass setting never
        // changes.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * 设置边框颜色
     */
    public void setBorderColor(int borderColor) {
        // The same color returns early; otherwise only the border paint changes, so a redraw is
        // enough and no shader rebuild is needed.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * 设置边框宽度
     */
    public void setBorderWidth(int borderWidth) {
        // A new width moves both radii and the inner rect, so the full updateShader runs, unlike
        // in setBorderColor.
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compared by reference; the filter tints only the image paint, not the border.
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        bitmapPaint.setColorFilter(colorFilter);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap makes updateShader keep the old paints; with no drawable, onDraw draws
        // nothing.
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any drawable is turned into a bitmap by toBitmap; a failure leaves bitmap null.
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        // A resource, such as a list row's default icon, replaces the url, so its late bitmap is dropped.
        imageUrl = null;
        super.setImageResource(resId);
        // Reads the drawable that the superclass resolved from the resource id.
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Unlike setImageResource, this leaves imageUrl as it is.
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    public void setImageWithUrl(String imageUrl) {
        // Stored before the load starts, so a result for this url is accepted; an empty or null
        // url is still stored but loads nothing, and the current image stays.
        this.imageUrl = imageUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            // A plain request without gzip or auth, with this view as its payload.
            ObjectHttpRequest httpRequest = new ObjectHttpRequest();
            httpRequest.setGzip(false);
            httpRequest.setNeedAuth(false);
            httpRequest.setPayload(this);
            httpRequest.setUrl(imageUrl);
            // loadImage returns a slot at once. If the slot already holds a bitmap, it is shown
            // now; otherwise the view is cleared, and a later onImageBitmapLoaded with a matching
            // url can fill it.
            ImageSlot imgSlot = TaskRunner.loadImage(httpRequest, this);
            if (imgSlot.isLoaded() && imgSlot.getBitmap() != null) {
                setImageBitmap(imgSlot.getBitmap());
            } else {
                setImageBitmap(null);
            }
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any type but CENTER_CROP throws; CENTER_CROP itself is accepted, but the superclass is
        // not called, since init already set it.
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
