// Stand-in for the platform's AnnotatedMBean: a StandardMBean of T that takes the descriptions and
// parameter names of its MBeanInfo from @Operation and @Parameter.
package ru.alrevia.esb.platform.base.management.core.api;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public class AnnotatedMBean<T> extends StandardMBean {

    protected AnnotatedMBean(Class<T> mbeanInterface) throws NotCompliantMBeanException {
        super(mbeanInterface);
    }

    @Override
    protected String getDescription(MBeanOperationInfo info) {
        return method(info).getAnnotation(Operation.class).desc();
    }

    @Override
    protected String getParameterName(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {
        return parameter(op, sequence).name();
    }

    @Override
    protected String getDescription(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {
        return parameter(op, sequence).desc();
    }

    private Parameter parameter(MBeanOperationInfo op, int sequence) {
        return method(op).getParameters()[sequence].getAnnotation(Parameter.class);
    }

    private Method method(MBeanOperationInfo info) {
        String[] signature = Arrays.stream(info.getSignature()).map(MBeanParameterInfo::getType).toArray(String[]::new);
        for (Method method : getMBeanInterface().getMethods()) {
            String[] types = Arrays.stream(method.getParameterTypes()).map(Class::getName).toArray(String[]::new);
            if (method.getName().equals(info.getName()) && Arrays.equals(types, signature)) {
                return method;
            }
        }
        throw new IllegalStateException("No method for operation " + info.getName());
    }
}
