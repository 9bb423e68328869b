// Stand-in for the platform's RuntimeTypedMBean.
package ru.alrevia.esb.platform.base.management.core.api;

public interface RuntimeTypedMBean {

    /** The name of the implementing class's @AlreviaRuntimeTyped. */
    @Attribute
    default String getRuntimeType() {
        return getClass().getAnnotation(AlreviaRuntimeTyped.class).name();
    }
}
