package com.ralleria.paramountchannel_android.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base mapper for transforming objects
 */
public abstract class BaseMapper<T, R> {

    /**
     * Method for transforming objects to their desire form
     *
     * @param object
     * @return
     */
    public abstract R map(T object);

    /**
     * A null list gives an empty list. The cast is unchecked, so an element of the wrong type
     * fails inside map(T).
     */
    public List<R> map(List<? extends Serializable> initialList) {
        List<R> transformedList = new ArrayList<>();

        if (initialList != null) {
            for (int i = 0; i < initialList.size(); i++) {
                transformedList.add(map((T)initialList.get(i)));
            }
        }

        return transformedList;
    }
}
