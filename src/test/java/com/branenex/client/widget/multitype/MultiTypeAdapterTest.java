/*
 * Checks that the multi-type adapter picks a binder for each item from what was registered. It
 * covers one binder per class, a linker choosing among several binders for one class,
 * re-registration replacing a binder, a superclass registration covering subclasses, and an error
 * for a class with no registration. Every check goes through render, which drives the adapter's
 * own create and bind steps the way a RecyclerView would.
 */
package com.branenex.client.widget.multitype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {

    /**
     * Bare holder around the TextView each binder creates; the binders cast itemView back to
     * TextView to write its text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }

    /** Overrides the factory and bind hooks under their other names. */
    static class TextBinder extends ItemViewBinder<Object, Holder> {
        /**
         * Put before the item's string form, so the rendered text shows which binder bound it:
         * "even:" and 4 give "even:4".
         */
        final String prefix;

        TextBinder(String prefix) {
            this.prefix = prefix;
        }

        @Override
        protected Holder createHolder(LayoutInflater inflater, ViewGroup parent) {
            return new Holder(new TextView(parent.getContext()));
        }

        @Override
        public void bind(Holder holder, Object item) {
            ((TextView) holder.itemView).setText(prefix + item);
        }
    }

    /**
     * Exists as a subclass so the class linker has a distinct class to return; the prefix tells
     * its output apart.
     */
    static class EvenBinder extends TextBinder {
        EvenBinder() {
            super("even:");
        }
    }

    static class OddBinder extends TextBinder {
        OddBinder() {
            super("odd:");
        }
    }

    private String render(MultiTypeAdapter adapter, int position) {
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The view type comes from the item at the position, so the holder is created by the
        // binder that type maps to and then bound at the same position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void itemsAreShownByTheBinderOfTheirClassOrTheLinkersChoice() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(String.class, new TextBinder("s:"));
        // One class with two binders: the linker gets the position and the Integer and returns a
        // binder class, so 4 maps to EvenBinder and 7 to OddBinder.
        adapter.register(Integer.class).to(new EvenBinder(), new OddBinder())
                .withClassLinker((position, value) -> value % 2 == 0 ? EvenBinder.class : OddBinder.class);
        Items items = new Items();
        items.add("a");
        items.add(4);
        items.add(7);
        adapter.setItems(items);

        assertEquals("s:a", render(adapter, 0));
        assertEquals("even:4", render(adapter, 1));
        assertEquals("odd:7", render(adapter, 2));
        // The two binders of one class get different view types, so holders made by one are not
        // bound by the other.
        assertNotEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
        // Position 1 uses the first binder of the Integer registration, whose view type is the
        // pool index returned for Integer.class.
        assertEquals(adapter.getTypePool().indexOf(Integer.class), adapter.getItemViewType(1));
    }

    @Test
    public void registeringAClassAgainReplacesItsBinderAndSubclassesFallBackToTheirSuperclass() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(Number.class, new TextBinder("n:"));
        // A second registration of the same class replaces the first instead of adding a pool
        // entry, as the size of 1 below shows.
        adapter.register(Number.class, new TextBinder("num:"));
        Items items = new Items();
        items.add(3L);
        adapter.setItems(items);

        assertEquals(1, adapter.getTypePool().size());
        // A Long has no registration of its own and is bound by the Number binder registered last.
        assertEquals("num:3", render(adapter, 0));
    }

    @Test(expected = IllegalStateException.class)
    public void anUnregisteredItemClassIsAnError() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        Items items = new Items();
        // Double has no registration for itself or any superclass, so looking up its view type
        // throws.
        items.add(1.5d);
        adapter.setItems(items);
        adapter.getItemViewType(0);
    }
}
