// Stand-in for the platform's @Attribute: marks a getter exported as an MBean attribute.
package ru.alrevia.esb.platform.base.management.core.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Attribute {
}
