// Stand-in for the platform's MBeanExportPolicy.
package ru.alrevia.esb.platform.base.management.core.api;

public enum MBeanExportPolicy {
    /** Every member of the interface is exported; the annotations add descriptions and names. */
    ANNOTATION_ENRICH
}
