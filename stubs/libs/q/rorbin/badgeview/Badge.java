/* Small replacement for the BadgeView library (q.rorbin, not served by any registry), written for this
 * app: only the members this app calls. */
package q.rorbin.badgeview;

public interface Badge {

    /** 0 hides the badge, a negative number shows a plain dot, above 99 shows "99+". */
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeGravity(int gravity);

    Badge bindTarget(android.view.View targetView);
}
