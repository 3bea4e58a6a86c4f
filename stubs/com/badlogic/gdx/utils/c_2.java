package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Comparator;

/** Engine stand-in: the engine's list; size in b. */
public class c_2<T> {
    private final ArrayList<T> items = new ArrayList<>();
    public int b;

    public void add(T value) {
        items.add(value);
        b = items.size();
    }

    public T b(int index) {
        return items.get(index);
    }

    /** Sorts the list. */
    public void a(Comparator<? super T> comparator) {
        items.sort(comparator);
    }

    public void clear() {
        items.clear();
        b = 0;
    }
}
