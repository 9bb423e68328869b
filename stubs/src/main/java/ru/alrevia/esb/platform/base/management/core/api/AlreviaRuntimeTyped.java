// Stand-in for the platform's @AlreviaRuntimeTyped: the runtime type name of an MBean class.
package ru.alrevia.esb.platform.base.management.core.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AlreviaRuntimeTyped {
    String name();
}
