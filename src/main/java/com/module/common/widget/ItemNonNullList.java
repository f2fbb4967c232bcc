/*
 * A List backed by a private ArrayList that silently drops null elements on insertion. add, add at
 * an index, both addAll forms and set each skip null elements. All other methods except clone
 * delegate directly to the backing list. clone copies the backing list through a private
 * constructor.
 */
package com.module.common.widget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemNonNullList<E> implements List<E>, RandomAccess, Cloneable, Serializable {
    @NotNull
    private final ArrayList<E> mList;

    public ItemNonNullList() {
        mList = new ArrayList<>();
    }

    private ItemNonNullList(@NotNull ItemNonNullList<E> that) {
        // ArrayList.clone is shallow, so the copy has its own list but shares the element objects
        // with the original.
        mList = (ArrayList<E>) that.mList.clone();
    }

    @Override
    public int size() {
        return mList.size();
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return mList.contains(o);
    }

    @NotNull
    @Override
    public Iterator<E> iterator() {
        return mList.iterator();
    }

    @NotNull
    @Override
    public Object[] toArray() {
        return mList.toArray();
    }

    @NotNull
    @Override
    public <T> T[] toArray(@NotNull T[] array) {
        return mList.toArray(array);
    }

    @Override
    public boolean add(E element) {
        // A null element is refused by returning false rather than throwing; otherwise
        // ArrayList.add returns true.
        return element != null && mList.add(element);
    }

    @Override
    public boolean remove(Object o) {
        return mList.remove(o);
    }

    @Override
    public boolean containsAll(@NotNull Collection<?> collection) {
        return mList.containsAll(collection);
    }

    @Override
    public boolean addAll(@NotNull Collection<? extends E> collection) {
        boolean changed = false;
        // Capacity is reserved for the whole collection, nulls included, before filtering. The
        // method returns true if at least one non-null element was added, and false for a
        // collection containing only nulls.
        mList.ensureCapacity(mList.size() + collection.size());
        for (E e : collection) {
            if (e != null)
                changed |= mList.add(e);
        }
        return changed;
    }

    @Override
    public boolean addAll(int location, @NotNull Collection<? extends E> collection) {
        // Non-null elements are gathered into a list created on the first one found, then inserted
        // in one call, which keeps their order. If every element is null the backing list is not
        // touched, so location is not checked and no IndexOutOfBoundsException is thrown.
        ArrayList<E> list = null;
        for (E e : collection) {
            if (e == null)
                continue;
            if (list == null)
                list = new ArrayList<>(collection.size());
            list.add(e);
        }
        return list != null && mList.addAll(location, list);
    }

    @Override
    public boolean removeAll(@NotNull Collection<?> collection) {
        return mList.removeAll(collection);
    }

    @Override
    public boolean retainAll(@NotNull Collection<?> collection) {
        return mList.retainAll(collection);
    }

    @Override
    public void clear() {
        mList.clear();
    }

    @NotNull
    @Override
    public E get(int index) {
        return mList.get(index);
    }

    @Nullable
    @Override
    public E set(int index, E element) {
        // Setting null changes nothing and returns null rather than the element at the index; in
        // that case the index is not checked.
        return element == null ? null : mList.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        // A null element is dropped without any signal, since this method returns void.
        if (element != null)
            mList.add(index, element);
    }

    @NotNull
    @Override
    public E remove(int index) {
        return mList.remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return mList.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return mList.lastIndexOf(o);
    }

    @NotNull
    @Override
    public ListIterator<E> listIterator() {
        return mList.listIterator();
    }

    @NotNull
    @Override
    public ListIterator<E> listIterator(int location) {
        return mList.listIterator(location);
    }

    @NotNull
    @Override
    public List<E> subList(int start, int end) {
        return mList.subList(start, end);
    }

    /**
     * Returns a new ItemNonNullList rather than a field-by-field copy, so the clone gets its own
     * backing list.
     */
    @Override
    public ItemNonNullList<E> clone() {
        return new ItemNonNullList<>(this);
    }
}
