/*
 * List model backed by a TreeSet, keeping entries in natural or comparator order with no
 * duplicates, for use with a JList. Reads come straight from the set. Each successful add or
 * remove, and every addAll or clear, notifies listeners with one contents-changed event from index
 * 0 to the new size.
 */
package galneza.app_utilities.gui;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

import org.jetbrains.annotations.NotNull;

public class SortedListModel<E extends Comparable> extends AbstractListModel {

    private final SortedSet<E> model;

    public SortedListModel() {
        model = new TreeSet<>();
    }

    public SortedListModel(@NotNull Comparator<? super E> comparator) {
        model = new TreeSet<>(comparator);
    }

    @Override
    public int getSize() {
        return model.size();
    }

    @Override
    public E getElementAt(int index) {
        assert index >= 0 && index < model.size() : "index out of bounds";
        // Position lookup is linear: the iterator is advanced index times, so index 0 returns the
        // first, smallest element directly.
        Iterator<E> iterator = model.iterator();
        for (int i = 0; i < index; i ++) {
            iterator.next();
        }
        return iterator.next();
    }

    public int indexOf(@NotNull E element) {
        Iterator<E> iterator = iterator();
        int i = 0;
        while (iterator.hasNext()) {
            if(element.equals(iterator.next())) {
                return i;
            }
            i++;
        }
        return -1;
    }


    public void add(@NotNull E element) {
        // TreeSet.add returns false when an element comparing equal is already present, and then
        // no event is fired.
        if (model.add(element)) {
            fireContentsChanged(this, 0, getSize());
        }
    }

    public void addAll(@NotNull Collection<E> elements) {
        model.addAll(elements);
        fireContentsChanged(this, 0, getSize());
    }

    public void clear() {
        model.clear();
        fireContentsChanged(this, 0, getSize());
    }

    /**
     * Membership is decided by compareTo or the comparator, which can differ from the equals test
     * used by indexOf.
     */
    public boolean contains(@NotNull E element) {
        return model.contains(element);
    }

    public Iterator<E> iterator() {
        return model.iterator();
    }

    public boolean removeElement(@NotNull E element) {
        boolean removed = model.remove(element);
        if(removed) {
            fireContentsChanged(this, 0, getSize());
        }
        return removed;
    }

}
