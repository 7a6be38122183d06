/* Small replacement for the xUtils 2 library (not served by any registry), written for this app:
 * only the members this app calls. Marks a field to be filled by ViewUtils.inject with the view of this id. */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();
}
