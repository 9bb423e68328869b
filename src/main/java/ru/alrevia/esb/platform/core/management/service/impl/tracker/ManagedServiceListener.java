/*
 * Adapts the generic managed-objects listener to lists of services. It walks each bundle's list,
 * keys each entry by its name, builds a ServiceMBeanImpl for it and derives the JMX object name
 * from ServiceMBean.Helper's qualifier. The bundle context given to the constructor goes both to
 * the base class and to every bean this listener creates.
 */
package ru.alrevia.esb.platform.core.management.service.impl.tracker;

import java.util.Iterator;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.alrevia.esb.platform.base.management.core.utils.ManagedObjectsListener;
import ru.alrevia.esb.platform.core.management.service.ServiceMBean;
import ru.alrevia.esb.platform.core.management.service.impl.ServiceMBeanImpl;

public class ManagedServiceListener extends ManagedObjectsListener<List<ManagedService>, ManagedService, ServiceMBean, ServiceMBeanImpl> {
    private final static Logger log = LoggerFactory.getLogger(ManagedServiceListener.class);

    public ManagedServiceListener(BundleContext bundleContext) {
        super(bundleContext, ServiceMBean.class);
    }

    @Override
    protected Iterator<ManagedService> getIterator(List<ManagedService> managedObject) {
        return managedObject.iterator();
    }

    @Override
    protected String getKeyValue(ManagedService object) {
        // The same name drives both this key and the object name produced below.
        return object.getName();
    }

    @Override
    protected ServiceMBeanImpl createService(ManagedService managedObject) {
        try {
            return new ServiceMBeanImpl(bundleContext, managedObject);
        } catch (Exception e) {
            // A failure to build the bean is logged and reported as null instead of being thrown
            // to the tracker.
            log.error("Error creating service", e);
            return null;
        }
    }

    @Override
    protected String getJmxObjectName(ManagedService managedObject) {
        // Yields the runtime qualifier extended with category=services and service=<name>, so each
        // service gets its own object name under the group bean.
        return ServiceMBean.Helper.getQualifier(managedObject.getName()).getValue();
    }

}
