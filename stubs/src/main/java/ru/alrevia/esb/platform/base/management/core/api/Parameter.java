// Stand-in for the platform's @Parameter: the name and description of an operation's parameter.
package ru.alrevia.esb.platform.base.management.core.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Parameter {
    String name();

    String desc();
}
