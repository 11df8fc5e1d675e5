/*
 * Combo box model whose contents live in a TreeSet, so entries stay sorted by natural order or the
 * given comparator, and duplicates are dropped. Size and element lookups read that set rather than
 * the inherited storage. Every change fires one contents-changed event that spans the whole range.
 */
package galneza.app_utilities.gui;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;

import org.jetbrains.annotations.NotNull;

public class SortedComboBoxModel<E extends Comparable> extends DefaultComboBoxModel<E> {

    private final SortedSet<E> model;

    public SortedComboBoxModel() {
        model = new TreeSet<>();
    }

    public SortedComboBoxModel(@NotNull Comparator<? super E> comparator) {
        model = new TreeSet<>(comparator);
    }

    @Override
    public int getSize() {
        return model.size();
    }

    @Override
    public E getElementAt(int index) {
        // Walks the iterator to the position, so lookup is linear; index 2 skips two elements and
        // returns the third in sort order.
        assert index >= 0 && index < model.size() : "index out of bounds";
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
            // Matches by equals, not by the comparator, and gives -1 when nothing matches.
            if(element.equals(iterator.next())) {
                return i;
            }
            i++;
        }
        return -1;
    }


    public void add(@NotNull E element) {
        if (model.add(element)) {
            fireContentsChanged(this, 0, getSize());
        }
    }

    public void addAll(@NotNull Collection<? extends E> elements) {
        // Fires even when every element was already present.
        model.addAll(elements);
        fireContentsChanged(this, 0, getSize());
    }

    public void clear() {
        model.clear();
        fireContentsChanged(this, 0, getSize());
    }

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
