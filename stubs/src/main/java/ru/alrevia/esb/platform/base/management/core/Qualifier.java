// Stand-in for the platform's Qualifier: a JMX object name that nests by appending key=value.
package ru.alrevia.esb.platform.base.management.core;

public class Qualifier {
    private final String value;

    public Qualifier(String value) {
        this.value = value;
    }

    public Qualifier qualifier(String key, String value) {
        return new Qualifier(this.value + "," + key + "=" + value);
    }

    public String getValue() {
        return value;
    }
}
