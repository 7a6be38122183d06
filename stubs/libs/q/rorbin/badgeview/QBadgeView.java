/* Small replacement for the BadgeView library (q.rorbin, not served by any registry), written for this
 * app: only the members this app calls. The badge (a red circle with the number) is drawn in the
 * target view's overlay, in the corner given by the gravity. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Draws the badge as a drawable in the target view's overlay, not as a view of its own; unlike the
 * library, whose bindTarget wraps the target in a container inside its parent, the target keeps
 * its place and this view is never shown.
 */
public class QBadgeView extends View implements Badge {

    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private View target;
    private final BadgeDrawable drawable = new BadgeDrawable();

    public QBadgeView(Context context) {
        super(context);
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        if (target != null) {
            target.invalidate();
        }
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public Badge bindTarget(final View targetView) {
        if (target != null) {
            target.getOverlay().remove(drawable);
        }
        target = targetView;
        targetView.getOverlay().add(drawable);
        drawable.setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
        targetView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                drawable.setBounds(0, 0, r - l, b - t);
            }
        });
        return this;
    }

    private String text() {
        if (number < 0) {
            return "";
        }
        return number > 99 ? "99+" : String.valueOf(number);
    }

    private class BadgeDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            if (number == 0) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            String text = text();
            paint.setTextSize(10 * density);
            float height = text.isEmpty() ? 8 * density : 16 * density;
            float width = Math.max(height, paint.measureText(text) + 8 * density);
            Rect bounds = getBounds();
            int horizontal = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            float left = horizontal == Gravity.LEFT ? bounds.left
                    : horizontal == Gravity.CENTER_HORIZONTAL ? bounds.centerX() - width / 2 : bounds.right - width;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float top = vertical == Gravity.BOTTOM ? bounds.bottom - height
                    : vertical == Gravity.CENTER_VERTICAL ? bounds.centerY() - height / 2 : bounds.top;
            paint.setColor(Color.RED);
            canvas.drawRoundRect(left, top, left + width, top + height, height / 2, height / 2, paint);
            if (!text.isEmpty()) {
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, left + width / 2, top + height / 2 - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }

        /**
         * Alpha and color filters are ignored here, unlike the Drawable contract, where they
         * change how the drawable is drawn.
         */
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
}
