/*
 * Adapts one runtime service object to the ServiceMBean interface by passing the interface class
 * and the object to the shared object-bean base class. Its JMX sub-qualifier pair is
 * service=<object id>, matching the key used by ServiceMBean.Helper.
 */
package ru.alrevia.platform.core.management.service.impl;

import javax.management.NotCompliantMBeanException;

import ru.alrevia.esb.platform.base.management.core.api.AlreviaRuntimeTyped;
import ru.alrevia.platform.core.management.object.ObjectMBean;
import ru.alrevia.platform.core.management.object.factory.AbstractObjectMBean;
import ru.alrevia.platform.core.management.service.ServiceMBean;
import ru.alrevia.platform.objects.runtime.AlreviaRuntimeObject;

/**
 * Service MBean implementation
 *
 */
@AlreviaRuntimeTyped(name = ServiceMBean.CAPABILITY_NAMESPACE)
@ObjectMBean(subQualifierName = ServiceMBean.SERVICE_KEY)
public class ServiceMBeanImpl extends AbstractObjectMBean<ServiceMBean> implements ServiceMBean {

    /**
     * A NotCompliantMBeanException thrown here propagates to ServiceMBeanFactory.createMBean,
     * which logs it and returns null.
     */
    public ServiceMBeanImpl(AlreviaRuntimeObject alreviaRuntimeObject) throws NotCompliantMBeanException {
        super(ServiceMBean.class, alreviaRuntimeObject);
    }

    @Override
    public String getJMXSubQualifierName() {
        return SERVICE_KEY;
    }

    @Override
    public String getJMXSubQualifierValue() {
        // Using the object id keeps the qualifier value equal to getName, for example
        // service=orders for id orders.
        return getObjectId();
    }

}
