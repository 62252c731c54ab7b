// Stand-in for SectionedRecyclerViewAdapter (not served by Maven): only the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** Notifies the adapter about changes inside one section, with positions relative to its content. */
public class SectionAdapter {
    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    /** Adapter position of the section's first row (its header, if any). */
    public int getSectionPosition() {
        return adapter.getSectionPosition(section);
    }

    private int contentStart() {
        return getSectionPosition() + (section.hasHeader() ? 1 : 0);
    }

    public void notifyHeaderChanged() {
        if (!section.hasHeader()) throw new IllegalStateException("This section has no header");
        adapter.notifyItemChanged(getSectionPosition());
    }

    public void notifyAllItemsInserted() {
        adapter.notifyItemRangeInserted(contentStart(), section.getContentItemsTotal());
    }

    public void notifyAllItemsChanged() {
        adapter.notifyItemRangeChanged(contentStart(), section.getContentItemsTotal());
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(contentStart() + positionStart, itemCount);
    }
}
