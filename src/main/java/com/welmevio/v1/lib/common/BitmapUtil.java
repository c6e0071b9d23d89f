/*
 * Bitmap helpers for loading, scaling, blurring and composing images. Most methods are static and
 * work only on their arguments, but scaleToWidth and scaleToSize recycle the source whenever they
 * return a new bitmap, so callers must switch to the returned one. An instance reads the screen
 * size, a card height, a padding and the app density once in its constructor. createUserCard and
 * createQrCard use these values: they fetch the avatar with downloadBitmap, round it with
 * makeCircleAvatar and draw text beside it on a screen-wide card. downloadBitmap does blocking
 * network I/O on the caller's thread.
 */
package com.welmevio.v1.lib.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;
import android.view.WindowManager;

import com.image.util.BitmapScaler;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {
    /**
     * Pixel size of the default display, read once at construction, so a later rotation does not
     * update it; screenWidth is the output width of stackVertically and of both card builders.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Card height and padding in pixels; makeCircleAvatar sizes the avatar from cardHeight, and
     * the card builders position everything from these two values.
     */
    private int cardHeight;
    private int padding;
    private Context context;
    private float density;

    /**
     * Limits in pixels for scaleToFit (the long side goes to MAX unless that leaves the short side
     * under MIN), and the JPEG quality that saveToFile uses.
     */
    public static final int MAX_IMAGE_SIZE = 700;
    public static final int MIN_IMAGE_SIZE = 140;
    public static final int JPEG_QUALITY = 80;

    public BitmapUtil(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        cardHeight = DensityUtils.dp2px(context, 70);
        padding = DensityUtils.dp2px(context, 15);
        density = UJApplication.getInstance().getDensity();
    }

    /**
     * Returns the clockwise rotation in degrees recorded in the file's EXIF orientation tag. A
     * missing tag, any other orientation value (flips, transposes) and an unreadable file all give
     * 0; the IOException is only printed.
     */
    public static int getExifRotation(String path) {
        int result = 0;
        try {
            ExifInterface intf = new ExifInterface(path);
            int orientation = intf.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes the bitmap as JPEG to one fixed file in the app's files directory, so each call
     * overwrites the previous upload image. Returns that file, or null for a null bitmap or when
     * any exception occurs while writing.
     */
    public static File saveToFile(Bitmap bitmap) {
        File file = null;
        if (bitmap != null) {
            try {
                File target = new File(UJApplication.getInstance().getFilesDir(), "demoapp_upload.jpg");
                FileOutputStream fos = new FileOutputStream(target);
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
                fos.flush();
                fos.close();
                file = target;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Scales so the longer side becomes MAX_IMAGE_SIZE, unless that would leave the shorter side
     * under MIN_IMAGE_SIZE, in which case the shorter side becomes exactly MIN_IMAGE_SIZE.
     * Example: 2000x1000 gives 0.35 and 700x350; 1400x100 first gives 0.5, but the height 100 is
     * under 140, so the scale becomes 1.4 and the result is 1960x140. Small images are enlarged as
     * well (350x200 becomes 700x400). The source is not recycled.
     */
    public static Bitmap scaleToFit(Bitmap bitmap) {
        Bitmap result;
        if (bitmap == null) {
            result = null;
        } else {
            float scale = (float) MAX_IMAGE_SIZE / (bitmap.getWidth() > bitmap.getHeight() ? (float) bitmap.getWidth() : (float) bitmap.getHeight());
            // Only strictly landscape images test the height; square and portrait images test the
            // width.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                if (((float) bitmap.getHeight()) < (float) MIN_IMAGE_SIZE) {
                    scale = (float) MIN_IMAGE_SIZE / (float) bitmap.getHeight();
                }
            } else {
                if (((float) bitmap.getWidth()) < (float) MIN_IMAGE_SIZE) {
                    scale = (float) MIN_IMAGE_SIZE / (float) bitmap.getWidth();
                }
            }
            result = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                    (int) (bitmap.getHeight() * scale), true);
        }
        return result;
    }

    /**
     * Scales uniformly so the width becomes the requested value and the height follows the aspect
     * ratio; for example 400x300 with width 200 gives 200x150. Returns null for a null bitmap or a
     * width of 0 or less, and in that case nothing is recycled.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        Bitmap resizedBitmap;
        if (bitmap == null || width <= 0) {
            resizedBitmap = null;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scale = width / (float) w;
            matrix.postScale(scale, scale);
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            // When createBitmap hands back the source object itself, the equality check keeps it
            // alive; otherwise the caller's source is recycled and must not be drawn again.
            if (!bitmap.equals(resizedBitmap) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return resizedBitmap;
    }

    /**
     * Stretches to exactly width x height with independent x and y factors, so the aspect ratio is
     * not kept; for example 200x100 to 50x50 uses 0.25 and 0.5. The source is recycled when a
     * different bitmap is returned.
     */
    public static Bitmap scaleToSize(Bitmap bitmap, int width, int height) {
        Bitmap resizedBitmap;
        if (bitmap == null) {
            resizedBitmap = null;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidth = width / (float) w;
            float scaleHeight = height / (float) h;
            matrix.postScale(scaleWidth, scaleHeight);
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            // createBitmap may hand back the source itself when no scaling is needed
            if (bitmap != null & !bitmap.isRecycled() && !bitmap.equals(resizedBitmap)) {
                bitmap.recycle();
            }
        }
        return resizedBitmap;
    }

    /**
     * Returns the decoded image, or null for a non-200 status, an undecodable body, an
     * OutOfMemoryError while decoding, or any exception such as a malformed URL or an I/O failure.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bmp;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            if (conn.getResponseCode() != 200) {
                bmp = null;
            } else {
                conn.connect();
                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                bmp = null;
                try {
                    bmp = BitmapFactory.decodeStream(bis);
                } catch (OutOfMemoryError e) {
                }
                try {
                    bis.close();
                    is.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            bmp = null;
        }
        return bmp;
    }

    /**
     * Renders the view at exactly width x height into a bitmap: it measures and lays the view out
     * at that size, builds its drawing cache, then draws the background (or white when there is
     * none) and the view itself onto the result. Returns null for a null view or when no cache can
     * be built. The new layout stays on the view afterwards.
     */
    public static Bitmap captureView(View target, int width, int height) {
        Bitmap out = null;

        if (target != null) {
            target.clearFocus();
            target.setPressed(false);
            // Caching is enabled, the cache background is made transparent and alpha is set to 1
            // so the capture is opaque; the original values are saved so both branches can restore
            // them.
            final boolean willNotCache = target.willNotCacheDrawing();
            target.setWillNotCacheDrawing(false);
            final int color = target.getDrawingCacheBackgroundColor();
            target.setDrawingCacheBackgroundColor(0);
            final float alpha = target.getAlpha();
            target.setAlpha(1f);
            // A cache built earlier with a non-zero background color is dropped so the rebuild
            // uses the transparent background set above.
            if (color != 0) {
                target.destroyDrawingCache();
            }

            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

            target.measure(widthSpec, heightSpec);
            target.layout(0, 0, width, height);
            target.buildDrawingCache();
            Bitmap cacheBitmap = target.getDrawingCache();
            if (cacheBitmap == null) {
                // The new RuntimeException is passed only so the log carries a stack trace of the
                // caller.
                Logger.error("view.ProcessImageToBlur", "failed getViewBitmap(" + target + ")", new RuntimeException());
                target.setAlpha(alpha);
                target.setWillNotCacheDrawing(willNotCache);
                target.setDrawingCacheBackgroundColor(color);
            } else {
                out = Bitmap.createBitmap(cacheBitmap);
                target.setAlpha(alpha);
                target.destroyDrawingCache();
                target.setWillNotCacheDrawing(willNotCache);
                target.setDrawingCacheBackgroundColor(color);
                // Background first and then the view, both drawn over the captured pixels.
                Canvas canvas = new Canvas(out);
                Drawable drawable = target.getBackground();
                if (drawable != null) {
                    drawable.draw(canvas);
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                target.draw(canvas);
            }
        }

        return out;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with target drawn at the origin and text
     * drawn over it, with its baseline at bottom and its start at left; target itself is not
     * modified.
     */
    public static Bitmap drawTextOnBitmap(Bitmap target, String text, float left, float bottom, Paint paint){
        Bitmap bmp_out = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp_out);
        canvas.drawBitmap(target, 0, 0, null);
        canvas.drawText(text, left, bottom, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bmp_out;
    }


    /**
     * Null in gives null out; otherwise the result comes from BitmapScaler.scale.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        return BitmapScaler.scale(origin, newWidth);
    }

    /**
     * A blurred copy for a header background: a box blur of the given radius, then darkened by a
     * black layer of alpha dim (0 leaves it as it is).
     */
    public static Bitmap transform(Bitmap source, int radius, int dim) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two one-dimensional passes, horizontal then vertical, give the same result as a square
        // box of side 2*radius+1; with radius 2 each pass averages 5 pixels, so each output pixel
        // averages up to 25.
        pixels = boxBlur(boxBlur(pixels, width, height, radius, true), width, height, radius, false);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        // drawColor blends with source-over, so black at alpha dim is laid over every pixel; dim
        // 128 roughly halves the brightness.
        new Canvas(result).drawColor(Color.argb(dim, 0, 0, 0));
        return result;
    }

    /**
     * For each pixel, averages each ARGB channel over the 2*radius+1 neighbours along one axis,
     * skipping positions outside the image. Edge pixels therefore average fewer samples: with
     * radius 1 at x=0 only x=0 and x=1 count, so n=2. Radius 0 copies the input, and integer
     * division rounds averages down. The cost is width*height*(2*radius+1).
     */
    private static int[] boxBlur(int[] in, int width, int height, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = -radius; k <= radius; k++) {
                    int px = horizontal ? x + k : x;
                    int py = horizontal ? y : y + k;
                    if (px >= 0 && px < width && py >= 0 && py < height) {
                        int c = in[py * width + px];
                        // An unsigned shift for alpha, because a pixel with alpha of 128 or more
                        // is a negative int and a signed shift would carry the sign bits in.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Each average is at most 255, so every channel fits back into its own byte.
                out[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    /**
     * Stacks the non-null bitmaps top to bottom on a canvas as wide as the screen; a null bitmap
     * adds no height, and wider bitmaps are cut off on the right. If all three are null the total
     * height is 0 and Bitmap.createBitmap throws IllegalArgumentException.
     */
    public Bitmap stackVertically(Bitmap firstBitmap, Bitmap secondBitmap, Bitmap thirdBitmap) {
        int totalWidth = screenWidth;
        int firstHeight = firstBitmap == null ? 0 : firstBitmap.getHeight();
        int secondHeight = secondBitmap == null ? 0 : secondBitmap.getHeight();
        int thirdHeight = thirdBitmap == null ? 0 : thirdBitmap.getHeight();
        int totalHeight = firstHeight + secondHeight + thirdHeight;
        Bitmap canvasBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        if (firstBitmap != null) {
            canvas.drawBitmap(firstBitmap, 0, 0, null);
        }
        if (secondBitmap != null) {
            canvas.drawBitmap(secondBitmap, 0, firstHeight, null);
        }
        if (thirdBitmap != null) {
            canvas.drawBitmap(thirdBitmap, 0, firstHeight + secondHeight, null);
        }
        drawBorder(canvas, 0, 0, totalWidth, totalHeight);
        return canvasBitmap;
    }

    /**
     * The 5-pixel stroke is centred on the rectangle's edges, so when the rectangle is the whole
     * bitmap about half of the stroke falls outside and is clipped.
     */
    private void drawBorder(Canvas canvas, int left, int top, int right, int bottom) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        Rect border = new Rect(left, top, right, bottom);
        canvas.drawRect(border, paint);
    }

    /**
     * Builds a white card as wide as the screen and cardHeight tall: the circular avatar is
     * centred vertically at the left padding, the name goes to its right and the subtitle sits
     * below the name. Example with cardHeight 140 and padding 30: the avatar side is 120, headTop
     * is 10, text starts at x 180, the name baseline is at 60 and the subtitle baseline at 100.
     * The avatar is downloaded on the calling thread.
     */
    public Bitmap createUserCard(String headUrl, String name, String subtitle) {
        Bitmap bmHead = makeCircleAvatar(downloadBitmap(headUrl), context);
        if (bmHead == null) {
            Logger.error("tester", "head bitmap is null");
            return null;
        }

        Paint paint = new Paint();
        Bitmap resultBitmap = Bitmap.createBitmap(screenWidth, cardHeight, Bitmap.Config.ARGB_8888);
        int headTop = ((cardHeight - bmHead.getHeight()) >> 1);
        int headLeft = padding;
        int infoHeightPos = (cardHeight >> 1) + padding;
        int infoWidthPos = (2 * padding) + bmHead.getWidth();
        Canvas canvas = new Canvas(resultBitmap);
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawRect(0, 0, screenWidth, cardHeight, paint);
        canvas.drawBitmap(bmHead, headLeft, headTop, null);
        paint.setColor(context.getResources().getColor(android.R.color.holo_blue_light));
        paint.setTextSize(20 * density);
        canvas.drawText(name, infoWidthPos, 2 * padding, paint);
        paint.setTextSize(15 * density);
        paint.setColor(Color.parseColor("#949494"));
        canvas.drawText(subtitle, infoWidthPos, infoHeightPos, paint);
        return resultBitmap;
    }

    /**
     * Like createUserCard, but with square copies of the launcher icon and the code2d drawable,
     * each cardHeight/2 wide, aligned to the top of the avatar at the right edge, plus a fixed
     * footer string. Example with cardHeight 140 and padding 30: headTop is 10, so the name
     * baseline is at 2*10+30 = 50, the images are 70 wide, and the footer baseline is at 10+70+30
     * = 110.
     */
    public Bitmap createQrCard(String headUrl, String name, String subtitle) {
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffffff"));
        Bitmap bmHead = downloadBitmap(headUrl);
        bmHead = makeCircleAvatar(bmHead, context);
        int headTop = ((cardHeight - bmHead.getHeight()) >> 1);
        int headLeft = padding;
        int infoTopPos = (2 * headTop) + padding;
        int infoLeftPos = (2 * padding) + bmHead.getWidth();
        Bitmap resultBitmap = Bitmap.createBitmap(screenWidth,
                cardHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawRect(0, 0, screenWidth, cardHeight, paint);
        canvas.drawBitmap(bmHead, headLeft, headTop, null);

        int width = cardHeight / 2;
        Bitmap bmLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // scaleToSize recycles the decoded resources once they are scaled; only the scaled copies
        // are drawn.
        bmLogo = scaleToSize(bmLogo, width, width);
        Bitmap bmDimensionalCode = BitmapFactory.decodeResource(context.getResources(), R.drawable.code2d);
        bmDimensionalCode = scaleToSize(bmDimensionalCode, width, width);

        // Right-aligned from the screen edge: the logo ends one padding from the edge, and the
        // code image ends one padding left of the logo.
        int logoLeft = screenWidth - padding - bmLogo.getWidth();
        int dimensionalCodeLeft = logoLeft - padding - bmDimensionalCode.getWidth();

        canvas.drawBitmap(bmLogo, logoLeft, headTop, null);
        canvas.drawBitmap(bmDimensionalCode, dimensionalCodeLeft, headTop, null);

        paint.setTextSize(20 * density);
        paint.setColor(context.getResources().getColor(android.R.color.holo_blue_light));
        canvas.drawText(name, infoLeftPos, infoTopPos, paint);
        paint.setTextSize(10 * density);
        paint.setColor(Color.parseColor("#949494"));
        canvas.drawText(subtitle, infoLeftPos, infoTopPos + (20 * density), paint);
        String text = "于无声处听惊雷-Sample";
        int textHeight = headTop + width + padding;
        // The footer starts 100*density pixels, plus the padding, from the right edge.
        int textWidth = (int) (screenWidth - padding - 10 * (10 * density));
        canvas.drawText(text, textWidth, textHeight, paint);
        return resultBitmap;
    }

    /**
     * Returns a circular avatar with side cardHeight-20. A null input is replaced by the
     * placeholder drawable, which is why context is needed. The input is stretched to a square,
     * and scaleToSize may recycle it.
     */
    public Bitmap makeCircleAvatar(Bitmap bm, Context context) {
        if (bm == null) {
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder_avarta);
        }
        int circleWidth = cardHeight - 20;
        bm = scaleToSize(bm, circleWidth, circleWidth);
        Bitmap output = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so the area outside the circle stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(circleWidth / 2, circleWidth / 2, circleWidth / 2, paint);
        // SRC_IN keeps the bitmap's pixels only where the opaque circle was drawn, cutting the
        // square image down to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bm, rect, rect, paint);
        return output;
    }
}
