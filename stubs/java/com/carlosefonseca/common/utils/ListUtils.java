/* Replacement of the personal utility library's ListUtils, which can't be had. */
package com.carlosefonseca.common.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    public interface Id<I> {
        I getId();
    }

    public static <T> ArrayList<T> list(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    /** Appends the array's values to the list, in key order. */
    public static <T> void sparseArrayToList(List<T> list, SparseArray<T> array) {
        for (int i = 0; i < array.size(); i++) list.add(array.valueAt(i));
    }

    /** Moves the item, when present, to the first position. */
    public static <T> void moveToTop(List<T> list, T item) {
        if (list.remove(item)) list.add(0, item);
    }
}
