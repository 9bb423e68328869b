// Stand-in for the platform's @MBeanAnnotated: how an MBean interface is exported.
package ru.alrevia.esb.platform.base.management.core.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MBeanAnnotated {
    MBeanExportPolicy policy();
}
