// Stand-in for the platform's BundleAwareMBeanImpl.
package ru.alrevia.esb.platform.base.management.core.utils;

import javax.management.NotCompliantMBeanException;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import ru.alrevia.esb.platform.base.management.core.api.AnnotatedMBean;

public class BundleAwareMBeanImpl<M extends ManagedObject, T> extends AnnotatedMBean<T> implements BundleAwareMBean {
    protected final M managedObject;

    protected BundleContext bundleContext;

    protected BundleAwareMBeanImpl(Class<T> mbeanInterface, M managedObject) throws NotCompliantMBeanException {
        super(mbeanInterface);
        this.managedObject = managedObject;
    }

    @Override
    public String getBundleState() {
        Bundle bundle = bundleContext.getBundle(managedObject.getBundleId());
        switch (bundle == null ? Bundle.UNINSTALLED : bundle.getState()) {
            case Bundle.INSTALLED: return "INSTALLED";
            case Bundle.RESOLVED: return "RESOLVED";
            case Bundle.STARTING: return "STARTING";
            case Bundle.STOPPING: return "STOPPING";
            case Bundle.ACTIVE: return "ACTIVE";
            default: return "UNINSTALLED";
        }
    }
}
