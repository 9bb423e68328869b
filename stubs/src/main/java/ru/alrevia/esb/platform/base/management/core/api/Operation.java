// Stand-in for the platform's @Operation: the description of an MBean operation.
package ru.alrevia.esb.platform.base.management.core.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Operation {
    String desc();
}
