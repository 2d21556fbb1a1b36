/*
 * ImageView that loads its picture from a url through TaskRunner, optionally rounded.
 * setImageWithUrl records the url and builds a request without gzip or auth whose payload is this
 * view. When the returned slot is already loaded, the picture is set at once; otherwise the image
 * is cleared and onImageBitmapLoaded sets it later, but only if its key still equals url.
 * setImageResource clears url, so a late bitmap can no longer match.
 */
package telbemex.telbemex.mobi.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import telbemex.telbemex.mobi.command.ImageListener;
import telbemex.telbemex.mobi.command.ObjectHttpRequest;
import telbemex.telbemex.mobi.model.ImageSlot;
import telbemex.telbemex.mobi.model.ImageType;
import telbemex.telbemex.mobi.task.TaskRunner;
import telbemex.telbemex.mobi.utils.BitmapUtils;

public class SimpleImageView extends ImageView implements ImageListener {

    /**
     * Read each time a bitmap is displayed, so set it before setImageWithUrl for the cached case
     * to be rounded.
     */
    private boolean circleImage;
    /**
     * The url this view expects to show; it is null after setImageResource and is compared against
     * each callback's key.
     */
    private String url;

    public SimpleImageView(Context context) {
        super(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The color callback is ignored; only bitmaps are used.
     */
    @Override
    public void onImageLoaded(ImageType imageType, Object payload, int color) {
    }

    @Override
    public void onImageBitmapLoaded(ImageType imageType, Object payload, Bitmap bitmap, String key) {
        // Only SMALL_IMAGE results are handled; any other type is ignored.
        switch (imageType) {
            case SMALL_IMAGE: {
                // The payload is this view itself, as set in setImageWithUrl. A late bitmap whose
                // key is no longer the view's url, as in a reused list row, is dropped.
                ImageView imageView = (ImageView) payload;
                if (imageView != null && bitmap != null && key.equals(url)) {
                    // Rounding uses circleImage as it is at callback time, not at request time.
                    imageView.setImageBitmap(circleImage ? BitmapUtils.toRoundBitmap(bitmap, 2.0F) : bitmap);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setImageResource(int resId) {
        // A resource, such as a list row's default icon, replaces the url, so its late bitmap is dropped.
        url = null;
        super.setImageResource(resId);
    }

    public void setCircleImage(boolean circleImage) {
        this.circleImage = circleImage;
    }

    public void setImageWithUrl(String url) {
        // Stored even when empty, which makes any pending bitmap for the old url fail the key
        // check; with an empty url no request is made and the current image stays.
        this.url = url;
        if (!TextUtils.isEmpty(url)) {
            ObjectHttpRequest httpRequest = new ObjectHttpRequest();
            httpRequest.setGzip(false);
            httpRequest.setNeedAuth(false);
            httpRequest.setPayload(this);
            httpRequest.setUrl(url);

            // Registers this view as the listener and returns the slot for the url.
            ImageSlot imageSlot = TaskRunner.loadImage(httpRequest, this);
            // Already-loaded case: the bitmap is shown right away and no callback needs to match.
            if (imageSlot.isLoaded() && imageSlot.getBitmap() != null) {
                Bitmap bitmap = imageSlot.getBitmap();
                bitmap = circleImage ? BitmapUtils.toRoundBitmap(imageSlot.getBitmap(), 2.0F) : bitmap;
                setImageBitmap(bitmap);
            } else {
                // Clears the previous picture until the callback delivers the new one.
                setImageBitmap(null);
            }
        }
    }
}
