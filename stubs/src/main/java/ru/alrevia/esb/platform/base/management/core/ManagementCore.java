// Stand-in for the platform's ManagementCore: the root qualifier of the runtime MBeans.
package ru.alrevia.esb.platform.base.management.core;

public interface ManagementCore {
    Qualifier Q_RUNTIME = new Qualifier("ru.alrevia.esb:localNode=0.0.0.0,group=runtime");
}
