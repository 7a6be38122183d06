/* Small replacement for the RichText library (not served by any registry), written for this app:
 * only the members this app calls. The HTML is turned into text by android.text.Html; pictures are
 * fetched by Universal-Image-Loader (when the app has set it up) and scaled to the TextView's width;
 * taps and long presses on pictures and links go to the listeners. */
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnImageLongClickListener;
import com.zzhoujay.richtext.callback.OnURLClickListener;
import com.zzhoujay.richtext.callback.OnUrlLongClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class RichText {

    public interface LoadTextFinishingListener {
        void finishListener();
    }

    private final String source;
    private OnImageClickListener imageClick;
    private OnImageLongClickListener imageLongClick;
    private OnURLClickListener urlClick;
    private OnUrlLongClickListener urlLongClick;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public RichText imageClick(OnImageClickListener listener) {
        imageClick = listener;
        return this;
    }

    public RichText imageLongClick(OnImageLongClickListener listener) {
        imageLongClick = listener;
        return this;
    }

    public RichText urlClick(OnURLClickListener listener) {
        urlClick = listener;
        return this;
    }

    public RichText urlLongClick(OnUrlLongClickListener listener) {
        urlLongClick = listener;
        return this;
    }

    public void into(TextView textView) {
        into(textView, null);
    }

    public void into(final TextView textView, LoadTextFinishingListener finishingListener) {
        final List<String> imageUrls = new ArrayList<>();
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                imageUrls.add(src);
                UrlDrawable drawable = new UrlDrawable();
                load(src, drawable, textView);
                return drawable;
            }
        };
        Spanned html = Html.fromHtml(source == null ? "" : source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        SpannableStringBuilder text = new SpannableStringBuilder(html);

        // Pictures, in the order they stand in the text (the order the getter was asked for them).
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        sortByStart(text, images);
        for (int i = 0; i < images.length; i++) {
            text.setSpan(new ImageClick(imageUrls, i), text.getSpanStart(images[i]), text.getSpanEnd(images[i]),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            text.removeSpan(link);
            text.setSpan(new LinkClick(link.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(new ClickMovement());
        textView.setText(text);
        if (finishingListener != null) {
            finishingListener.finishListener();
        }
    }

    private static void sortByStart(final Spanned text, ImageSpan[] spans) {
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
    }

    private static void load(String url, final UrlDrawable drawable, final TextView textView) {
        // If Universal-Image-Loader has not been set up, or the tag has no src, no picture is
        // fetched and the drawable stays empty at 0 x 0. The RichText library instead fetches
        // pictures with its own loader.
        if (url == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int room = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (room > 0 && width > room) {
                    height = height * room / width;
                    width = room;
                }
                drawable.inner = new BitmapDrawable(textView.getResources(), bitmap);
                drawable.inner.setBounds(0, 0, width, height);
                drawable.setBounds(0, 0, width, height);
                // Lay the text out again so the line takes the picture's height.
                textView.setText(textView.getText());
            }
        });
    }

    /** Holds the picture once it is loaded; empty (0 x 0) until then. */
    private static class UrlDrawable extends Drawable {
        Drawable inner;

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    private abstract static class Click extends ClickableSpan {
        /** Returns true when the long press was consumed. */
        abstract boolean onLongClick(View widget);
    }

    private class ImageClick extends Click {
        private final List<String> urls;
        private final int position;

        ImageClick(List<String> urls, int position) {
            this.urls = urls;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            if (imageClick != null) {
                imageClick.imageClicked(urls, position);
            }
        }

        @Override
        boolean onLongClick(View widget) {
            return imageLongClick != null && imageLongClick.imageLongClicked(urls, position);
        }
    }

    private class LinkClick extends Click {
        private final String url;

        LinkClick(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (urlClick == null || !urlClick.urlClicked(url)) {
                new URLSpan(url).onClick(widget);
            }
        }

        @Override
        boolean onLongClick(View widget) {
            return urlLongClick != null && urlLongClick.urlLongClick(url);
        }
    }

    /** A touch on a picture or link: short is a click, held past the long-press time is a long click
     * (an unconsumed long click counts as a click). */
    private static class ClickMovement extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                Layout layout = widget.getLayout();
                if (layout != null) {
                    int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                    int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                    int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                    Click[] spans = buffer.getSpans(offset, offset, Click.class);
                    if (spans.length > 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            boolean longPress = event.getEventTime() - event.getDownTime()
                                    >= ViewConfiguration.getLongPressTimeout();
                            if (!longPress || !spans[0].onLongClick(widget)) {
                                spans[0].onClick(widget);
                            }
                        }
                        return true;
                    }
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
