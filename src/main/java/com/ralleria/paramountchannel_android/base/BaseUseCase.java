package com.ralleria.paramountchannel_android.base;

/**
 * A module's data arrives through a callback. The int overload passes a module-specific condition.
 */
public interface BaseUseCase {

    /**
     * Method to get all the data of a module
     *
     * @param callback
     */
    void getData(BaseCallback callback);

    /**
     * Method to get all the data of a module with a condition
     *
     * @param callback
     * @param condition
     */
    void getData(BaseCallback callback, int condition);
}
