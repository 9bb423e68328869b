// Stand-in for the platform's CommonUtils.
package ru.alrevia.platform.base.support;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** Not null and not blank. */
    public static boolean isValid(String value) {
        return value != null && !value.isBlank();
    }
}
